/*
 * Wraps the views of the fragment_selected_contactlist layout. inflate builds the tree and hands
 * its root to bind, which finds the finish button, the recycler view and the label by id. It then
 * either returns a new instance holding them with the RelativeLayout root, or throws naming the
 * first missing id. All references are final and set once by the private constructor, which only
 * bind calls.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldButton;
import com.evtavan.common.RegularTextView;

public final class FragmentSelectedContactlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BoldButton fragmentSelectedContactlistBtnFinish;

  @NonNull
  public final RecyclerView fragmentSelectedContactlistRvContactList;

  @NonNull
  public final RegularTextView fragmentSelectedContactlistTvLabel;

  private FragmentSelectedContactlistBinding(@NonNull RelativeLayout rootView,
      @NonNull BoldButton fragmentSelectedContactlistBtnFinish,
      @NonNull RecyclerView fragmentSelectedContactlistRvContactList,
      @NonNull RegularTextView fragmentSelectedContactlistTvLabel) {
    this.rootView = rootView;
    this.fragmentSelectedContactlistBtnFinish = fragmentSelectedContactlistBtnFinish;
    this.fragmentSelectedContactlistRvContactList = fragmentSelectedContactlistRvContactList;
    this.fragmentSelectedContactlistTvLabel = fragmentSelectedContactlistTvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectedContactlistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-generated layout params, and the returned tree is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectedContactlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, not parent; a non-null
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_selected_contactlist, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectedContactlistBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run button, recycler view, label; if both the button and the label are absent, the
    // break fires at the button and only its id is reported.
    missingId: {
      id = R.id.fragment_selected_contactlist_btnFinish;
      // findViewById is generic, so the result is cast to BoldButton; a view with this id but
      // another class throws ClassCastException here instead of the missing-view exception.
      BoldButton fragmentSelectedContactlistBtnFinish = rootView.findViewById(id);
      if (fragmentSelectedContactlistBtnFinish == null) {
        break missingId;
      }

      id = R.id.fragment_selected_contactlist_rvContactList;
      RecyclerView fragmentSelectedContactlistRvContactList = rootView.findViewById(id);
      if (fragmentSelectedContactlistRvContactList == null) {
        break missingId;
      }

      id = R.id.fragment_selected_contactlist_tvLabel;
      RegularTextView fragmentSelectedContactlistTvLabel = rootView.findViewById(id);
      if (fragmentSelectedContactlistTvLabel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentSelectedContactlistBinding((RelativeLayout) rootView,
          fragmentSelectedContactlistBtnFinish, fragmentSelectedContactlistRvContactList,
          fragmentSelectedContactlistTvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
