/*
 * Inflates the fragment_otpscreen layout and binds sixteen of its views, including four numbered
 * guidelines, three image views and an OtpView, to public final fields, while the ScrollView root
 * stays private behind getRoot. inflate always ends in bind, and bind is the only caller of the
 * private constructor. bind looks up every view by id in a fixed order and throws at the first one
 * it cannot find, so a constructed binding never has an unset field. Beyond these references,
 * which are fixed once assigned, the class holds no state.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.mukesh.OtpView;
import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.RegularTextView;
import com.evtavan.common.SemiBoldTextview;

public final class FragmentOtpscreenBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot can return the concrete type rather than the plain View that
   * ViewBinding declares.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialBoldButton btnVerify;

  /**
   * Declared as plain View, so the lookup succeeds whatever widget class the layout uses for this
   * id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final OtpView otpview;

  @NonNull
  public final SemiBoldTextview tvOTPDesc;

  @NonNull
  public final BoldTextview tvOTPTitle;

  @NonNull
  public final RegularTextView tvResendOTP;

  @NonNull
  public final SemiBoldTextview tvResendOTPLabel;

  @NonNull
  public final SemiBoldTextview tvWrongNumber;

  /**
   * Reached only from bind after every argument passed its null check; each field is assigned
   * exactly once here.
   */
  private FragmentOtpscreenBinding(@NonNull ScrollView rootView,
      @NonNull MaterialBoldButton btnVerify, @NonNull View divider, @NonNull Guideline glEnd,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6, @NonNull Guideline guideline7,
      @NonNull Guideline guideline8, @NonNull ImageView imageView3, @NonNull ImageView imgCall,
      @NonNull ImageView imgImage, @NonNull OtpView otpview, @NonNull SemiBoldTextview tvOTPDesc,
      @NonNull BoldTextview tvOTPTitle, @NonNull RegularTextView tvResendOTP,
      @NonNull SemiBoldTextview tvResendOTPLabel, @NonNull SemiBoldTextview tvWrongNumber) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.divider = divider;
    this.glEnd = glEnd;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.imageView3 = imageView3;
    this.imgCall = imgCall;
    this.imgImage = imgImage;
    this.otpview = otpview;
    this.tvOTPDesc = tvOTPDesc;
    this.tvOTPTitle = tvOTPTitle;
    this.tvResendOTP = tvResendOTP;
    this.tvResendOTPLabel = tvResendOTPLabel;
    this.tvWrongNumber = tvWrongNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout_ attributes are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets LayoutInflater build matching LayoutParams; with attachToRoot false the
    // returned view is the layout root, which is what bind casts to ScrollView.
    View root = inflater.inflate(R.layout.fragment_otpscreen, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpscreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break below jumps past this block with id left at the lookup that failed; for example,
    // if everything through imgImage is found but otpview is missing, id equals R.id.otpview and
    // the message names it. Views after the first failure are never looked up.
    missingId: {
      id = R.id.btnVerify;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type, so an id bound to a different widget class throws ClassCastException before reaching
      // the null check.
      MaterialBoldButton btnVerify = rootView.findViewById(id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.glEnd;
      Guideline glEnd = rootView.findViewById(id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = rootView.findViewById(id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = rootView.findViewById(id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = rootView.findViewById(id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imgCall;
      ImageView imgCall = rootView.findViewById(id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.imgImage;
      ImageView imgImage = rootView.findViewById(id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.otpview;
      OtpView otpview = rootView.findViewById(id);
      if (otpview == null) {
        break missingId;
      }

      id = R.id.tvOTPDesc;
      SemiBoldTextview tvOTPDesc = rootView.findViewById(id);
      if (tvOTPDesc == null) {
        break missingId;
      }

      id = R.id.tvOTPTitle;
      BoldTextview tvOTPTitle = rootView.findViewById(id);
      if (tvOTPTitle == null) {
        break missingId;
      }

      id = R.id.tvResendOTP;
      RegularTextView tvResendOTP = rootView.findViewById(id);
      if (tvResendOTP == null) {
        break missingId;
      }

      id = R.id.tvResendOTPLabel;
      SemiBoldTextview tvResendOTPLabel = rootView.findViewById(id);
      if (tvResendOTPLabel == null) {
        break missingId;
      }

      id = R.id.tvWrongNumber;
      SemiBoldTextview tvWrongNumber = rootView.findViewById(id);
      if (tvWrongNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a view that is not a ScrollView.
      return new FragmentOtpscreenBinding((ScrollView) rootView, btnVerify, divider, glEnd,
          guideline5, guideline6, guideline7, guideline8, imageView3, imgCall, imgImage, otpview,
          tvOTPDesc, tvOTPTitle, tvResendOTP, tvResendOTPLabel, tvWrongNumber);
    }
    // getResourceName gives the full package:type/entry name, so the error identifies the id
    // instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
