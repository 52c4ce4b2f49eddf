/*
 * Gives typed access to the progress bar, message text and WebView of the fragment_soslogs layout,
 * whose root is a ConstraintLayout. Both inflate overloads inflate that layout and pass its root
 * to bind. bind finds the three children by id. It either returns a binding with all three fields
 * set or throws a NullPointerException naming the missing id.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.SemiBoldTextview;

public final class FragmentSoslogsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final SemiBoldTextview tvMessage;

  @NonNull
  public final WebView wvLogs;

  private FragmentSoslogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressbar, @NonNull SemiBoldTextview tvMessage, @NonNull WebView wvLogs) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.tvMessage = tvMessage;
    this.wvLogs = wvLogs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoslogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoslogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. Attaching is done separately below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_soslogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoslogsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run in the order progressbar, tvMessage, wvLogs. A missing tvMessage, for instance,
    // leaves id equal to R.id.tvMessage, and wvLogs is not searched for.
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      SemiBoldTextview tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.wvLogs;
      WebView wvLogs = rootView.findViewById(id);
      if (wvLogs == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentSoslogsBinding((ConstraintLayout) rootView, progressbar, tvMessage,
          wvLogs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
