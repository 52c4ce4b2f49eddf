package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.evtavan.R;

/**
 * A view binding for {@code R.layout.fragment_findme}.
 *
 */
public final class FragmentFindmeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapView mapview;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every field is
   * non-null once one exists.
   */
  private FragmentFindmeBinding(@NonNull RelativeLayout rootView, @NonNull MapView mapview) {
    this.rootView = rootView;
    this.mapview = mapview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a FragmentFindmeBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentFindmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a FragmentFindmeBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @param parent The view to be used as a parent when inflating.
   * @param attachToParent Whether or not to attach the inflated views to the provided parent.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentFindmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be resolved against it. False keeps the return
    // value as the inflated root rather than the parent; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_findme, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a FragmentFindmeBinding for an inflated layout view.
   *
   * @param rootView The root layout view from inflation with databinding setup.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentFindmeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.mapview;
      MapView mapview = rootView.findViewById(id);
      if (mapview == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentFindmeBinding((RelativeLayout) rootView, mapview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
