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

import com.airbnb.lottie.LottieAnimationView;
import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.SemiBoldTextview;

/**
 * Holds typed references to the views of the cancel-timer layout. Instances come only from bind,
 * which checks every listed view, so each public field is non-null once constructed.
 */
public final class ActivityCancelTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialBoldButton btnCancelTimer;

  @NonNull
  public final MaterialBoldButton btnDismiss;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final LottieAnimationView imgLogo;

  @NonNull
  public final ImageView imgEvtaVan;

  @NonNull
  public final LottieAnimationView imgTimerIcon;

  @NonNull
  public final SemiBoldTextview tvTimerMessage;

  private ActivityCancelTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialBoldButton btnCancelTimer, @NonNull MaterialBoldButton btnDismiss,
      @NonNull Guideline glBottom, @NonNull Guideline glEnd, @NonNull Guideline glStart,
      @NonNull Guideline glTop, @NonNull LottieAnimationView imgLogo,
      @NonNull ImageView imgEvtaVan, @NonNull LottieAnimationView imgTimerIcon,
      @NonNull SemiBoldTextview tvTimerMessage) {
    this.rootView = rootView;
    this.btnCancelTimer = btnCancelTimer;
    this.btnDismiss = btnDismiss;
    this.glBottom = glBottom;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.imgLogo = imgLogo;
    this.imgEvtaVan = imgEvtaVan;
    this.imgTimerIcon = imgTimerIcon;
    this.tvTimerMessage = tvTimerMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated layout itself.
    // Attaching through the inflater would return the parent instead. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_cancel_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelTimerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup leaves this block for the throw below, with id still naming the failing
    // view. Lookups run in this fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.btnCancelTimer;
      MaterialBoldButton btnCancelTimer = rootView.findViewById(R.id.btnCancelTimer);
      if (btnCancelTimer == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      MaterialBoldButton btnDismiss = rootView.findViewById(R.id.btnDismiss);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.glBottom;
      Guideline glBottom = rootView.findViewById(R.id.glBottom);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.glEnd;
      Guideline glEnd = rootView.findViewById(R.id.glEnd);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = rootView.findViewById(R.id.glStart);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = rootView.findViewById(R.id.glTop);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      LottieAnimationView imgLogo = rootView.findViewById(R.id.imgLogo);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgEvtaVan;
      ImageView imgEvtaVan = rootView.findViewById(R.id.imgEvtaVan);
      if (imgEvtaVan == null) {
        break missingId;
      }

      id = R.id.imgTimerIcon;
      LottieAnimationView imgTimerIcon = rootView.findViewById(R.id.imgTimerIcon);
      if (imgTimerIcon == null) {
        break missingId;
      }

      id = R.id.tvTimerMessage;
      SemiBoldTextview tvTimerMessage = rootView.findViewById(R.id.tvTimerMessage);
      if (tvTimerMessage == null) {
        break missingId;
      }

      // The cast runs only after every child is found, and throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityCancelTimerBinding((ConstraintLayout) rootView, btnCancelTimer, btnDismiss,
          glBottom, glEnd, glStart, glTop, imgLogo, imgEvtaVan, imgTimerIcon, tvTimerMessage);
    }
    // getResourceName throws Resources.NotFoundException instead of returning a name if id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
