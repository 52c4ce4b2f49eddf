/*
 * Wraps the row_data_select_contact layout, a LinearLayout row with a checkbox and four text views
 * that, judging by their IDs, show a contact's name, number, landline number and email. The
 * inflate overloads build the row, attach it to a parent only when asked, and pass it to bind.
 * bind searches the row for each of the five child IDs in turn and returns a binding of final
 * references once all are found. If one is missing, bind throws a NullPointerException whose
 * message carries the resource name of the first absent ID.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.RegularTextView;

public final class RowDataSelectContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox rowDataSelectContactCbContact;

  @NonNull
  public final RegularTextView rowDataSelectContactTvContactLandlineNumber;

  @NonNull
  public final BoldTextview rowDataSelectContactTvContactName;

  @NonNull
  public final RegularTextView rowDataSelectContactTvContactNumber;

  @NonNull
  public final RegularTextView rowDataSelectContactTvEmail;

  /**
   * Private and called only from bind, so every argument has already passed its null check; the
   * order of parameters matches the order of lookups.
   */
  private RowDataSelectContactBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox rowDataSelectContactCbContact,
      @NonNull RegularTextView rowDataSelectContactTvContactLandlineNumber,
      @NonNull BoldTextview rowDataSelectContactTvContactName,
      @NonNull RegularTextView rowDataSelectContactTvContactNumber,
      @NonNull RegularTextView rowDataSelectContactTvEmail) {
    this.rootView = rootView;
    this.rowDataSelectContactCbContact = rowDataSelectContactCbContact;
    this.rowDataSelectContactTvContactLandlineNumber = rowDataSelectContactTvContactLandlineNumber;
    this.rowDataSelectContactTvContactName = rowDataSelectContactTvContactName;
    this.rowDataSelectContactTvContactNumber = rowDataSelectContactTvContactNumber;
    this.rowDataSelectContactTvEmail = rowDataSelectContactTvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDataSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters, so the caller places the row
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDataSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the row; the parent, if any, only shapes layout
    // parameters, and attachToParent true without a parent makes addView fail.
    View root = inflater.inflate(R.layout.row_data_select_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDataSelectContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups run in this order; a null from any of them breaks out with id still set to the
    // ID just searched, so the error always names the earliest missing view.
    missingId: {
      // The underscore resource IDs map to camelCase fields, so row_data_select_contact_cb_contact
      // fills rowDataSelectContactCbContact.
      id = R.id.row_data_select_contact_cb_contact;
      CheckBox rowDataSelectContactCbContact = rootView.findViewById(id);
      if (rowDataSelectContactCbContact == null) {
        break missingId;
      }

      id = R.id.row_data_select_contact_tv_contact_landline_number;
      RegularTextView rowDataSelectContactTvContactLandlineNumber = rootView.findViewById(id);
      if (rowDataSelectContactTvContactLandlineNumber == null) {
        break missingId;
      }

      id = R.id.row_data_select_contact_tv_contact_name;
      BoldTextview rowDataSelectContactTvContactName = rootView.findViewById(id);
      if (rowDataSelectContactTvContactName == null) {
        break missingId;
      }

      id = R.id.row_data_select_contact_tv_contact_number;
      RegularTextView rowDataSelectContactTvContactNumber = rootView.findViewById(id);
      if (rowDataSelectContactTvContactNumber == null) {
        break missingId;
      }

      id = R.id.row_data_select_contact_tv_email;
      RegularTextView rowDataSelectContactTvEmail = rootView.findViewById(id);
      if (rowDataSelectContactTvEmail == null) {
        break missingId;
      }

      // Casting requires the row's root to be a LinearLayout; any other root type fails with
      // ClassCastException after all five children were found.
      return new RowDataSelectContactBinding((LinearLayout) rootView,
          rowDataSelectContactCbContact, rowDataSelectContactTvContactLandlineNumber,
          rowDataSelectContactTvContactName, rowDataSelectContactTvContactNumber,
          rowDataSelectContactTvEmail);
    }
    // getResourceName gives the package:type/entry name of the missing ID, for example naming the
    // email view if only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
