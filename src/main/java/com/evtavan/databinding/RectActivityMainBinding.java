/*
 * Wraps the rect_activity_main layout, giving typed access to its LinearLayout root and the
 * ImageView fragment_alert_imgalert. Both inflate overloads funnel into bind, which looks up the
 * image view and throws if it is absent.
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

public final class RectActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentAlertImgalert;

  private RectActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentAlertImgalert) {
    this.rootView = rootView;
    this.fragmentAlertImgalert = fragmentAlertImgalert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RectActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout's own root, not parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.rect_activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fragment_alert_imgalert;
      ImageView fragmentAlertImgalert = rootView.findViewById(id);
      if (fragmentAlertImgalert == null) {
        // Leaving the labelled block skips the return and reaches the error path, with id still
        // holding the failed lookup.
        break missingId;
      }

      // Casting throws ClassCastException if the given root is not a LinearLayout.
      return new RectActivityMainBinding((LinearLayout) rootView, fragmentAlertImgalert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
