/*
 * Binds the fragment_emergency layout to typed references for 17 views under a LinearLayout root.
 * Among them are three SwitchCompat toggles, a VitenameRegularEditText, a TextInputLayout and a
 * MaterialBoldButton. Either inflate method inflates with attachToRoot off, optionally adds the
 * root to parent, and hands it to bind. bind looks up the views in a fixed order and stops at the
 * first absent id with a NullPointerException. Only when all 17 are present does it cast the root
 * and call the private constructor. The binding keeps references only and sets no listeners, text
 * or state on any view.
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

import com.google.android.material.textfield.TextInputLayout;
import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.VitenamBoldTextview;
import com.evtavan.common.VitenamRegularTextview;
import com.evtavan.common.VitenameRegularEditText;

public final class FragmentEmergencyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nothing here reads or sets the checked state of callButtonScStatus,
     * fragmentEmergencyScStatus or scBSL999Status; that state lives in the views themselves.
     */
    @NonNull
    public final SwitchCompat callButtonScStatus;

    @NonNull
    public final VitenamRegularTextview callButtonTvDesc;

    @NonNull
    public final MaterialBoldButton fragmentEmergencyBtnUpdate;

    /**
     * fragmentEmergencyEtemergencyNo and tlVoucherCode are found independently. bind does not
     * check how they are nested, only that each id exists somewhere under rootView.
     */
    @NonNull
    public final VitenameRegularEditText fragmentEmergencyEtemergencyNo;

    @NonNull
    public final RelativeLayout fragmentEmergencyRlBox;

    @NonNull
    public final SwitchCompat fragmentEmergencyScStatus;

    @NonNull
    public final VitenamRegularTextview fragmentEmergencyTvDesc;

    @NonNull
    public final VitenamBoldTextview fragmentEmergencyTvLabel;

    @NonNull
    public final RelativeLayout rlBSL99;

    @NonNull
    public final RelativeLayout rlBSLContainer1;

    @NonNull
    public final RelativeLayout rlCallButton;

    @NonNull
    public final SwitchCompat scBSL999Status;

    @NonNull
    public final TextInputLayout tlVoucherCode;

    @NonNull
    public final VitenamBoldTextview tvBSL99;

    @NonNull
    public final VitenamBoldTextview tvCallLabel;

    @NonNull
    public final VitenamRegularTextview tvDescBSL999;

    @NonNull
    public final VitenamBoldTextview tvOR;

    /**
     * Private, so only bind creates instances, and only after every argument has passed its null
     * check. It assigns fields and does nothing else.
     */
    private FragmentEmergencyBinding(@NonNull LinearLayout rootView,
            @NonNull SwitchCompat callButtonScStatus,
            @NonNull VitenamRegularTextview callButtonTvDesc,
            @NonNull MaterialBoldButton fragmentEmergencyBtnUpdate,
            @NonNull VitenameRegularEditText fragmentEmergencyEtemergencyNo,
            @NonNull RelativeLayout fragmentEmergencyRlBox,
            @NonNull SwitchCompat fragmentEmergencyScStatus,
            @NonNull VitenamRegularTextview fragmentEmergencyTvDesc,
            @NonNull VitenamBoldTextview fragmentEmergencyTvLabel, @NonNull RelativeLayout rlBSL99,
            @NonNull RelativeLayout rlBSLContainer1, @NonNull RelativeLayout rlCallButton,
            @NonNull SwitchCompat scBSL999Status, @NonNull TextInputLayout tlVoucherCode,
            @NonNull VitenamBoldTextview tvBSL99, @NonNull VitenamBoldTextview tvCallLabel,
            @NonNull VitenamRegularTextview tvDescBSL999, @NonNull VitenamBoldTextview tvOR) {
        this.rootView = rootView;
        this.callButtonScStatus = callButtonScStatus;
        this.callButtonTvDesc = callButtonTvDesc;
        this.fragmentEmergencyBtnUpdate = fragmentEmergencyBtnUpdate;
        this.fragmentEmergencyEtemergencyNo = fragmentEmergencyEtemergencyNo;
        this.fragmentEmergencyRlBox = fragmentEmergencyRlBox;
        this.fragmentEmergencyScStatus = fragmentEmergencyScStatus;
        this.fragmentEmergencyTvDesc = fragmentEmergencyTvDesc;
        this.fragmentEmergencyTvLabel = fragmentEmergencyTvLabel;
        this.rlBSL99 = rlBSL99;
        this.rlBSLContainer1 = rlBSLContainer1;
        this.rlCallButton = rlCallButton;
        this.scBSL999Status = scBSL999Status;
        this.tlVoucherCode = tlVoucherCode;
        this.tvBSL99 = tvBSL99;
        this.tvCallLabel = tvCallLabel;
        this.tvDescBSL999 = tvDescBSL999;
        this.tvOR = tvOR;
    }

    /**
     * Typed as LinearLayout so callers can use layout-specific methods without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmergencyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from returning parent, so root is the layout's own top view
        // that bind later casts to LinearLayout.
        View root = inflater.inflate(R.layout.fragment_emergency, parent, false);
        // When true, parent must be non-null or addView throws NullPointerException; the add
        // happens before any lookup.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing view is reported only after root may already have been added to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds all 17 ids. The checks stop at the first missing id, so
     * the cost and the reported id depend on lookup order.
     */
    @NonNull
    public static FragmentEmergencyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        missingId: {
            // Ids mix styles, such as call_button_sc_status and rlBSL99. The error message uses
            // the resource entry name, not the field name, so this view is reported as
            // call_button_sc_status.
            id = R.id.call_button_sc_status;
            // findViewById also matches rootView itself. A found view of another class throws
            // ClassCastException at this assignment, not the missing-view error.
            SwitchCompat callButtonScStatus = rootView.findViewById(R.id.call_button_sc_status);
            if (callButtonScStatus == null) {
                break missingId;
            }

            id = R.id.call_button_tv_desc;
            VitenamRegularTextview callButtonTvDesc = rootView.findViewById(R.id.call_button_tv_desc);
            if (callButtonTvDesc == null) {
                break missingId;
            }

            id = R.id.fragment_emergency_btnUpdate;
            MaterialBoldButton fragmentEmergencyBtnUpdate = rootView.findViewById(R.id.fragment_emergency_btnUpdate);
            if (fragmentEmergencyBtnUpdate == null) {
                break missingId;
            }

            id = R.id.fragment_emergency_etemergencyNo;
            VitenameRegularEditText fragmentEmergencyEtemergencyNo = rootView.findViewById(R.id.fragment_emergency_etemergencyNo);
            if (fragmentEmergencyEtemergencyNo == null) {
                break missingId;
            }

            id = R.id.fragment_emergency_rl_box;
            RelativeLayout fragmentEmergencyRlBox = rootView.findViewById(R.id.fragment_emergency_rl_box);
            if (fragmentEmergencyRlBox == null) {
                break missingId;
            }

            id = R.id.fragment_emergency_sc_status;
            SwitchCompat fragmentEmergencyScStatus = rootView.findViewById(R.id.fragment_emergency_sc_status);
            if (fragmentEmergencyScStatus == null) {
                break missingId;
            }

            id = R.id.fragment_emergency_tv_desc;
            VitenamRegularTextview fragmentEmergencyTvDesc = rootView.findViewById(R.id.fragment_emergency_tv_desc);
            if (fragmentEmergencyTvDesc == null) {
                break missingId;
            }

            id = R.id.fragment_emergency_tv_label;
            VitenamBoldTextview fragmentEmergencyTvLabel = rootView.findViewById(R.id.fragment_emergency_tv_label);
            if (fragmentEmergencyTvLabel == null) {
                break missingId;
            }

            id = R.id.rlBSL99;
            RelativeLayout rlBSL99 = rootView.findViewById(R.id.rlBSL99);
            if (rlBSL99 == null) {
                break missingId;
            }

            id = R.id.rlBSLContainer1;
            RelativeLayout rlBSLContainer1 = rootView.findViewById(R.id.rlBSLContainer1);
            if (rlBSLContainer1 == null) {
                break missingId;
            }

            id = R.id.rlCallButton;
            RelativeLayout rlCallButton = rootView.findViewById(R.id.rlCallButton);
            if (rlCallButton == null) {
                break missingId;
            }

            // The resource entry is sc_BSL999_status while the field is scBSL999Status; the error
            // text would show the former.
            id = R.id.sc_BSL999_status;
            SwitchCompat scBSL999Status = rootView.findViewById(R.id.sc_BSL999_status);
            if (scBSL999Status == null) {
                break missingId;
            }

            id = R.id.tlVoucherCode;
            TextInputLayout tlVoucherCode = rootView.findViewById(R.id.tlVoucherCode);
            if (tlVoucherCode == null) {
                break missingId;
            }

            id = R.id.tvBSL99;
            VitenamBoldTextview tvBSL99 = rootView.findViewById(R.id.tvBSL99);
            if (tvBSL99 == null) {
                break missingId;
            }

            id = R.id.tv_call_label;
            VitenamBoldTextview tvCallLabel = rootView.findViewById(R.id.tv_call_label);
            if (tvCallLabel == null) {
                break missingId;
            }

            id = R.id.tvDescBSL999;
            VitenamRegularTextview tvDescBSL999 = rootView.findViewById(R.id.tvDescBSL999);
            if (tvDescBSL999 == null) {
                break missingId;
            }

            id = R.id.tvOR;
            VitenamBoldTextview tvOR = rootView.findViewById(R.id.tvOR);
            if (tvOR == null) {
                break missingId;
            }

            // Reached only when all 17 lookups are non-null. The cast throws ClassCastException if
            // rootView is not a LinearLayout.
            return new FragmentEmergencyBinding((LinearLayout) rootView, callButtonScStatus,
                    callButtonTvDesc, fragmentEmergencyBtnUpdate, fragmentEmergencyEtemergencyNo,
                    fragmentEmergencyRlBox, fragmentEmergencyScStatus, fragmentEmergencyTvDesc,
                    fragmentEmergencyTvLabel, rlBSL99, rlBSLContainer1, rlCallButton,
                    scBSL999Status, tlVoucherCode, tvBSL99, tvCallLabel, tvDescBSL999, tvOR);
        }
        // Example: if only tvOR is absent, the message is "Missing required view with ID:
        // com.evtavan:id/tvOR". Only the first missing view in lookup order is named, even if
        // several are gone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
