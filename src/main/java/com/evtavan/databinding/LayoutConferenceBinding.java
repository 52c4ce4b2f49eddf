/*
 * Binds the layout_conference layout. inflate turns it into a view tree under a ConstraintLayout
 * root. bind looks up twelve views by ID: four Guideline views, three ImageViews, a button, two
 * custom text views, a LinearLayout and a ScrollView, and stores them in final fields. Guidelines
 * are required like any other view, so a layout that drops one fails to bind. On any missing ID,
 * bind throws a NullPointerException naming the first one rather than returning a partial result.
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

public final class LayoutConferenceBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialBoldButton btnContinueConference;

  /**
   * bind assigns the clInfo lookup to a LinearLayout variable, so the view with that ID must be a
   * LinearLayout or subclass, or binding fails with ClassCastException.
   */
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
   * Private, so instances come only from bind, after every lookup has been checked for null; the
   * arguments are stored unchanged.
   */
  private LayoutConferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialBoldButton btnContinueConference, @NonNull LinearLayout clInfo,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull Guideline guideline1,
      @NonNull Guideline guideline5, @NonNull ImageView imgCloseConference,
      @NonNull ImageView imgLogo, @NonNull ImageView imgRound,
      @NonNull VitenamExtraBoldTextview label1, @NonNull VitenamRegularTextview label2,
      @NonNull ScrollView scInfo) {
    this.rootView = rootView;
    this.btnContinueConference = btnContinueConference;
    this.clInfo = clInfo;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.guideline1 = guideline1;
    this.guideline5 = guideline5;
    this.imgCloseConference = imgCloseConference;
    this.imgLogo = imgLogo;
    this.imgRound = imgRound;
    this.label1 = label1;
    this.label2 = label2;
    this.scInfo = scInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received.
    return rootView;
  }

  @NonNull
  public static LayoutConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params; the caller
    // adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while not attaching yields layout params suited to that parent and returns
    // the root itself, which bind needs; a true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConferenceBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Lookups follow field order from btnContinueConference to scInfo. If guideline1 and imgLogo
    // are both absent, the break happens at guideline1 and the message names it.
    missingId: {
      id = R.id.btnContinueConference;
      MaterialBoldButton btnContinueConference = rootView.findViewById(id);
      if (btnContinueConference == null) {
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

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new LayoutConferenceBinding((ConstraintLayout) rootView, btnContinueConference,
          clInfo, glEnd, glStart, guideline1, guideline5, imgCloseConference, imgLogo, imgRound,
          label1, label2, scInfo);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: com.evtavan:id/scInfo".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
