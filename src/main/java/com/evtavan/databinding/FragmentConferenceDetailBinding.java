/*
 * Binds the fragment_conference_detail layout, rooted in a FrameLayout, to typed final fields for
 * twelve of its views, among them a MaterialBoldButton, a SwitchCompat, two ConstraintLayouts and
 * three BoldTextviews. Both inflate overloads produce a detached root, attach it to the parent
 * when asked, and pass it to bind. bind looks each ID up in field order, stops at the first one
 * absent and throws NullPointerException with that resource name. When all are present it casts
 * the root to FrameLayout and calls the private constructor.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.MaterialBoldButton;

/**
 * Instances come only from bind, so each public field is non-null for the binding's lifetime.
 */
public final class FragmentConferenceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialBoldButton btnSubscribe;

  @NonNull
  public final ConstraintLayout clUnderMaintenance;

  @NonNull
  public final FrameLayout flCount;

  @NonNull
  public final ImageView imgMaintence;

  /**
   * Typed ConstraintLayout despite the ll prefix, so the layout must declare a ConstraintLayout or
   * subclass at this ID.
   */
  @NonNull
  public final ConstraintLayout llConferenceCount;

  @NonNull
  public final LinearLayout llMainConference;

  @NonNull
  public final ProgressBar pbMaintence;

  @NonNull
  public final RelativeLayout rlbox;

  /**
   * AppCompat SwitchCompat, so the layout must use that class or a subclass at this ID; the
   * platform Switch would fail the lookup's cast.
   */
  @NonNull
  public final SwitchCompat scStatus;

  @NonNull
  public final BoldTextview tvConferenceCount;

  @NonNull
  public final BoldTextview tvConferenceCountUnlimited;

  @NonNull
  public final BoldTextview tvLabel2;

  /**
   * Stores the root and the twelve looked-up views. Parameters follow field order and several
   * share a type, so a reordered call would still compile but bind views to the wrong fields.
   */
  private FragmentConferenceDetailBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialBoldButton btnSubscribe, @NonNull ConstraintLayout clUnderMaintenance,
      @NonNull FrameLayout flCount, @NonNull ImageView imgMaintence,
      @NonNull ConstraintLayout llConferenceCount, @NonNull LinearLayout llMainConference,
      @NonNull ProgressBar pbMaintence, @NonNull RelativeLayout rlbox,
      @NonNull SwitchCompat scStatus, @NonNull BoldTextview tvConferenceCount,
      @NonNull BoldTextview tvConferenceCountUnlimited, @NonNull BoldTextview tvLabel2) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.clUnderMaintenance = clUnderMaintenance;
    this.flCount = flCount;
    this.imgMaintence = imgMaintence;
    this.llConferenceCount = llConferenceCount;
    this.llMainConference = llMainConference;
    this.pbMaintence = pbMaintence;
    this.rlbox = rlbox;
    this.scStatus = scStatus;
    this.tvConferenceCount = tvConferenceCount;
    this.tvConferenceCountUnlimited = tvConferenceCountUnlimited;
    this.tvLabel2 = tvLabel2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConferenceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConferenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs; with a
    // parent, layout params are still built for it.
    View root = inflater.inflate(R.layout.fragment_conference_detail, parent, false);
    // parent must be non-null here. The root is attached before bind runs, so a failing lookup
    // leaves it already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConferenceDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The first failing check jumps past the return to the throw, with id naming that view. For
    // example, a layout without scStatus passes the first eight lookups and then reports scStatus.
    missingId: {
      id = R.id.btnSubscribe;
      // Generic findViewById casts to MaterialBoldButton here, so a different class at
      // btnSubscribe raises ClassCastException rather than the missing-view error.
      MaterialBoldButton btnSubscribe = rootView.findViewById(id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.clUnderMaintenance;
      ConstraintLayout clUnderMaintenance = rootView.findViewById(id);
      if (clUnderMaintenance == null) {
        break missingId;
      }

      id = R.id.flCount;
      FrameLayout flCount = rootView.findViewById(id);
      if (flCount == null) {
        break missingId;
      }

      id = R.id.imgMaintence;
      ImageView imgMaintence = rootView.findViewById(id);
      if (imgMaintence == null) {
        break missingId;
      }

      id = R.id.llConferenceCount;
      ConstraintLayout llConferenceCount = rootView.findViewById(id);
      if (llConferenceCount == null) {
        break missingId;
      }

      id = R.id.llMainConference;
      LinearLayout llMainConference = rootView.findViewById(id);
      if (llMainConference == null) {
        break missingId;
      }

      id = R.id.pbMaintence;
      ProgressBar pbMaintence = rootView.findViewById(id);
      if (pbMaintence == null) {
        break missingId;
      }

      id = R.id.rlbox;
      RelativeLayout rlbox = rootView.findViewById(id);
      if (rlbox == null) {
        break missingId;
      }

      id = R.id.scStatus;
      SwitchCompat scStatus = rootView.findViewById(id);
      if (scStatus == null) {
        break missingId;
      }

      id = R.id.tvConferenceCount;
      BoldTextview tvConferenceCount = rootView.findViewById(id);
      if (tvConferenceCount == null) {
        break missingId;
      }

      id = R.id.tvConferenceCountUnlimited;
      BoldTextview tvConferenceCountUnlimited = rootView.findViewById(id);
      if (tvConferenceCountUnlimited == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      BoldTextview tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root that is not a FrameLayout surfaces here
      // as ClassCastException even when every child exists.
      return new FragmentConferenceDetailBinding((FrameLayout) rootView, btnSubscribe,
          clUnderMaintenance, flCount, imgMaintence, llConferenceCount, llMainConference,
          pbMaintence, rlbox, scStatus, tvConferenceCount, tvConferenceCountUnlimited, tvLabel2);
    }
    // Resolves the failing numeric ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
