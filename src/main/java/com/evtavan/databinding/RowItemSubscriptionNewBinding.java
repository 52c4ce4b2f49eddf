/*
 * Holds typed references to the seven child views of the row_item_subscription_new layout under a
 * ConstraintLayout root. The inflate overloads produce a detached root and pass it to bind. bind
 * looks up each child in order and gives up at the first id it cannot find, throwing with that
 * id's resource name. The private constructor only runs once all lookups have succeeded.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.RegularTextView;

public final class RowItemSubscriptionNewBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the incoming view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardview;

  /**
   * R.id.constrain_main is the same id that RowItemSubscriptionBinding binds as a
   * ConstraintLayout; under this root the view found must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout constrainMain;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final AppCompatButton tvPopular;

  @NonNull
  public final BoldTextview tvPrice;

  @NonNull
  public final BoldTextview tvTitle;

  /**
   * Private; bind calls it only after every lookup returned a non-null view.
   */
  private RowItemSubscriptionNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardview, @NonNull RelativeLayout constrainMain,
      @NonNull Guideline guideline8, @NonNull RegularTextView tvDesc,
      @NonNull AppCompatButton tvPopular, @NonNull BoldTextview tvPrice,
      @NonNull BoldTextview tvTitle) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.constrainMain = constrainMain;
    this.guideline8 = guideline8;
    this.tvDesc = tvDesc;
    this.tvPopular = tvPopular;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemSubscriptionNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemSubscriptionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root that bind expects, while parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.row_item_subscription_new, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemSubscriptionNewBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so that, after a break, it names the missing view.
    int id;
    // Breaking leaves the block and reaches the exception. Example: with cardview found but
    // constrain_main missing, id is R.id.constrain_main.
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = rootView.findViewById(id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.constrain_main;
      // A view with this id that is not a RelativeLayout throws ClassCastException on this
      // assignment.
      RelativeLayout constrainMain = rootView.findViewById(id);
      if (constrainMain == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = rootView.findViewById(id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      RegularTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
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

      id = R.id.tvTitle;
      BoldTextview tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new RowItemSubscriptionNewBinding((ConstraintLayout) rootView, cardview, constrainMain,
          guideline8, tvDesc, tvPopular, tvPrice, tvTitle);
    }
    // Turns the id into its package:type/entry name for the message; an id these resources do not
    // know throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
