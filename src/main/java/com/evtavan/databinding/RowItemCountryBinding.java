/*
 * Binds the country-picker row, whose root is a ConstraintLayout, to typed references for a flag
 * image, a selection image, and the country code and name texts. The inflate overloads create the
 * row and pass it to bind. bind looks up the four ids in a fixed order and throws a
 * NullPointerException naming the first one that is missing. The fields are final and set once, so
 * an adapter can keep one binding per row view and reuse it across data changes.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.SemiBoldTextview;

public final class RowItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCountryFlag;

  @NonNull
  public final ImageView imgCountrySelected;

  @NonNull
  public final SemiBoldTextview tvCountryCode;

  @NonNull
  public final SemiBoldTextview tvCountryName;

  /**
   * Only bind calls this, once all four child views have been found.
   */
  private RowItemCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCountryFlag, @NonNull ImageView imgCountrySelected,
      @NonNull SemiBoldTextview tvCountryCode, @NonNull SemiBoldTextview tvCountryName) {
    this.rootView = rootView;
    this.imgCountryFlag = imgCountryFlag;
    this.imgCountrySelected = imgCountrySelected;
    this.tvCountryCode = tvCountryCode;
    this.tvCountryName = tvCountryName;
  }

  /**
   * The return type is narrowed to ConstraintLayout, matching the cast performed in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container: nothing is attached and no parent LayoutParams are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside the inflater, so root is the ConstraintLayout itself and not the
    // parent.
    View root = inflater.inflate(R.layout.row_item_country, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemCountryBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its search. If imgCountryFlag and imgCountrySelected are found
    // but tvCountryCode is not, id is left as tvCountryCode and tvCountryName is never looked up.
    missingId: {
      id = R.id.imgCountryFlag;
      ImageView imgCountryFlag = (ImageView) rootView.findViewById(id);
      if (imgCountryFlag == null) {
        break missingId;
      }

      id = R.id.imgCountrySelected;
      ImageView imgCountrySelected = (ImageView) rootView.findViewById(id);
      if (imgCountrySelected == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      SemiBoldTextview tvCountryCode = (SemiBoldTextview) rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      SemiBoldTextview tvCountryName = (SemiBoldTextview) rootView.findViewById(id);
      if (tvCountryName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, not the
      // missing-id exception.
      return new RowItemCountryBinding((ConstraintLayout) rootView, imgCountryFlag,
          imgCountrySelected, tvCountryCode, tvCountryName);
    }
    // Reached only through a break; getResourceName converts the int id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
