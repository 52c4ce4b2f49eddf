/*
 * Gives typed, non-null access to the views of the fragment_timer layout, whose root must be a
 * ScrollView. Either inflate overload inflates that layout and hands its root to bind. bind looks
 * up each required child by id in a fixed order and, only when every lookup succeeds, passes them
 * with the root to the private constructor. The resulting object holds final view references and
 * no other state. If an id is missing, binding stops with a NullPointerException that names the
 * resource.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldEditText;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.LightTextview;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.RegularTextView;
import com.evtavan.common.SemiBoldTextview;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null
 * whenever an instance exists; the class is final and exposes no setters, so the references never
 * change after binding.
 */
public final class FragmentTimerBinding implements ViewBinding {
    /**
     * The top of the bound tree, returned by getRoot. The same object also backs the public
     * scrollView field, because bind casts the root instead of looking up a child for it.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Found under R.id.chSaveMessage. The view under that id must be a CheckBox or a subclass,
     * otherwise the implicit cast in bind's assignment throws ClassCastException; the same type
     * rule holds for every field below.
     */
    @NonNull
    public final CheckBox chSaveMessage;

    @NonNull
    public final MaterialBoldButton fragmentTimerBtnSetTimer;

    @NonNull
    public final BoldEditText fragmentTimerEtMessage;

    @NonNull
    public final FrameLayout fragmentTimerFlUserImage;

    @NonNull
    public final FrameLayout fragmentTimerFlUserInputBox;

    @NonNull
    public final ImageView fragmentTimerImgCamera;

    @NonNull
    public final ImageView fragmentTimerImgCamera1;

    @NonNull
    public final ImageView fragmentTimerImgClose;

    @NonNull
    public final ImageView fragmentTimerImgMessage;

    @NonNull
    public final ImageView fragmentTimerImgMic;

    @NonNull
    public final ImageView fragmentTimerImgMic1;

    @NonNull
    public final ImageView fragmentTimerImgUserImage;

    @NonNull
    public final LinearLayout fragmentTimerLlAddNote;

    @NonNull
    public final LinearLayout fragmentTimerLlMessage;

    @NonNull
    public final LinearLayout fragmentTimerLlRemainingTime;

    /**
     * Typed as RelativeLayout, so the view under fragment_timer_llRemoveNote must be a
     * RelativeLayout; fragment_timer_llTimerbox below carries the same requirement.
     */
    @NonNull
    public final RelativeLayout fragmentTimerLlRemoveNote;

    @NonNull
    public final RelativeLayout fragmentTimerLlTimerbox;

    @NonNull
    public final LinearLayout fragmentTimerLlUserInputBox;

    @NonNull
    public final LinearLayout fragmentTimerLltimer;

    /**
     * This class sets no range or value on the picker; it only holds the reference found under
     * fragment_timer_npHour.
     */
    @NonNull
    public final NumberPicker fragmentTimerNpHour;

    /**
     * Looked up right after the hour picker, so if both are absent the error names the hour
     * picker, because the first failure ends the search.
     */
    @NonNull
    public final NumberPicker fragmentTimerNpMin;

    @NonNull
    public final BoldTextview fragmentTimerTvCancelTimer;

    @NonNull
    public final LightTextview fragmentTimerTvInActiveLabel;

    @NonNull
    public final SemiBoldTextview fragmentTimerTvNewTime;

    @NonNull
    public final BoldTextview fragmentTimerTvNote;

    @NonNull
    public final BoldTextview fragmentTimerTvStartTimer;

    @NonNull
    public final BoldTextview fragmentTimerTvTitle;

    @NonNull
    public final RegularTextView fragmentTimerTvremainingtime;

    @NonNull
    public final SemiBoldTextview fragmentTimerTvsubheader;

    @NonNull
    public final LinearLayout llLabelView;

    @NonNull
    public final LinearLayout llProgress;

    @NonNull
    public final ProgressBar pbProgress;

    @NonNull
    public final RelativeLayout rlButtonView;

    @NonNull
    public final RelativeLayout rvTimerBox;

    /**
     * Not looked up by id: bind casts the root itself, so this field and getRoot() return the same
     * ScrollView.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final BoldTextview tvSaveMessage;

    private FragmentTimerBinding(@NonNull ScrollView rootView, @NonNull CheckBox chSaveMessage,
            @NonNull MaterialBoldButton fragmentTimerBtnSetTimer,
            @NonNull BoldEditText fragmentTimerEtMessage, @NonNull FrameLayout fragmentTimerFlUserImage,
            @NonNull FrameLayout fragmentTimerFlUserInputBox, @NonNull ImageView fragmentTimerImgCamera,
            @NonNull ImageView fragmentTimerImgCamera1, @NonNull ImageView fragmentTimerImgClose,
            @NonNull ImageView fragmentTimerImgMessage, @NonNull ImageView fragmentTimerImgMic,
            @NonNull ImageView fragmentTimerImgMic1, @NonNull ImageView fragmentTimerImgUserImage,
            @NonNull LinearLayout fragmentTimerLlAddNote, @NonNull LinearLayout fragmentTimerLlMessage,
            @NonNull LinearLayout fragmentTimerLlRemainingTime,
            @NonNull RelativeLayout fragmentTimerLlRemoveNote,
            @NonNull RelativeLayout fragmentTimerLlTimerbox,
            @NonNull LinearLayout fragmentTimerLlUserInputBox,
            @NonNull LinearLayout fragmentTimerLltimer, @NonNull NumberPicker fragmentTimerNpHour,
            @NonNull NumberPicker fragmentTimerNpMin,
            @NonNull BoldTextview fragmentTimerTvCancelTimer,
            @NonNull LightTextview fragmentTimerTvInActiveLabel,
            @NonNull SemiBoldTextview fragmentTimerTvNewTime, @NonNull BoldTextview fragmentTimerTvNote,
            @NonNull BoldTextview fragmentTimerTvStartTimer, @NonNull BoldTextview fragmentTimerTvTitle,
            @NonNull RegularTextView fragmentTimerTvremainingtime,
            @NonNull SemiBoldTextview fragmentTimerTvsubheader, @NonNull LinearLayout llLabelView,
            @NonNull LinearLayout llProgress, @NonNull ProgressBar pbProgress,
            @NonNull RelativeLayout rlButtonView, @NonNull RelativeLayout rvTimerBox,
            @NonNull ScrollView scrollView, @NonNull BoldTextview tvSaveMessage) {
        this.rootView = rootView;
        this.chSaveMessage = chSaveMessage;
        this.fragmentTimerBtnSetTimer = fragmentTimerBtnSetTimer;
        this.fragmentTimerEtMessage = fragmentTimerEtMessage;
        this.fragmentTimerFlUserImage = fragmentTimerFlUserImage;
        this.fragmentTimerFlUserInputBox = fragmentTimerFlUserInputBox;
        this.fragmentTimerImgCamera = fragmentTimerImgCamera;
        this.fragmentTimerImgCamera1 = fragmentTimerImgCamera1;
        this.fragmentTimerImgClose = fragmentTimerImgClose;
        this.fragmentTimerImgMessage = fragmentTimerImgMessage;
        this.fragmentTimerImgMic = fragmentTimerImgMic;
        this.fragmentTimerImgMic1 = fragmentTimerImgMic1;
        this.fragmentTimerImgUserImage = fragmentTimerImgUserImage;
        this.fragmentTimerLlAddNote = fragmentTimerLlAddNote;
        this.fragmentTimerLlMessage = fragmentTimerLlMessage;
        this.fragmentTimerLlRemainingTime = fragmentTimerLlRemainingTime;
        this.fragmentTimerLlRemoveNote = fragmentTimerLlRemoveNote;
        this.fragmentTimerLlTimerbox = fragmentTimerLlTimerbox;
        this.fragmentTimerLlUserInputBox = fragmentTimerLlUserInputBox;
        this.fragmentTimerLltimer = fragmentTimerLltimer;
        this.fragmentTimerNpHour = fragmentTimerNpHour;
        this.fragmentTimerNpMin = fragmentTimerNpMin;
        this.fragmentTimerTvCancelTimer = fragmentTimerTvCancelTimer;
        this.fragmentTimerTvInActiveLabel = fragmentTimerTvInActiveLabel;
        this.fragmentTimerTvNewTime = fragmentTimerTvNewTime;
        this.fragmentTimerTvNote = fragmentTimerTvNote;
        this.fragmentTimerTvStartTimer = fragmentTimerTvStartTimer;
        this.fragmentTimerTvTitle = fragmentTimerTvTitle;
        this.fragmentTimerTvremainingtime = fragmentTimerTvremainingtime;
        this.fragmentTimerTvsubheader = fragmentTimerTvsubheader;
        this.llLabelView = llLabelView;
        this.llProgress = llProgress;
        this.pbProgress = pbProgress;
        this.rlButtonView = rlButtonView;
        this.rvTimerBox = rvTimerBox;
        this.scrollView = scrollView;
        this.tvSaveMessage = tvSaveMessage;
    }

    /**
     * Narrows ViewBinding's View return type to ScrollView so callers need no cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
     * LayoutParams; use the three-argument overload when a container is known.
     */
    @NonNull
    public static FragmentTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when a parent is given. The parent still supplies LayoutParams for the
        // root, while adding the view is left to the branch below. The returned view is therefore
        // the layout's own root rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_timer, parent, false);
        // When attachToParent is true, parent must be non-null; with a null parent the addView
        // call throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so a failed lookup still leaves the inflated view added
        // to the parent.
        return bind(root);
    }

    /**
     * Works on any already-inflated tree, not only one from inflate. findViewById returns the
     * first match in rootView's subtree, so duplicate ids in the layout bind to whichever view is
     * found first.
     */
    @NonNull
    public static FragmentTimerBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // Any missing view breaks out of this block with id still holding that lookup's id; only
        // the return inside the block skips the throw below. Example: if fragment_timer_npHour is
        // absent, every earlier lookup succeeds, id is left at R.id.fragment_timer_npHour, and the
        // later lookups are never tried.
        missingId: {
            id = R.id.chSaveMessage;
            CheckBox chSaveMessage = rootView.findViewById(id);
            if (chSaveMessage == null) {
                break missingId;
            }

            id = R.id.fragment_timer_btnSetTimer;
            MaterialBoldButton fragmentTimerBtnSetTimer = rootView.findViewById(id);
            if (fragmentTimerBtnSetTimer == null) {
                break missingId;
            }

            id = R.id.fragment_timer_etMessage;
            BoldEditText fragmentTimerEtMessage = rootView.findViewById(id);
            if (fragmentTimerEtMessage == null) {
                break missingId;
            }

            id = R.id.fragment_timer_flUserImage;
            FrameLayout fragmentTimerFlUserImage = rootView.findViewById(id);
            if (fragmentTimerFlUserImage == null) {
                break missingId;
            }

            id = R.id.fragment_timer_flUserInputBox;
            FrameLayout fragmentTimerFlUserInputBox = rootView.findViewById(id);
            if (fragmentTimerFlUserInputBox == null) {
                break missingId;
            }

            id = R.id.fragment_timer_imgCamera;
            ImageView fragmentTimerImgCamera = rootView.findViewById(id);
            if (fragmentTimerImgCamera == null) {
                break missingId;
            }

            id = R.id.fragment_timer_imgCamera1;
            ImageView fragmentTimerImgCamera1 = rootView.findViewById(id);
            if (fragmentTimerImgCamera1 == null) {
                break missingId;
            }

            id = R.id.fragment_timer_imgClose;
            ImageView fragmentTimerImgClose = rootView.findViewById(id);
            if (fragmentTimerImgClose == null) {
                break missingId;
            }

            id = R.id.fragment_timer_imgMessage;
            ImageView fragmentTimerImgMessage = rootView.findViewById(id);
            if (fragmentTimerImgMessage == null) {
                break missingId;
            }

            id = R.id.fragment_timer_imgMic;
            ImageView fragmentTimerImgMic = rootView.findViewById(id);
            if (fragmentTimerImgMic == null) {
                break missingId;
            }

            id = R.id.fragment_timer_imgMic1;
            ImageView fragmentTimerImgMic1 = rootView.findViewById(id);
            if (fragmentTimerImgMic1 == null) {
                break missingId;
            }

            id = R.id.fragment_timer_imgUserImage;
            ImageView fragmentTimerImgUserImage = rootView.findViewById(id);
            if (fragmentTimerImgUserImage == null) {
                break missingId;
            }

            id = R.id.fragment_timer_llAddNote;
            LinearLayout fragmentTimerLlAddNote = rootView.findViewById(id);
            if (fragmentTimerLlAddNote == null) {
                break missingId;
            }

            id = R.id.fragment_timer_llMessage;
            LinearLayout fragmentTimerLlMessage = rootView.findViewById(id);
            if (fragmentTimerLlMessage == null) {
                break missingId;
            }

            id = R.id.fragment_timer_llRemainingTime;
            LinearLayout fragmentTimerLlRemainingTime = rootView.findViewById(id);
            if (fragmentTimerLlRemainingTime == null) {
                break missingId;
            }

            id = R.id.fragment_timer_llRemoveNote;
            RelativeLayout fragmentTimerLlRemoveNote = rootView.findViewById(id);
            if (fragmentTimerLlRemoveNote == null) {
                break missingId;
            }

            id = R.id.fragment_timer_llTimerbox;
            RelativeLayout fragmentTimerLlTimerbox = rootView.findViewById(id);
            if (fragmentTimerLlTimerbox == null) {
                break missingId;
            }

            id = R.id.fragment_timer_llUserInputBox;
            LinearLayout fragmentTimerLlUserInputBox = rootView.findViewById(id);
            if (fragmentTimerLlUserInputBox == null) {
                break missingId;
            }

            id = R.id.fragment_timer_lltimer;
            LinearLayout fragmentTimerLltimer = rootView.findViewById(id);
            if (fragmentTimerLltimer == null) {
                break missingId;
            }

            id = R.id.fragment_timer_npHour;
            NumberPicker fragmentTimerNpHour = rootView.findViewById(id);
            if (fragmentTimerNpHour == null) {
                break missingId;
            }

            id = R.id.fragment_timer_npMin;
            NumberPicker fragmentTimerNpMin = rootView.findViewById(id);
            if (fragmentTimerNpMin == null) {
                break missingId;
            }

            id = R.id.fragment_timer_tvCancelTimer;
            BoldTextview fragmentTimerTvCancelTimer = rootView.findViewById(id);
            if (fragmentTimerTvCancelTimer == null) {
                break missingId;
            }

            id = R.id.fragment_timer_tvInActiveLabel;
            LightTextview fragmentTimerTvInActiveLabel = rootView.findViewById(id);
            if (fragmentTimerTvInActiveLabel == null) {
                break missingId;
            }

            id = R.id.fragment_timer_tvNewTime;
            SemiBoldTextview fragmentTimerTvNewTime = rootView.findViewById(id);
            if (fragmentTimerTvNewTime == null) {
                break missingId;
            }

            id = R.id.fragment_timer_tvNote;
            BoldTextview fragmentTimerTvNote = rootView.findViewById(id);
            if (fragmentTimerTvNote == null) {
                break missingId;
            }

            id = R.id.fragment_timer_tvStartTimer;
            BoldTextview fragmentTimerTvStartTimer = rootView.findViewById(id);
            if (fragmentTimerTvStartTimer == null) {
                break missingId;
            }

            id = R.id.fragment_timer_tvTitle;
            BoldTextview fragmentTimerTvTitle = rootView.findViewById(id);
            if (fragmentTimerTvTitle == null) {
                break missingId;
            }

            id = R.id.fragment_timer_tvremainingtime;
            RegularTextView fragmentTimerTvremainingtime = rootView.findViewById(id);
            if (fragmentTimerTvremainingtime == null) {
                break missingId;
            }

            id = R.id.fragment_timer_tvsubheader;
            SemiBoldTextview fragmentTimerTvsubheader = rootView.findViewById(id);
            if (fragmentTimerTvsubheader == null) {
                break missingId;
            }

            id = R.id.llLabelView;
            LinearLayout llLabelView = rootView.findViewById(id);
            if (llLabelView == null) {
                break missingId;
            }

            id = R.id.llProgress;
            LinearLayout llProgress = rootView.findViewById(id);
            if (llProgress == null) {
                break missingId;
            }

            id = R.id.pbProgress;
            ProgressBar pbProgress = rootView.findViewById(id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.rlButtonView;
            RelativeLayout rlButtonView = rootView.findViewById(id);
            if (rlButtonView == null) {
                break missingId;
            }

            id = R.id.rvTimerBox;
            RelativeLayout rvTimerBox = rootView.findViewById(id);
            if (rvTimerBox == null) {
                break missingId;
            }

            // The root itself is the ScrollView, so no lookup is made here. If the root is some
            // other type, this cast throws ClassCastException before tvSaveMessage is ever
            // checked.
            ScrollView scrollView = (ScrollView) rootView;

            id = R.id.tvSaveMessage;
            BoldTextview tvSaveMessage = rootView.findViewById(id);
            if (tvSaveMessage == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter, so both the first and the
            // scrollView arguments refer to the same object.
            return new FragmentTimerBinding((ScrollView) rootView, chSaveMessage,
                    fragmentTimerBtnSetTimer, fragmentTimerEtMessage, fragmentTimerFlUserImage,
                    fragmentTimerFlUserInputBox, fragmentTimerImgCamera, fragmentTimerImgCamera1,
                    fragmentTimerImgClose, fragmentTimerImgMessage, fragmentTimerImgMic,
                    fragmentTimerImgMic1, fragmentTimerImgUserImage, fragmentTimerLlAddNote,
                    fragmentTimerLlMessage, fragmentTimerLlRemainingTime, fragmentTimerLlRemoveNote,
                    fragmentTimerLlTimerbox, fragmentTimerLlUserInputBox, fragmentTimerLltimer,
                    fragmentTimerNpHour, fragmentTimerNpMin, fragmentTimerTvCancelTimer,
                    fragmentTimerTvInActiveLabel, fragmentTimerTvNewTime, fragmentTimerTvNote,
                    fragmentTimerTvStartTimer, fragmentTimerTvTitle, fragmentTimerTvremainingtime,
                    fragmentTimerTvsubheader, llLabelView, llProgress, pbProgress, rlButtonView,
                    rvTimerBox, scrollView, tvSaveMessage);
        }
        // getResourceName turns the numeric id into its package:type/entry form, for example
        // com.evtavan:id/fragment_timer_npHour, which is the only detail the exception carries.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing rather than by returning null, so callers never
        // receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
