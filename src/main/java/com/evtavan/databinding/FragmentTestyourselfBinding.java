/*
 * Gives typed, non-null references to the views of the fragment_testyourself layout. Both inflate
 * overloads inflate that layout and pass its root to bind. bind looks up each required child by
 * id, stops at the first one that is absent and throws a NullPointerException naming it. Only when
 * every lookup succeeds does it call the private constructor, which just stores the references.
 * Callers inflate or bind once, then read the public fields and use getRoot; the layout's root
 * must be a ConstraintLayout, because bind casts it.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.evtavan.R;
import com.evtavan.common.BoldEditText;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.PulseView;
import com.evtavan.common.SemiBoldTextview;

/**
 * Instances come only from bind, so every public field holds a view that was found under the root,
 * and none is null.
 */
public final class FragmentTestyourselfBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires; it is the
   * same view object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chSaveMessage;

  @NonNull
  public final BoldEditText etAlertMessage;

  @NonNull
  public final ConstraintLayout flAlert;

  @NonNull
  public final FrameLayout flHelpLayout;

  @NonNull
  public final FrameLayout flUserImage;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgCamera2;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgMessage;

  @NonNull
  public final ImageView imgMic;

  @NonNull
  public final ImageView imgMic1;

  @NonNull
  public final ImageView imgUserImage;

  @NonNull
  public final ImageView imgVoiceAssist;

  /**
   * Bound to R.id.imgalert and typed as PulseView, unlike the ImageView fields around it; if the
   * view under that id is not a PulseView, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PulseView imgalert;

  @NonNull
  public final ImageView imgalertTemp;

  @NonNull
  public final ImageView ivKeepPressed;

  @NonNull
  public final LinearLayout llAddMessagebox;

  @NonNull
  public final ConstraintLayout llAlertView;

  @NonNull
  public final LinearLayoutCompat llCenterView;

  @NonNull
  public final LinearLayout llHelpLayout;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llMessageView;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final FrameLayout llfooter;

  @NonNull
  public final RelativeLayout llviewMessageBox;

  /**
   * Holds the CircularProgressBar with id pb_progress, while the plain ProgressBar with id
   * pbProgress is stored in pbProgress1, so these field names do not match the ids one to one.
   */
  @NonNull
  public final CircularProgressBar pbProgress;

  @NonNull
  public final ProgressBar pbProgress1;

  @NonNull
  public final BoldTextview tvButtonText;

  @NonNull
  public final SemiBoldTextview tvKeepPressed;

  @NonNull
  public final BoldTextview tvMessage;

  @NonNull
  public final BoldTextview tvSaveMessage;

  @NonNull
  public final SemiBoldTextview tvcharactercount;

  /**
   * Private and purely storing: it does no checks of its own and relies on bind having found each
   * argument first.
   */
  private FragmentTestyourselfBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chSaveMessage, @NonNull BoldEditText etAlertMessage,
      @NonNull ConstraintLayout flAlert, @NonNull FrameLayout flHelpLayout,
      @NonNull FrameLayout flUserImage, @NonNull ImageView imgCamera, @NonNull ImageView imgCamera2,
      @NonNull ImageView imgClose, @NonNull ImageView imgMessage, @NonNull ImageView imgMic,
      @NonNull ImageView imgMic1, @NonNull ImageView imgUserImage,
      @NonNull ImageView imgVoiceAssist, @NonNull PulseView imgalert,
      @NonNull ImageView imgalertTemp, @NonNull ImageView ivKeepPressed,
      @NonNull LinearLayout llAddMessagebox, @NonNull ConstraintLayout llAlertView,
      @NonNull LinearLayoutCompat llCenterView, @NonNull LinearLayout llHelpLayout,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llMessageView,
      @NonNull LinearLayout llProgress, @NonNull FrameLayout llfooter,
      @NonNull RelativeLayout llviewMessageBox, @NonNull CircularProgressBar pbProgress,
      @NonNull ProgressBar pbProgress1, @NonNull BoldTextview tvButtonText,
      @NonNull SemiBoldTextview tvKeepPressed, @NonNull BoldTextview tvMessage,
      @NonNull BoldTextview tvSaveMessage, @NonNull SemiBoldTextview tvcharactercount) {
    this.rootView = rootView;
    this.chSaveMessage = chSaveMessage;
    this.etAlertMessage = etAlertMessage;
    this.flAlert = flAlert;
    this.flHelpLayout = flHelpLayout;
    this.flUserImage = flUserImage;
    this.imgCamera = imgCamera;
    this.imgCamera2 = imgCamera2;
    this.imgClose = imgClose;
    this.imgMessage = imgMessage;
    this.imgMic = imgMic;
    this.imgMic1 = imgMic1;
    this.imgUserImage = imgUserImage;
    this.imgVoiceAssist = imgVoiceAssist;
    this.imgalert = imgalert;
    this.imgalertTemp = imgalertTemp;
    this.ivKeepPressed = ivKeepPressed;
    this.llAddMessagebox = llAddMessagebox;
    this.llAlertView = llAlertView;
    this.llCenterView = llCenterView;
    this.llHelpLayout = llHelpLayout;
    this.llMessage = llMessage;
    this.llMessageView = llMessageView;
    this.llProgress = llProgress;
    this.llfooter = llfooter;
    this.llviewMessageBox = llviewMessageBox;
    this.pbProgress = pbProgress;
    this.pbProgress1 = pbProgress1;
    this.tvButtonText = tvButtonText;
    this.tvKeepPressed = tvKeepPressed;
    this.tvMessage = tvMessage;
    this.tvSaveMessage = tvSaveMessage;
    this.tvcharactercount = tvcharactercount;
  }

  /**
   * Returns the same root that was passed to bind, whether it came from inflate or from a view the
   * caller had already inflated.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: inflates without a parent and without attaching, leaving the caller to
   * add getRoot() to a container.
   */
  @NonNull
  public static FragmentTestyourselfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestyourselfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot
    // stays false so that adding happens explicitly below and bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_testyourself, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException, before any
    // view lookup is made.
    if (attachToParent) {
      // Added after inflation, so the view joins the parent as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestyourselfBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labelled block: any failed lookup breaks out past the return to the throw below, with id
    // still holding the id that was not found. For example, if chSaveMessage is found but
    // et_alert_message is not, id equals R.id.et_alert_message and the message names that entry.
    // Lookups after it are not tried, so only the first missing view is ever reported.
    missingId: {
      id = R.id.chSaveMessage;
      // findViewById searches the whole subtree under rootView, not just its direct children, and
      // its result is cast to the type of the local variable.
      CheckBox chSaveMessage = rootView.findViewById(id);
      if (chSaveMessage == null) {
        break missingId;
      }

      id = R.id.et_alert_message;
      BoldEditText etAlertMessage = rootView.findViewById(id);
      if (etAlertMessage == null) {
        break missingId;
      }

      id = R.id.fl_alert;
      ConstraintLayout flAlert = rootView.findViewById(id);
      if (flAlert == null) {
        break missingId;
      }

      id = R.id.flHelpLayout;
      FrameLayout flHelpLayout = rootView.findViewById(id);
      if (flHelpLayout == null) {
        break missingId;
      }

      id = R.id.flUserImage;
      FrameLayout flUserImage = rootView.findViewById(id);
      if (flUserImage == null) {
        break missingId;
      }

      id = R.id.imgCamera;
      ImageView imgCamera = rootView.findViewById(id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.imgCamera2;
      ImageView imgCamera2 = rootView.findViewById(id);
      if (imgCamera2 == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgMessage;
      ImageView imgMessage = rootView.findViewById(id);
      if (imgMessage == null) {
        break missingId;
      }

      id = R.id.imgMic;
      ImageView imgMic = rootView.findViewById(id);
      if (imgMic == null) {
        break missingId;
      }

      id = R.id.imgMic1;
      ImageView imgMic1 = rootView.findViewById(id);
      if (imgMic1 == null) {
        break missingId;
      }

      id = R.id.imgUserImage;
      ImageView imgUserImage = rootView.findViewById(id);
      if (imgUserImage == null) {
        break missingId;
      }

      id = R.id.imgVoiceAssist;
      ImageView imgVoiceAssist = rootView.findViewById(id);
      if (imgVoiceAssist == null) {
        break missingId;
      }

      id = R.id.imgalert;
      PulseView imgalert = rootView.findViewById(id);
      if (imgalert == null) {
        break missingId;
      }

      id = R.id.imgalert_temp;
      ImageView imgalertTemp = rootView.findViewById(id);
      if (imgalertTemp == null) {
        break missingId;
      }

      id = R.id.ivKeepPressed;
      ImageView ivKeepPressed = rootView.findViewById(id);
      if (ivKeepPressed == null) {
        break missingId;
      }

      id = R.id.llAddMessagebox;
      LinearLayout llAddMessagebox = rootView.findViewById(id);
      if (llAddMessagebox == null) {
        break missingId;
      }

      id = R.id.llAlertView;
      ConstraintLayout llAlertView = rootView.findViewById(id);
      if (llAlertView == null) {
        break missingId;
      }

      id = R.id.llCenterView;
      LinearLayoutCompat llCenterView = rootView.findViewById(id);
      if (llCenterView == null) {
        break missingId;
      }

      id = R.id.llHelpLayout;
      LinearLayout llHelpLayout = rootView.findViewById(id);
      if (llHelpLayout == null) {
        break missingId;
      }

      id = R.id.llMessage;
      LinearLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.llMessageView;
      LinearLayout llMessageView = rootView.findViewById(id);
      if (llMessageView == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = rootView.findViewById(id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.llfooter;
      FrameLayout llfooter = rootView.findViewById(id);
      if (llfooter == null) {
        break missingId;
      }

      id = R.id.llviewMessageBox;
      RelativeLayout llviewMessageBox = rootView.findViewById(id);
      if (llviewMessageBox == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      CircularProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      // This lookup follows pb_progress; the order of lookups only decides which missing id is
      // reported first.
      id = R.id.pbProgress;
      ProgressBar pbProgress1 = rootView.findViewById(id);
      if (pbProgress1 == null) {
        break missingId;
      }

      id = R.id.tvButtonText;
      BoldTextview tvButtonText = rootView.findViewById(id);
      if (tvButtonText == null) {
        break missingId;
      }

      id = R.id.tvKeepPressed;
      SemiBoldTextview tvKeepPressed = rootView.findViewById(id);
      if (tvKeepPressed == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      BoldTextview tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSaveMessage;
      BoldTextview tvSaveMessage = rootView.findViewById(id);
      if (tvSaveMessage == null) {
        break missingId;
      }

      id = R.id.tvcharactercount;
      SemiBoldTextview tvcharactercount = rootView.findViewById(id);
      if (tvcharactercount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even when all children are present.
      return new FragmentTestyourselfBinding((ConstraintLayout) rootView, chSaveMessage,
          etAlertMessage, flAlert, flHelpLayout, flUserImage, imgCamera, imgCamera2, imgClose,
          imgMessage, imgMic, imgMic1, imgUserImage, imgVoiceAssist, imgalert, imgalertTemp,
          ivKeepPressed, llAddMessagebox, llAlertView, llCenterView, llHelpLayout, llMessage,
          llMessageView, llProgress, llfooter, llviewMessageBox, pbProgress, pbProgress1,
          tvButtonText, tvKeepPressed, tvMessage, tvSaveMessage, tvcharactercount);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // which makes the message readable; this line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of inflate or bind never get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
