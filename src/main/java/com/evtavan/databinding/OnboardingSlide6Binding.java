/*
 * Binds the onboarding_slide6 layout, the richest slide shown here. Its ScrollView root holds a
 * description, an image and a subtitle, plus three further texts whose names suggest a how-to-add
 * heading, a see-video link and a step label. The inflate overloads produce the tree and hand it
 * to bind. bind fetches the six children by ID one after another and builds the binding only when
 * all exist. Otherwise it throws with the resource name of the first absent view.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.SemiBoldTextview;

public final class OnboardingSlide6Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SemiBoldTextview descTV;

  @NonNull
  public final ImageView img;

  @NonNull
  public final BoldTextview subTitleTv;

  @NonNull
  public final BoldTextview tvHowtoAdd;

  @NonNull
  public final BoldTextview tvSeeVideo;

  @NonNull
  public final SemiBoldTextview tvStep;

  /**
   * Private and fed only by bind, so each of the six view fields is already known to be non-null
   * when set.
   */
  private OnboardingSlide6Binding(@NonNull ScrollView rootView, @NonNull SemiBoldTextview descTV,
      @NonNull ImageView img, @NonNull BoldTextview subTitleTv, @NonNull BoldTextview tvHowtoAdd,
      @NonNull BoldTextview tvSeeVideo, @NonNull SemiBoldTextview tvStep) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.img = img;
    this.subTitleTv = subTitleTv;
    this.tvHowtoAdd = tvHowtoAdd;
    this.tvSeeVideo = tvSeeVideo;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingSlide6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingSlide6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root itself; parent only shapes its layout parameters, and
    // the explicit addView below handles attachment when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_slide6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingSlide6Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups in this order, each overwriting id before searching; if, say, tvSeeVideo is
    // missing, the block exits with id set to R.id.tvSeeVideo and tvStep is not looked up.
    missingId: {
      id = R.id.descTV;
      SemiBoldTextview descTV = rootView.findViewById(id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.subTitleTv;
      BoldTextview subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.tvHowtoAdd;
      BoldTextview tvHowtoAdd = rootView.findViewById(id);
      if (tvHowtoAdd == null) {
        break missingId;
      }

      id = R.id.tvSeeVideo;
      BoldTextview tvSeeVideo = rootView.findViewById(id);
      if (tvSeeVideo == null) {
        break missingId;
      }

      id = R.id.tvStep;
      SemiBoldTextview tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root handed to bind is not a ScrollView,
      // even when all six children exist.
      return new OnboardingSlide6Binding((ScrollView) rootView, descTV, img, subTitleTv, tvHowtoAdd,
          tvSeeVideo, tvStep);
    }
    // getResourceName gives the package:type/entry form of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
