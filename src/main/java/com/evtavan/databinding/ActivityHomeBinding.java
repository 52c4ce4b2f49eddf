package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.SemiBoldTextview;

/**
 * Holds typed references to the views of the home layout, whose root is a LinearLayout. Only bind
 * constructs it, after confirming every view is present, so all public fields are non-null.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityMainToolbar;

  @NonNull
  public final BoldTextview activityMainTvHeader;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final LinearLayout lltoolbar;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final SemiBoldTextview tvNext;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityMainToolbar,
      @NonNull BoldTextview activityMainTvHeader, @NonNull FrameLayout flContainer,
      @NonNull ImageView imgBack, @NonNull ImageView imgDelete, @NonNull LinearLayout lltoolbar,
      @NonNull View toolbarView, @NonNull SemiBoldTextview tvNext) {
    this.rootView = rootView;
    this.activityMainToolbar = activityMainToolbar;
    this.activityMainTvHeader = activityMainTvHeader;
    this.flContainer = flContainer;
    this.imgBack = imgBack;
    this.imgDelete = imgDelete;
    this.lltoolbar = lltoolbar;
    this.toolbarView = toolbarView;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps root pointing at the layout rather
    // than at the parent. Parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view exits this block with id naming it. Lookups run in declaration order, so the
    // first absent view is the one reported even if several are gone.
    missingId: {
      id = R.id.activity_main_toolbar;
      Toolbar activityMainToolbar = rootView.findViewById(R.id.activity_main_toolbar);
      if (activityMainToolbar == null) {
        break missingId;
      }

      id = R.id.activity_main_tvHeader;
      BoldTextview activityMainTvHeader = rootView.findViewById(R.id.activity_main_tvHeader);
      if (activityMainTvHeader == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(R.id.flContainer);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(R.id.imgBack);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = rootView.findViewById(R.id.imgDelete);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.lltoolbar;
      LinearLayout lltoolbar = rootView.findViewById(R.id.lltoolbar);
      if (lltoolbar == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      // Typed as plain View, so a view of any class carrying this id satisfies the check.
      View toolbarView = rootView.findViewById(R.id.toolbarView);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.tvNext;
      SemiBoldTextview tvNext = rootView.findViewById(R.id.tvNext);
      if (tvNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout, even when every child
      // was found.
      return new ActivityHomeBinding((LinearLayout) rootView, activityMainToolbar,
          activityMainTvHeader, flContainer, imgBack, imgDelete, lltoolbar, toolbarView, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
