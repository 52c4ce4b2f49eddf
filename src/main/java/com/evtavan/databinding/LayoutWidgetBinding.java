/*
 * Binds the layout_widget layout: a LinearLayout root with two ImageViews and a TextView. inflate
 * optionally adds the inflated root to parent and then calls bind. bind finds the three views by
 * id in order and throws for the first one that is absent.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;

public final class LayoutWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layoutWidgetImgalert;

  @NonNull
  public final ImageView layoutWidgetImgalertcenter;

  @NonNull
  public final TextView layoutWidgetTvStatus;

  /**
   * Only bind calls this, after checking that each view is non-null.
   */
  private LayoutWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView layoutWidgetImgalert, @NonNull ImageView layoutWidgetImgalertcenter,
      @NonNull TextView layoutWidgetTvStatus) {
    this.rootView = rootView;
    this.layoutWidgetImgalert = layoutWidgetImgalert;
    this.layoutWidgetImgalertcenter = layoutWidgetImgalertcenter;
    this.layoutWidgetTvStatus = layoutWidgetTvStatus;
  }

  /**
   * Returns the root as a LinearLayout, the same object bind cast it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself, with layout params from parent when there is one.
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in declaration order, so if both image views are absent, only
    // layout_widget_imgalert is reported, because the first break ends the block.
    missingId: {
      id = R.id.layout_widget_imgalert;
      ImageView layoutWidgetImgalert = rootView.findViewById(id);
      if (layoutWidgetImgalert == null) {
        break missingId;
      }

      id = R.id.layout_widget_imgalertcenter;
      ImageView layoutWidgetImgalertcenter = rootView.findViewById(id);
      if (layoutWidgetImgalertcenter == null) {
        break missingId;
      }

      id = R.id.layout_widget_tvStatus;
      TextView layoutWidgetTvStatus = rootView.findViewById(id);
      if (layoutWidgetTvStatus == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when all three views were found.
      return new LayoutWidgetBinding((LinearLayout) rootView, layoutWidgetImgalert,
          layoutWidgetImgalertcenter, layoutWidgetTvStatus);
    }
    // getResourceName returns the full "package:type/entry" form, so a missing status view is
    // reported as com.evtavan:id/layout_widget_tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
