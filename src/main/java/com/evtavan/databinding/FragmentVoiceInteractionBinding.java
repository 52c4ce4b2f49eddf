/*
 * Gives typed, non-null access to the views of the fragment_voice_interaction layout, whose root
 * must be a LinearLayout. Either inflate overload inflates the layout and passes its root to bind.
 * bind looks up each required child in a fixed order and only then calls the private constructor,
 * so an instance never has a null field. The first missing id ends binding with a
 * NullPointerException that names that resource.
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
import com.evtavan.common.RegularTextView;
import com.evtavan.common.SemiBoldTextview;
import com.evtavan.common.VitenamRegularTextview;

public final class FragmentVoiceInteractionBinding implements ViewBinding {
    /**
     * The LinearLayout at the top of the layout; unlike the timer binding, no public field exposes
     * it, so getRoot is the only way to reach it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout fragmentSettingDetailNewRlBox;

    @NonNull
    public final RegularTextView fragmentSettingDetailTvDesc;

    @NonNull
    public final SemiBoldTextview fragmentSettingDetailTvLabel;

    @NonNull
    public final VitenamRegularTextview fragmentSettingDetailTvMicDesc;

    /**
     * Each SwitchCompat field must match a SwitchCompat or subclass in the layout; a different
     * widget under the same id makes the implicit cast in bind throw ClassCastException.
     */
    @NonNull
    public final SwitchCompat fragmentVoiceInteractionScFeature1;

    @NonNull
    public final SwitchCompat fragmentVoiceInteractionScFeature2;

    @NonNull
    public final SwitchCompat fragmentVoiceInteractionScMic;

    @NonNull
    public final SwitchCompat fragmentVoiceInteractionScMyname;

    @NonNull
    public final RelativeLayout rlVoiceInteraction;

    @NonNull
    public final SwitchCompat scVoiceInteraction;

    @NonNull
    public final VitenamRegularTextview tvVoiceInteractionLabel;

    private FragmentVoiceInteractionBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout fragmentSettingDetailNewRlBox,
            @NonNull RegularTextView fragmentSettingDetailTvDesc,
            @NonNull SemiBoldTextview fragmentSettingDetailTvLabel,
            @NonNull VitenamRegularTextview fragmentSettingDetailTvMicDesc,
            @NonNull SwitchCompat fragmentVoiceInteractionScFeature1,
            @NonNull SwitchCompat fragmentVoiceInteractionScFeature2,
            @NonNull SwitchCompat fragmentVoiceInteractionScMic,
            @NonNull SwitchCompat fragmentVoiceInteractionScMyname,
            @NonNull RelativeLayout rlVoiceInteraction, @NonNull SwitchCompat scVoiceInteraction,
            @NonNull VitenamRegularTextview tvVoiceInteractionLabel) {
        this.rootView = rootView;
        this.fragmentSettingDetailNewRlBox = fragmentSettingDetailNewRlBox;
        this.fragmentSettingDetailTvDesc = fragmentSettingDetailTvDesc;
        this.fragmentSettingDetailTvLabel = fragmentSettingDetailTvLabel;
        this.fragmentSettingDetailTvMicDesc = fragmentSettingDetailTvMicDesc;
        this.fragmentVoiceInteractionScFeature1 = fragmentVoiceInteractionScFeature1;
        this.fragmentVoiceInteractionScFeature2 = fragmentVoiceInteractionScFeature2;
        this.fragmentVoiceInteractionScMic = fragmentVoiceInteractionScMic;
        this.fragmentVoiceInteractionScMyname = fragmentVoiceInteractionScMyname;
        this.rlVoiceInteraction = rlVoiceInteraction;
        this.scVoiceInteraction = scVoiceInteraction;
        this.tvVoiceInteractionLabel = tvVoiceInteractionLabel;
    }

    /**
     * Narrows the return type to LinearLayout so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no LayoutParams from its layout_ attributes; use
     * the three-argument overload when a container is known.
     */
    @NonNull
    public static FragmentVoiceInteractionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVoiceInteractionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when a parent is given. The parent only shapes LayoutParams, and the
        // manual addView below keeps the returned view as the layout root that bind needs.
        View root = inflater.inflate(R.layout.fragment_voice_interaction, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException; the view is added before bind runs, so a failed bind leaves it
        // attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVoiceInteractionBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // Example: if fragment_voice_interaction_sc_mic is absent, every lookup before it
        // succeeds, id stays at R.id.fragment_voice_interaction_sc_mic after the break, and the
        // later lookups are never tried.
        missingId: {
            id = R.id.fragment_setting_detail_new_rl_box;
            RelativeLayout fragmentSettingDetailNewRlBox = rootView.findViewById(id);
            if (fragmentSettingDetailNewRlBox == null) {
                break missingId;
            }

            id = R.id.fragment_setting_detail_tv_desc;
            RegularTextView fragmentSettingDetailTvDesc = rootView.findViewById(id);
            if (fragmentSettingDetailTvDesc == null) {
                break missingId;
            }

            id = R.id.fragment_setting_detail_tv_label;
            SemiBoldTextview fragmentSettingDetailTvLabel = rootView.findViewById(id);
            if (fragmentSettingDetailTvLabel == null) {
                break missingId;
            }

            id = R.id.fragment_setting_detail_tv_mic_desc;
            VitenamRegularTextview fragmentSettingDetailTvMicDesc = rootView.findViewById(id);
            if (fragmentSettingDetailTvMicDesc == null) {
                break missingId;
            }

            id = R.id.fragment_voice_interaction_sc_feature1;
            SwitchCompat fragmentVoiceInteractionScFeature1 = rootView.findViewById(id);
            if (fragmentVoiceInteractionScFeature1 == null) {
                break missingId;
            }

            id = R.id.fragment_voice_interaction_sc_feature2;
            SwitchCompat fragmentVoiceInteractionScFeature2 = rootView.findViewById(id);
            if (fragmentVoiceInteractionScFeature2 == null) {
                break missingId;
            }

            id = R.id.fragment_voice_interaction_sc_mic;
            SwitchCompat fragmentVoiceInteractionScMic = rootView.findViewById(id);
            if (fragmentVoiceInteractionScMic == null) {
                break missingId;
            }

            id = R.id.fragment_voice_interaction_sc_myname;
            SwitchCompat fragmentVoiceInteractionScMyname = rootView.findViewById(id);
            if (fragmentVoiceInteractionScMyname == null) {
                break missingId;
            }

            id = R.id.rlVoiceInteraction;
            RelativeLayout rlVoiceInteraction = rootView.findViewById(id);
            if (rlVoiceInteraction == null) {
                break missingId;
            }

            id = R.id.scVoiceInteraction;
            SwitchCompat scVoiceInteraction = rootView.findViewById(id);
            if (scVoiceInteraction == null) {
                break missingId;
            }

            id = R.id.tvVoiceInteractionLabel;
            VitenamRegularTextview tvVoiceInteractionLabel = rootView.findViewById(id);
            if (tvVoiceInteractionLabel == null) {
                break missingId;
            }

            // The root cast comes last, so a layout whose root is not a LinearLayout fails with
            // ClassCastException only after every child has been found.
            return new FragmentVoiceInteractionBinding((LinearLayout) rootView,
                    fragmentSettingDetailNewRlBox, fragmentSettingDetailTvDesc,
                    fragmentSettingDetailTvLabel, fragmentSettingDetailTvMicDesc,
                    fragmentVoiceInteractionScFeature1, fragmentVoiceInteractionScFeature2,
                    fragmentVoiceInteractionScMic, fragmentVoiceInteractionScMyname, rlVoiceInteraction,
                    scVoiceInteraction, tvVoiceInteractionLabel);
        }
        // Builds the message from the resource name of the failed id, such as
        // com.evtavan:id/scVoiceInteraction, rather than from its raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
