/*
 * Binds the layout_wear layout, whose root is a ConstraintLayout. Both inflate overloads inflate
 * without attaching, optionally add the root to parent, and end in bind. bind finds twelve views
 * by id in a fixed order and throws for the first one that is absent. The private constructor only
 * stores the views bind found, so each public field of a returned binding is non-null.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.VitenamExtraBoldTextview;
import com.evtavan.common.VitenamRegularTextview;

public final class LayoutWearBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the given root to ConstraintLayout, so the layout
   * must use that root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialBoldButton btnContinueWearApp;

  @NonNull
  public final LinearLayout clInfo;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imgCloseConference;

  @NonNull
  public final ImageView imgCloseWear;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final VitenamExtraBoldTextview label1;

  @NonNull
  public final VitenamRegularTextview label2;

  @NonNull
  public final ScrollView scInfo;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private LayoutWearBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialBoldButton btnContinueWearApp, @NonNull LinearLayout clInfo,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull Guideline guideline1,
      @NonNull Guideline guideline5, @NonNull ImageView imgCloseConference,
      @NonNull ImageView imgCloseWear, @NonNull ImageView imgLogo,
      @NonNull VitenamExtraBoldTextview label1, @NonNull VitenamRegularTextview label2,
      @NonNull ScrollView scInfo) {
    this.rootView = rootView;
    this.btnContinueWearApp = btnContinueWearApp;
    this.clInfo = clInfo;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.guideline1 = guideline1;
    this.guideline5 = guideline5;
    this.imgCloseConference = imgCloseConference;
    this.imgCloseWear = imgCloseWear;
    this.imgLogo = imgLogo;
    this.label1 = label1;
    this.label2 = label2;
    this.scInfo = scInfo;
  }

  /**
   * Returns ConstraintLayout instead of View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWearBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, which bind needs, while a non-null parent
    // still provides layout params. Attaching is done by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_wear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWearBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed check leaves the block with id naming the view that was sought. For example, if
    // imgCloseConference is found but imgCloseWear is not, id equals R.id.imgCloseWear, and
    // imgLogo through scInfo are never looked up.
    missingId: {
      id = R.id.btnContinueWearApp;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException rather than breaking out.
      MaterialBoldButton btnContinueWearApp = rootView.findViewById(id);
      if (btnContinueWearApp == null) {
        break missingId;
      }

      id = R.id.clInfo;
      LinearLayout clInfo = rootView.findViewById(id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.glEnd;
      Guideline glEnd = rootView.findViewById(id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = rootView.findViewById(id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.imgCloseConference;
      ImageView imgCloseConference = rootView.findViewById(id);
      if (imgCloseConference == null) {
        break missingId;
      }

      id = R.id.imgCloseWear;
      ImageView imgCloseWear = rootView.findViewById(id);
      if (imgCloseWear == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.label1;
      VitenamExtraBoldTextview label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      VitenamRegularTextview label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.scInfo;
      ScrollView scInfo = rootView.findViewById(id);
      if (scInfo == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed.
      return new LayoutWearBinding((ConstraintLayout) rootView, btnContinueWearApp, clInfo, glEnd,
          glStart, guideline1, guideline5, imgCloseConference, imgCloseWear, imgLogo, label1,
          label2, scInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
