/*
 * Binds the item_powerbutton_helper layout, a RelativeLayout root holding an ImageView and a
 * TextView. inflate creates the tree, bind finds both views by ID and keeps them in final fields,
 * and a missing view throws a NullPointerException naming the first absent ID.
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

public final class ItemPowerbuttonHelperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final TextView tvStepIndex;

  private ItemPowerbuttonHelperBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgImage,
      @NonNull TextView tvStepIndex) {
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
  public static ItemPowerbuttonHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPowerbuttonHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the parent given but no attach, the root gets that parent's layout params and is
    // returned itself; attaching follows by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_powerbutton_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPowerbuttonHelperBinding bind(@NonNull View rootView) {
    int id;
    // imgImage is checked before tvStepIndex, so if both are absent the message names imgImage.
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

      // The cast needs a RelativeLayout root and throws ClassCastException otherwise.
      return new ItemPowerbuttonHelperBinding((RelativeLayout) rootView, imgImage, tvStepIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
