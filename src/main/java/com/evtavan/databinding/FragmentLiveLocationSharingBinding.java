package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.VitenamBoldTextview;

/**
 * A view binding for {@code R.layout.fragment_live_location_sharing}.
 *
 */
public final class FragmentLiveLocationSharingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final RelativeLayout rlbox;

  @NonNull
  public final SwitchCompat scStatus;

  @NonNull
  public final AppCompatSpinner spnrTime;

  @NonNull
  public final VitenamBoldTextview tvTime;

  /**
   * Only bind constructs this, after all five views have been found, so callers can use every
   * field without null checks.
   */
  private FragmentLiveLocationSharingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTime, @NonNull RelativeLayout rlbox,
      @NonNull SwitchCompat scStatus, @NonNull AppCompatSpinner spnrTime,
      @NonNull VitenamBoldTextview tvTime) {
    this.rootView = rootView;
    this.clTime = clTime;
    this.rlbox = rlbox;
    this.scStatus = scStatus;
    this.spnrTime = spnrTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a FragmentLiveLocationSharingBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentLiveLocationSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a FragmentLiveLocationSharingBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @param parent The view to be used as a parent when inflating.
   * @param attachToParent Whether or not to attach the inflated views to the provided parent.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentLiveLocationSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false at inflate time so the return value is this layout's root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_live_location_sharing, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a FragmentLiveLocationSharingBinding for an inflated layout view.
   *
   * @param rootView The root layout view from inflation with databinding setup.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentLiveLocationSharingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. On the first null result the block is left with id still set to
    // that view, so the error names exactly one missing view.
    missingId: {
      id = R.id.clTime;
      ConstraintLayout clTime = rootView.findViewById(id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.rlbox;
      RelativeLayout rlbox = rootView.findViewById(id);
      if (rlbox == null) {
        break missingId;
      }

      id = R.id.scStatus;
      // The view under this id must be a SwitchCompat, or the assignment throws
      // ClassCastException.
      SwitchCompat scStatus = rootView.findViewById(id);
      if (scStatus == null) {
        break missingId;
      }

      id = R.id.spnrTime;
      AppCompatSpinner spnrTime = rootView.findViewById(id);
      if (spnrTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      VitenamBoldTextview tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout for this cast to succeed.
      return new FragmentLiveLocationSharingBinding((LinearLayout) rootView, clTime, rlbox, scStatus,
          spnrTime, tvTime);
    }
    // A missing view surfaces as a NullPointerException naming the resource, never as a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
