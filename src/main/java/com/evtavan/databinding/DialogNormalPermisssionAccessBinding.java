/*
 * Ties the ConstraintLayout root of the dialog_normal_permisssion_access layout to eleven typed
 * views: two MaterialButtons, four Guidelines, two ImageViews and three text views. The inflate
 * overloads create the view tree and pass it to bind. bind resolves each id in order and either
 * constructs the object or throws for the first id that has no view. The Guidelines are Views, so
 * they are looked up and required like any other child.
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
import com.evtavan.common.RegularTextView;

public final class DialogNormalPermisssionAccessBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; typed as ConstraintLayout because bind casts the view it
   * receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAllowAccess;

  @NonNull
  public final MaterialButton btnNotAllowAccess;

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
  public final RegularTextView tvLocationAccessDesc;

  @NonNull
  public final BoldTextview tvLocationAccessTitle;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private DialogNormalPermisssionAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAllowAccess, @NonNull MaterialButton btnNotAllowAccess,
      @NonNull Guideline glbottom, @NonNull Guideline glleft, @NonNull Guideline glright,
      @NonNull Guideline gltop, @NonNull ImageView imageView,
      @NonNull ImageView imgLocationAccess, @NonNull BoldTextview textView3,
      @NonNull RegularTextView tvLocationAccessDesc,
      @NonNull BoldTextview tvLocationAccessTitle) {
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
    this.tvLocationAccessDesc = tvLocationAccessDesc;
    this.tvLocationAccessTitle = tvLocationAccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalPermisssionAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalPermisssionAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not parent; that is the view
    // bind and its cast expect. A present parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_normal_permisssion_access, parent, false);
    // Attaching is done by hand after inflation, and parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalPermisssionAccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so after a break it holds the id that failed. For
    // example, if gltop were absent, btnAllowAccess through glright pass and the sixth check
    // breaks. The message then names gltop, and the five views after it are never checked.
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

      id = R.id.tvLocationAccessDesc;
      RegularTextView tvLocationAccessDesc = rootView.findViewById(id);
      if (tvLocationAccessDesc == null) {
        break missingId;
      }

      id = R.id.tvLocationAccessTitle;
      BoldTextview tvLocationAccessTitle = rootView.findViewById(id);
      if (tvLocationAccessTitle == null) {
        break missingId;
      }

      // Reached only if all eleven views were found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogNormalPermisssionAccessBinding((ConstraintLayout) rootView, btnAllowAccess,
          btnNotAllowAccess, glbottom, glleft, glright, gltop, imageView, imgLocationAccess,
          textView3, tvLocationAccessDesc, tvLocationAccessTitle);
    }
    // Converts the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
