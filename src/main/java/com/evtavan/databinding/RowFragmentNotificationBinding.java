/*
 * Binds the notification row, whose root is a RelativeLayout, to typed references for ten child
 * views, including two layered LinearLayouts, a delete container with its icon, and the title and
 * date-time texts. inflate creates the tree from the row layout and always passes it to bind. bind
 * resolves the children one id at a time and fails fast on the first missing id. Each lookup
 * searches only this row's subtree, so ids such as delete_task and rowBG can be reused in other
 * row layouts without clashing.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.SemiBoldTextview;

public final class RowFragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout deleteTask;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgGo;

  @NonNull
  public final LinearLayout rowBG;

  @NonNull
  public final LinearLayout rowFG;

  @NonNull
  public final FrameLayout rowFragmentNotificationFlframe;

  @NonNull
  public final ImageView rowFragmentNotificationImgIcon;

  @NonNull
  public final RelativeLayout rowFragmentNotificationRlmain;

  @NonNull
  public final BoldTextview rowFragmentNotificationTvTitle;

  @NonNull
  public final SemiBoldTextview rowFragmentNotificationTvdatetime;

  /**
   * Private; bind is the only caller, and it passes views in the same order as the fields are
   * declared.
   */
  private RowFragmentNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout deleteTask, @NonNull ImageView imgDelete, @NonNull ImageView imgGo,
      @NonNull LinearLayout rowBG, @NonNull LinearLayout rowFG,
      @NonNull FrameLayout rowFragmentNotificationFlframe,
      @NonNull ImageView rowFragmentNotificationImgIcon,
      @NonNull RelativeLayout rowFragmentNotificationRlmain,
      @NonNull BoldTextview rowFragmentNotificationTvTitle,
      @NonNull SemiBoldTextview rowFragmentNotificationTvdatetime) {
    this.rootView = rootView;
    this.deleteTask = deleteTask;
    this.imgDelete = imgDelete;
    this.imgGo = imgGo;
    this.rowBG = rowBG;
    this.rowFG = rowFG;
    this.rowFragmentNotificationFlframe = rowFragmentNotificationFlframe;
    this.rowFragmentNotificationImgIcon = rowFragmentNotificationImgIcon;
    this.rowFragmentNotificationRlmain = rowFragmentNotificationRlmain;
    this.rowFragmentNotificationTvTitle = rowFragmentNotificationTvTitle;
    this.rowFragmentNotificationTvdatetime = rowFragmentNotificationTvdatetime;
  }

  /**
   * The return type is narrowed to RelativeLayout, so callers get layout-specific methods without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so that root is the row's RelativeLayout and not the parent, which
    // an attaching inflate would return; bind depends on that cast.
    View root = inflater.inflate(R.layout.row_fragment_notification, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFragmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets ten checks share one error path. id always holds the last id
    // searched, so after a break it names the missing view. For example, if the first five views
    // exist but row_fragment_notification_flframe does not, id is that id when the loop of checks
    // exits.
    missingId: {
      id = R.id.delete_task;
      // findViewById searches rootView and its descendants and returns the first match; if the row
      // layout repeated this id, only that first view would be bound.
      RelativeLayout deleteTask = (RelativeLayout) rootView.findViewById(id);
      if (deleteTask == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = (ImageView) rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgGo;
      ImageView imgGo = (ImageView) rootView.findViewById(id);
      if (imgGo == null) {
        break missingId;
      }

      id = R.id.rowBG;
      // rowBG and rowFG are separate lookups, each with its own null check; neither of them is the
      // root.
      LinearLayout rowBG = (LinearLayout) rootView.findViewById(id);
      if (rowBG == null) {
        break missingId;
      }

      id = R.id.rowFG;
      LinearLayout rowFG = (LinearLayout) rootView.findViewById(id);
      if (rowFG == null) {
        break missingId;
      }

      id = R.id.row_fragment_notification_flframe;
      FrameLayout rowFragmentNotificationFlframe = (FrameLayout) rootView.findViewById(id);
      if (rowFragmentNotificationFlframe == null) {
        break missingId;
      }

      id = R.id.row_fragment_notification_imgIcon;
      ImageView rowFragmentNotificationImgIcon = (ImageView) rootView.findViewById(id);
      if (rowFragmentNotificationImgIcon == null) {
        break missingId;
      }

      id = R.id.row_fragment_notification_rlmain;
      RelativeLayout rowFragmentNotificationRlmain = (RelativeLayout) rootView.findViewById(id);
      if (rowFragmentNotificationRlmain == null) {
        break missingId;
      }

      id = R.id.row_fragment_notification_tvTitle;
      BoldTextview rowFragmentNotificationTvTitle = (BoldTextview) rootView.findViewById(id);
      if (rowFragmentNotificationTvTitle == null) {
        break missingId;
      }

      id = R.id.row_fragment_notification_tvdatetime;
      // Each cast must match the class declared in the layout, or a ClassCastException is thrown
      // here, which is outside the missing-id path.
      SemiBoldTextview rowFragmentNotificationTvdatetime = (SemiBoldTextview) rootView.findViewById(id);
      if (rowFragmentNotificationTvdatetime == null) {
        break missingId;
      }

      // Construction happens only inside the block, after all ten lookups have succeeded.
      return new RowFragmentNotificationBinding((RelativeLayout) rootView, deleteTask, imgDelete,
          imgGo, rowBG, rowFG, rowFragmentNotificationFlframe, rowFragmentNotificationImgIcon,
          rowFragmentNotificationRlmain, rowFragmentNotificationTvTitle,
          rowFragmentNotificationTvdatetime);
    }
    // getResourceName turns the int id into a readable resource name; it is evaluated only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
