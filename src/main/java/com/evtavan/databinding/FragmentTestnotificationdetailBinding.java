/*
 * Binds the fragment_testnotificationdetail layout, whose root is a RelativeLayout, to ten typed
 * fields: a button, an image, two LinearLayouts and six text views. The inflate overloads build
 * the layout and delegate to bind. bind finds each child by id in field order and creates the
 * binding only if all ten are found. Otherwise it throws a NullPointerException naming the first
 * missing id, so a returned binding has no null fields.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.SemiBoldTextview;

public final class FragmentTestnotificationdetailBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. The cast in bind makes a non-RelativeLayout root fail with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialBoldButton btnResponsibility;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llMapView;

  @NonNull
  public final SemiBoldTextview tvMessage;

  @NonNull
  public final BoldTextview tvName;

  @NonNull
  public final TextView tvSOSImage;

  @NonNull
  public final TextView tvSOSMessage;

  @NonNull
  public final TextView tvSOSTime;

  @NonNull
  public final SemiBoldTextview tvresponsibilittext;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * checked for null.
   */
  private FragmentTestnotificationdetailBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialBoldButton btnResponsibility, @NonNull ImageView imgLocation,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llMapView,
      @NonNull SemiBoldTextview tvMessage, @NonNull BoldTextview tvName,
      @NonNull TextView tvSOSImage, @NonNull TextView tvSOSMessage, @NonNull TextView tvSOSTime,
      @NonNull SemiBoldTextview tvresponsibilittext) {
    this.rootView = rootView;
    this.btnResponsibility = btnResponsibility;
    this.imgLocation = imgLocation;
    this.linearLayout = linearLayout;
    this.llMapView = llMapView;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvSOSImage = tvSOSImage;
    this.tvSOSMessage = tvSOSMessage;
    this.tvSOSTime = tvSOSTime;
    this.tvresponsibilittext = tvresponsibilittext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestnotificationdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestnotificationdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not delegated to the inflater; the parent only supplies layout params. When
    // attachToParent is true, parent must be non-null, since addView is called on it below.
    View root = inflater.inflate(R.layout.fragment_testnotificationdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestnotificationdetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Each lookup records its id first, so a break reports exactly the view that failed. For
    // example, if tvSOSMessage is missing, id is R.id.tvSOSMessage, the seven views before it were
    // found, and tvSOSTime and tvresponsibilittext are not looked up.
    missingId: {
      id = R.id.btnResponsibility;
      MaterialBoldButton btnResponsibility = rootView.findViewById(id);
      if (btnResponsibility == null) {
        break missingId;
      }

      id = R.id.img_location;
      ImageView imgLocation = rootView.findViewById(id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_mapView;
      LinearLayout llMapView = rootView.findViewById(id);
      if (llMapView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      SemiBoldTextview tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      BoldTextview tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSOSImage;
      TextView tvSOSImage = rootView.findViewById(id);
      if (tvSOSImage == null) {
        break missingId;
      }

      id = R.id.tvSOSMessage;
      TextView tvSOSMessage = rootView.findViewById(id);
      if (tvSOSMessage == null) {
        break missingId;
      }

      id = R.id.tvSOSTime;
      TextView tvSOSTime = rootView.findViewById(id);
      if (tvSOSTime == null) {
        break missingId;
      }

      id = R.id.tvresponsibilittext;
      SemiBoldTextview tvresponsibilittext = rootView.findViewById(id);
      if (tvresponsibilittext == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null views.
      return new FragmentTestnotificationdetailBinding((RelativeLayout) rootView,
          btnResponsibility, imgLocation, linearLayout, llMapView, tvMessage, tvName, tvSOSImage,
          tvSOSMessage, tvSOSTime, tvresponsibilittext);
    }
    // Runs only after a break; getResourceName gives the id's full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
