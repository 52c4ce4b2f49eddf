/*
 * Binds the fragment_sendlocation layout to 18 typed, non-null view references plus its
 * CoordinatorLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * looks up each id in a fixed order, stops at the first one not found and throws with that id's
 * resource name, and otherwise hands every view to the private constructor. All fields are final
 * and set once, so callers read them directly.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.VitenamLightTextview;
import com.evtavan.common.VitenamSemiBoldTextview;

public final class FragmentSendlocationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialBoldButton btnShareLiveLocation;

  @NonNull
  public final ConstraintLayout clTime;

  /**
   * Typed as FrameLayout, so the view bind finds for R.id.constraintLayout has to be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout constraintLayout;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final VitenamSemiBoldTextview lblShareLiveLocation;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llActiveLocationShare;

  @NonNull
  public final ConstraintLayout llSendCurrentLocation;

  @NonNull
  public final ConstraintLayout llShareLiveLocation;

  @NonNull
  public final LinearLayout llShareLocation;

  /**
   * Only looked up here; this class calls no methods on it.
   */
  @NonNull
  public final MapView mapview;

  @NonNull
  public final AppCompatSpinner spnrTime;

  @NonNull
  public final VitenamLightTextview tvAddress;

  @NonNull
  public final VitenamSemiBoldTextview tvTime;

  @NonNull
  public final View viewDivider;

  /**
   * Parameter order must match the argument order in bind, since several parameters share a type
   * (four ImageViews, three LinearLayouts, three ConstraintLayouts) and a swap would still compile
   * but bind the wrong views.
   */
  private FragmentSendlocationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialBoldButton btnShareLiveLocation, @NonNull ConstraintLayout clTime,
      @NonNull FrameLayout constraintLayout, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView img4,
      @NonNull VitenamSemiBoldTextview lblShareLiveLocation, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout llActiveLocationShare,
      @NonNull ConstraintLayout llSendCurrentLocation,
      @NonNull ConstraintLayout llShareLiveLocation, @NonNull LinearLayout llShareLocation,
      @NonNull MapView mapview, @NonNull AppCompatSpinner spnrTime,
      @NonNull VitenamLightTextview tvAddress, @NonNull VitenamSemiBoldTextview tvTime,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnShareLiveLocation = btnShareLiveLocation;
    this.clTime = clTime;
    this.constraintLayout = constraintLayout;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.lblShareLiveLocation = lblShareLiveLocation;
    this.linearLayout3 = linearLayout3;
    this.llActiveLocationShare = llActiveLocationShare;
    this.llSendCurrentLocation = llSendCurrentLocation;
    this.llShareLiveLocation = llShareLiveLocation;
    this.llShareLocation = llShareLocation;
    this.mapview = mapview;
    this.spnrTime = spnrTime;
    this.tvAddress = tvAddress;
    this.tvTime = tvTime;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendlocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout attributes are not turned into layout params, so the
    // caller gets a detached root with none set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendlocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the CoordinatorLayout itself;
    // passing parent still lets it build matching layout params.
    View root = inflater.inflate(R.layout.fragment_sendlocation, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendlocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw below, with id naming the view that failed, while a
    // complete set falls through to the return inside the block.
    missingId: {
      id = R.id.btnShareLiveLocation;
      MaterialBoldButton btnShareLiveLocation = rootView.findViewById(id);
      if (btnShareLiveLocation == null) {
        break missingId;
      }

      id = R.id.clTime;
      ConstraintLayout clTime = rootView.findViewById(id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // findViewById is generic, so the result is cast to the declared type; a view with this id
      // but another class throws ClassCastException rather than the missing-view exception.
      FrameLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      // img1 to img4 are checked in numeric order; if img2 and img4 are both absent, only img2 is
      // reported.
      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = rootView.findViewById(id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.lblShareLiveLocation;
      VitenamSemiBoldTextview lblShareLiveLocation = rootView.findViewById(id);
      if (lblShareLiveLocation == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.llActiveLocationShare;
      LinearLayout llActiveLocationShare = rootView.findViewById(id);
      if (llActiveLocationShare == null) {
        break missingId;
      }

      id = R.id.llSendCurrentLocation;
      ConstraintLayout llSendCurrentLocation = rootView.findViewById(id);
      if (llSendCurrentLocation == null) {
        break missingId;
      }

      id = R.id.llShareLiveLocation;
      ConstraintLayout llShareLiveLocation = rootView.findViewById(id);
      if (llShareLiveLocation == null) {
        break missingId;
      }

      id = R.id.llShareLocation;
      LinearLayout llShareLocation = rootView.findViewById(id);
      if (llShareLocation == null) {
        break missingId;
      }

      id = R.id.mapview;
      MapView mapview = rootView.findViewById(id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.spnrTime;
      AppCompatSpinner spnrTime = rootView.findViewById(id);
      if (spnrTime == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      VitenamLightTextview tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvTime;
      VitenamSemiBoldTextview tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // Typed as plain View, so a view of any class with this id is accepted; as the last lookup
      // it is reported only when all 17 earlier views were found.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException; the root
      // itself is never looked up by id.
      return new FragmentSendlocationBinding((CoordinatorLayout) rootView, btnShareLiveLocation,
          clTime, constraintLayout, img1, img2, img3, img4, lblShareLiveLocation, linearLayout3,
          llActiveLocationShare, llSendCurrentLocation, llShareLiveLocation, llShareLocation,
          mapview, spnrTime, tvAddress, tvTime, viewDivider);
    }
    // getResourceName gives a string of the form package:id/entry, for example ending in
    // id/tvAddress when that lookup failed; throwing here instead of returning null means callers
    // never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
