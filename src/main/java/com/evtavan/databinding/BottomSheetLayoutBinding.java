/*
 * Binds the bottom_sheet_layout layout, rooted in a LinearLayout, to four SemiBoldTextview fields.
 * inflate creates the tree, and bind finds the four children by id in a fixed order, storing them
 * only when every one is present. A missing id stops binding with a NullPointerException naming
 * it.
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
import com.evtavan.common.SemiBoldTextview;

public final class BottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SemiBoldTextview textView;

  @NonNull
  public final SemiBoldTextview tvCancel;

  @NonNull
  public final SemiBoldTextview tvInAppBilling;

  @NonNull
  public final SemiBoldTextview tvWorldPay;

  private BottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SemiBoldTextview textView, @NonNull SemiBoldTextview tvCancel,
      @NonNull SemiBoldTextview tvInAppBilling, @NonNull SemiBoldTextview tvWorldPay) {
    this.rootView = rootView;
    this.textView = textView;
    this.tvCancel = tvCancel;
    this.tvInAppBilling = tvInAppBilling;
    this.tvWorldPay = tvWorldPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs only the root's layout params. addView attaches the root when asked and needs
    // a non-null parent then.
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.textView;
      SemiBoldTextview textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      SemiBoldTextview tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvInAppBilling;
      SemiBoldTextview tvInAppBilling = rootView.findViewById(id);
      if (tvInAppBilling == null) {
        break missingId;
      }

      id = R.id.tvWorldPay;
      SemiBoldTextview tvWorldPay = rootView.findViewById(id);
      if (tvWorldPay == null) {
        break missingId;
      }

      // All four lookups succeeded, and the cast needs the root handed to bind to be a
      // LinearLayout.
      return new BottomSheetLayoutBinding((LinearLayout) rootView, textView, tvCancel,
          tvInAppBilling, tvWorldPay);
    }
    // id belongs to the first null lookup. With textView and tvCancel present but the third view
    // missing, the message names the third id, and the fourth is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
