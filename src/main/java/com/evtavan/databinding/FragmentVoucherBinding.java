/*
 * Holds direct references to the views of the fragment_voucher layout. Either inflate overload
 * builds the tree and passes its root to bind. bind finds the voucher button, the edit text and
 * the text-input layout by ID and stops at the first one absent. Otherwise it returns a binding
 * whose final fields point at those views, with getRoot giving the LinearLayout to attach.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.MaterialEditText;

public final class FragmentVoucherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialBoldButton btnVoucherCode;

  @NonNull
  public final MaterialEditText etVouchercode;

  @NonNull
  public final TextInputLayout tlVoucherCode;

  private FragmentVoucherBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialBoldButton btnVoucherCode, @NonNull MaterialEditText etVouchercode,
      @NonNull TextInputLayout tlVoucherCode) {
    this.rootView = rootView;
    this.btnVoucherCode = btnVoucherCode;
    this.etVouchercode = etVouchercode;
    this.tlVoucherCode = tlVoucherCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent, which bind
    // needs. parent still supplies LayoutParams, and it must be non-null when attachToParent is
    // true because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it on the first absent view. With no
    // etVouchercode, for instance, the message ends with getResourceName's form, such as
    // <package>:id/etVouchercode.
    missingId: {
      id = R.id.btnVoucherCode;
      MaterialBoldButton btnVoucherCode = rootView.findViewById(id);
      if (btnVoucherCode == null) {
        break missingId;
      }

      id = R.id.etVouchercode;
      MaterialEditText etVouchercode = rootView.findViewById(id);
      if (etVouchercode == null) {
        break missingId;
      }

      id = R.id.tlVoucherCode;
      TextInputLayout tlVoucherCode = rootView.findViewById(id);
      if (tlVoucherCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentVoucherBinding((LinearLayout) rootView, btnVoucherCode, etVouchercode,
          tlVoucherCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
