/*
 * Holds typed references to the views of the fragment_setting_detail layout, so callers reach them
 * as final fields instead of repeating id lookups. Both inflate overloads build the layout and
 * hand its root to bind. bind looks up the eight child views by id in a fixed order and creates
 * the object only when every lookup succeeds. If any lookup returns null, it throws a
 * NullPointerException naming that resource, so a returned binding never holds a null field.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.VitenamBoldTextview;
import com.evtavan.common.VitenamRegularTextview;

public final class FragmentSettingDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind casts the view it
   * is given to LinearLayout, so a layout with a different root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialBoldButton btnReportBug;

  @NonNull
  public final RelativeLayout fragmentSettingDetailNewRlBox;

  @NonNull
  public final SwitchCompat fragmentSettingDetailScStatus;

  @NonNull
  public final VitenamBoldTextview fragmentSettingDetailTvClickhere;

  @NonNull
  public final VitenamRegularTextview fragmentSettingDetailTvDesc;

  @NonNull
  public final VitenamBoldTextview fragmentSettingDetailTvHelp;

  @NonNull
  public final VitenamBoldTextview fragmentSettingDetailTvLabel;

  @NonNull
  public final VitenamRegularTextview tvReportMessage;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentSettingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialBoldButton btnReportBug,
      @NonNull RelativeLayout fragmentSettingDetailNewRlBox,
      @NonNull SwitchCompat fragmentSettingDetailScStatus,
      @NonNull VitenamBoldTextview fragmentSettingDetailTvClickhere,
      @NonNull VitenamRegularTextview fragmentSettingDetailTvDesc,
      @NonNull VitenamBoldTextview fragmentSettingDetailTvHelp,
      @NonNull VitenamBoldTextview fragmentSettingDetailTvLabel,
      @NonNull VitenamRegularTextview tvReportMessage) {
    this.rootView = rootView;
    this.btnReportBug = btnReportBug;
    this.fragmentSettingDetailNewRlBox = fragmentSettingDetailNewRlBox;
    this.fragmentSettingDetailScStatus = fragmentSettingDetailScStatus;
    this.fragmentSettingDetailTvClickhere = fragmentSettingDetailTvClickhere;
    this.fragmentSettingDetailTvDesc = fragmentSettingDetailTvDesc;
    this.fragmentSettingDetailTvHelp = fragmentSettingDetailTvHelp;
    this.fragmentSettingDetailTvLabel = fragmentSettingDetailTvLabel;
    this.tvReportMessage = tvReportMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but it still builds layout params for the given
    // parent; attaching is then done by hand below. When attachToParent is true, parent must not
    // be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_setting_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout that lacks one of the expected ids fails
    // here rather than later, at first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was not
    // found. For example, if the switch is absent, id holds R.id.fragment_setting_detail_sc_status
    // and the button and RelativeLayout before it were already found. Views after that point are
    // not looked up.
    missingId: {
      id = R.id.btnReportBug;
      MaterialBoldButton btnReportBug = rootView.findViewById(id);
      if (btnReportBug == null) {
        break missingId;
      }

      id = R.id.fragment_setting_detail_new_rl_box;
      RelativeLayout fragmentSettingDetailNewRlBox = rootView.findViewById(id);
      if (fragmentSettingDetailNewRlBox == null) {
        break missingId;
      }

      id = R.id.fragment_setting_detail_sc_status;
      SwitchCompat fragmentSettingDetailScStatus = rootView.findViewById(id);
      if (fragmentSettingDetailScStatus == null) {
        break missingId;
      }

      id = R.id.fragment_setting_detail_tv_clickhere;
      VitenamBoldTextview fragmentSettingDetailTvClickhere = rootView.findViewById(id);
      if (fragmentSettingDetailTvClickhere == null) {
        break missingId;
      }

      id = R.id.fragment_setting_detail_tv_desc;
      VitenamRegularTextview fragmentSettingDetailTvDesc = rootView.findViewById(id);
      if (fragmentSettingDetailTvDesc == null) {
        break missingId;
      }

      id = R.id.fragment_setting_detail_tv_help;
      VitenamBoldTextview fragmentSettingDetailTvHelp = rootView.findViewById(id);
      if (fragmentSettingDetailTvHelp == null) {
        break missingId;
      }

      id = R.id.fragment_setting_detail_tv_label;
      VitenamBoldTextview fragmentSettingDetailTvLabel = rootView.findViewById(id);
      if (fragmentSettingDetailTvLabel == null) {
        break missingId;
      }

      id = R.id.tvReportMessage;
      VitenamRegularTextview tvReportMessage = rootView.findViewById(id);
      if (tvReportMessage == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null views. Each argument goes to the
      // field of the same name.
      return new FragmentSettingDetailBinding((LinearLayout) rootView, btnReportBug,
          fragmentSettingDetailNewRlBox, fragmentSettingDetailScStatus,
          fragmentSettingDetailTvClickhere, fragmentSettingDetailTvDesc, fragmentSettingDetailTvHelp,
          fragmentSettingDetailTvLabel, tvReportMessage);
    }
    // getResourceName turns the int id into its full package:type/name string for the message. It
    // throws Resources.NotFoundException instead if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
