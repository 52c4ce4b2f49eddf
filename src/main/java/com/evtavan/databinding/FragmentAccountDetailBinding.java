/*
 * Binds the fragment_account_detail layout to typed fields: a save button, two profile checkboxes,
 * a nested ConstraintLayout, three text inputs with their layouts, three guidelines and three bold
 * text views. Both inflate methods pass the inflated root to bind. bind resolves all sixteen ids
 * under that root. It returns a binding holding them, or throws naming the first missing one.
 * Callers read and write the form through the public fields, and getRoot returns the top
 * ConstraintLayout.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.MaterialBoldButton;

public final class FragmentAccountDetailBinding implements ViewBinding {
  /**
   * The outer layout that bind was given; it is separate from clsublayout, which is a
   * ConstraintLayout found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialBoldButton btnSave;

  @NonNull
  public final CheckBox cbBusinessProfile;

  @NonNull
  public final CheckBox cbPersonalProfile;

  @NonNull
  public final ConstraintLayout clsublayout;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final BoldTextview tvDesc;

  @NonNull
  public final BoldTextview tvProfileType;

  @NonNull
  public final BoldTextview tvTitle;

  /**
   * Only bind invokes this, passing views that have each been checked for null, so no public field
   * can be null.
   */
  private FragmentAccountDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialBoldButton btnSave, @NonNull CheckBox cbBusinessProfile,
      @NonNull CheckBox cbPersonalProfile, @NonNull ConstraintLayout clsublayout,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull Guideline glEnd, @NonNull Guideline glStart,
      @NonNull Guideline glTop, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilFirstName, @NonNull TextInputLayout tilLastName,
      @NonNull BoldTextview tvDesc, @NonNull BoldTextview tvProfileType,
      @NonNull BoldTextview tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cbBusinessProfile = cbBusinessProfile;
    this.cbPersonalProfile = cbPersonalProfile;
    this.clsublayout = clsublayout;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tvDesc = tvDesc;
    this.tvProfileType = tvProfileType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so root is the layout's own top view; when parent is non-null it still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_account_detail, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported in the exception.
    int id;
    // The lookups read some ids from R.id and others from R.id. Each must match the id that the
    // layout assigns to that view, or the lookup returns null and bind() throws.
    missingId: {
      // findViewById searches rootView and all its descendants, so views nested inside clsublayout
      // or a TextInputLayout are still found here.
      id = R.id.btnSave;
      MaterialBoldButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // A view with this id whose class is not CheckBox throws ClassCastException on assignment
      // instead of breaking out of the block.
      id = R.id.cbBusinessProfile;
      CheckBox cbBusinessProfile = rootView.findViewById(id);
      if (cbBusinessProfile == null) {
        break missingId;
      }

      id = R.id.cbPersonalProfile;
      CheckBox cbPersonalProfile = rootView.findViewById(id);
      if (cbPersonalProfile == null) {
        break missingId;
      }

      id = R.id.clsublayout;
      ConstraintLayout clsublayout = rootView.findViewById(id);
      if (clsublayout == null) {
        break missingId;
      }

      // The edit texts are looked up before their TextInputLayouts, so if both etEmail and
      // tilEmail are missing, etEmail is the one reported.
      id = R.id.etEmail;
      TextInputEditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      TextInputEditText etFirstName = rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = rootView.findViewById(id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.glEnd;
      Guideline glEnd = rootView.findViewById(id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = rootView.findViewById(id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = rootView.findViewById(id);
      if (glTop == null) {
        break missingId;
      }

      // Each TextInputLayout is bound separately from its edit text; both ids must be present, or
      // bind fails even when the other is present.
      id = R.id.tilEmail;
      TextInputLayout tilEmail = rootView.findViewById(id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      TextInputLayout tilFirstName = rootView.findViewById(id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      TextInputLayout tilLastName = rootView.findViewById(id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      BoldTextview tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvProfileType;
      BoldTextview tvProfileType = rootView.findViewById(id);
      if (tvProfileType == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BoldTextview tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup has passed at this point; the cast still throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentAccountDetailBinding((ConstraintLayout) rootView, btnSave, cbBusinessProfile,
          cbPersonalProfile, clsublayout, etEmail, etFirstName, etLastName, glEnd, glStart, glTop,
          tilEmail, tilFirstName, tilLastName, tvDesc, tvProfileType, tvTitle);
    }
    // For example, if only tvProfileType is missing, fifteen lookups pass, id stays
    // R.id.tvProfileType, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
