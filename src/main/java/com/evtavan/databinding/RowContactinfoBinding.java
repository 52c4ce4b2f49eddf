/*
 * Binds the row_contactinfo layout, a LinearLayout row showing a contact's country code and phone
 * number alongside call and SMS alert checkboxes with their labels, two images, a select button
 * and two inner containers. inflate creates the row and hands it to bind, optionally adding it to
 * a parent first. A caller can also pass an existing row straight to bind. bind looks up all
 * eleven children by ID in declaration order and builds the binding only when every lookup
 * succeeds. A row missing any of them makes bind throw with that view's resource name.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.RegularTextView;
import com.evtavan.common.SemiBoldTextview;

/**
 * Each public field is final and set once from bind, so code holding a binding can read these
 * views without null checks or further lookups.
 */
public final class RowContactinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAlertByCall;

  @NonNull
  public final CheckBox cbAlertBySMS;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final ImageButton rowContactinfoBtnSelect;

  @NonNull
  public final LinearLayout rowContactinfoLlContact;

  @NonNull
  public final SemiBoldTextview rowContactinfoTvCountryCode;

  @NonNull
  public final SemiBoldTextview rowContactinfoTvPhone;

  @NonNull
  public final RegularTextView tvAlertByCall;

  @NonNull
  public final RegularTextView tvAlertBySMS;

  /**
   * Private, so the only entry point is bind, which passes every view in the same order as the
   * fields are declared.
   */
  private RowContactinfoBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAlertByCall,
      @NonNull CheckBox cbAlertBySMS, @NonNull ImageView image, @NonNull ImageView imgEdit,
      @NonNull LinearLayout llCountry, @NonNull ImageButton rowContactinfoBtnSelect,
      @NonNull LinearLayout rowContactinfoLlContact,
      @NonNull SemiBoldTextview rowContactinfoTvCountryCode,
      @NonNull SemiBoldTextview rowContactinfoTvPhone, @NonNull RegularTextView tvAlertByCall,
      @NonNull RegularTextView tvAlertBySMS) {
    this.rootView = rootView;
    this.cbAlertByCall = cbAlertByCall;
    this.cbAlertBySMS = cbAlertBySMS;
    this.image = image;
    this.imgEdit = imgEdit;
    this.llCountry = llCountry;
    this.rowContactinfoBtnSelect = rowContactinfoBtnSelect;
    this.rowContactinfoLlContact = rowContactinfoLlContact;
    this.rowContactinfoTvCountryCode = rowContactinfoTvCountryCode;
    this.rowContactinfoTvPhone = rowContactinfoTvPhone;
    this.tvAlertByCall = tvAlertByCall;
    this.tvAlertBySMS = tvAlertBySMS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent, when given, only supplies layout parameters for
    // the row, and attachment happens just below if requested.
    View root = inflater.inflate(R.layout.row_contactinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactinfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each of the eleven searches, so on the first null it still holds
    // that view's ID; for instance, if imgEdit is absent the block exits with id equal to
    // R.id.imgEdit and the seven later views are not searched.
    missingId: {
      id = R.id.cbAlertByCall;
      CheckBox cbAlertByCall = rootView.findViewById(id);
      if (cbAlertByCall == null) {
        break missingId;
      }

      id = R.id.cbAlertBySMS;
      CheckBox cbAlertBySMS = rootView.findViewById(id);
      if (cbAlertBySMS == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = rootView.findViewById(id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.llCountry;
      LinearLayout llCountry = rootView.findViewById(id);
      if (llCountry == null) {
        break missingId;
      }

      // From here, IDs with the row_contactinfo_ prefix and underscores are stored in camelCase
      // fields, so R.id.row_contactinfo_btnSelect fills rowContactinfoBtnSelect.
      id = R.id.row_contactinfo_btnSelect;
      ImageButton rowContactinfoBtnSelect = rootView.findViewById(id);
      if (rowContactinfoBtnSelect == null) {
        break missingId;
      }

      id = R.id.row_contactinfo_llContact;
      LinearLayout rowContactinfoLlContact = rootView.findViewById(id);
      if (rowContactinfoLlContact == null) {
        break missingId;
      }

      id = R.id.row_contactinfo_tvCountryCode;
      SemiBoldTextview rowContactinfoTvCountryCode = rootView.findViewById(id);
      if (rowContactinfoTvCountryCode == null) {
        break missingId;
      }

      id = R.id.row_contactinfo_tvPhone;
      SemiBoldTextview rowContactinfoTvPhone = rootView.findViewById(id);
      if (rowContactinfoTvPhone == null) {
        break missingId;
      }

      id = R.id.tvAlertByCall;
      RegularTextView tvAlertByCall = rootView.findViewById(id);
      if (tvAlertByCall == null) {
        break missingId;
      }

      id = R.id.tvAlertBySMS;
      RegularTextView tvAlertBySMS = rootView.findViewById(id);
      if (tvAlertBySMS == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException even when
      // all children were found.
      return new RowContactinfoBinding((LinearLayout) rootView, cbAlertByCall, cbAlertBySMS, image,
          imgEdit, llCountry, rowContactinfoBtnSelect, rowContactinfoLlContact,
          rowContactinfoTvCountryCode, rowContactinfoTvPhone, tvAlertByCall, tvAlertBySMS);
    }
    // Resources.getResourceName converts the failing ID to its package:type/entry form; it throws
    // Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
