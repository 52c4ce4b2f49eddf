/*
 * Binds the dialog_testsuccess layout: a Lottie animation view, a congratulation heading, five
 * labels, two description texts and two action views, eleven children in all. inflate builds the
 * tree and calls bind. bind resolves the children one by one in field order and constructs the
 * binding only when every one exists; otherwise it throws an exception that names the first absent
 * ID.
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

import com.airbnb.lottie.LottieAnimationView;
import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.LightTextview;
import com.evtavan.common.SemiBoldTextview;

public final class DialogTestsuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final BoldTextview btnUpgradeNow;

  /**
   * A LottieAnimationView from the Lottie library, so the layout's view with this ID must be of
   * that type. This class only stores the reference and starts no animation.
   */
  @NonNull
  public final LottieAnimationView imageView2;

  @NonNull
  public final BoldTextview tvCongratulation;

  @NonNull
  public final LightTextview tvLabel1;

  /**
   * tvLabel11 comes between tvLabel1 and tvLabel2 in field and lookup order. The order matters
   * only for which absent view gets reported first.
   */
  @NonNull
  public final LightTextview tvLabel11;

  @NonNull
  public final LightTextview tvLabel2;

  @NonNull
  public final LightTextview tvLabel3;

  @NonNull
  public final LightTextview tvLabel4;

  @NonNull
  public final SemiBoldTextview tvTestSuccessDesc;

  @NonNull
  public final SemiBoldTextview tvTestSuccessDesc1;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field is ever null.
   */
  private DialogTestsuccessBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNotNow,
      @NonNull BoldTextview btnUpgradeNow, @NonNull LottieAnimationView imageView2,
      @NonNull BoldTextview tvCongratulation, @NonNull LightTextview tvLabel1,
      @NonNull LightTextview tvLabel11, @NonNull LightTextview tvLabel2,
      @NonNull LightTextview tvLabel3, @NonNull LightTextview tvLabel4,
      @NonNull SemiBoldTextview tvTestSuccessDesc,
      @NonNull SemiBoldTextview tvTestSuccessDesc1) {
    this.rootView = rootView;
    this.btnNotNow = btnNotNow;
    this.btnUpgradeNow = btnUpgradeNow;
    this.imageView2 = imageView2;
    this.tvCongratulation = tvCongratulation;
    this.tvLabel1 = tvLabel1;
    this.tvLabel11 = tvLabel11;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvTestSuccessDesc = tvTestSuccessDesc;
    this.tvTestSuccessDesc1 = tvTestSuccessDesc1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTestsuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestsuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and lets the next step decide. With a non-null parent, the
    // inflater can still give the root layout params that match that parent.
    View root = inflater.inflate(R.layout.dialog_testsuccess, parent, false);
    // If attachToParent is true while parent is null, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root view that is a ConstraintLayout and that contains all eleven IDs somewhere in its
   * tree.
   */
  @NonNull
  public static DialogTestsuccessBinding bind(@NonNull View rootView) {
    int id;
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

      // Assigning the result to a LottieAnimationView means a view of another class under this ID
      // causes a ClassCastException, not the missing-view exception.
      id = R.id.imageView2;
      LottieAnimationView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.tvCongratulation;
      BoldTextview tvCongratulation = rootView.findViewById(id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      LightTextview tvLabel1 = rootView.findViewById(id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel11;
      LightTextview tvLabel11 = rootView.findViewById(id);
      if (tvLabel11 == null) {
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

      id = R.id.tvTestSuccessDesc;
      SemiBoldTextview tvTestSuccessDesc = rootView.findViewById(id);
      if (tvTestSuccessDesc == null) {
        break missingId;
      }

      id = R.id.tvTestSuccessDesc1;
      SemiBoldTextview tvTestSuccessDesc1 = rootView.findViewById(id);
      if (tvTestSuccessDesc1 == null) {
        break missingId;
      }

      // Reached only when none of the eleven lookups broke out of the block.
      return new DialogTestsuccessBinding((ConstraintLayout) rootView, btnNotNow, btnUpgradeNow,
          imageView2, tvCongratulation, tvLabel1, tvLabel11, tvLabel2, tvLabel3, tvLabel4,
          tvTestSuccessDesc, tvTestSuccessDesc1);
    }
    // For example, if tvLabel11 is absent, the five lookups before it succeed and id is
    // R.id.tvLabel11. The message then ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
