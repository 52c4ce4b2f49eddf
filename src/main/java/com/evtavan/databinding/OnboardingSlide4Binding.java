/*
 * Binds the onboarding_slide4 layout: a ScrollView root containing a description text, an image
 * and a subtitle. inflate builds the view tree without letting the inflater attach it. It adds the
 * root to the parent only on request, then hands the root to bind. bind resolves the three
 * children by ID in a fixed order and returns a binding that holds direct references to them.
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

public final class OnboardingSlide4Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SemiBoldTextview descTV;

  @NonNull
  public final ImageView img;

  @NonNull
  public final BoldTextview subTitleTv;

  /**
   * Only reachable through bind; the fields are final, so a binding keeps pointing at these exact
   * view objects for its lifetime.
   */
  private OnboardingSlide4Binding(@NonNull ScrollView rootView, @NonNull SemiBoldTextview descTV,
      @NonNull ImageView img, @NonNull BoldTextview subTitleTv) {
    this.rootView = rootView;
    this.descTV = descTV;
    this.img = img;
    this.subTitleTv = subTitleTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingSlide4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingSlide4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater attaching the root itself; parent still supplies
    // layout parameters, and attachment, if asked for, follows.
    View root = inflater.inflate(R.layout.onboarding_slide4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingSlide4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run descTV, img, subTitleTv; the first null stops the search and leaves id on that
    // view's ID for the error below.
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

      // Casting requires the bound tree's root to be a ScrollView.
      return new OnboardingSlide4Binding((ScrollView) rootView, descTV, img, subTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
