/*
 * Binds the onboarding_slide1 layout, whose ScrollView root holds descTV, img and subTitleTv. Both
 * inflate overloads end in bind. bind finds these three views by id in that order and throws for
 * the first one that is absent, so each field of a returned binding is non-null.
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

public final class OnboardingSlide1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SemiBoldTextview descTV;

  @NonNull
  public final ImageView img;

  @NonNull
  public final BoldTextview subTitleTv;

  private OnboardingSlide1Binding(@NonNull ScrollView rootView, @NonNull SemiBoldTextview descTV,
      @NonNull ImageView img, @NonNull BoldTextview subTitleTv) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.img = img;
    this.subTitleTv = subTitleTv;
  }

  /**
   * Typed as ScrollView to match the cast in bind, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingSlide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingSlide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, with layout params from a non-null parent.
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.onboarding_slide1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingSlide1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With descTV present but img absent, the block is left with id equal to R.id.img, and
    // subTitleTv is never looked up.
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

      // The cast requires the given root to be a ScrollView.
      return new OnboardingSlide1Binding((ScrollView) rootView, descTV, img, subTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
