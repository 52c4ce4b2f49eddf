/*
 * Binds the fragment_sos_alert layout, whose root must be a ConstraintLayout, to final fields for
 * one button and four bold text views. The inflate overloads build the layout and delegate to
 * bind. bind finds the five children by id in field order and creates a binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.MaterialBoldButton;

public final class FragmentSosAlertBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. The cast in bind fails with a ClassCastException if the
   * layout root is another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialBoldButton btnSubscribe;

  @NonNull
  public final BoldTextview tvAlertCount;

  @NonNull
  public final BoldTextview tvExpire;

  @NonNull
  public final BoldTextview tvLabel1;

  @NonNull
  public final BoldTextview tvLabel2;

  private FragmentSosAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialBoldButton btnSubscribe, @NonNull BoldTextview tvAlertCount,
      @NonNull BoldTextview tvExpire, @NonNull BoldTextview tvLabel1,
      @NonNull BoldTextview tvLabel2) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.tvAlertCount = tvAlertCount;
    this.tvExpire = tvExpire;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSosAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSosAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater: the parent only supplies layout params, and
    // the view is added by hand below. That needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_sos_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSosAlertBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // If tv_expire is missing, for example, the break leaves id set to R.id.tv_expire. By then
    // btn_subscribe and tv_alert_count have already been found, and tvLabel1 and tvLabel2 are
    // never looked up.
    missingId: {
      id = R.id.btn_subscribe;
      MaterialBoldButton btnSubscribe = rootView.findViewById(id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_alert_count;
      BoldTextview tvAlertCount = rootView.findViewById(id);
      if (tvAlertCount == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      BoldTextview tvExpire = rootView.findViewById(id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      BoldTextview tvLabel1 = rootView.findViewById(id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      BoldTextview tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every field of the new binding is
      // non-null.
      return new FragmentSosAlertBinding((ConstraintLayout) rootView, btnSubscribe, tvAlertCount,
          tvExpire, tvLabel1, tvLabel2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
