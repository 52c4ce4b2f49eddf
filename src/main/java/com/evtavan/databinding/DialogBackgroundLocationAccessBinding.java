/*
 * Binds the dialog_background_location_access layout to a holder of its ConstraintLayout root and
 * ten child views: two MaterialButton, four Guideline, two ImageView and two BoldTextview fields.
 * inflate builds the tree and hands the root to bind. bind resolves the ids one after another in a
 * fixed order and constructs the holder only when all ten are found. The first id that does not
 * resolve ends binding with a NullPointerException naming it, and the remaining ids are not looked
 * up.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evtavan.R;
import com.evtavan.common.BoldTextview;

public final class DialogBackgroundLocationAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAllowAccess;

  @NonNull
  public final MaterialButton btnNotAllowAccess;

  /**
   * The four Guideline fields are required like any other view, so bind fails if the layout drops
   * one of them.
   */
  @NonNull
  public final Guideline glbottom;

  @NonNull
  public final Guideline glleft;

  @NonNull
  public final Guideline glright;

  @NonNull
  public final Guideline gltop;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgLocationAccess;

  @NonNull
  public final BoldTextview textView3;

  @NonNull
  public final BoldTextview tvLocationAccessTitle;

  private DialogBackgroundLocationAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAllowAccess, @NonNull MaterialButton btnNotAllowAccess,
      @NonNull Guideline glbottom, @NonNull Guideline glleft, @NonNull Guideline glright,
      @NonNull Guideline gltop, @NonNull ImageView imageView, @NonNull ImageView imgLocationAccess,
      @NonNull BoldTextview textView3, @NonNull BoldTextview tvLocationAccessTitle) {
    this.rootView = rootView;
    this.btnAllowAccess = btnAllowAccess;
    this.btnNotAllowAccess = btnNotAllowAccess;
    this.glbottom = glbottom;
    this.glleft = glleft;
    this.glright = glright;
    this.gltop = gltop;
    this.imageView = imageView;
    this.imgLocationAccess = imgLocationAccess;
    this.textView3 = textView3;
    this.tvLocationAccessTitle = tvLocationAccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackgroundLocationAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackgroundLocationAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from parent
    // without attaching it. addView then attaches once when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_background_location_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackgroundLocationAccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The two buttons are looked up first, then the guidelines, images and text views. This order
    // decides which id is reported when several are missing.
    missingId: {
      id = R.id.btnAllowAccess;
      MaterialButton btnAllowAccess = rootView.findViewById(id);
      if (btnAllowAccess == null) {
        break missingId;
      }

      id = R.id.btnNotAllowAccess;
      MaterialButton btnNotAllowAccess = rootView.findViewById(id);
      if (btnNotAllowAccess == null) {
        break missingId;
      }

      id = R.id.glbottom;
      Guideline glbottom = rootView.findViewById(id);
      if (glbottom == null) {
        break missingId;
      }

      id = R.id.glleft;
      Guideline glleft = rootView.findViewById(id);
      if (glleft == null) {
        break missingId;
      }

      id = R.id.glright;
      Guideline glright = rootView.findViewById(id);
      if (glright == null) {
        break missingId;
      }

      id = R.id.gltop;
      Guideline gltop = rootView.findViewById(id);
      if (gltop == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgLocationAccess;
      ImageView imgLocationAccess = rootView.findViewById(id);
      if (imgLocationAccess == null) {
        break missingId;
      }

      id = R.id.textView3;
      BoldTextview textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvLocationAccessTitle;
      BoldTextview tvLocationAccessTitle = rootView.findViewById(id);
      if (tvLocationAccessTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null. The cast needs the view passed to
      // bind to be a ConstraintLayout.
      return new DialogBackgroundLocationAccessBinding((ConstraintLayout) rootView, btnAllowAccess,
          btnNotAllowAccess, glbottom, glleft, glright, gltop, imageView, imgLocationAccess,
          textView3, tvLocationAccessTitle);
    }
    // id is whichever lookup broke out. With both buttons and glbottom present but glleft missing,
    // the message names glleft, and glright onward go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
