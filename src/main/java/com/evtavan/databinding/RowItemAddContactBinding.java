/*
 * Binds the add-contact row to typed references for its seven looked-up children: a
 * ConstraintLayout, a delete container, two ImageViews, two layered LinearLayouts and a name text.
 * The root must be a RelativeLayout. The inflate overloads inflate the row layout without
 * attaching it and then call bind, which adds the row to the parent only when asked. bind checks
 * every id and throws a NullPointerException naming the first one it cannot find, so any binding
 * it returns has no null fields.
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

public final class RowItemAddContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RelativeLayout deleteTask;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final LinearLayout rowBG;

  @NonNull
  public final LinearLayout rowFG;

  @NonNull
  public final RegularTextView tvName;

  /**
   * Takes only views that bind has already checked; it is never called with nulls.
   */
  private RowItemAddContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull RelativeLayout deleteTask,
      @NonNull ImageView imgBack, @NonNull ImageView imgDelete, @NonNull LinearLayout rowBG,
      @NonNull LinearLayout rowFG, @NonNull RegularTextView tvName) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.deleteTask = deleteTask;
    this.imgBack = imgBack;
    this.imgDelete = imgDelete;
    this.rowBG = rowBG;
    this.rowFG = rowFG;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attach and no parent-derived LayoutParams for the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated RelativeLayout, which bind then casts; parent is
    // still used for LayoutParams when it is non-null.
    View root = inflater.inflate(R.layout.row_item_add_contact, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemAddContactBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null ends the block with id pointing at that
    // view. For example, if img_back is missing, the checks for img_delete, rowBG, rowFG and
    // tvName are skipped.
    missingId: {
      id = R.id.clMain;
      // ConstraintLayout comes from the androidx library, so the layout must use that class at
      // this id for the cast to succeed.
      ConstraintLayout clMain = (ConstraintLayout) rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.delete_task;
      RelativeLayout deleteTask = (RelativeLayout) rootView.findViewById(id);
      if (deleteTask == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = (ImageView) rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = (ImageView) rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.rowBG;
      LinearLayout rowBG = (LinearLayout) rootView.findViewById(id);
      if (rowBG == null) {
        break missingId;
      }

      id = R.id.rowFG;
      LinearLayout rowFG = (LinearLayout) rootView.findViewById(id);
      if (rowFG == null) {
        break missingId;
      }

      id = R.id.tvName;
      RegularTextView tvName = (RegularTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the row layout's top view is a
      // RelativeLayout.
      return new RowItemAddContactBinding((RelativeLayout) rootView, clMain, deleteTask, imgBack,
          imgDelete, rowBG, rowFG, tvName);
    }
    // Only the failure path reaches this point; the resource name makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
