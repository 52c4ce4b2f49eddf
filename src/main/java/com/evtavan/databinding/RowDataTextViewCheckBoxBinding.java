/*
 * Wraps one inflated check-box row and keeps direct references to its check box, its search view
 * and its root layout, so callers do not have to repeat findViewById lookups. The two inflate
 * overloads build the view tree and pass it to bind. bind resolves each child by id and stops with
 * a NullPointerException that names the first id it cannot find. Only when every view is found
 * does it call the private constructor, so a binding never holds a null view.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;

public final class RowDataTextViewCheckBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox rowDataTextViewCheckBoxCbFolderName;

  @NonNull
  public final SearchView rowDataTextViewCheckBoxCbFolderNameSvContact;

  @NonNull
  public final LinearLayout rowDataTvCbLlParent;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been
   * checked.
   */
  private RowDataTextViewCheckBoxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox rowDataTextViewCheckBoxCbFolderName,
      @NonNull SearchView rowDataTextViewCheckBoxCbFolderNameSvContact,
      @NonNull LinearLayout rowDataTvCbLlParent) {
    this.rootView = rootView;
    this.rowDataTextViewCheckBoxCbFolderName = rowDataTextViewCheckBoxCbFolderName;
    this.rowDataTextViewCheckBoxCbFolderNameSvContact = rowDataTextViewCheckBoxCbFolderNameSvContact;
    this.rowDataTvCbLlParent = rowDataTvCbLlParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDataTextViewCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build LayoutParams from, so the root's layout_
    // attributes that need a parent are dropped; use the three-argument form when the target
    // container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDataTextViewCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always passed as false, even when attachToParent is true, because an attaching
    // inflate returns the parent rather than the row root; parent is still used to build
    // LayoutParams.
    View root = inflater.inflate(R.layout.row_data_text_view_check_box, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDataTextViewCheckBoxBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before it searches, so a break leaves id holding the view that is
    // missing, and the code after the block reports that id.
    missingId: {
      id = R.id.row_data_text_view_check_box_cb_folder_name;
      CheckBox rowDataTextViewCheckBoxCbFolderName = (CheckBox) rootView.findViewById(id);
      if (rowDataTextViewCheckBoxCbFolderName == null) {
        break missingId;
      }

      id = R.id.row_data_text_view_check_box_cb_folder_name_sv_contact;
      SearchView rowDataTextViewCheckBoxCbFolderNameSvContact = (SearchView) rootView.findViewById(id);
      if (rowDataTextViewCheckBoxCbFolderNameSvContact == null) {
        break missingId;
      }

      // Not a lookup: this field is the root itself, the same object getRoot returns. The cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout rowDataTvCbLlParent = (LinearLayout) rootView;

      return new RowDataTextViewCheckBoxBinding((LinearLayout) rootView,
          rowDataTextViewCheckBoxCbFolderName, rowDataTextViewCheckBoxCbFolderNameSvContact,
          rowDataTvCbLlParent);
    }
    // This is reached only by a break, because the success path returns inside the block;
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
