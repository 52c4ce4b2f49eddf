/*
 * Wraps one inflated dialog_camera layout, holding a typed reference to each of its fourteen
 * id-bearing child views plus the ConstraintLayout root. Callers either inflate the layout through
 * one of the two inflate overloads or pass an existing view to bind. Both paths end in bind, which
 * finds every child by id and hands them to the private constructor. The references are final and
 * set once, so later changes to the view tree do not update them.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.SemiBoldTextview;

public final class DialogCameraBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogCameraImgcurrentimage;

  @NonNull
  public final LinearLayout dialogCameraLlCaptureImage;

  @NonNull
  public final LinearLayout dialogCameraLlImage;

  @NonNull
  public final LinearLayout dialogCameraLlPickImage;

  @NonNull
  public final ProgressBar dialogCameraPbloading;

  @NonNull
  public final SemiBoldTextview dialogCameraTvor;

  @NonNull
  public final SemiBoldTextview dialogCameraTvor1;

  @NonNull
  public final BoldTextview dialogCameraTvremoveimage;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final BoldTextview tvCaptureImage;

  @NonNull
  public final BoldTextview tvCaptureVideo;

  @NonNull
  public final SemiBoldTextview tvMaxVideoLength;

  @NonNull
  public final BoldTextview tvPickImage;

  @NonNull
  public final BoldTextview tvPickVideo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the NonNull marks rest on that check.
   */
  private DialogCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogCameraImgcurrentimage,
      @NonNull LinearLayout dialogCameraLlCaptureImage, @NonNull LinearLayout dialogCameraLlImage,
      @NonNull LinearLayout dialogCameraLlPickImage, @NonNull ProgressBar dialogCameraPbloading,
      @NonNull SemiBoldTextview dialogCameraTvor, @NonNull SemiBoldTextview dialogCameraTvor1,
      @NonNull BoldTextview dialogCameraTvremoveimage, @NonNull ImageView imgClose,
      @NonNull BoldTextview tvCaptureImage, @NonNull BoldTextview tvCaptureVideo,
      @NonNull SemiBoldTextview tvMaxVideoLength, @NonNull BoldTextview tvPickImage,
      @NonNull BoldTextview tvPickVideo) {
    this.rootView = rootView;
    this.dialogCameraImgcurrentimage = dialogCameraImgcurrentimage;
    this.dialogCameraLlCaptureImage = dialogCameraLlCaptureImage;
    this.dialogCameraLlImage = dialogCameraLlImage;
    this.dialogCameraLlPickImage = dialogCameraLlPickImage;
    this.dialogCameraPbloading = dialogCameraPbloading;
    this.dialogCameraTvor = dialogCameraTvor;
    this.dialogCameraTvor1 = dialogCameraTvor1;
    this.dialogCameraTvremoveimage = dialogCameraTvremoveimage;
    this.imgClose = imgClose;
    this.tvCaptureImage = tvCaptureImage;
    this.tvCaptureVideo = tvCaptureVideo;
    this.tvMaxVideoLength = tvMaxVideoLength;
    this.tvPickImage = tvPickImage;
    this.tvPickVideo = tvPickVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the root is
    // returned detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attaching it would return parent instead
    // of the layout's own top view, and bind and its cast need that top view. A given parent is
    // used only to build layout params for the root.
    View root = inflater.inflate(R.layout.dialog_camera, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before checking the result, so on a break id names the first
    // view that was not found. The lookups run in a fixed order and stop at the first miss. For
    // example, if dialog_camera_tvor1 is absent, the first six views are found and the seventh
    // lookup breaks out. The message then names dialog_camera_tvor1, even if later views such as
    // tvPickVideo are also absent.
    missingId: {
      id = R.id.dialog_camera_imgcurrentimage;
      ImageView dialogCameraImgcurrentimage = rootView.findViewById(id);
      if (dialogCameraImgcurrentimage == null) {
        break missingId;
      }

      id = R.id.dialog_camera_llCaptureImage;
      LinearLayout dialogCameraLlCaptureImage = rootView.findViewById(id);
      if (dialogCameraLlCaptureImage == null) {
        break missingId;
      }

      id = R.id.dialog_camera_llImage;
      LinearLayout dialogCameraLlImage = rootView.findViewById(id);
      if (dialogCameraLlImage == null) {
        break missingId;
      }

      id = R.id.dialog_camera_llPickImage;
      LinearLayout dialogCameraLlPickImage = rootView.findViewById(id);
      if (dialogCameraLlPickImage == null) {
        break missingId;
      }

      id = R.id.dialog_camera_pbloading;
      ProgressBar dialogCameraPbloading = rootView.findViewById(id);
      if (dialogCameraPbloading == null) {
        break missingId;
      }

      id = R.id.dialog_camera_tvor;
      SemiBoldTextview dialogCameraTvor = rootView.findViewById(id);
      if (dialogCameraTvor == null) {
        break missingId;
      }

      id = R.id.dialog_camera_tvor1;
      SemiBoldTextview dialogCameraTvor1 = rootView.findViewById(id);
      if (dialogCameraTvor1 == null) {
        break missingId;
      }

      id = R.id.dialog_camera_tvremoveimage;
      BoldTextview dialogCameraTvremoveimage = rootView.findViewById(id);
      if (dialogCameraTvremoveimage == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tvCaptureImage;
      BoldTextview tvCaptureImage = rootView.findViewById(id);
      if (tvCaptureImage == null) {
        break missingId;
      }

      id = R.id.tvCaptureVideo;
      BoldTextview tvCaptureVideo = rootView.findViewById(id);
      if (tvCaptureVideo == null) {
        break missingId;
      }

      id = R.id.tvMaxVideoLength;
      SemiBoldTextview tvMaxVideoLength = rootView.findViewById(id);
      if (tvMaxVideoLength == null) {
        break missingId;
      }

      id = R.id.tvPickImage;
      BoldTextview tvPickImage = rootView.findViewById(id);
      if (tvPickImage == null) {
        break missingId;
      }

      id = R.id.tvPickVideo;
      BoldTextview tvPickVideo = rootView.findViewById(id);
      if (tvPickVideo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast assumes the given view is a
      // ConstraintLayout, and any other root type makes it throw ClassCastException.
      return new DialogCameraBinding((ConstraintLayout) rootView, dialogCameraImgcurrentimage,
          dialogCameraLlCaptureImage, dialogCameraLlImage, dialogCameraLlPickImage,
          dialogCameraPbloading, dialogCameraTvor, dialogCameraTvor1, dialogCameraTvremoveimage,
          imgClose, tvCaptureImage, tvCaptureVideo, tvMaxVideoLength, tvPickImage, tvPickVideo);
    }
    // getResourceName turns the numeric id into its full resource name for the message; this line
    // is reached only through a break, so id is always set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
