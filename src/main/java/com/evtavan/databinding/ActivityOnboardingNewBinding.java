/*
 * Binds the activity_onboarding_new layout, whose root is a ConstraintLayout, to typed fields.
 * inflate creates the tree and hands the root to bind, which resolves eight children by id in a
 * fixed order and stores them in final fields. The four Guideline fields are held like the other
 * views, so the guidelines must be present in the inflated tree for binding to succeed. Any id
 * that does not resolve ends bind with a NullPointerException naming the first such id, and no
 * instance is built.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;

public final class ActivityOnboardingNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialBoldButton btnContinue;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgWallPaper;

  @NonNull
  public final TextView lblMessage;

  private ActivityOnboardingNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialBoldButton btnContinue, @NonNull Guideline glCenter, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull Guideline glTop, @NonNull ImageView imgLogo,
      @NonNull ImageView imgWallPaper, @NonNull TextView lblMessage) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.glCenter = glCenter;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.imgLogo = imgLogo;
    this.imgWallPaper = imgWallPaper;
    this.lblMessage = lblMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, for callers that set the root as an activity's
    // content themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when asked, is done by addView so it
    // is not done twice, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnContinue;
      MaterialBoldButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.glCenter;
      Guideline glCenter = rootView.findViewById(id);
      if (glCenter == null) {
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

      id = R.id.glTop;
      Guideline glTop = rootView.findViewById(id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgWallPaper;
      ImageView imgWallPaper = rootView.findViewById(id);
      if (imgWallPaper == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      TextView lblMessage = rootView.findViewById(id);
      if (lblMessage == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast then requires the root
      // view passed in to be a ConstraintLayout.
      return new ActivityOnboardingNewBinding((ConstraintLayout) rootView, btnContinue, glCenter,
          glEnd, glStart, glTop, imgLogo, imgWallPaper, lblMessage);
    }
    // id still holds the failed lookup. With btnContinue and glCenter present but glEnd absent,
    // the exception names glEnd, and glStart onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
