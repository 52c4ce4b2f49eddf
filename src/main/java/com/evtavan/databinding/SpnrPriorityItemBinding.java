/*
 * Gives typed access to the spnr_priority_item layout's ConstraintLayout root and its tvPriority
 * text view. inflate creates the tree without attaching it, adds it to parent only when asked, and
 * hands the root to bind. bind fails with NullPointerException if tvPriority is absent.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.RegularTextView;

public final class SpnrPriorityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RegularTextView tvPriority;

  private SpnrPriorityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegularTextView tvPriority) {
    this.rootView = rootView;
    this.tvPriority = tvPriority;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpnrPriorityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpnrPriorityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters. Attaching happens on the next lines when
    // requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.spnr_priority_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpnrPriorityItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that, after a break, it identifies the view that was
    // not found.
    missingId: {
      id = R.id.tvPriority;
      RegularTextView tvPriority = rootView.findViewById(id);
      if (tvPriority == null) {
        break missingId;
      }

      return new SpnrPriorityItemBinding((ConstraintLayout) rootView, tvPriority);
    }
    // getResourceName turns the integer id into its resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
