/*
 * Wraps the dialog_subscription layout and gives typed access to its eight named child views: two
 * action views, a description, four labels and a title. inflate creates the view tree and hands it
 * to bind. bind looks up the children in declaration order and passes them to the private
 * constructor, or throws when one is absent.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.LightTextview;
import com.evtavan.common.SemiBoldTextview;

public final class DialogSubscriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the one member the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNotNow;

  /**
   * Typed as BoldTextview rather than Button, so the view with this ID in the layout must be a
   * BoldTextview or a subclass.
   */
  @NonNull
  public final BoldTextview btnUpgradeNow;

  @NonNull
  public final SemiBoldTextview tvDesc1;

  @NonNull
  public final LightTextview tvLabel1;

  @NonNull
  public final LightTextview tvLabel2;

  @NonNull
  public final LightTextview tvLabel3;

  @NonNull
  public final LightTextview tvLabel4;

  /**
   * The name mirrors the layout ID tvtile exactly, because bind finds this view through
   * R.id.tvtile.
   */
  @NonNull
  public final BoldTextview tvtile;

  private DialogSubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNotNow,
      @NonNull BoldTextview btnUpgradeNow, @NonNull SemiBoldTextview tvDesc1,
      @NonNull LightTextview tvLabel1, @NonNull LightTextview tvLabel2,
      @NonNull LightTextview tvLabel3, @NonNull LightTextview tvLabel4,
      @NonNull BoldTextview tvtile) {
    this.rootView = rootView;
    this.btnNotNow = btnNotNow;
    this.btnUpgradeNow = btnUpgradeNow;
    this.tvDesc1 = tvDesc1;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvtile = tvtile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false): there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and is done by hand below. That keeps root as the inflated
    // layout itself, not the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.dialog_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the constructor call to the throw, with id set to the ID that
    // failed.
    missingId: {
      id = R.id.btnNotNow;
      Button btnNotNow = rootView.findViewById(id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btnUpgradeNow;
      BoldTextview btnUpgradeNow = rootView.findViewById(id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      SemiBoldTextview tvDesc1 = rootView.findViewById(id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      LightTextview tvLabel1 = rootView.findViewById(id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      LightTextview tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tvLabel3;
      LightTextview tvLabel3 = rootView.findViewById(id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tvLabel4;
      LightTextview tvLabel4 = rootView.findViewById(id);
      if (tvLabel4 == null) {
        break missingId;
      }

      id = R.id.tvtile;
      BoldTextview tvtile = rootView.findViewById(id);
      if (tvtile == null) {
        break missingId;
      }

      // Reached only if all eight views were found. The cast requires the root to be a
      // ConstraintLayout.
      return new DialogSubscriptionBinding((ConstraintLayout) rootView, btnNotNow, btnUpgradeNow,
          tvDesc1, tvLabel1, tvLabel2, tvLabel3, tvLabel4, tvtile);
    }
    // For example, if btnNotNow and btnUpgradeNow are found but tvDesc1 is not, id is
    // R.id.tvDesc1. The exception then carries tvDesc1's resource name, and later views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
