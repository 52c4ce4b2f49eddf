/*
 * Inflates the fragment_payment_success layout and gathers fourteen of its views into public final
 * fields: a button, a CardView, three Guidelines and nine styled text views. The ConstraintLayout
 * root is held privately and returned by getRoot. Data flows one way, from inflate to bind to the
 * private constructor, and bind refuses to build a binding unless every view is found. Instances
 * only carry references that are fixed once built.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.LightTextview;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.SemiBoldTextview;

public final class FragmentPaymentSuccessBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns the concrete class instead of the View the
   * interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialBoldButton btnOk;

  @NonNull
  public final CardView cardView2;

  /**
   * Found through R.id.guideline_end; the field and id are spelled differently, so search for the
   * id when tracing this view in the layout.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final LightTextview tvAmount;

  @NonNull
  public final LightTextview tvDateTime;

  @NonNull
  public final LightTextview tvLabel1;

  @NonNull
  public final LightTextview tvLabel2;

  @NonNull
  public final LightTextview tvLabel3;

  @NonNull
  public final LightTextview tvOrderCode;

  @NonNull
  public final SemiBoldTextview tvSubscriptionType;

  @NonNull
  public final BoldTextview tvThankYou;

  @NonNull
  public final SemiBoldTextview tvTitle;

  /**
   * Callable only from bind, which has already null-checked all fourteen views; nothing here
   * checks them again.
   */
  private FragmentPaymentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialBoldButton btnOk, @NonNull CardView cardView2,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull LightTextview tvAmount,
      @NonNull LightTextview tvDateTime, @NonNull LightTextview tvLabel1,
      @NonNull LightTextview tvLabel2, @NonNull LightTextview tvLabel3,
      @NonNull LightTextview tvOrderCode, @NonNull SemiBoldTextview tvSubscriptionType,
      @NonNull BoldTextview tvThankYou, @NonNull SemiBoldTextview tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cardView2 = cardView2;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.tvAmount = tvAmount;
    this.tvDateTime = tvDateTime;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvOrderCode = tvOrderCode;
    this.tvSubscriptionType = tvSubscriptionType;
    this.tvThankYou = tvThankYou;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root receives no LayoutParams from a
    // container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because LayoutInflater would
    // otherwise return the parent instead of the layout root that bind expects to cast.
    View root = inflater.inflate(R.layout.fragment_payment_success, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labelled block with id still set to the view that was
    // not found; for example, if tvLabel2 is missing, id equals R.id.tvLabel2 and tvLabel3 onward
    // are never looked up.
    missingId: {
      id = R.id.btnOk;
      // The assignment casts the looked-up view to the declared type, so a view of another class
      // under this id throws ClassCastException rather than yielding null.
      MaterialBoldButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = rootView.findViewById(id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      LightTextview tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      LightTextview tvDateTime = rootView.findViewById(id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      LightTextview tvLabel1 = rootView.findViewById(id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      LightTextview tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tvLabel3;
      LightTextview tvLabel3 = rootView.findViewById(id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tvOrderCode;
      LightTextview tvOrderCode = rootView.findViewById(id);
      if (tvOrderCode == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionType;
      SemiBoldTextview tvSubscriptionType = rootView.findViewById(id);
      if (tvSubscriptionType == null) {
        break missingId;
      }

      id = R.id.tvThankYou;
      BoldTextview tvThankYou = rootView.findViewById(id);
      if (tvThankYou == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiBoldTextview tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException after all lookups have succeeded.
      return new FragmentPaymentSuccessBinding((ConstraintLayout) rootView, btnOk, cardView2,
          guidelineEnd, guidelineStart, guidelineTop, tvAmount, tvDateTime, tvLabel1, tvLabel2,
          tvLabel3, tvOrderCode, tvSubscriptionType, tvThankYou, tvTitle);
    }
    // The resource name, in package:type/entry form, makes the exception message point at the
    // missing id by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
