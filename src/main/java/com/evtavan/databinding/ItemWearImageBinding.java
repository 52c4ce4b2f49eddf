/*
 * Binds the item_wear_image layout, a RelativeLayout root holding an ImageView and a
 * SemiBoldTextview. inflate builds the tree, bind finds both views by ID, and a missing one throws
 * a NullPointerException naming the first absent ID.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.SemiBoldTextview;

public final class ItemWearImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final SemiBoldTextview tvStepIndex;

  private ItemWearImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgImage,
      @NonNull SemiBoldTextview tvStepIndex) {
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
  public static ItemWearImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWearImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached by hand afterward when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_wear_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWearImageBinding bind(@NonNull View rootView) {
    int id;
    // imgImage is looked up first, so it is the ID named when both views are missing.
    missingId: {
      id = R.id.imgImage;
      ImageView imgImage = rootView.findViewById(id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.tvStepIndex;
      SemiBoldTextview tvStepIndex = rootView.findViewById(id);
      if (tvStepIndex == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; another type fails the cast.
      return new ItemWearImageBinding((RelativeLayout) rootView, imgImage, tvStepIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
