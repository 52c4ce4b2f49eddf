/*
 * Binds the item_quickaccess_helper layout: a RelativeLayout root with an ImageView and a TextView
 * found by ID. inflate builds the tree and bind returns a binding holding both in final fields, or
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;

public final class ItemQuickaccessHelperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final TextView tvStepIndex;

  private ItemQuickaccessHelperBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgImage, @NonNull TextView tvStepIndex) {
    this.rootView = rootView;
    this.imgImage = imgImage;
    this.tvStepIndex = tvStepIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickaccessHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickaccessHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; when attachToParent is true the
    // root is added by hand, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.item_quickaccess_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickaccessHelperBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a missing imgImage is reported ahead of a missing
    // tvStepIndex.
    missingId: {
      id = R.id.imgImage;
      ImageView imgImage = rootView.findViewById(id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.tvStepIndex;
      TextView tvStepIndex = rootView.findViewById(id);
      if (tvStepIndex == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemQuickaccessHelperBinding((RelativeLayout) rootView, imgImage, tvStepIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
