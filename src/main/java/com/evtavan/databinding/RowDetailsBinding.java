/*
 * Binds the contact-detail row, whose root is a LinearLayout, to typed references for its seven
 * looked-up children: two RelativeLayouts, an ImageView, a CircularImageView, a LinearLayout and
 * two RegularTextViews. Callers get a binding either from inflate, which creates the tree, or from
 * bind, which works on a view that already exists, such as a recycled row. bind checks each id in
 * a fixed order and stops at the first missing one. Because every field is final and assigned only
 * once, a binding instance always refers to the same views for its whole life.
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
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.RegularTextView;
import com.pkmmte.view.CircularImageView;

public final class RowDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final ImageView rowDetailBtnSelect;

  @NonNull
  public final CircularImageView rowDetailImgThumbnail;

  @NonNull
  public final LinearLayout rowDetailLlSelect;

  @NonNull
  public final RelativeLayout rowDetailRlFirstLetter;

  @NonNull
  public final RegularTextView rowDetailTvFirstLetter;

  @NonNull
  public final RegularTextView rowDetailTvName;

  @NonNull
  public final LinearLayout rowLayoutWrapper;

  /**
   * Receives views that bind has already found and checked, and does no checks of its own.
   */
  private RowDetailsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlMain,
      @NonNull ImageView rowDetailBtnSelect, @NonNull CircularImageView rowDetailImgThumbnail,
      @NonNull LinearLayout rowDetailLlSelect, @NonNull RelativeLayout rowDetailRlFirstLetter,
      @NonNull RegularTextView rowDetailTvFirstLetter, @NonNull RegularTextView rowDetailTvName,
      @NonNull LinearLayout rowLayoutWrapper) {
    this.rootView = rootView;
    this.rlMain = rlMain;
    this.rowDetailBtnSelect = rowDetailBtnSelect;
    this.rowDetailImgThumbnail = rowDetailImgThumbnail;
    this.rowDetailLlSelect = rowDetailLlSelect;
    this.rowDetailRlFirstLetter = rowDetailRlFirstLetter;
    this.rowDetailTvFirstLetter = rowDetailTvFirstLetter;
    this.rowDetailTvName = rowDetailTvName;
    this.rowLayoutWrapper = rowLayoutWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no container: the row is neither attached nor given parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand means root is always the
    // row's own LinearLayout, which is what bind casts below.
    View root = inflater.inflate(R.layout.row_details, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups below run in a fixed order and stop at the first null. For example, if rlMain is
    // present but row_detail_btnSelect is absent, id ends as row_detail_btnSelect and the
    // remaining five lookups never run, so only that one id is reported.
    missingId: {
      id = R.id.rlMain;
      RelativeLayout rlMain = (RelativeLayout) rootView.findViewById(id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.row_detail_btnSelect;
      ImageView rowDetailBtnSelect = (ImageView) rootView.findViewById(id);
      if (rowDetailBtnSelect == null) {
        break missingId;
      }

      id = R.id.row_detail_imgThumbnail;
      // CircularImageView comes from an external library; the cast succeeds only if the layout
      // declares that class or a subclass of it at this id.
      CircularImageView rowDetailImgThumbnail = (CircularImageView) rootView.findViewById(id);
      if (rowDetailImgThumbnail == null) {
        break missingId;
      }

      id = R.id.row_detail_llSelect;
      LinearLayout rowDetailLlSelect = (LinearLayout) rootView.findViewById(id);
      if (rowDetailLlSelect == null) {
        break missingId;
      }

      id = R.id.row_detail_rlFirstLetter;
      RelativeLayout rowDetailRlFirstLetter = (RelativeLayout) rootView.findViewById(id);
      if (rowDetailRlFirstLetter == null) {
        break missingId;
      }

      id = R.id.row_detail_tvFirstLetter;
      RegularTextView rowDetailTvFirstLetter = (RegularTextView) rootView.findViewById(id);
      if (rowDetailTvFirstLetter == null) {
        break missingId;
      }

      id = R.id.row_detail_tvName;
      RegularTextView rowDetailTvName = (RegularTextView) rootView.findViewById(id);
      if (rowDetailTvName == null) {
        break missingId;
      }

      // rowLayoutWrapper is the root view itself, so it is not looked up or checked. Both it and
      // rootView refer to the same LinearLayout.
      LinearLayout rowLayoutWrapper = (LinearLayout) rootView;

      return new RowDetailsBinding((LinearLayout) rootView, rlMain, rowDetailBtnSelect,
          rowDetailImgThumbnail, rowDetailLlSelect, rowDetailRlFirstLetter, rowDetailTvFirstLetter,
          rowDetailTvName, rowLayoutWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name from getResourceName, which
    // names the missing view instead of a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
