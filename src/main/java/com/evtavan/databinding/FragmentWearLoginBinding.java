/*
 * Keeps references to the views of the fragment_wear_login layout, whose root is a ScrollView. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each view by ID in
 * a fixed order and then either builds the binding through the private constructor or throws on
 * the first ID not found. Callers read the public fields in place of their own lookups.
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
import androidx.viewpager.widget.ViewPager;

import com.mukesh.OtpView;
import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.SemiBoldTextview;

/**
 * Only bind calls the private constructor, so every instance holds non-null views found under one
 * root. The fields are final and are set once.
 */
public final class FragmentWearLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialBoldButton btnChangeCode;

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
  public final OtpView otpview;

  @NonNull
  public final ViewPager slider;

  @NonNull
  public final BoldTextview tvDescPairWatch;

  @NonNull
  public final SemiBoldTextview tvOTPDesc;

  private FragmentWearLoginBinding(@NonNull ScrollView rootView,
      @NonNull MaterialBoldButton btnChangeCode, @NonNull Guideline glEnd,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6, @NonNull Guideline guideline7,
      @NonNull Guideline guideline8, @NonNull ImageView imageView3, @NonNull OtpView otpview,
      @NonNull ViewPager slider, @NonNull BoldTextview tvDescPairWatch,
      @NonNull SemiBoldTextview tvOTPDesc) {
    this.rootView = rootView;
    this.btnChangeCode = btnChangeCode;
    this.glEnd = glEnd;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.imageView3 = imageView3;
    this.otpview = otpview;
    this.slider = slider;
    this.tvDescPairWatch = tvDescPairWatch;
    this.tvOTPDesc = tvOTPDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWearLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its XML layout attributes, so the
    // container it is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWearLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated ScrollView rather than parent, and bind
    // casts that root. The explicit addView then does the attaching, so parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wear_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWearLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are checked in this order and id is overwritten before each search. When several are
    // absent, only the first one is named in the exception built after the block; for example,
    // glEnd is reported before guideline5.
    missingId: {
      id = R.id.btnChangeCode;
      MaterialBoldButton btnChangeCode = rootView.findViewById(id);
      if (btnChangeCode == null) {
        break missingId;
      }

      id = R.id.glEnd;
      // findViewById searches rootView and its descendants. A view with this ID but another class
      // fails with ClassCastException on assignment rather than taking the null branch.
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

      id = R.id.otpview;
      OtpView otpview = rootView.findViewById(id);
      if (otpview == null) {
        break missingId;
      }

      id = R.id.slider;
      ViewPager slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tvDescPairWatch;
      BoldTextview tvDescPairWatch = rootView.findViewById(id);
      if (tvDescPairWatch == null) {
        break missingId;
      }

      id = R.id.tvOTPDesc;
      SemiBoldTextview tvOTPDesc = rootView.findViewById(id);
      if (tvOTPDesc == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the root itself to be a
      // ScrollView.
      return new FragmentWearLoginBinding((ScrollView) rootView, btnChangeCode, glEnd, guideline5,
          guideline6, guideline7, guideline8, imageView3, otpview, slider, tvDescPairWatch,
          tvOTPDesc);
    }
    // getResourceName gives the package:type/entry form, so the message names the ID as it is
    // written in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
