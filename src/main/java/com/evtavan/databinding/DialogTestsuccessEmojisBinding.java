/*
 * Wraps the dialog_testsuccess_emojis layout with typed references to its ten named children. Its
 * IDs match those in DialogTestsuccessBinding except that there is no tvCongratulation and
 * imageView2 is a plain ImageView. Either inflate overload produces the view tree, and bind checks
 * each ID in declaration order. bind builds the binding only if all ten are present and otherwise
 * throws with the first absent ID's name.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.LightTextview;
import com.evtavan.common.SemiBoldTextview;

public final class DialogTestsuccessEmojisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final BoldTextview btnUpgradeNow;

  /**
   * A plain ImageView here, while the same ID in DialogTestsuccessBinding is a
   * LottieAnimationView. Code written against one binding's field type cannot use the other's.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LightTextview tvLabel1;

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
   * Private constructor that only stores the views. bind has already confirmed that each of them
   * is non-null.
   */
  private DialogTestsuccessEmojisBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNotNow, @NonNull BoldTextview btnUpgradeNow,
      @NonNull ImageView imageView2, @NonNull LightTextview tvLabel1,
      @NonNull LightTextview tvLabel11, @NonNull LightTextview tvLabel2,
      @NonNull LightTextview tvLabel3, @NonNull LightTextview tvLabel4,
      @NonNull SemiBoldTextview tvTestSuccessDesc,
      @NonNull SemiBoldTextview tvTestSuccessDesc1) {
    this.rootView = rootView;
    this.btnNotNow = btnNotNow;
    this.btnUpgradeNow = btnUpgradeNow;
    this.imageView2 = imageView2;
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
  public static DialogTestsuccessEmojisBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestsuccessEmojisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so bind receives the inflated root and not
    // a parent.
    View root = inflater.inflate(R.layout.dialog_testsuccess_emojis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a ConstraintLayout containing these ten IDs.
   */
  @NonNull
  public static DialogTestsuccessEmojisBinding bind(@NonNull View rootView) {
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

      // The lookup succeeds for any ImageView subclass, because the local variable only requires
      // ImageView.
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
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

      // Built only after all ten lookups have returned views.
      return new DialogTestsuccessEmojisBinding((ConstraintLayout) rootView, btnNotNow,
          btnUpgradeNow, imageView2, tvLabel1, tvLabel11, tvLabel2, tvLabel3, tvLabel4,
          tvTestSuccessDesc, tvTestSuccessDesc1);
    }
    // For example, if only tvTestSuccessDesc1 is absent, the nine lookups before it succeed, id is
    // R.id.tvTestSuccessDesc1, and its resource name is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
