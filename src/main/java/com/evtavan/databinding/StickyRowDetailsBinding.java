/*
 * Exposes the sticky_row_details layout through its LinearLayout root and the stickyRowIndex text
 * view. inflate builds the tree detached, adds it to parent only when asked, and then calls bind.
 * bind finds stickyRowIndex or throws NullPointerException naming its id.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.RegularTextView;

public final class StickyRowDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RegularTextView stickyRowIndex;

  private StickyRowDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RegularTextView stickyRowIndex) {
    this.rootView = rootView;
    this.stickyRowIndex = stickyRowIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyRowDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes meant for a parent are not applied and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyRowDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticky_row_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyRowDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit point that reports whichever id failed.
    missingId: {
      id = R.id.sticky_row_index;
      RegularTextView stickyRowIndex = rootView.findViewById(id);
      if (stickyRowIndex == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new StickyRowDetailsBinding((LinearLayout) rootView, stickyRowIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
