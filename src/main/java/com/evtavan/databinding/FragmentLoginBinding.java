package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.RegularEditText;
import com.evtavan.common.RegularTextView;

/**
 * A view binding for {@code R.layout.fragment_login}.
 *
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialBoldButton activityHomeBtnVerify;

  @NonNull
  public final CheckBox activityLoginChkprivacypolicy;

  @NonNull
  public final CheckBox activityLoginChkterms;

  @NonNull
  public final RegularTextView activityLoginTvPrivacypolicy;

  @NonNull
  public final RegularTextView activityLoginTvTerms;

  @NonNull
  public final MaterialBoldButton btnAppLogs;

  @NonNull
  public final RegularEditText etCountry;

  @NonNull
  public final MaskedEditText etCountryCode;

  @NonNull
  public final RegularEditText etPhoneNumber;

  @NonNull
  public final RegularTextView tvLoginDesc;

  /**
   * Private so that bind is the sole entry point. All ten views are checked before this runs, so
   * none of the fields can be null.
   */
  private FragmentLoginBinding(@NonNull ScrollView rootView,
      @NonNull MaterialBoldButton activityHomeBtnVerify,
      @NonNull CheckBox activityLoginChkprivacypolicy, @NonNull CheckBox activityLoginChkterms,
      @NonNull RegularTextView activityLoginTvPrivacypolicy,
      @NonNull RegularTextView activityLoginTvTerms, @NonNull MaterialBoldButton btnAppLogs,
      @NonNull RegularEditText etCountry, @NonNull MaskedEditText etCountryCode,
      @NonNull RegularEditText etPhoneNumber, @NonNull RegularTextView tvLoginDesc) {
    this.rootView = rootView;
    this.activityHomeBtnVerify = activityHomeBtnVerify;
    this.activityLoginChkprivacypolicy = activityLoginChkprivacypolicy;
    this.activityLoginChkterms = activityLoginChkterms;
    this.activityLoginTvPrivacypolicy = activityLoginTvPrivacypolicy;
    this.activityLoginTvTerms = activityLoginTvTerms;
    this.btnAppLogs = btnAppLogs;
    this.etCountry = etCountry;
    this.etCountryCode = etCountryCode;
    this.etPhoneNumber = etPhoneNumber;
    this.tvLoginDesc = tvLoginDesc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflate a FragmentLoginBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a FragmentLoginBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @param parent The view to be used as a parent when inflating.
   * @param attachToParent Whether or not to attach the inflated views to the provided parent.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always yields this layout's root. parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a FragmentLoginBinding for an inflated layout view.
   *
   * @param rootView The root layout view from inflation with databinding setup.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so after a break the message below names the view
    // that failed. Adding a view means adding its lookup inside this block in the same pattern.
    missingId: {
      id = R.id.activity_home_btnVerify;
      // findViewById searches rootView and its descendants. If an id appears twice, the first
      // match in the tree is bound.
      MaterialBoldButton activityHomeBtnVerify = rootView.findViewById(id);
      if (activityHomeBtnVerify == null) {
        break missingId;
      }

      id = R.id.activity_login_chkprivacypolicy;
      CheckBox activityLoginChkprivacypolicy = rootView.findViewById(id);
      if (activityLoginChkprivacypolicy == null) {
        break missingId;
      }

      id = R.id.activity_login_chkterms;
      CheckBox activityLoginChkterms = rootView.findViewById(id);
      if (activityLoginChkterms == null) {
        break missingId;
      }

      id = R.id.activity_login_tv_privacypolicy;
      RegularTextView activityLoginTvPrivacypolicy = rootView.findViewById(id);
      if (activityLoginTvPrivacypolicy == null) {
        break missingId;
      }

      id = R.id.activity_login_tv_terms;
      RegularTextView activityLoginTvTerms = rootView.findViewById(id);
      if (activityLoginTvTerms == null) {
        break missingId;
      }

      id = R.id.btnAppLogs;
      MaterialBoldButton btnAppLogs = rootView.findViewById(id);
      if (btnAppLogs == null) {
        break missingId;
      }

      id = R.id.etCountry;
      RegularEditText etCountry = rootView.findViewById(id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.etCountryCode;
      // The view under this id must be the MaskedEditText type from its library; any other widget
      // fails with ClassCastException.
      MaskedEditText etCountryCode = rootView.findViewById(id);
      if (etCountryCode == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      RegularEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvLoginDesc;
      RegularTextView tvLoginDesc = rootView.findViewById(id);
      if (tvLoginDesc == null) {
        break missingId;
      }

      // rootView must be a ScrollView, otherwise this cast throws ClassCastException.
      return new FragmentLoginBinding((ScrollView) rootView, activityHomeBtnVerify,
          activityLoginChkprivacypolicy, activityLoginChkterms, activityLoginTvPrivacypolicy,
          activityLoginTvTerms, btnAppLogs, etCountry, etCountryCode, etPhoneNumber, tvLoginDesc);
    }
    // getResourceName gives the full "package:type/entry" name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
