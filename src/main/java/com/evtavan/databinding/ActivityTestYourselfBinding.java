/*
 * Binds the activity_test_yourself layout, rooted in a LinearLayout, to typed fields for seven
 * child views, among them a Toolbar and a FrameLayout container. inflate creates the tree and
 * passes its root to bind. bind resolves the seven ids in order and fills the final fields only if
 * all are found. The first missing id ends binding with a NullPointerException that names it.
 */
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

public final class ActivityTestYourselfBinding implements ViewBinding {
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
  public final LinearLayout lltoolbar;

  /**
   * Typed as plain View, so any view class carrying the toolbarView id satisfies bind.
   */
  @NonNull
  public final View toolbarView;

  @NonNull
  public final SemiBoldTextview tvSkip;

  private ActivityTestYourselfBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar activityMainToolbar, @NonNull BoldTextview activityMainTvHeader,
      @NonNull FrameLayout flContainer, @NonNull ImageView imgBack,
      @NonNull LinearLayout lltoolbar, @NonNull View toolbarView,
      @NonNull SemiBoldTextview tvSkip) {
    this.rootView = rootView;
    this.activityMainToolbar = activityMainToolbar;
    this.activityMainTvHeader = activityMainTvHeader;
    this.flContainer = flContainer;
    this.imgBack = imgBack;
    this.lltoolbar = lltoolbar;
    this.toolbarView = toolbarView;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestYourselfBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestYourselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches the root afterwards when asked, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.activity_test_yourself, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestYourselfBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order fixes which id is reported when several are missing: activity_main_toolbar is
      // checked first and tvSkip last.
      id = R.id.activity_main_toolbar;
      Toolbar activityMainToolbar = rootView.findViewById(id);
      if (activityMainToolbar == null) {
        break missingId;
      }

      id = R.id.activity_main_tvHeader;
      BoldTextview activityMainTvHeader = rootView.findViewById(id);
      if (activityMainTvHeader == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lltoolbar;
      LinearLayout lltoolbar = rootView.findViewById(id);
      if (lltoolbar == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      SemiBoldTextview tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // All seven views were found. The cast then requires the root passed to bind to be a
      // LinearLayout, or a ClassCastException follows.
      return new ActivityTestYourselfBinding((LinearLayout) rootView, activityMainToolbar,
          activityMainTvHeader, flContainer, imgBack, lltoolbar, toolbarView, tvSkip);
    }
    // id names the lookup that broke out. If imgBack is absent, the message names imgBack even
    // when lltoolbar, checked later, is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
