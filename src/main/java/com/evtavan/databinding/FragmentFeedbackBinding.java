/*
 * Binds the fragment_feedback layout, rooted at a RelativeLayout, to a ProgressBar, a
 * LightTextview and a WebView. inflate inflates without attaching, adds the root to parent on
 * request, then calls bind. bind looks up the three views in that order and throws a
 * NullPointerException naming the first absent id; otherwise it casts the root and builds the
 * binding.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.LightTextview;

public final class FragmentFeedbackBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar fragmentFeedbackProgressbar;

    @NonNull
    public final LightTextview fragmentFeedbackTvmessage;

    @NonNull
    public final WebView fragmentFeedbackWvfeedback;

    private FragmentFeedbackBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar fragmentFeedbackProgressbar,
            @NonNull LightTextview fragmentFeedbackTvmessage,
            @NonNull WebView fragmentFeedbackWvfeedback) {
        this.rootView = rootView;
        this.fragmentFeedbackProgressbar = fragmentFeedbackProgressbar;
        this.fragmentFeedbackTvmessage = fragmentFeedbackTvmessage;
        this.fragmentFeedbackWvfeedback = fragmentFeedbackWvfeedback;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the return value is the layout's own root rather than parent.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedbackBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        missingId: {
            id = R.id.fragment_feedback_progressbar;
            // The progress bar is looked up first, so if all three views are missing, the error
            // names fragment_feedback_progressbar.
            ProgressBar fragmentFeedbackProgressbar = rootView.findViewById(R.id.fragment_feedback_progressbar);
            if (fragmentFeedbackProgressbar == null) {
                break missingId;
            }

            id = R.id.fragment_feedback_tvmessage;
            LightTextview fragmentFeedbackTvmessage = rootView.findViewById(R.id.fragment_feedback_tvmessage);
            if (fragmentFeedbackTvmessage == null) {
                break missingId;
            }

            id = R.id.fragment_feedback_wvfeedback;
            // The WebView is only referenced; no settings, client or URL are applied here, so
            // loading is left to the code holding the binding.
            WebView fragmentFeedbackWvfeedback = rootView.findViewById(R.id.fragment_feedback_wvfeedback);
            if (fragmentFeedbackWvfeedback == null) {
                break missingId;
            }

            // The cast happens after the three lookups; a root that is not a RelativeLayout throws
            // ClassCastException here.
            return new FragmentFeedbackBinding((RelativeLayout) rootView,
                    fragmentFeedbackProgressbar, fragmentFeedbackTvmessage,
                    fragmentFeedbackWvfeedback);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
