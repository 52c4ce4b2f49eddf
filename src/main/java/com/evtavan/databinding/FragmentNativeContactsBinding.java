package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.RegularEditText;
import com.evtavan.common.SemiBoldTextview;
import com.evtavan.nativecontact.layout.FastScroller;
import com.evtavan.stickyindex.br.com.stickyindex.StickyIndex;

/**
 * A view binding for {@code R.layout.fragment_native_contacts}.
 *
 */
public final class FragmentNativeContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final ProgressBar fragmentNativeContactProgressbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RegularEditText searchView;

  @NonNull
  public final StickyIndex stickyIndexContainer;

  @NonNull
  public final SemiBoldTextview tvNoContact;

  /**
   * Private; bind creates instances only once all six views are found, so every field is non-null.
   */
  private FragmentNativeContactsBinding(@NonNull LinearLayout rootView,
      @NonNull FastScroller fastScroller, @NonNull ProgressBar fragmentNativeContactProgressbar,
      @NonNull RecyclerView recyclerView, @NonNull RegularEditText searchView,
      @NonNull StickyIndex stickyIndexContainer, @NonNull SemiBoldTextview tvNoContact) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
    this.fragmentNativeContactProgressbar = fragmentNativeContactProgressbar;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.stickyIndexContainer = stickyIndexContainer;
    this.tvNoContact = tvNoContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a FragmentNativeContactsBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentNativeContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a FragmentNativeContactsBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @param parent The view to be used as a parent when inflating.
   * @param attachToParent Whether or not to attach the inflated views to the provided parent.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentNativeContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is this layout's own; parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_native_contacts, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a FragmentNativeContactsBinding for an inflated layout view.
   *
   * @param rootView The root layout view from inflation with databinding setup.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentNativeContactsBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null leaves the block. id still holds that view's id, so only
    // the first missing view is reported.
    missingId: {
      // Field names are the ids in camel case, e.g. fast_scroller becomes fastScroller.
      id = R.id.fast_scroller;
      FastScroller fastScroller = rootView.findViewById(id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.fragment_native_contact_progressbar;
      ProgressBar fragmentNativeContactProgressbar = rootView.findViewById(id);
      if (fragmentNativeContactProgressbar == null) {
        break missingId;
      }

      // The same id is bound in FragmentHistoryBinding. There is no clash, because the search is
      // limited to this rootView and its descendants.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      RegularEditText searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sticky_index_container;
      // The view must be a StickyIndex; a different widget under this id fails the assignment with
      // ClassCastException.
      StickyIndex stickyIndexContainer = rootView.findViewById(id);
      if (stickyIndexContainer == null) {
        break missingId;
      }

      id = R.id.tvNoContact;
      SemiBoldTextview tvNoContact = rootView.findViewById(id);
      if (tvNoContact == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentNativeContactsBinding((LinearLayout) rootView, fastScroller,
          fragmentNativeContactProgressbar, recyclerView, searchView, stickyIndexContainer,
          tvNoContact);
    }
    // A missing view is reported by resource name as a NullPointerException instead of leaving a
    // field null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
