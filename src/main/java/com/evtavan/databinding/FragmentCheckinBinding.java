/*
 * Wraps the view tree of R.layout.fragment_checkin so callers reach twenty-nine of its views
 * through typed final fields instead of repeated lookups. Either inflate overload creates the tree
 * and hands its root to bind. bind looks up every field's ID in a fixed order, and only then runs
 * the private constructor, so an instance exists only when all lookups succeeded. A missing ID
 * stops bind at the first failure and throws NullPointerException naming that resource. The
 * binding keeps no other state, and the top-level view returned by getRoot must be a
 * RelativeLayout.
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
import androidx.viewbinding.ViewBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.evtavan.R;
import com.evtavan.common.BoldEditText;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.PulseView;
import com.evtavan.common.SemiBoldTextview;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate, and
 * every public field is non-null for the binding's lifetime.
 */
public final class FragmentCheckinBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed through getRoot; bind fills it by casting the view it
   * was given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chSaveMessage;

  @NonNull
  public final FrameLayout flFooter;

  @NonNull
  public final BoldEditText fragmentCheckinEtMessage;

  @NonNull
  public final LinearLayout fragmentCheckinFlAddMessageBox;

  @NonNull
  public final FrameLayout fragmentCheckinFlCheckin;

  @NonNull
  public final FrameLayout fragmentCheckinFlUserImage;

  @NonNull
  public final ImageView fragmentCheckinImgCamera;

  @NonNull
  public final ImageView fragmentCheckinImgCamera1;

  @NonNull
  public final ImageView fragmentCheckinImgClose;

  @NonNull
  public final ImageView fragmentCheckinImgMessage;

  @NonNull
  public final ImageView fragmentCheckinImgMic1;

  @NonNull
  public final ImageView fragmentCheckinImgUserImage;

  /**
   * Held as PulseView, so the layout must place a PulseView or subclass at
   * fragment_checkin_imgalert; a view of another class there makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final PulseView fragmentCheckinImgalert;

  @NonNull
  public final ImageView fragmentCheckinImgalertTemp;

  @NonNull
  public final ImageView fragmentCheckinImgmic;

  @NonNull
  public final LinearLayout fragmentCheckinLlAddNote;

  @NonNull
  public final LinearLayout fragmentCheckinLlInfoHeader;

  @NonNull
  public final RelativeLayout fragmentCheckinLlRemoveNote;

  @NonNull
  public final LinearLayout fragmentCheckinLlUserInputBox;

  /**
   * Separate from pbProgress further down: this one is a CircularProgressBar with its own ID, that
   * one a platform ProgressBar.
   */
  @NonNull
  public final CircularProgressBar fragmentCheckinPbProgress;

  @NonNull
  public final BoldTextview fragmentCheckinTvNote;

  @NonNull
  public final BoldTextview fragmentCheckinTvheader;

  @NonNull
  public final SemiBoldTextview fragmentCheckinTvsubheader;

  @NonNull
  public final ImageView ivKeepPressed;

  @NonNull
  public final LinearLayoutCompat llCenterView;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final SemiBoldTextview tvKeepPressed;

  @NonNull
  public final BoldTextview tvSaveMessage;

  /**
   * Takes one argument per field, in field order, and only bind calls it, after every lookup
   * returned non-null; that is what makes the NonNull annotations hold. Renaming or retyping a
   * view means changing the field, this parameter and the matching lookup in bind together.
   */
  private FragmentCheckinBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox chSaveMessage,
      @NonNull FrameLayout flFooter, @NonNull BoldEditText fragmentCheckinEtMessage,
      @NonNull LinearLayout fragmentCheckinFlAddMessageBox,
      @NonNull FrameLayout fragmentCheckinFlCheckin, @NonNull FrameLayout fragmentCheckinFlUserImage,
      @NonNull ImageView fragmentCheckinImgCamera, @NonNull ImageView fragmentCheckinImgCamera1,
      @NonNull ImageView fragmentCheckinImgClose, @NonNull ImageView fragmentCheckinImgMessage,
      @NonNull ImageView fragmentCheckinImgMic1, @NonNull ImageView fragmentCheckinImgUserImage,
      @NonNull PulseView fragmentCheckinImgalert, @NonNull ImageView fragmentCheckinImgalertTemp,
      @NonNull ImageView fragmentCheckinImgmic, @NonNull LinearLayout fragmentCheckinLlAddNote,
      @NonNull LinearLayout fragmentCheckinLlInfoHeader,
      @NonNull RelativeLayout fragmentCheckinLlRemoveNote,
      @NonNull LinearLayout fragmentCheckinLlUserInputBox,
      @NonNull CircularProgressBar fragmentCheckinPbProgress,
      @NonNull BoldTextview fragmentCheckinTvNote, @NonNull BoldTextview fragmentCheckinTvheader,
      @NonNull SemiBoldTextview fragmentCheckinTvsubheader, @NonNull ImageView ivKeepPressed,
      @NonNull LinearLayoutCompat llCenterView, @NonNull LinearLayout llProgress,
      @NonNull ProgressBar pbProgress, @NonNull SemiBoldTextview tvKeepPressed,
      @NonNull BoldTextview tvSaveMessage) {
    // Plain assignments with no checks of their own; nullness is guaranteed by the caller, bind.
    this.rootView = rootView;
    this.chSaveMessage = chSaveMessage;
    this.flFooter = flFooter;
    this.fragmentCheckinEtMessage = fragmentCheckinEtMessage;
    this.fragmentCheckinFlAddMessageBox = fragmentCheckinFlAddMessageBox;
    this.fragmentCheckinFlCheckin = fragmentCheckinFlCheckin;
    this.fragmentCheckinFlUserImage = fragmentCheckinFlUserImage;
    this.fragmentCheckinImgCamera = fragmentCheckinImgCamera;
    this.fragmentCheckinImgCamera1 = fragmentCheckinImgCamera1;
    this.fragmentCheckinImgClose = fragmentCheckinImgClose;
    this.fragmentCheckinImgMessage = fragmentCheckinImgMessage;
    this.fragmentCheckinImgMic1 = fragmentCheckinImgMic1;
    this.fragmentCheckinImgUserImage = fragmentCheckinImgUserImage;
    this.fragmentCheckinImgalert = fragmentCheckinImgalert;
    this.fragmentCheckinImgalertTemp = fragmentCheckinImgalertTemp;
    this.fragmentCheckinImgmic = fragmentCheckinImgmic;
    this.fragmentCheckinLlAddNote = fragmentCheckinLlAddNote;
    this.fragmentCheckinLlInfoHeader = fragmentCheckinLlInfoHeader;
    this.fragmentCheckinLlRemoveNote = fragmentCheckinLlRemoveNote;
    this.fragmentCheckinLlUserInputBox = fragmentCheckinLlUserInputBox;
    this.fragmentCheckinPbProgress = fragmentCheckinPbProgress;
    this.fragmentCheckinTvNote = fragmentCheckinTvNote;
    this.fragmentCheckinTvheader = fragmentCheckinTvheader;
    this.fragmentCheckinTvsubheader = fragmentCheckinTvsubheader;
    this.ivKeepPressed = ivKeepPressed;
    this.llCenterView = llCenterView;
    this.llProgress = llProgress;
    this.pbProgress = pbProgress;
    this.tvKeepPressed = tvKeepPressed;
    this.tvSaveMessage = tvSaveMessage;
  }

  /**
   * Returns the view passed to bind, which after inflate is the freshly inflated layout root,
   * never the parent it may have been added to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build the root's layout params for that container even
   * though the inflate call itself does not attach it. When attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static FragmentCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because with true LayoutInflater returns parent instead of
    // the inflated root, and bind would then search and cast the wrong view; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_checkin, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, after its layout params were already built for
      // that parent during inflation.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the layout's IDs, not only one produced by inflate.
   * findViewById searches rootView and its descendants, so duplicate IDs yield whichever match it
   * reaches first. rootView itself must be a RelativeLayout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentCheckinBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Labelled block: a failed check breaks out with id still set to the failing lookup, skipping
    // the return and landing on the throw below. Lookups run in the listed order, so only the
    // first missing ID is reported and later ones are never checked.
    missingId: {
      id = R.id.chSaveMessage;
      // findViewById is generic, so its result is cast to CheckBox at this assignment; a view of a
      // different class under this ID throws ClassCastException instead of taking the missing-view
      // path.
      CheckBox chSaveMessage = rootView.findViewById(id);
      if (chSaveMessage == null) {
        break missingId;
      }

      id = R.id.flFooter;
      FrameLayout flFooter = rootView.findViewById(id);
      if (flFooter == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_et_message;
      BoldEditText fragmentCheckinEtMessage = rootView.findViewById(id);
      if (fragmentCheckinEtMessage == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_flAddMessageBox;
      LinearLayout fragmentCheckinFlAddMessageBox = rootView.findViewById(id);
      if (fragmentCheckinFlAddMessageBox == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_fl_checkin;
      FrameLayout fragmentCheckinFlCheckin = rootView.findViewById(id);
      if (fragmentCheckinFlCheckin == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_flUserImage;
      FrameLayout fragmentCheckinFlUserImage = rootView.findViewById(id);
      if (fragmentCheckinFlUserImage == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_imgCamera;
      ImageView fragmentCheckinImgCamera = rootView.findViewById(id);
      if (fragmentCheckinImgCamera == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_imgCamera1;
      ImageView fragmentCheckinImgCamera1 = rootView.findViewById(id);
      if (fragmentCheckinImgCamera1 == null) {
        break missingId;
      }

      // Example: if the layout lacks fragment_checkin_imgClose, the first eight lookups succeed,
      // id stays R.id.fragment_checkin_imgClose at the break, and the message ends with that
      // entry's resource name.
      id = R.id.fragment_checkin_imgClose;
      ImageView fragmentCheckinImgClose = rootView.findViewById(id);
      if (fragmentCheckinImgClose == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_imgMessage;
      ImageView fragmentCheckinImgMessage = rootView.findViewById(id);
      if (fragmentCheckinImgMessage == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_imgMic1;
      ImageView fragmentCheckinImgMic1 = rootView.findViewById(id);
      if (fragmentCheckinImgMic1 == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_imgUserImage;
      ImageView fragmentCheckinImgUserImage = rootView.findViewById(id);
      if (fragmentCheckinImgUserImage == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_imgalert;
      PulseView fragmentCheckinImgalert = rootView.findViewById(id);
      if (fragmentCheckinImgalert == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_imgalertTemp;
      ImageView fragmentCheckinImgalertTemp = rootView.findViewById(id);
      if (fragmentCheckinImgalertTemp == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_imgmic;
      ImageView fragmentCheckinImgmic = rootView.findViewById(id);
      if (fragmentCheckinImgmic == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_llAddNote;
      LinearLayout fragmentCheckinLlAddNote = rootView.findViewById(id);
      if (fragmentCheckinLlAddNote == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_ll_info_header;
      LinearLayout fragmentCheckinLlInfoHeader = rootView.findViewById(id);
      if (fragmentCheckinLlInfoHeader == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_llRemoveNote;
      // Declared as RelativeLayout in the field, constructor and here, so the layout must use that
      // class at this ID whatever the name's prefix suggests.
      RelativeLayout fragmentCheckinLlRemoveNote = rootView.findViewById(id);
      if (fragmentCheckinLlRemoveNote == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_llUserInputBox;
      LinearLayout fragmentCheckinLlUserInputBox = rootView.findViewById(id);
      if (fragmentCheckinLlUserInputBox == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_pbProgress;
      // Same pattern for the CircularProgressBar; its ID and type are distinct from the pbProgress
      // lookup near the end.
      CircularProgressBar fragmentCheckinPbProgress = rootView.findViewById(id);
      if (fragmentCheckinPbProgress == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_tvNote;
      BoldTextview fragmentCheckinTvNote = rootView.findViewById(id);
      if (fragmentCheckinTvNote == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_tvheader;
      BoldTextview fragmentCheckinTvheader = rootView.findViewById(id);
      if (fragmentCheckinTvheader == null) {
        break missingId;
      }

      id = R.id.fragment_checkin_tvsubheader;
      SemiBoldTextview fragmentCheckinTvsubheader = rootView.findViewById(id);
      if (fragmentCheckinTvsubheader == null) {
        break missingId;
      }

      id = R.id.ivKeepPressed;
      ImageView ivKeepPressed = rootView.findViewById(id);
      if (ivKeepPressed == null) {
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

      id = R.id.pbProgress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvKeepPressed;
      SemiBoldTextview tvKeepPressed = rootView.findViewById(id);
      if (tvKeepPressed == null) {
        break missingId;
      }

      id = R.id.tvSaveMessage;
      BoldTextview tvSaveMessage = rootView.findViewById(id);
      if (tvSaveMessage == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null. The root's own type is
      // checked last, by this cast. Arguments must follow the constructor's parameter order: many
      // of them share a type, such as the ImageViews, so a swap would still compile and bind the
      // wrong views.
      return new FragmentCheckinBinding((RelativeLayout) rootView, chSaveMessage, flFooter,
          fragmentCheckinEtMessage, fragmentCheckinFlAddMessageBox, fragmentCheckinFlCheckin,
          fragmentCheckinFlUserImage, fragmentCheckinImgCamera, fragmentCheckinImgCamera1,
          fragmentCheckinImgClose, fragmentCheckinImgMessage, fragmentCheckinImgMic1,
          fragmentCheckinImgUserImage, fragmentCheckinImgalert, fragmentCheckinImgalertTemp,
          fragmentCheckinImgmic, fragmentCheckinLlAddNote, fragmentCheckinLlInfoHeader,
          fragmentCheckinLlRemoveNote, fragmentCheckinLlUserInputBox, fragmentCheckinPbProgress,
          fragmentCheckinTvNote, fragmentCheckinTvheader, fragmentCheckinTvsubheader,
          ivKeepPressed, llCenterView, llProgress, pbProgress, tvKeepPressed, tvSaveMessage);
    }
    // getResourceName turns the numeric ID into its full name of the form package:id/entry. It
    // throws Resources.NotFoundException if the ID is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers receive either a fully populated binding or
    // none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
