/*
 * Binds the item_country_drop layout. inflate produces the view tree, and bind looks up two
 * SemiBoldTextview views and one ImageView below the LinearLayout root. bind hands them to the
 * private constructor, and callers then reach them through final fields. A missing view ends bind
 * with a NullPointerException instead of a binding.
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

import com.evtavan.R;
import com.evtavan.common.SemiBoldTextview;

public final class ItemCountryDropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SemiBoldTextview countryCode;

  @NonNull
  public final SemiBoldTextview countryName;

  @NonNull
  public final ImageView image;

  private ItemCountryDropBinding(@NonNull LinearLayout rootView,
      @NonNull SemiBoldTextview countryCode, @NonNull SemiBoldTextview countryName,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.countryName = countryName;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryDropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryDropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that parent
    // and returns the root itself; with attachToParent true it is added afterward, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_country_drop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryDropBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run country_code, country_name, then image, and id tracks the current one. The first
    // null result breaks out and the message names that ID: a layout lacking both name and image
    // reports country_name.
    missingId: {
      id = R.id.country_code;
      SemiBoldTextview countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.country_name;
      SemiBoldTextview countryName = rootView.findViewById(id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The cast requires the item root to be a LinearLayout.
      return new ItemCountryDropBinding((LinearLayout) rootView, countryCode, countryName, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: com.evtavan:id/country_name".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
