/*
 * Binds the views of the fragment_addcontact_manually layout to typed final fields, giving callers
 * direct handles to its text inputs, check boxes, spinners, guidelines and containers. Control
 * flows from inflate through bind to the private constructor, in the same way for every instance.
 * bind looks up thirty-two child views by id under a ConstraintLayout root and stops at the first
 * one that is missing. Because only bind calls the constructor, and only after every lookup has
 * succeeded, each field is set once and none is null. getRoot returns the root for display.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.RegularTextView;
import com.evtavan.common.SemiBoldTextview;

/**
 * Stateless apart from the final view references. An instance stays tied to the one view tree it
 * was bound from, so inflating the layout again needs a new binding.
 */
public final class FragmentAddcontactManuallyBinding implements ViewBinding {
  /**
   * The view passed to bind, cast there to ConstraintLayout. A layout with another top element
   * type makes bind throw ClassCastException before any child is checked.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SemiBoldTextview LblAlertByPhone;

  @NonNull
  public final MaterialBoldButton btnSave;

  /**
   * Each CheckBox field must match a CheckBox, or a subclass of one, in the layout, because bind
   * casts the found view to that type.
   */
  @NonNull
  public final CheckBox cbActive;

  @NonNull
  public final CheckBox cbAlertByCall;

  @NonNull
  public final CheckBox cbAlertBySMS;

  @NonNull
  public final CheckBox cbCheckin;

  @NonNull
  public final CheckBox cbLocate;

  @NonNull
  public final CheckBox cbSOSAlert;

  @NonNull
  public final ConstraintLayout clAlertPhone;

  @NonNull
  public final ConstraintLayout clPriority;

  @NonNull
  public final ConstraintLayout clsublayout;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etPhone;

  /**
   * Guidelines are bound like the visible views, so removing one from the layout makes bind throw
   * even though they draw nothing.
   */
  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final LinearLayout llCheckbox;

  @NonNull
  public final LinearLayout llCountry;

  /**
   * Typed as the plain Spinner. The cast in bind also accepts an AppCompatSpinner, since that
   * class extends Spinner.
   */
  @NonNull
  public final Spinner spnrCountry;

  /**
   * Unlike spnrCountry, this field needs an AppCompatSpinner or a subclass. A plain Spinner under
   * this id would fail the cast.
   */
  @NonNull
  public final AppCompatSpinner spnrPriority;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilSMS;

  @NonNull
  public final RegularTextView tvAlertByCall;

  @NonNull
  public final SemiBoldTextview tvAlertByEmail;

  @NonNull
  public final RegularTextView tvAlertBySMS;

  @NonNull
  public final SemiBoldTextview tvAlertPriority;

  @NonNull
  public final SemiBoldTextview tvoption;

  /**
   * Kept as a plain View with no cast in bind, so any view type under this id satisfies the
   * binding.
   */
  @NonNull
  public final View view;

  /**
   * Arguments arrive in declaration order from bind, each already checked for null. Any new field
   * needs a matching parameter, a lookup in bind and an argument at the call site, or the views
   * will not line up.
   */
  private FragmentAddcontactManuallyBinding(@NonNull ConstraintLayout rootView,
      @NonNull SemiBoldTextview LblAlertByPhone, @NonNull MaterialBoldButton btnSave,
      @NonNull CheckBox cbActive, @NonNull CheckBox cbAlertByCall, @NonNull CheckBox cbAlertBySMS,
      @NonNull CheckBox cbCheckin, @NonNull CheckBox cbLocate, @NonNull CheckBox cbSOSAlert,
      @NonNull ConstraintLayout clAlertPhone, @NonNull ConstraintLayout clPriority,
      @NonNull ConstraintLayout clsublayout, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etFirstName, @NonNull TextInputEditText etLastName,
      @NonNull TextInputEditText etPhone, @NonNull Guideline glEnd, @NonNull Guideline glStart,
      @NonNull Guideline glTop, @NonNull LinearLayout llCheckbox, @NonNull LinearLayout llCountry,
      @NonNull Spinner spnrCountry, @NonNull AppCompatSpinner spnrPriority,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilFirstName,
      @NonNull TextInputLayout tilLastName, @NonNull TextInputLayout tilSMS,
      @NonNull RegularTextView tvAlertByCall, @NonNull SemiBoldTextview tvAlertByEmail,
      @NonNull RegularTextView tvAlertBySMS, @NonNull SemiBoldTextview tvAlertPriority,
      @NonNull SemiBoldTextview tvoption, @NonNull View view) {
    this.rootView = rootView;
    this.LblAlertByPhone = LblAlertByPhone;
    this.btnSave = btnSave;
    this.cbActive = cbActive;
    this.cbAlertByCall = cbAlertByCall;
    this.cbAlertBySMS = cbAlertBySMS;
    this.cbCheckin = cbCheckin;
    this.cbLocate = cbLocate;
    this.cbSOSAlert = cbSOSAlert;
    this.clAlertPhone = clAlertPhone;
    this.clPriority = clPriority;
    this.clsublayout = clsublayout;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.llCheckbox = llCheckbox;
    this.llCountry = llCountry;
    this.spnrCountry = spnrCountry;
    this.spnrPriority = spnrPriority;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilSMS = tilSMS;
    this.tvAlertByCall = tvAlertByCall;
    this.tvAlertByEmail = tvAlertByEmail;
    this.tvAlertBySMS = tvAlertBySMS;
    this.tvAlertPriority = tvAlertPriority;
    this.tvoption = tvoption;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call, the one cast in bind.
    return rootView;
  }

  @NonNull
  public static FragmentAddcontactManuallyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout parameters stay unresolved until a
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddcontactManuallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's own root, which bind casts
    // and searches. The parent, if given, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.fragment_addcontact_manually, parent, false);
    // Precondition: a true attachToParent requires a non-null parent, because addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddcontactManuallyBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups follow field order and stop at the first null. For example, if etFirstName is
    // absent, id holds R.id.etFirstName at the break, the message names that id, and etLastName
    // and every later view are never looked up. A view that exists but has the wrong type throws
    // ClassCastException at its cast instead.
    missingId: {
      id = R.id.LblAlertByPhone;
      SemiBoldTextview LblAlertByPhone = (SemiBoldTextview) rootView.findViewById(id);
      if (LblAlertByPhone == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialBoldButton btnSave = (MaterialBoldButton) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cbActive;
      CheckBox cbActive = (CheckBox) rootView.findViewById(id);
      if (cbActive == null) {
        break missingId;
      }

      id = R.id.cbAlertByCall;
      CheckBox cbAlertByCall = (CheckBox) rootView.findViewById(id);
      if (cbAlertByCall == null) {
        break missingId;
      }

      id = R.id.cbAlertBySMS;
      CheckBox cbAlertBySMS = (CheckBox) rootView.findViewById(id);
      if (cbAlertBySMS == null) {
        break missingId;
      }

      id = R.id.cbCheckin;
      CheckBox cbCheckin = (CheckBox) rootView.findViewById(id);
      if (cbCheckin == null) {
        break missingId;
      }

      id = R.id.cbLocate;
      CheckBox cbLocate = (CheckBox) rootView.findViewById(id);
      if (cbLocate == null) {
        break missingId;
      }

      id = R.id.cbSOSAlert;
      CheckBox cbSOSAlert = (CheckBox) rootView.findViewById(id);
      if (cbSOSAlert == null) {
        break missingId;
      }

      id = R.id.clAlertPhone;
      ConstraintLayout clAlertPhone = (ConstraintLayout) rootView.findViewById(id);
      if (clAlertPhone == null) {
        break missingId;
      }

      id = R.id.clPriority;
      ConstraintLayout clPriority = (ConstraintLayout) rootView.findViewById(id);
      if (clPriority == null) {
        break missingId;
      }

      id = R.id.clsublayout;
      ConstraintLayout clsublayout = (ConstraintLayout) rootView.findViewById(id);
      if (clsublayout == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = (TextInputEditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      TextInputEditText etFirstName = (TextInputEditText) rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = (TextInputEditText) rootView.findViewById(id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = (TextInputEditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      // The three guideline lookups run back to back, and each can end binding on its own.
      id = R.id.glEnd;
      Guideline glEnd = (Guideline) rootView.findViewById(id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = (Guideline) rootView.findViewById(id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = (Guideline) rootView.findViewById(id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.llCheckbox;
      LinearLayout llCheckbox = (LinearLayout) rootView.findViewById(id);
      if (llCheckbox == null) {
        break missingId;
      }

      id = R.id.llCountry;
      LinearLayout llCountry = (LinearLayout) rootView.findViewById(id);
      if (llCountry == null) {
        break missingId;
      }

      // Found views are cast to the field types, so a layout change that swaps a widget type
      // surfaces here and not when the field is used.
      id = R.id.spnrCountry;
      Spinner spnrCountry = (Spinner) rootView.findViewById(id);
      if (spnrCountry == null) {
        break missingId;
      }

      id = R.id.spnrPriority;
      AppCompatSpinner spnrPriority = (AppCompatSpinner) rootView.findViewById(id);
      if (spnrPriority == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = (TextInputLayout) rootView.findViewById(id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      TextInputLayout tilFirstName = (TextInputLayout) rootView.findViewById(id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      TextInputLayout tilLastName = (TextInputLayout) rootView.findViewById(id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.tilSMS;
      TextInputLayout tilSMS = (TextInputLayout) rootView.findViewById(id);
      if (tilSMS == null) {
        break missingId;
      }

      id = R.id.tvAlertByCall;
      RegularTextView tvAlertByCall = (RegularTextView) rootView.findViewById(id);
      if (tvAlertByCall == null) {
        break missingId;
      }

      id = R.id.tvAlertByEmail;
      SemiBoldTextview tvAlertByEmail = (SemiBoldTextview) rootView.findViewById(id);
      if (tvAlertByEmail == null) {
        break missingId;
      }

      id = R.id.tvAlertBySMS;
      RegularTextView tvAlertBySMS = (RegularTextView) rootView.findViewById(id);
      if (tvAlertBySMS == null) {
        break missingId;
      }

      id = R.id.tvAlertPriority;
      SemiBoldTextview tvAlertPriority = (SemiBoldTextview) rootView.findViewById(id);
      if (tvAlertPriority == null) {
        break missingId;
      }

      id = R.id.tvoption;
      SemiBoldTextview tvoption = (SemiBoldTextview) rootView.findViewById(id);
      if (tvoption == null) {
        break missingId;
      }

      id = R.id.view;
      // This lookup has no cast, so it can only fail by returning null.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups returned a view. The cast of rootView to
      // ConstraintLayout happens here, after the children are found.
      return new FragmentAddcontactManuallyBinding((ConstraintLayout) rootView, LblAlertByPhone,
          btnSave, cbActive, cbAlertByCall, cbAlertBySMS, cbCheckin, cbLocate, cbSOSAlert,
          clAlertPhone, clPriority, clsublayout, etEmail, etFirstName, etLastName, etPhone, glEnd,
          glStart, glTop, llCheckbox, llCountry, spnrCountry, spnrPriority, tilEmail, tilFirstName,
          tilLastName, tilSMS, tvAlertByCall, tvAlertByEmail, tvAlertBySMS, tvAlertPriority,
          tvoption, view);
    }
    // On a break, id is the id of the failed lookup. getResourceName turns it into a name like
    // "com.evtavan:id/etEmail" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
