package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.SemiBoldTextview;

/**
 * A view binding for {@code R.layout.fragment_history}.
 *
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SemiBoldTextview textTimelineDate;

  @NonNull
  public final SemiBoldTextview tvEmptyList;

  /**
   * Private: instances come only from bind, after all three views have been found.
   */
  private FragmentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SemiBoldTextview textTimelineDate,
      @NonNull SemiBoldTextview tvEmptyList) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textTimelineDate = textTimelineDate;
    this.tvEmptyList = tvEmptyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a FragmentHistoryBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a FragmentHistoryBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @param parent The view to be used as a parent when inflating.
   * @param attachToParent Whether or not to attach the inflated views to the provided parent.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the result is this layout's root; attaching, if asked, happens
    // next.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a FragmentHistoryBinding for an inflated layout view.
   *
   * @param rootView The root layout view from inflation with databinding setup.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are looked up in declaration order. The first missing one ends the search and is the
      // one reported, even if later ones are also missing.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // findViewById searches rootView and its descendants. If two views share an id, the first
      // match in the tree is bound.
      id = R.id.textTimelineDate;
      SemiBoldTextview textTimelineDate = rootView.findViewById(id);
      if (textTimelineDate == null) {
        break missingId;
      }

      id = R.id.tvEmptyList;
      SemiBoldTextview tvEmptyList = rootView.findViewById(id);
      if (tvEmptyList == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentHistoryBinding((LinearLayout) rootView, recyclerView, textTimelineDate,
          tvEmptyList);
    }
    // getResourceName returns the full "package:type/entry" name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
