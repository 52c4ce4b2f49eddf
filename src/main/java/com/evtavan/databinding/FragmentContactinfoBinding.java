/*
 * Wraps the fragment_contactinfo layout in an object that holds typed references to 23 views plus
 * the ScrollView at its root. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated view straight to bind. Both paths end in bind, which looks
 * up each view by id and only then calls the private constructor. If any lookup comes back null,
 * binding stops and a NullPointerException names that view's id. A returned binding therefore
 * never holds a null field, and each call builds a fresh object with no state shared between
 * instances.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldButton;
import com.evtavan.common.RegularTextView;
import com.evtavan.common.SemiBoldTextview;

public final class FragmentContactinfoBinding implements ViewBinding {
    /**
     * Held apart from the public fields because bind does not look it up: it receives this view
     * and casts it.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public view field is assigned once in the constructor from a lookup under rootView. The
     * references are final, but the views they point to stay fully mutable.
     */
    @NonNull
    public final CheckBox cbCheckin;

    @NonNull
    public final CheckBox cbIsActive;

    @NonNull
    public final CheckBox cbLocate;

    @NonNull
    public final CheckBox cbSOSAlert;

    @NonNull
    public final ConstraintLayout clPriority;

    @NonNull
    public final BoldButton fragmentContactinfoBtnDone;

    @NonNull
    public final FrameLayout fragmentContactinfoFlemaillist;

    @NonNull
    public final LinearLayout fragmentContactinfoLlcalllist;

    @NonNull
    public final LinearLayout fragmentContactinfoLlemaillist;

    @NonNull
    public final LinearLayout fragmentContactinfoLlsmslist;

    /**
     * Nothing in this class sets an adapter, layout manager or visibility on the three
     * RecyclerViews, so that work falls to the code holding the binding.
     */
    @NonNull
    public final RecyclerView fragmentContactinfoRvcalllist;

    @NonNull
    public final RecyclerView fragmentContactinfoRvemaillist;

    @NonNull
    public final RecyclerView fragmentContactinfoRvsmslist;

    @NonNull
    public final SemiBoldTextview fragmentContactinfoTvEmptyCall;

    @NonNull
    public final SemiBoldTextview fragmentContactinfoTvEmptySMS;

    @NonNull
    public final SemiBoldTextview fragmentContactinfoTvEmptyemail;

    @NonNull
    public final RegularTextView fragmentContactinfoTvLabel;

    @NonNull
    public final SemiBoldTextview fragmentContactinfoTvName;

    @NonNull
    public final Guideline glEnd;

    @NonNull
    public final Guideline glStart;

    @NonNull
    public final AppCompatSpinner spnrPriority;

    @NonNull
    public final SemiBoldTextview tvAlertPriority;

    @NonNull
    public final SemiBoldTextview tvoption;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null. It stores the references and does no lookup or validation of its own.
     */
    private FragmentContactinfoBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbCheckin,
            @NonNull CheckBox cbIsActive, @NonNull CheckBox cbLocate, @NonNull CheckBox cbSOSAlert,
            @NonNull ConstraintLayout clPriority, @NonNull BoldButton fragmentContactinfoBtnDone,
            @NonNull FrameLayout fragmentContactinfoFlemaillist,
            @NonNull LinearLayout fragmentContactinfoLlcalllist,
            @NonNull LinearLayout fragmentContactinfoLlemaillist,
            @NonNull LinearLayout fragmentContactinfoLlsmslist,
            @NonNull RecyclerView fragmentContactinfoRvcalllist,
            @NonNull RecyclerView fragmentContactinfoRvemaillist,
            @NonNull RecyclerView fragmentContactinfoRvsmslist,
            @NonNull SemiBoldTextview fragmentContactinfoTvEmptyCall,
            @NonNull SemiBoldTextview fragmentContactinfoTvEmptySMS,
            @NonNull SemiBoldTextview fragmentContactinfoTvEmptyemail,
            @NonNull RegularTextView fragmentContactinfoTvLabel,
            @NonNull SemiBoldTextview fragmentContactinfoTvName, @NonNull Guideline glEnd,
            @NonNull Guideline glStart, @NonNull AppCompatSpinner spnrPriority,
            @NonNull SemiBoldTextview tvAlertPriority, @NonNull SemiBoldTextview tvoption) {
        this.rootView = rootView;
        this.cbCheckin = cbCheckin;
        this.cbIsActive = cbIsActive;
        this.cbLocate = cbLocate;
        this.cbSOSAlert = cbSOSAlert;
        this.clPriority = clPriority;
        this.fragmentContactinfoBtnDone = fragmentContactinfoBtnDone;
        this.fragmentContactinfoFlemaillist = fragmentContactinfoFlemaillist;
        this.fragmentContactinfoLlcalllist = fragmentContactinfoLlcalllist;
        this.fragmentContactinfoLlemaillist = fragmentContactinfoLlemaillist;
        this.fragmentContactinfoLlsmslist = fragmentContactinfoLlsmslist;
        this.fragmentContactinfoRvcalllist = fragmentContactinfoRvcalllist;
        this.fragmentContactinfoRvemaillist = fragmentContactinfoRvemaillist;
        this.fragmentContactinfoRvsmslist = fragmentContactinfoRvsmslist;
        this.fragmentContactinfoTvEmptyCall = fragmentContactinfoTvEmptyCall;
        this.fragmentContactinfoTvEmptySMS = fragmentContactinfoTvEmptySMS;
        this.fragmentContactinfoTvEmptyemail = fragmentContactinfoTvEmptyemail;
        this.fragmentContactinfoTvLabel = fragmentContactinfoTvLabel;
        this.fragmentContactinfoTvName = fragmentContactinfoTvName;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.spnrPriority = spnrPriority;
        this.tvAlertPriority = tvAlertPriority;
        this.tvoption = tvoption;
    }

    /**
     * The ScrollView return type narrows ViewBinding's View, so callers need no cast. The same
     * instance is returned on every call.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactinfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach. The inflated root gets no layout params from a
        // parent and stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater from returning parent in place of the new view. With
        // true, inflate would hand back parent, and bind would search and cast the wrong view. A
        // non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.fragment_contactinfo, parent, false);
        // attachToParent true needs a non-null parent; with a null parent, addView throws
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so a missing view throws only after root is already in
        // parent's hierarchy.
        return bind(root);
    }

    /**
     * Works on any view whose tree holds the required ids, not only one from inflate. Lookups run
     * in field order and stop at the first null, so no partially filled binding is returned.
     */
    @NonNull
    public static FragmentContactinfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Every failed lookup breaks out of this labeled block to the shared error path below. The
        // block cannot end normally because its last statement returns.
        missingId: {
            id = R.id.cbCheckin;
            // findViewById searches rootView and its descendants, and null means no view in the
            // tree has that id. The type is not checked until this assignment: a view of another
            // class with this id throws ClassCastException here.
            CheckBox cbCheckin = rootView.findViewById(R.id.cbCheckin);
            if (cbCheckin == null) {
                break missingId;
            }

            id = R.id.cbIsActive;
            CheckBox cbIsActive = rootView.findViewById(R.id.cbIsActive);
            if (cbIsActive == null) {
                break missingId;
            }

            id = R.id.cbLocate;
            CheckBox cbLocate = rootView.findViewById(R.id.cbLocate);
            if (cbLocate == null) {
                break missingId;
            }

            id = R.id.cbSOSAlert;
            CheckBox cbSOSAlert = rootView.findViewById(R.id.cbSOSAlert);
            if (cbSOSAlert == null) {
                break missingId;
            }

            // Example: if the four CheckBoxes are found but clPriority is not, id already holds
            // R.id.clPriority when break runs. The message then names clPriority, and the
            // remaining lookups are skipped.
            id = R.id.clPriority;
            ConstraintLayout clPriority = rootView.findViewById(R.id.clPriority);
            if (clPriority == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_btnDone;
            BoldButton fragmentContactinfoBtnDone = rootView.findViewById(R.id.fragment_contactinfo_btnDone);
            if (fragmentContactinfoBtnDone == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_flemaillist;
            FrameLayout fragmentContactinfoFlemaillist = rootView.findViewById(R.id.fragment_contactinfo_flemaillist);
            if (fragmentContactinfoFlemaillist == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_llcalllist;
            LinearLayout fragmentContactinfoLlcalllist = rootView.findViewById(R.id.fragment_contactinfo_llcalllist);
            if (fragmentContactinfoLlcalllist == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_llemaillist;
            LinearLayout fragmentContactinfoLlemaillist = rootView.findViewById(R.id.fragment_contactinfo_llemaillist);
            if (fragmentContactinfoLlemaillist == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_llsmslist;
            LinearLayout fragmentContactinfoLlsmslist = rootView.findViewById(R.id.fragment_contactinfo_llsmslist);
            if (fragmentContactinfoLlsmslist == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_rvcalllist;
            RecyclerView fragmentContactinfoRvcalllist = rootView.findViewById(R.id.fragment_contactinfo_rvcalllist);
            if (fragmentContactinfoRvcalllist == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_rvemaillist;
            RecyclerView fragmentContactinfoRvemaillist = rootView.findViewById(R.id.fragment_contactinfo_rvemaillist);
            if (fragmentContactinfoRvemaillist == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_rvsmslist;
            RecyclerView fragmentContactinfoRvsmslist = rootView.findViewById(R.id.fragment_contactinfo_rvsmslist);
            if (fragmentContactinfoRvsmslist == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_tvEmptyCall;
            SemiBoldTextview fragmentContactinfoTvEmptyCall = rootView.findViewById(R.id.fragment_contactinfo_tvEmptyCall);
            if (fragmentContactinfoTvEmptyCall == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_tvEmptySMS;
            SemiBoldTextview fragmentContactinfoTvEmptySMS = rootView.findViewById(R.id.fragment_contactinfo_tvEmptySMS);
            if (fragmentContactinfoTvEmptySMS == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_tvEmptyemail;
            SemiBoldTextview fragmentContactinfoTvEmptyemail = rootView.findViewById(R.id.fragment_contactinfo_tvEmptyemail);
            if (fragmentContactinfoTvEmptyemail == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_tvLabel;
            RegularTextView fragmentContactinfoTvLabel = rootView.findViewById(R.id.fragment_contactinfo_tvLabel);
            if (fragmentContactinfoTvLabel == null) {
                break missingId;
            }

            id = R.id.fragment_contactinfo_tvName;
            SemiBoldTextview fragmentContactinfoTvName = rootView.findViewById(R.id.fragment_contactinfo_tvName);
            if (fragmentContactinfoTvName == null) {
                break missingId;
            }

            id = R.id.glEnd;
            Guideline glEnd = rootView.findViewById(R.id.glEnd);
            if (glEnd == null) {
                break missingId;
            }

            id = R.id.glStart;
            Guideline glStart = rootView.findViewById(R.id.glStart);
            if (glStart == null) {
                break missingId;
            }

            id = R.id.spnrPriority;
            AppCompatSpinner spnrPriority = rootView.findViewById(R.id.spnrPriority);
            if (spnrPriority == null) {
                break missingId;
            }

            id = R.id.tvAlertPriority;
            SemiBoldTextview tvAlertPriority = rootView.findViewById(R.id.tvAlertPriority);
            if (tvAlertPriority == null) {
                break missingId;
            }

            id = R.id.tvoption;
            SemiBoldTextview tvoption = rootView.findViewById(R.id.tvoption);
            if (tvoption == null) {
                break missingId;
            }

            // The cast runs only after every lookup has passed. If rootView is not a ScrollView,
            // this throws ClassCastException instead of the missing-view error.
            return new FragmentContactinfoBinding((ScrollView) rootView, cbCheckin, cbIsActive,
                    cbLocate, cbSOSAlert, clPriority, fragmentContactinfoBtnDone,
                    fragmentContactinfoFlemaillist, fragmentContactinfoLlcalllist,
                    fragmentContactinfoLlemaillist, fragmentContactinfoLlsmslist,
                    fragmentContactinfoRvcalllist, fragmentContactinfoRvemaillist,
                    fragmentContactinfoRvsmslist, fragmentContactinfoTvEmptyCall,
                    fragmentContactinfoTvEmptySMS, fragmentContactinfoTvEmptyemail,
                    fragmentContactinfoTvLabel, fragmentContactinfoTvName, glEnd, glStart,
                    spnrPriority, tvAlertPriority, tvoption);
        }
        // getResourceName turns the int id into its "package:type/entry" form, e.g.
        // "com.evtavan:id/spnrPriority", and that is what the message shows. It throws
        // Resources.NotFoundException if the id has no name in this view's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // missingId is non-null here, because getResourceName either returns a name or throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
