/*
 * Gives typed access to the views of the fragment_select_contact layout. The inflate overloads
 * build the view tree and pass its root to bind. bind looks up the list view and the message text
 * view by id, then either wraps them with the RelativeLayout root in a new instance or throws,
 * naming the first id it could not find. Instances hold only these final references.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.SemiBoldTextview;

public final class FragmentSelectContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView fragmentSelectContactLvContactList;

  @NonNull
  public final SemiBoldTextview fragmentSelectContactNoDateMessage;

  private FragmentSelectContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView fragmentSelectContactLvContactList,
      @NonNull SemiBoldTextview fragmentSelectContactNoDateMessage) {
    this.rootView = rootView;
    this.fragmentSelectContactLvContactList = fragmentSelectContactLvContactList;
    this.fragmentSelectContactNoDateMessage = fragmentSelectContactNoDateMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns this layout's own root rather
    // than the parent, which is what bind needs; a non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_select_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the lookup that failed and skips the
    // constructor, so only a full set of views reaches the return.
    missingId: {
      id = R.id.fragment_select_contact_lv_contact_list;
      ListView fragmentSelectContactLvContactList = rootView.findViewById(id);
      if (fragmentSelectContactLvContactList == null) {
        break missingId;
      }

      id = R.id.fragment_select_contact_no_date_message;
      SemiBoldTextview fragmentSelectContactNoDateMessage = rootView.findViewById(id);
      if (fragmentSelectContactNoDateMessage == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentSelectContactBinding((RelativeLayout) rootView,
          fragmentSelectContactLvContactList, fragmentSelectContactNoDateMessage);
    }
    // getResourceName yields a name of the form package:id/entry, so a missing message view is
    // reported as ending in id/fragment_select_contact_no_date_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
