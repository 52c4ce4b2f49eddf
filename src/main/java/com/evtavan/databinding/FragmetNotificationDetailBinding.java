/*
 * Binds the fragmet_notification_detail layout to typed fields. The inflate overloads build the
 * view tree and pass its root to bind. bind finds fifteen views by ID below that root and hands
 * them, with the root cast to RelativeLayout, to the private constructor. If a view is absent,
 * bind throws a NullPointerException naming the first missing ID and returns no partial binding.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.SemiBoldTextview;

public final class FragmetNotificationDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private; getRoot returns it with its concrete RelativeLayout type
   * to satisfy ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once by the constructor from a lookup that bind has already
   * checked for null, so a built binding holds no null view.
   */
  @NonNull
  public final MaterialBoldButton btnResponsibility;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llMapView;

  @NonNull
  public final CardView llPlayerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SemiBoldTextview tvDue;

  @NonNull
  public final SemiBoldTextview tvMessage;

  @NonNull
  public final BoldTextview tvName;

  @NonNull
  public final SemiBoldTextview tvPass;

  @NonNull
  public final TextView tvSOSImage;

  @NonNull
  public final TextView tvSOSMessage;

  @NonNull
  public final TextView tvSOSTime;

  @NonNull
  public final SemiBoldTextview tvresponsibilittext;

  /**
   * Private so that bind is its only caller; it stores the arguments as given and checks nothing
   * itself, relying on bind's null tests.
   */
  private FragmetNotificationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialBoldButton btnResponsibility, @NonNull ImageView imgLocation,
      @NonNull ImageView imgPlay, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llMapView, @NonNull CardView llPlayerView, @NonNull SeekBar seekBar,
      @NonNull SemiBoldTextview tvDue, @NonNull SemiBoldTextview tvMessage,
      @NonNull BoldTextview tvName, @NonNull SemiBoldTextview tvPass, @NonNull TextView tvSOSImage,
      @NonNull TextView tvSOSMessage, @NonNull TextView tvSOSTime,
      @NonNull SemiBoldTextview tvresponsibilittext) {
    this.rootView = rootView;
    this.btnResponsibility = btnResponsibility;
    this.imgLocation = imgLocation;
    this.imgPlay = imgPlay;
    this.linearLayout = linearLayout;
    this.llMapView = llMapView;
    this.llPlayerView = llPlayerView;
    this.seekBar = seekBar;
    this.tvDue = tvDue;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvPass = tvPass;
    this.tvSOSImage = tvSOSImage;
    this.tvSOSMessage = tvSOSMessage;
    this.tvSOSTime = tvSOSTime;
    this.tvresponsibilittext = tvresponsibilittext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached and gets no container layout params, so the caller
   * must add getRoot() to a hierarchy.
   */
  @NonNull
  public static FragmetNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmetNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params for that
    // parent and still return the inflated root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragmet_notification_detail, parent, false);
    // Attachment happens here instead; a true attachToParent needs a non-null parent, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmetNotificationDetailBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // A null lookup breaks to the code after this block, so reaching the return means all fifteen
    // views exist. Checks follow field order and only the first missing ID is reported: if both
    // imgPlay and tvDue are absent, the message names imgPlay.
    missingId: {
      id = R.id.btnResponsibility;
      MaterialBoldButton btnResponsibility = rootView.findViewById(id);
      if (btnResponsibility == null) {
        break missingId;
      }

      id = R.id.imgLocation;
      ImageView imgLocation = rootView.findViewById(id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llMapView;
      LinearLayout llMapView = rootView.findViewById(id);
      if (llMapView == null) {
        break missingId;
      }

      id = R.id.llPlayerView;
      CardView llPlayerView = rootView.findViewById(id);
      if (llPlayerView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvDue;
      SemiBoldTextview tvDue = rootView.findViewById(id);
      if (tvDue == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      SemiBoldTextview tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      BoldTextview tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPass;
      SemiBoldTextview tvPass = rootView.findViewById(id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.tvSOSImage;
      TextView tvSOSImage = rootView.findViewById(id);
      if (tvSOSImage == null) {
        break missingId;
      }

      id = R.id.tvSOSMessage;
      TextView tvSOSMessage = rootView.findViewById(id);
      if (tvSOSMessage == null) {
        break missingId;
      }

      id = R.id.tvSOSTime;
      TextView tvSOSTime = rootView.findViewById(id);
      if (tvSOSTime == null) {
        break missingId;
      }

      id = R.id.tvresponsibilittext;
      SemiBoldTextview tvresponsibilittext = rootView.findViewById(id);
      if (tvresponsibilittext == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here after every lookup has passed.
      return new FragmetNotificationDetailBinding((RelativeLayout) rootView, btnResponsibility,
          imgLocation, imgPlay, linearLayout, llMapView, llPlayerView, seekBar, tvDue, tvMessage,
          tvName, tvPass, tvSOSImage, tvSOSMessage, tvSOSTime, tvresponsibilittext);
    }
    // Turns the numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.evtavan:id/tvDue".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
