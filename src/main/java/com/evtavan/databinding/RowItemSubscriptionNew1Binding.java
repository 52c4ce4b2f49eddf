/*
 * Holds typed references to the five child views of the row_item_subscription_new1 layout, whose
 * root is a LinearLayout. Inflation goes through bind, which checks each id in order and builds
 * the binding only when all of them are found. If one is missing, bind throws with that view's
 * resource name.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.RegularTextView;

public final class RowItemSubscriptionNew1Binding implements ViewBinding {
  /**
   * Root given to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llSubMain;

  @NonNull
  public final BoldTextview tvCurrency;

  @NonNull
  public final BoldTextview tvPrice;

  @NonNull
  public final RegularTextView tvTitle;

  /**
   * Private; bind calls it only once every argument has been found.
   */
  private RowItemSubscriptionNew1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMain, @NonNull LinearLayout llSubMain,
      @NonNull BoldTextview tvCurrency, @NonNull BoldTextview tvPrice,
      @NonNull RegularTextView tvTitle) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.llSubMain = llSubMain;
    this.tvCurrency = tvCurrency;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemSubscriptionNew1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemSubscriptionNew1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.row_item_subscription_new1, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemSubscriptionNew1Binding bind(@NonNull View rootView) {
    // Set before each lookup, so after an early break it names the view that was not found.
    int id;
    // For example, with llMain and llSubMain found and tvCurrency missing, the break leaves id at
    // R.id.tvCurrency.
    missingId: {
      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llSubMain;
      LinearLayout llSubMain = rootView.findViewById(id);
      if (llSubMain == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      BoldTextview tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      BoldTextview tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RegularTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new RowItemSubscriptionNew1Binding((LinearLayout) rootView, llMain, llSubMain,
          tvCurrency, tvPrice, tvTitle);
    }
    // Resolves the id to its package:type/entry name; an unknown id throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
