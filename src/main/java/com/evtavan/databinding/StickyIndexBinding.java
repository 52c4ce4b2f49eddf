/*
 * Binds the sticky_index layout after inflating it directly into a caller-supplied parent. inflate
 * requires that parent and passes it, not a separate inflated root, to bind, which is why rootView
 * is typed as a plain View. bind looks up index_list, sticky_index and sticky_index_wrapper in
 * that order and throws NullPointerException naming the first one missing.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.RegularTextView;

import java.util.Objects;

public final class StickyIndexBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView indexList;

  @NonNull
  public final RegularTextView stickyIndex;

  @NonNull
  public final LinearLayout stickyIndexWrapper;

  private StickyIndexBinding(@NonNull View rootView, @NonNull RecyclerView indexList,
      @NonNull RegularTextView stickyIndex, @NonNull LinearLayout stickyIndexWrapper) {
    this.rootView = rootView;
    this.indexList = indexList;
    this.stickyIndex = stickyIndex;
    this.stickyIndexWrapper = stickyIndexWrapper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyIndexBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent, so parent's subtree now holds the three views.
    inflater.inflate(R.layout.sticky_index, parent);
    return bind(parent);
  }

  @NonNull
  public static StickyIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks stop at the first missing view. For example, if index_list exists but sticky_index
    // does not, id holds sticky_index when the block is left.
    missingId: {
      id = R.id.index_list;
      RecyclerView indexList = rootView.findViewById(id);
      if (indexList == null) {
        break missingId;
      }

      id = R.id.sticky_index;
      RegularTextView stickyIndex = rootView.findViewById(id);
      if (stickyIndex == null) {
        break missingId;
      }

      id = R.id.sticky_index_wrapper;
      LinearLayout stickyIndexWrapper = rootView.findViewById(id);
      if (stickyIndexWrapper == null) {
        break missingId;
      }

      // rootView here is the parent passed to inflate, or any view whose subtree contains all
      // three ids.
      return new StickyIndexBinding(rootView, indexList, stickyIndex, stickyIndexWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
