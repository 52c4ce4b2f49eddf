/*
 * Binds the left-menu row to typed references for its icon, its name text and its badge text, and
 * to the root LinearLayout under a second name. inflate creates the row from its layout and hands
 * it to bind. bind checks three ids by lookup and throws a NullPointerException naming the first
 * missing one. The item container is not looked up at all, because it is the root view itself.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.VitenamSemiBoldTextview;

public final class RowItemLeftmenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rowItemLeftmenuImgIcon;

  @NonNull
  public final LinearLayout rowItemLeftmenuLlItem;

  @NonNull
  public final VitenamSemiBoldTextview rowItemLeftmenuTvName;

  @NonNull
  public final TextView tvBadge;

  /**
   * Private; the only instances are the ones bind builds after its checks pass.
   */
  private RowItemLeftmenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rowItemLeftmenuImgIcon,
      @NonNull LinearLayout rowItemLeftmenuLlItem,
      @NonNull VitenamSemiBoldTextview rowItemLeftmenuTvName, @NonNull TextView tvBadge) {
    this.rootView = rootView;
    this.rowItemLeftmenuImgIcon = rowItemLeftmenuImgIcon;
    this.rowItemLeftmenuLlItem = rowItemLeftmenuLlItem;
    this.rowItemLeftmenuTvName = rowItemLeftmenuTvName;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemLeftmenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemLeftmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so root is always the row's LinearLayout, which bind
    // requires.
    View root = inflater.inflate(R.layout.row_item_leftmenu, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemLeftmenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id then holds that view's id for the message below.
    missingId: {
      id = R.id.row_item_leftmenu_img_icon;
      ImageView rowItemLeftmenuImgIcon = (ImageView) rootView.findViewById(id);
      if (rowItemLeftmenuImgIcon == null) {
        break missingId;
      }

      // Assigned between two lookups and with no id check: the item container is the root itself,
      // the same object as rootView and getRoot(). The cast throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout rowItemLeftmenuLlItem = (LinearLayout) rootView;

      id = R.id.row_item_leftmenu_tv_name;
      VitenamSemiBoldTextview rowItemLeftmenuTvName = (VitenamSemiBoldTextview) rootView.findViewById(id);
      if (rowItemLeftmenuTvName == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      // tvBadge is bound as a plain TextView, so any TextView subclass declared at this id passes
      // the cast.
      TextView tvBadge = (TextView) rootView.findViewById(id);
      if (tvBadge == null) {
        break missingId;
      }

      return new RowItemLeftmenuBinding((LinearLayout) rootView, rowItemLeftmenuImgIcon,
          rowItemLeftmenuLlItem, rowItemLeftmenuTvName, tvBadge);
    }
    // Only the failure path reaches here; getResourceName turns the int id into a readable name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
