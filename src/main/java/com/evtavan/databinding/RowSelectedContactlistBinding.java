/*
 * Holds typed references to the three child views of the row_selected_contactlist layout under a
 * LinearLayout root. Inflation feeds the detached root to bind, which looks up the three ids in
 * order. It builds the binding only when all are found, and otherwise throws with the missing id's
 * name.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.SemiBoldTextview;

public final class RowSelectedContactlistBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the incoming view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rowSelectedContactlistCbSelect;

  @NonNull
  public final ImageView rowSelectedContactlistImgGO;

  @NonNull
  public final SemiBoldTextview rowSelectedContactlistTvName;

  /**
   * Private; only bind calls it, after all three lookups succeed.
   */
  private RowSelectedContactlistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rowSelectedContactlistCbSelect,
      @NonNull ImageView rowSelectedContactlistImgGO,
      @NonNull SemiBoldTextview rowSelectedContactlistTvName) {
    this.rootView = rootView;
    this.rowSelectedContactlistCbSelect = rowSelectedContactlistCbSelect;
    this.rowSelectedContactlistImgGO = rowSelectedContactlistImgGO;
    this.rowSelectedContactlistTvName = rowSelectedContactlistTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectedContactlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectedContactlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root is returned for bind.
    View root = inflater.inflate(R.layout.row_selected_contactlist, parent, false);
    // If this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectedContactlistBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was not found.
    int id;
    // Example: if the cbSelect view is found but imgGO is not, the break leaves id at
    // R.id.row_selected_contactlist_imgGO.
    missingId: {
      id = R.id.row_selected_contactlist_cbSelect;
      ImageView rowSelectedContactlistCbSelect = rootView.findViewById(id);
      if (rowSelectedContactlistCbSelect == null) {
        break missingId;
      }

      id = R.id.row_selected_contactlist_imgGO;
      ImageView rowSelectedContactlistImgGO = rootView.findViewById(id);
      if (rowSelectedContactlistImgGO == null) {
        break missingId;
      }

      id = R.id.row_selected_contactlist_tvName;
      SemiBoldTextview rowSelectedContactlistTvName = rootView.findViewById(id);
      if (rowSelectedContactlistTvName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new RowSelectedContactlistBinding((LinearLayout) rootView,
          rowSelectedContactlistCbSelect, rowSelectedContactlistImgGO, rowSelectedContactlistTvName);
    }
    // Converts the id to its package:type/entry name; an unknown id throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
