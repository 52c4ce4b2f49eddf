/*
 * Gives typed access to the views of the fragment_alert_new layout, so callers can use them
 * without their own lookups. Both inflate overloads end in bind. bind finds each required id under
 * the root and passes the results to the private constructor, which stores them. Lookup stops at
 * the first id that finds nothing and throws a NullPointerException naming that resource, so every
 * returned instance has all fields set. bind also casts the root to ConstraintLayout, so a layout
 * with a different root type fails there.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.evtavan.R;
import com.evtavan.common.BoldEditText;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.PulseView;
import com.evtavan.common.SemiBoldTextview;
import com.sergivonavi.materialbanner.Banner;

/**
 * Implementing ViewBinding lets code that handles any binding get the layout root through getRoot
 * without knowing this class.
 */
public final class FragmentAlertNewBinding implements ViewBinding {
  /**
   * Private, and read only through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Banner comes from an imported library. Like every field here, it gets the exact view bind
   * found for its id, with no wrapping or copying.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final CheckBox chSaveMessage;

  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final FrameLayout flHelpLayout;

  /**
   * Several fields use project view classes such as BoldEditText and BoldTextview. bind assigns
   * each findViewById result to a local of that class, so a view of another class under this id
   * fails there with a ClassCastException.
   */
  @NonNull
  public final BoldEditText fragmentAlertEtAlertMessage;

  @NonNull
  public final ConstraintLayout fragmentAlertFlAlert;

  @NonNull
  public final FrameLayout fragmentAlertFlUserImage;

  @NonNull
  public final ImageView fragmentAlertImgCamera;

  @NonNull
  public final ImageView fragmentAlertImgCamera2;

  @NonNull
  public final ImageView fragmentAlertImgClose;

  @NonNull
  public final ImageView fragmentAlertImgMessage;

  @NonNull
  public final ImageView fragmentAlertImgMic;

  @NonNull
  public final ImageView fragmentAlertImgMic1;

  @NonNull
  public final ImageView fragmentAlertImgUserImage;

  /**
   * Typed as PulseView, not ImageView, although its neighbours are image views. A layout change
   * that swaps the element type under fragment_alert_imgalert must also change this declaration,
   * or bind fails at the cast.
   */
  @NonNull
  public final PulseView fragmentAlertImgalert;

  @NonNull
  public final ImageView fragmentAlertImgalertTemp;

  @NonNull
  public final LinearLayout fragmentAlertLlAddMessagebox;

  @NonNull
  public final ConstraintLayout fragmentAlertLlAlertView;

  @NonNull
  public final LinearLayout fragmentAlertLlMessage;

  @NonNull
  public final LinearLayout fragmentAlertLlMessageView;

  @NonNull
  public final RelativeLayout fragmentAlertLlviewMessageBox;

  /**
   * Not to be confused with pbProgress further down. This one is the imported CircularProgressBar
   * type, and the other is the platform ProgressBar.
   */
  @NonNull
  public final CircularProgressBar fragmentAlertPbProgress;

  @NonNull
  public final BoldTextview fragmentAlertTvMessage;

  @NonNull
  public final SemiBoldTextview fragmentAlertTvcharactercount;

  @NonNull
  public final ImageView imgVoiceAssist;

  @NonNull
  public final ImageView ivKeepPressed;

  @NonNull
  public final LinearLayout llCallStatus;

  @NonNull
  public final LinearLayoutCompat llCenterView;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final FrameLayout llfooter;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final SwitchCompat scCallStatus;

  @NonNull
  public final BoldTextview tvEmergencyNumber;

  @NonNull
  public final SemiBoldTextview tvKeepPressed;

  @NonNull
  public final BoldTextview tvLockStatus;

  @NonNull
  public final BoldTextview tvLockStatusLabel;

  @NonNull
  public final BoldTextview tvRemainingTime;

  @NonNull
  public final BoldTextview tvSaveMessage;

  private FragmentAlertNewBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull CheckBox chSaveMessage, @NonNull FrameLayout flHeader,
      @NonNull FrameLayout flHelpLayout, @NonNull BoldEditText fragmentAlertEtAlertMessage,
      @NonNull ConstraintLayout fragmentAlertFlAlert, @NonNull FrameLayout fragmentAlertFlUserImage,
      @NonNull ImageView fragmentAlertImgCamera, @NonNull ImageView fragmentAlertImgCamera2,
      @NonNull ImageView fragmentAlertImgClose, @NonNull ImageView fragmentAlertImgMessage,
      @NonNull ImageView fragmentAlertImgMic, @NonNull ImageView fragmentAlertImgMic1,
      @NonNull ImageView fragmentAlertImgUserImage, @NonNull PulseView fragmentAlertImgalert,
      @NonNull ImageView fragmentAlertImgalertTemp, @NonNull LinearLayout fragmentAlertLlAddMessagebox,
      @NonNull ConstraintLayout fragmentAlertLlAlertView, @NonNull LinearLayout fragmentAlertLlMessage,
      @NonNull LinearLayout fragmentAlertLlMessageView,
      @NonNull RelativeLayout fragmentAlertLlviewMessageBox,
      @NonNull CircularProgressBar fragmentAlertPbProgress, @NonNull BoldTextview fragmentAlertTvMessage,
      @NonNull SemiBoldTextview fragmentAlertTvcharactercount, @NonNull ImageView imgVoiceAssist,
      @NonNull ImageView ivKeepPressed, @NonNull LinearLayout llCallStatus,
      @NonNull LinearLayoutCompat llCenterView, @NonNull LinearLayout llProgress,
      @NonNull FrameLayout llfooter, @NonNull ProgressBar pbProgress,
      @NonNull SwitchCompat scCallStatus, @NonNull BoldTextview tvEmergencyNumber,
      @NonNull SemiBoldTextview tvKeepPressed, @NonNull BoldTextview tvLockStatus,
      @NonNull BoldTextview tvLockStatusLabel, @NonNull BoldTextview tvRemainingTime,
      @NonNull BoldTextview tvSaveMessage) {
    // Plain reference stores; none of the views is read, changed or re-parented here.
    this.rootView = rootView;
    this.banner = banner;
    this.chSaveMessage = chSaveMessage;
    this.flHeader = flHeader;
    this.flHelpLayout = flHelpLayout;
    this.fragmentAlertEtAlertMessage = fragmentAlertEtAlertMessage;
    this.fragmentAlertFlAlert = fragmentAlertFlAlert;
    this.fragmentAlertFlUserImage = fragmentAlertFlUserImage;
    this.fragmentAlertImgCamera = fragmentAlertImgCamera;
    this.fragmentAlertImgCamera2 = fragmentAlertImgCamera2;
    this.fragmentAlertImgClose = fragmentAlertImgClose;
    this.fragmentAlertImgMessage = fragmentAlertImgMessage;
    this.fragmentAlertImgMic = fragmentAlertImgMic;
    this.fragmentAlertImgMic1 = fragmentAlertImgMic1;
    this.fragmentAlertImgUserImage = fragmentAlertImgUserImage;
    this.fragmentAlertImgalert = fragmentAlertImgalert;
    this.fragmentAlertImgalertTemp = fragmentAlertImgalertTemp;
    this.fragmentAlertLlAddMessagebox = fragmentAlertLlAddMessagebox;
    this.fragmentAlertLlAlertView = fragmentAlertLlAlertView;
    this.fragmentAlertLlMessage = fragmentAlertLlMessage;
    this.fragmentAlertLlMessageView = fragmentAlertLlMessageView;
    this.fragmentAlertLlviewMessageBox = fragmentAlertLlviewMessageBox;
    this.fragmentAlertPbProgress = fragmentAlertPbProgress;
    this.fragmentAlertTvMessage = fragmentAlertTvMessage;
    this.fragmentAlertTvcharactercount = fragmentAlertTvcharactercount;
    this.imgVoiceAssist = imgVoiceAssist;
    this.ivKeepPressed = ivKeepPressed;
    this.llCallStatus = llCallStatus;
    this.llCenterView = llCenterView;
    this.llProgress = llProgress;
    this.llfooter = llfooter;
    this.pbProgress = pbProgress;
    this.scCallStatus = scCallStatus;
    this.tvEmergencyNumber = tvEmergencyNumber;
    this.tvKeepPressed = tvKeepPressed;
    this.tvLockStatus = tvLockStatus;
    this.tvLockStatusLabel = tvLockStatusLabel;
    this.tvRemainingTime = tvRemainingTime;
    this.tvSaveMessage = tvSaveMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, meaning the inflated layout's top element, never the
    // parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentAlertNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes and
    // attaches nothing. The caller gets a detached tree and has to add it to a container and give
    // it layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * below. When false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static FragmentAlertNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so LayoutParams are built for the root from the parent's type, but always with
    // attach set to false. With true, LayoutInflater would return the parent instead of the
    // inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_alert_new, parent, false);
    // Attaching happens here by hand, after inflation. This way the method returns the layout root
    // whether or not it was added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every lookup happens in bind. The view is already attached by this point, so if bind throws,
    // the partly used tree stays in parent.
    return bind(root);
  }

  /**
   * Accepts any view that is the root of this layout, for example one inflated elsewhere. The view
   * must be a ConstraintLayout, and every listed id must be somewhere under it.
   */
  @NonNull
  public static FragmentAlertNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Labeled block: each failed lookup breaks out of it to the throw after it. Only the return at
    // its end leaves the method normally.
    missingId: {
      id = R.id.banner;
      // findViewById checks rootView itself and then its descendants, and returns the first view
      // with a matching id, or null.
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      // Worked case: if banner is found but chSaveMessage is not, id holds R.id.chSaveMessage when
      // the break runs. The error then names chSaveMessage, and the Banner already found is
      // dropped.
      id = R.id.chSaveMessage;
      CheckBox chSaveMessage = rootView.findViewById(id);
      if (chSaveMessage == null) {
        break missingId;
      }

      id = R.id.flHeader;
      FrameLayout flHeader = rootView.findViewById(id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.flHelpLayout;
      FrameLayout flHelpLayout = rootView.findViewById(id);
      if (flHelpLayout == null) {
        break missingId;
      }

      id = R.id.fragment_alert_et_alert_message;
      BoldEditText fragmentAlertEtAlertMessage = rootView.findViewById(id);
      if (fragmentAlertEtAlertMessage == null) {
        break missingId;
      }

      id = R.id.fragment_alert_fl_alert;
      ConstraintLayout fragmentAlertFlAlert = rootView.findViewById(id);
      if (fragmentAlertFlAlert == null) {
        break missingId;
      }

      id = R.id.fragment_alert_flUserImage;
      FrameLayout fragmentAlertFlUserImage = rootView.findViewById(id);
      if (fragmentAlertFlUserImage == null) {
        break missingId;
      }

      id = R.id.fragment_alert_imgCamera;
      ImageView fragmentAlertImgCamera = rootView.findViewById(id);
      if (fragmentAlertImgCamera == null) {
        break missingId;
      }

      id = R.id.fragment_alert_imgCamera2;
      ImageView fragmentAlertImgCamera2 = rootView.findViewById(id);
      if (fragmentAlertImgCamera2 == null) {
        break missingId;
      }

      id = R.id.fragment_alert_imgClose;
      ImageView fragmentAlertImgClose = rootView.findViewById(id);
      if (fragmentAlertImgClose == null) {
        break missingId;
      }

      id = R.id.fragment_alert_imgMessage;
      ImageView fragmentAlertImgMessage = rootView.findViewById(id);
      if (fragmentAlertImgMessage == null) {
        break missingId;
      }

      id = R.id.fragment_alert_imgMic;
      ImageView fragmentAlertImgMic = rootView.findViewById(id);
      if (fragmentAlertImgMic == null) {
        break missingId;
      }

      id = R.id.fragment_alert_imgMic1;
      ImageView fragmentAlertImgMic1 = rootView.findViewById(id);
      if (fragmentAlertImgMic1 == null) {
        break missingId;
      }

      id = R.id.fragment_alert_imgUserImage;
      ImageView fragmentAlertImgUserImage = rootView.findViewById(id);
      if (fragmentAlertImgUserImage == null) {
        break missingId;
      }

      id = R.id.fragment_alert_imgalert;
      // Assigning to a PulseView local casts the found view. A different class under this id
      // throws ClassCastException here instead of reaching the missing-view report.
      PulseView fragmentAlertImgalert = rootView.findViewById(id);
      if (fragmentAlertImgalert == null) {
        break missingId;
      }

      id = R.id.fragment_alert_imgalert_temp;
      ImageView fragmentAlertImgalertTemp = rootView.findViewById(id);
      if (fragmentAlertImgalertTemp == null) {
        break missingId;
      }

      id = R.id.fragment_alert_llAddMessagebox;
      LinearLayout fragmentAlertLlAddMessagebox = rootView.findViewById(id);
      if (fragmentAlertLlAddMessagebox == null) {
        break missingId;
      }

      id = R.id.fragment_alert_llAlertView;
      ConstraintLayout fragmentAlertLlAlertView = rootView.findViewById(id);
      if (fragmentAlertLlAlertView == null) {
        break missingId;
      }

      id = R.id.fragment_alert_llMessage;
      LinearLayout fragmentAlertLlMessage = rootView.findViewById(id);
      if (fragmentAlertLlMessage == null) {
        break missingId;
      }

      id = R.id.fragment_alert_llMessageView;
      LinearLayout fragmentAlertLlMessageView = rootView.findViewById(id);
      if (fragmentAlertLlMessageView == null) {
        break missingId;
      }

      id = R.id.fragment_alert_llviewMessageBox;
      RelativeLayout fragmentAlertLlviewMessageBox = rootView.findViewById(id);
      if (fragmentAlertLlviewMessageBox == null) {
        break missingId;
      }

      id = R.id.fragment_alert_pb_progress;
      // Same cast rule for the imported CircularProgressBar type; a null result still takes the
      // missing-id path below.
      CircularProgressBar fragmentAlertPbProgress = rootView.findViewById(id);
      if (fragmentAlertPbProgress == null) {
        break missingId;
      }

      id = R.id.fragment_alert_tvMessage;
      BoldTextview fragmentAlertTvMessage = rootView.findViewById(id);
      if (fragmentAlertTvMessage == null) {
        break missingId;
      }

      id = R.id.fragment_alert_tvcharactercount;
      SemiBoldTextview fragmentAlertTvcharactercount = rootView.findViewById(id);
      if (fragmentAlertTvcharactercount == null) {
        break missingId;
      }

      id = R.id.imgVoiceAssist;
      ImageView imgVoiceAssist = rootView.findViewById(id);
      if (imgVoiceAssist == null) {
        break missingId;
      }

      id = R.id.ivKeepPressed;
      ImageView ivKeepPressed = rootView.findViewById(id);
      if (ivKeepPressed == null) {
        break missingId;
      }

      id = R.id.llCallStatus;
      LinearLayout llCallStatus = rootView.findViewById(id);
      if (llCallStatus == null) {
        break missingId;
      }

      id = R.id.llCenterView;
      LinearLayoutCompat llCenterView = rootView.findViewById(id);
      if (llCenterView == null) {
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

      id = R.id.pbProgress;
      // Platform ProgressBar, kept apart from fragmentAlertPbProgress; each field is tied to its
      // own id.
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.scCallStatus;
      SwitchCompat scCallStatus = rootView.findViewById(id);
      if (scCallStatus == null) {
        break missingId;
      }

      id = R.id.tvEmergencyNumber;
      BoldTextview tvEmergencyNumber = rootView.findViewById(id);
      if (tvEmergencyNumber == null) {
        break missingId;
      }

      id = R.id.tvKeepPressed;
      SemiBoldTextview tvKeepPressed = rootView.findViewById(id);
      if (tvKeepPressed == null) {
        break missingId;
      }

      id = R.id.tvLockStatus;
      BoldTextview tvLockStatus = rootView.findViewById(id);
      if (tvLockStatus == null) {
        break missingId;
      }

      id = R.id.tvLockStatusLabel;
      BoldTextview tvLockStatusLabel = rootView.findViewById(id);
      if (tvLockStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvRemainingTime;
      BoldTextview tvRemainingTime = rootView.findViewById(id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      // Last required id. Reaching the return means all 38 lookups found a view.
      id = R.id.tvSaveMessage;
      BoldTextview tvSaveMessage = rootView.findViewById(id);
      if (tvSaveMessage == null) {
        break missingId;
      }

      // Casting rootView happens only after every lookup passes. A root of the wrong type
      // therefore throws ClassCastException here, not the missing-view error.
      return new FragmentAlertNewBinding((ConstraintLayout) rootView, banner, chSaveMessage, flHeader,
          flHelpLayout, fragmentAlertEtAlertMessage, fragmentAlertFlAlert, fragmentAlertFlUserImage,
          fragmentAlertImgCamera, fragmentAlertImgCamera2, fragmentAlertImgClose,
          fragmentAlertImgMessage, fragmentAlertImgMic, fragmentAlertImgMic1, fragmentAlertImgUserImage,
          fragmentAlertImgalert, fragmentAlertImgalertTemp, fragmentAlertLlAddMessagebox,
          fragmentAlertLlAlertView, fragmentAlertLlMessage, fragmentAlertLlMessageView,
          fragmentAlertLlviewMessageBox, fragmentAlertPbProgress, fragmentAlertTvMessage,
          fragmentAlertTvcharactercount, imgVoiceAssist, ivKeepPressed, llCallStatus, llCenterView,
          llProgress, llfooter, pbProgress, scCallStatus, tvEmergencyNumber, tvKeepPressed,
          tvLockStatus, tvLockStatusLabel, tvRemainingTime, tvSaveMessage);
    }
    // The id holds the last value assigned before the break, so it names the failing lookup.
    // getResourceName returns the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for any missing view, so callers that catch it see
    // every absent id the same way.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
