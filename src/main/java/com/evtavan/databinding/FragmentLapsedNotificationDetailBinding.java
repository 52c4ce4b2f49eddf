package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evtavan.R;
import com.evtavan.common.SemiBoldTextview;

/**
 * A view binding for {@code R.layout.fragment_lapsed_notification_detail}.
 *
 */
public final class FragmentLapsedNotificationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNo;

  @NonNull
  public final MaterialButton btnYes;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SemiBoldTextview tvDesc;

  /**
   * Private; bind is the only caller, so the buttons, guideline and text view are all present in
   * any instance.
   */
  private FragmentLapsedNotificationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNo, @NonNull MaterialButton btnYes, @NonNull Guideline guideline,
      @NonNull SemiBoldTextview tvDesc) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.guideline = guideline;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a FragmentLapsedNotificationDetailBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentLapsedNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a FragmentLapsedNotificationDetailBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @param parent The view to be used as a parent when inflating.
   * @param attachToParent Whether or not to attach the inflated views to the provided parent.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentLapsedNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this binding always wraps the layout's own root view.
    View root = inflater.inflate(R.layout.fragment_lapsed_notification_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a FragmentLapsedNotificationDetailBinding for an inflated layout view.
   *
   * @param rootView The root layout view from inflation with databinding setup.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentLapsedNotificationDetailBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found stops binding. id then still holds that view's id, which the
    // message below reports.
    missingId: {
      id = R.id.btnNo;
      MaterialButton btnNo = rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      MaterialButton btnYes = rootView.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      // The Guideline is required like any other view: if it is absent from the layout, bind
      // throws.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      SemiBoldTextview tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentLapsedNotificationDetailBinding((ConstraintLayout) rootView, btnNo, btnYes,
          guideline, tvDesc);
    }
    // getResourceName turns the numeric id into "package:type/entry" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
