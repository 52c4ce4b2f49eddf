/*
 * Binds the dialog_changecountrycode layout, whose root is a LinearLayout, to five typed child
 * references. inflate builds the view and passes it to bind. bind looks up each child by id in
 * order and then calls the private constructor, and a missing view aborts with an exception naming
 * it.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.SemiBoldTextview;

public final class DialogChangecountrycodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BoldTextview dialogFeedbackTvTitle;

  @NonNull
  public final LinearLayout llCallCountry;

  @NonNull
  public final Spinner spnrCallcountry;

  @NonNull
  public final SemiBoldTextview tvPhone;

  @NonNull
  public final BoldTextview tvSave;

  private DialogChangecountrycodeBinding(@NonNull LinearLayout rootView,
      @NonNull BoldTextview dialogFeedbackTvTitle, @NonNull LinearLayout llCallCountry,
      @NonNull Spinner spnrCallcountry, @NonNull SemiBoldTextview tvPhone,
      @NonNull BoldTextview tvSave) {
    this.rootView = rootView;
    this.dialogFeedbackTvTitle = dialogFeedbackTvTitle;
    this.llCallCountry = llCallCountry;
    this.spnrCallcountry = spnrCallcountry;
    this.tvPhone = tvPhone;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangecountrycodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangecountrycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_changecountrycode, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangecountrycodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks to the throw below with id still holding that view's id. For
    // example, a layout lacking spnrCallcountry fails on the third check, after
    // dialog_feedback_tvTitle and llCallCountry were found.
    missingId: {
      id = R.id.dialog_feedback_tvTitle;
      BoldTextview dialogFeedbackTvTitle = rootView.findViewById(id);
      if (dialogFeedbackTvTitle == null) {
        break missingId;
      }

      id = R.id.llCallCountry;
      LinearLayout llCallCountry = rootView.findViewById(id);
      if (llCallCountry == null) {
        break missingId;
      }

      id = R.id.spnrCallcountry;
      Spinner spnrCallcountry = rootView.findViewById(id);
      if (spnrCallcountry == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      SemiBoldTextview tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvSave;
      BoldTextview tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast to LinearLayout throws ClassCastException
      // for any other root type.
      return new DialogChangecountrycodeBinding((LinearLayout) rootView, dialogFeedbackTvTitle,
          llCallCountry, spnrCallcountry, tvPhone, tvSave);
    }
    // Builds the exception message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
