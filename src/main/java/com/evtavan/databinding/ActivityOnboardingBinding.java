/*
 * Binds the activity_onboarding layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind, which finds five child views by id and keeps them
 * in final fields along with the RelativeLayout root. Every listed id must resolve under the root.
 * The first one that does not stops construction with a NullPointerException naming it.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final RelativeLayout llButtons;

  @NonNull
  public final BoldTextview nextBtn;

  @NonNull
  public final BoldTextview prevBtn;

  @NonNull
  public final ViewPager slider;

  private ActivityOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dotsLayout, @NonNull RelativeLayout llButtons,
      @NonNull BoldTextview nextBtn, @NonNull BoldTextview prevBtn, @NonNull ViewPager slider) {
    this.rootView = rootView;
    this.dotsLayout = dotsLayout;
    this.llButtons = llButtons;
    this.nextBtn = nextBtn;
    this.prevBtn = prevBtn;
    this.slider = slider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, and false keeps the
    // root unattached so attaching happens once, below. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dots_layout;
      LinearLayout dotsLayout = rootView.findViewById(id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.llButtons;
      RelativeLayout llButtons = rootView.findViewById(id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      BoldTextview nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.prevBtn;
      BoldTextview prevBtn = rootView.findViewById(id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.slider;
      ViewPager slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, and it runs only after all
      // five lookups succeed.
      return new ActivityOnboardingBinding((RelativeLayout) rootView, dotsLayout, llButtons,
          nextBtn, prevBtn, slider);
    }
    // Only a break reaches here, so id is the lookup that returned null. If dots_layout is found
    // but llButtons is not, the message names llButtons and the later three ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
