/*
 * Binds the bottom_sheet_emergency_dialog layout to a holder with its ConstraintLayout root and
 * two VitenamSemiBoldTextview children. inflate builds the tree, and bind finds tvCancel then
 * tvTitle, throwing a NullPointerException that names the first id not found.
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
import com.evtavan.common.VitenamSemiBoldTextview;

public final class BottomSheetEmergencyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VitenamSemiBoldTextview tvCancel;

  @NonNull
  public final VitenamSemiBoldTextview tvTitle;

  private BottomSheetEmergencyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull VitenamSemiBoldTextview tvCancel, @NonNull VitenamSemiBoldTextview tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEmergencyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEmergencyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. addView does it when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.bottom_sheet_emergency_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEmergencyDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvCancel;
      VitenamSemiBoldTextview tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      VitenamSemiBoldTextview tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both children were found, and the root passed to bind must be a ConstraintLayout for this
      // cast.
      return new BottomSheetEmergencyDialogBinding((ConstraintLayout) rootView, tvCancel, tvTitle);
    }
    // If both ids are missing, the message names tvCancel, since its lookup runs and breaks first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
