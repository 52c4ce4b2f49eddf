/*
 * Binds the item_timeline layout. inflate turns it into a view tree under a LinearLayout root, and
 * bind looks up six views by ID. These are a MaterialCardView, an ImageView, three text views and
 * a TimelineView. bind stores them in final fields through the private constructor, and the
 * binding keeps no state beyond these references. If any view is missing, bind throws a
 * NullPointerException naming the first absent ID rather than returning a partial binding.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.vipulasri.timelineview.TimelineView;
import com.google.android.material.card.MaterialCardView;
import com.evtavan.R;
import com.evtavan.common.RegularTextView;
import com.evtavan.common.SemiBoldTextview;

public final class ItemTimelineBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imgMarker;

  @NonNull
  public final RegularTextView textTimelineDate;

  @NonNull
  public final RegularTextView textTimelineLocation;

  @NonNull
  public final SemiBoldTextview textTimelineTitle;

  @NonNull
  public final TimelineView timeline;

  /**
   * Private, so bind is the only place instances are made; fields are assigned as given, with no
   * checks here.
   */
  private ItemTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imgMarker,
      @NonNull RegularTextView textTimelineDate, @NonNull RegularTextView textTimelineLocation,
      @NonNull SemiBoldTextview textTimelineTitle, @NonNull TimelineView timeline) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgMarker = imgMarker;
    this.textTimelineDate = textTimelineDate;
    this.textTimelineLocation = textTimelineLocation;
    this.textTimelineTitle = textTimelineTitle;
    this.timeline = timeline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params for it while still
    // returning the root, which bind expects; the optional attach afterward requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Checks run cardView, imgMarker, the three text views, then timeline. Because id is set
    // before each lookup, a break leaves it on the failing ID; with both imgMarker and timeline
    // absent, imgMarker is reported.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgMarker;
      ImageView imgMarker = rootView.findViewById(id);
      if (imgMarker == null) {
        break missingId;
      }

      id = R.id.textTimelineDate;
      RegularTextView textTimelineDate = rootView.findViewById(id);
      if (textTimelineDate == null) {
        break missingId;
      }

      id = R.id.textTimelineLocation;
      RegularTextView textTimelineLocation = rootView.findViewById(id);
      if (textTimelineLocation == null) {
        break missingId;
      }

      id = R.id.textTimelineTitle;
      SemiBoldTextview textTimelineTitle = rootView.findViewById(id);
      if (textTimelineTitle == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = rootView.findViewById(id);
      if (timeline == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root has another
      // type.
      return new ItemTimelineBinding((LinearLayout) rootView, cardView, imgMarker,
          textTimelineDate, textTimelineLocation, textTimelineTitle, timeline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without the timeline view yields "Missing required view with ID:
    // com.evtavan:id/timeline".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
