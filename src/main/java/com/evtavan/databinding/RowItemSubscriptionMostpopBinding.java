/*
 * Holds typed references to the ten child views of the row_item_subscription_mostpop layout, with
 * a LinearLayout as the root. Both inflate overloads inflate the layout detached and pass its root
 * to bind. bind resolves each id in turn under that root and builds the binding only when none is
 * missing. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.RegularTextView;

public final class RowItemSubscriptionMostpopBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the incoming view to LinearLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final LinearLayout llSubMain;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final BoldTextview tvCurrency;

  @NonNull
  public final BoldTextview tvPerWeek;

  @NonNull
  public final AppCompatButton tvPopular;

  @NonNull
  public final BoldTextview tvPrice;

  @NonNull
  public final RegularTextView tvSaveUpto;

  @NonNull
  public final RegularTextView tvTitle;

  /**
   * Reached only from bind, after all ten lookups have succeeded.
   */
  private RowItemSubscriptionMostpopBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardview, @NonNull Guideline guideline8,
      @NonNull LinearLayout llSubMain, @NonNull RelativeLayout rlMain,
      @NonNull BoldTextview tvCurrency, @NonNull BoldTextview tvPerWeek,
      @NonNull AppCompatButton tvPopular, @NonNull BoldTextview tvPrice,
      @NonNull RegularTextView tvSaveUpto, @NonNull RegularTextView tvTitle) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.guideline8 = guideline8;
    this.llSubMain = llSubMain;
    this.rlMain = rlMain;
    this.tvCurrency = tvCurrency;
    this.tvPerWeek = tvPerWeek;
    this.tvPopular = tvPopular;
    this.tvPrice = tvPrice;
    this.tvSaveUpto = tvSaveUpto;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemSubscriptionMostpopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemSubscriptionMostpopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root, which bind needs;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.row_item_subscription_mostpop, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemSubscriptionMostpopBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the missing view
    // for the message.
    int id;
    // The first failed lookup breaks out of the block. For example, if cardview and guideline8 are
    // found but llSubMain is not, id is R.id.llSubMain when the exception is built.
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = rootView.findViewById(id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.guideline8;
      // Guideline is a ConstraintLayout helper view; it is still looked up and required like any
      // other child.
      Guideline guideline8 = rootView.findViewById(id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.llSubMain;
      LinearLayout llSubMain = rootView.findViewById(id);
      if (llSubMain == null) {
        break missingId;
      }

      id = R.id.rlMain;
      RelativeLayout rlMain = rootView.findViewById(id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      BoldTextview tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvPerWeek;
      BoldTextview tvPerWeek = rootView.findViewById(id);
      if (tvPerWeek == null) {
        break missingId;
      }

      id = R.id.tvPopular;
      AppCompatButton tvPopular = rootView.findViewById(id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      BoldTextview tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSaveUpto;
      RegularTextView tvSaveUpto = rootView.findViewById(id);
      if (tvSaveUpto == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RegularTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException after the lookups
      // have passed.
      return new RowItemSubscriptionMostpopBinding((LinearLayout) rootView, cardview, guideline8,
          llSubMain, rlMain, tvCurrency, tvPerWeek, tvPopular, tvPrice, tvSaveUpto, tvTitle);
    }
    // Converts the id into its package:type/entry name; it throws Resources.NotFoundException for
    // an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
