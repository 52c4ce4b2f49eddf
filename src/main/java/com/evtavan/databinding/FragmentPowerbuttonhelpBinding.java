/*
 * Inflates the fragment_powerbuttonhelp layout and exposes two views, a LinearLayout named
 * dotsLayout and a ViewPager named slider, alongside the RelativeLayout root behind getRoot.
 * inflate leads to bind, which looks up both views by id and builds the binding only when both are
 * present; otherwise it throws and names the absent id.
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

public final class FragmentPowerbuttonhelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final ViewPager slider;

  private FragmentPowerbuttonhelpBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dotsLayout, @NonNull ViewPager slider) {
    this.rootView = rootView;
    this.dotsLayout = dotsLayout;
    this.slider = slider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPowerbuttonhelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPowerbuttonhelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout root, not the parent; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_powerbuttonhelp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPowerbuttonhelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out with id holding its id, so if dotsLayout is found but slider is
    // not, the exception names R.id.slider.
    missingId: {
      id = R.id.dotsLayout;
      LinearLayout dotsLayout = rootView.findViewById(id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.slider;
      ViewPager slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentPowerbuttonhelpBinding((RelativeLayout) rootView, dotsLayout, slider);
    }
    // getResourceName converts the integer id to its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
