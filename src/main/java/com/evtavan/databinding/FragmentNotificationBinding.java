/*
 * Inflates the fragment_notification layout and keeps its four child views in public final fields,
 * with the CoordinatorLayout root reachable only through getRoot. Both inflate overloads end in
 * bind. bind looks each view up by id under the root and is the only caller of the private
 * constructor, so no instance exists unless every view was found. The object holds nothing but
 * these references, which never change once built.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evtavan.R;
import com.evtavan.common.SemiBoldTextview;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton btnDeleteAll;

  @NonNull
  public final SemiBoldTextview fragmentNotificationTvNotificationempty;

  @NonNull
  public final SemiBoldTextview lblNotification;

  @NonNull
  public final RecyclerView rvNotification;

  /**
   * Private, so bind is the only way in; it stores the views without checking them, relying on
   * bind having already rejected nulls.
   */
  private FragmentNotificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton btnDeleteAll,
      @NonNull SemiBoldTextview fragmentNotificationTvNotificationempty,
      @NonNull SemiBoldTextview lblNotification, @NonNull RecyclerView rvNotification) {
    this.rootView = rootView;
    this.btnDeleteAll = btnDeleteAll;
    this.fragmentNotificationTvNotificationempty = fragmentNotificationTvNotificationempty;
    this.lblNotification = lblNotification;
    this.rvNotification = rvNotification;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes are not turned into LayoutParams,
    // and false leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater would return
    // the parent, and bind would then cast the wrong view; the parent here only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      // Attaching by hand requires a non-null parent whenever attachToParent is true, otherwise
      // this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any check lands after this block with id still naming the failed lookup; for
    // example, if btnDeleteAll is found but fragment_notification_tvNotificationempty is not, id
    // holds that second id and later views are never checked.
    missingId: {
      id = R.id.btnDeleteAll;
      FloatingActionButton btnDeleteAll = rootView.findViewById(id);
      if (btnDeleteAll == null) {
        break missingId;
      }

      id = R.id.fragment_notification_tvNotificationempty;
      SemiBoldTextview fragmentNotificationTvNotificationempty = rootView.findViewById(id);
      if (fragmentNotificationTvNotificationempty == null) {
        break missingId;
      }

      id = R.id.lblNotification;
      SemiBoldTextview lblNotification = rootView.findViewById(id);
      if (lblNotification == null) {
        break missingId;
      }

      id = R.id.rv_notification;
      RecyclerView rvNotification = rootView.findViewById(id);
      if (rvNotification == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a CoordinatorLayout, so bind must
      // receive the layout root, not one of its children.
      return new FragmentNotificationBinding((CoordinatorLayout) rootView, btnDeleteAll,
          fragmentNotificationTvNotificationempty, lblNotification, rvNotification);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
