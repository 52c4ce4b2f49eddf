/*
 * Holds typed references to the eight child views of the row_item_upgradeview layout, whose root
 * is a RelativeLayout. Both inflate overloads inflate the layout detached and pass its root to
 * bind. bind finds each child by id under that root, in field order, and builds the binding only
 * when all are present. A missing child ends the lookups and raises a NullPointerException that
 * names its resource.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.RegularTextView;
import com.evtavan.common.SemiBoldTextview;

public final class RowItemUpgradeviewBinding implements ViewBinding {
  /**
   * Top view passed to bind and returned by getRoot with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RelativeLayout deleteTask;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final LinearLayout rowBG;

  @NonNull
  public final ConstraintLayout rowFG;

  @NonNull
  public final RegularTextView tvDesc;

  @NonNull
  public final SemiBoldTextview tvTitle;

  @NonNull
  public final SemiBoldTextview tvUpgrade;

  /**
   * Private; only bind calls it, and only once every lookup has succeeded.
   */
  private RowItemUpgradeviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull RelativeLayout deleteTask,
      @NonNull ImageView imgDelete, @NonNull LinearLayout rowBG, @NonNull ConstraintLayout rowFG,
      @NonNull RegularTextView tvDesc, @NonNull SemiBoldTextview tvTitle,
      @NonNull SemiBoldTextview tvUpgrade) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.deleteTask = deleteTask;
    this.imgDelete = imgDelete;
    this.rowBG = rowBG;
    this.rowFG = rowFG;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemUpgradeviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemUpgradeviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root itself is returned for bind; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.row_item_upgradeview, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemUpgradeviewBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that after a break it holds the id that could not be found.
    int id;
    // The lookups stop at the first missing view. Example: if clMain and delete_task are found but
    // img_delete is not, id is R.id.img_delete when the exception is built.
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.delete_task;
      // The id is delete_task but the field is deleteTask, so a search by id will not find the
      // field name.
      RelativeLayout deleteTask = rootView.findViewById(id);
      if (deleteTask == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.rowBG;
      LinearLayout rowBG = rootView.findViewById(id);
      if (rowBG == null) {
        break missingId;
      }

      id = R.id.rowFG;
      ConstraintLayout rowFG = rootView.findViewById(id);
      if (rowFG == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      RegularTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiBoldTextview tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      SemiBoldTextview tvUpgrade = rootView.findViewById(id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even after all eight
      // lookups passed.
      return new RowItemUpgradeviewBinding((RelativeLayout) rootView, clMain, deleteTask, imgDelete,
          rowBG, rowFG, tvDesc, tvTitle, tvUpgrade);
    }
    // getResourceName gives the id's package:type/entry form; it throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
