/*
 * Holds typed references to the views of the row_item_subscription layout so callers reach them as
 * fields instead of repeated lookups. Both inflate overloads end in bind, which looks up twelve
 * child views by id under the given root and calls the private constructor only once every one has
 * been found. The root itself is cast to CardView, so the layout's top view must be one. Instances
 * keep no other state, and every field is final and fixed at construction.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.flyco.labelview.LabelView;
import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.LightTextview;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.RegularTextView;
import com.evtavan.common.SemiBoldTextview;

public final class RowItemSubscriptionBinding implements ViewBinding {
  /**
   * Top view handed to bind, kept apart from the child fields so getRoot can return it with its
   * CardView type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialBoldButton btnCheckout;

  @NonNull
  public final ConstraintLayout constrainMain;

  @NonNull
  public final Group group;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final LightTextview tvLabel1;

  @NonNull
  public final LightTextview tvLabel2;

  @NonNull
  public final LightTextview tvLabel3;

  @NonNull
  public final LightTextview tvLabel4;

  @NonNull
  public final LabelView tvPopular;

  @NonNull
  public final BoldTextview tvPrice;

  @NonNull
  public final BoldTextview tvTitle;

  @NonNull
  public final SemiBoldTextview tvValidity;

  /**
   * Private, so bind is the only caller, and bind reaches this line only after every lookup
   * returned a non-null view.
   */
  private RowItemSubscriptionBinding(@NonNull CardView rootView,
      @NonNull MaterialBoldButton btnCheckout, @NonNull ConstraintLayout constrainMain,
      @NonNull Group group, @NonNull RegularTextView tvDesc, @NonNull LightTextview tvLabel1,
      @NonNull LightTextview tvLabel2, @NonNull LightTextview tvLabel3,
      @NonNull LightTextview tvLabel4, @NonNull LabelView tvPopular, @NonNull BoldTextview tvPrice,
      @NonNull BoldTextview tvTitle, @NonNull SemiBoldTextview tvValidity) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.constrainMain = constrainMain;
    this.group = group;
    this.tvDesc = tvDesc;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvPopular = tvPopular;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvValidity = tvValidity;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout params for the root from a container; use the
   * three-argument form when the row will sit inside a ViewGroup.
   */
  @NonNull
  public static RowItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root rather
    // than parent, which is what bind needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.row_item_subscription, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemSubscriptionBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after an early break, it still holds the id of the
    // view that was not found.
    int id;
    // Any break skips the constructor and falls through to the exception below; the checks run in
    // field order, so only the first missing view is reported. Example: if btnCheckout,
    // constrainMain and group are found but tvDesc is not, id equals R.id.tvDesc at the break.
    missingId: {
      id = R.id.btnCheckout;
      MaterialBoldButton btnCheckout = rootView.findViewById(id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.constrain_main;
      ConstraintLayout constrainMain = rootView.findViewById(id);
      if (constrainMain == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      RegularTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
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

      id = R.id.tvLabel4;
      LightTextview tvLabel4 = rootView.findViewById(id);
      if (tvLabel4 == null) {
        break missingId;
      }

      id = R.id.tvPopular;
      LabelView tvPopular = rootView.findViewById(id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      BoldTextview tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextview tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValidity;
      SemiBoldTextview tvValidity = rootView.findViewById(id);
      if (tvValidity == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed in is not a CardView, even when all
      // twelve children were found.
      return new RowItemSubscriptionBinding((CardView) rootView, btnCheckout, constrainMain, group,
          tvDesc, tvLabel1, tvLabel2, tvLabel3, tvLabel4, tvPopular, tvPrice, tvTitle, tvValidity);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
