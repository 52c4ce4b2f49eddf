/*
 * Gives typed access to the views of the layout_location_sharing layout. Both inflate overloads
 * inflate the layout and end in bind, and bind can also take a root that was inflated elsewhere.
 * bind looks up twelve views by resource id in a fixed order and throws for the first one it
 * cannot find. Otherwise it passes all twelve to the private constructor, so every public field of
 * a returned binding is non-null and never changes afterwards.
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

public final class LayoutLocationSharingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it was given to
   * ConstraintLayout, so the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialBoldButton btnContinueLiveLocation;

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
  public final ImageView imgCloseLiveLocation;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgRound;

  @NonNull
  public final VitenamExtraBoldTextview label1;

  @NonNull
  public final VitenamRegularTextview label2;

  @NonNull
  public final ScrollView scInfo;

  /**
   * Private, so bind is the only way to build an instance. The views it receives have already
   * passed bind's null checks and are stored as they are.
   */
  private LayoutLocationSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialBoldButton btnContinueLiveLocation, @NonNull LinearLayout clInfo,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull Guideline guideline1,
      @NonNull Guideline guideline5, @NonNull ImageView imgCloseLiveLocation,
      @NonNull ImageView imgLogo, @NonNull ImageView imgRound,
      @NonNull VitenamExtraBoldTextview label1, @NonNull VitenamRegularTextview label2,
      @NonNull ScrollView scInfo) {
    this.rootView = rootView;
    this.btnContinueLiveLocation = btnContinueLiveLocation;
    this.clInfo = clInfo;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.guideline1 = guideline1;
    this.guideline5 = guideline5;
    this.imgCloseLiveLocation = imgCloseLiveLocation;
    this.imgLogo = imgLogo;
    this.imgRound = imgRound;
    this.label1 = label1;
    this.label2 = label2;
    this.scInfo = scInfo;
  }

  /**
   * Narrows ViewBinding.getRoot from View to ConstraintLayout, so callers can use the root without
   * a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationSharingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root is
    // not attached anywhere and gets no parent-derived params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while a
    // non-null parent still supplies matching layout params. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_location_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationSharingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks past the return with id still set to the view that was sought. For
    // example, if clInfo is absent, id equals R.id.clInfo when the block is left, and the later
    // lookups never run.
    missingId: {
      id = R.id.btnContinueLiveLocation;
      // findViewById searches rootView and its descendants. The assignment casts the result to the
      // declared type, so a view with this id but an unrelated class throws ClassCastException
      // instead of counting as missing.
      MaterialBoldButton btnContinueLiveLocation = rootView.findViewById(id);
      if (btnContinueLiveLocation == null) {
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

      id = R.id.imgCloseLiveLocation;
      ImageView imgCloseLiveLocation = rootView.findViewById(id);
      if (imgCloseLiveLocation == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgRound;
      ImageView imgRound = rootView.findViewById(id);
      if (imgRound == null) {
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

      // Reached only when all twelve lookups succeeded.
      return new LayoutLocationSharingBinding((ConstraintLayout) rootView,
          btnContinueLiveLocation, clInfo, glEnd, glStart, guideline1, guideline5,
          imgCloseLiveLocation, imgLogo, imgRound, label1, label2, scInfo);
    }
    // id here is always one of the R.id constants assigned in the block above, so getResourceName
    // has a defined resource to name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
