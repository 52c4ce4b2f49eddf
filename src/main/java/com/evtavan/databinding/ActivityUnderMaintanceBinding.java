/*
 * Binds the activity_under_maintance layout, a ConstraintLayout root with an ImageView and a
 * ProgressBar, to typed fields. inflate creates the tree, and bind finds both children by id,
 * failing with a NullPointerException on the first one missing.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;

public final class ActivityUnderMaintanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMaintence;

  @NonNull
  public final ProgressBar pbMaintence;

  private ActivityUnderMaintanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMaintence, @NonNull ProgressBar pbMaintence) {
    this.rootView = rootView;
    this.imgMaintence = imgMaintence;
    this.pbMaintence = pbMaintence;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnderMaintanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnderMaintanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes only the root's layout params. Attaching is done by addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_under_maintance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnderMaintanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgMaintence;
      ImageView imgMaintence = rootView.findViewById(id);
      if (imgMaintence == null) {
        break missingId;
      }

      id = R.id.pbMaintence;
      ProgressBar pbMaintence = rootView.findViewById(id);
      if (pbMaintence == null) {
        break missingId;
      }

      // Both lookups succeeded, so the cast requires the root to be a ConstraintLayout.
      return new ActivityUnderMaintanceBinding((ConstraintLayout) rootView, imgMaintence,
          pbMaintence);
    }
    // id is imgMaintence when the image is missing, whether or not the progress bar is, and
    // pbMaintence only when the image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
