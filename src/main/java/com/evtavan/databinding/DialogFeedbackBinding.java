/*
 * Holds the LinearLayout root of the dialog_feedback layout and four typed text views found
 * beneath it. Both inflate overloads end in bind, which looks up the views by id in field order.
 * bind builds the object only when every lookup succeeds, and otherwise throws a
 * NullPointerException that names the first missing id.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.SemiBoldTextview;

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BoldTextview dialogFeedbackTvAskMeLater;

  @NonNull
  public final SemiBoldTextview dialogFeedbackTvFeedback;

  @NonNull
  public final SemiBoldTextview dialogFeedbackTvReview;

  @NonNull
  public final BoldTextview dialogFeedbackTvTitle;

  private DialogFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull BoldTextview dialogFeedbackTvAskMeLater,
      @NonNull SemiBoldTextview dialogFeedbackTvFeedback,
      @NonNull SemiBoldTextview dialogFeedbackTvReview,
      @NonNull BoldTextview dialogFeedbackTvTitle) {
    this.rootView = rootView;
    this.dialogFeedbackTvAskMeLater = dialogFeedbackTvAskMeLater;
    this.dialogFeedbackTvFeedback = dialogFeedbackTvFeedback;
    this.dialogFeedbackTvReview = dialogFeedbackTvReview;
    this.dialogFeedbackTvTitle = dialogFeedbackTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's top view that bind expects, and a
    // given parent only provides layout params. Attaching happens on the next lines, which require
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in the order dialog_feedback_tvAskMeLater, tvFeedback, tvReview, tvTitle. If
    // both tvReview and tvTitle were missing, only tvReview would be reported, because the third
    // check exits first.
    missingId: {
      id = R.id.dialog_feedback_tvAskMeLater;
      BoldTextview dialogFeedbackTvAskMeLater = rootView.findViewById(id);
      if (dialogFeedbackTvAskMeLater == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_tvFeedback;
      SemiBoldTextview dialogFeedbackTvFeedback = rootView.findViewById(id);
      if (dialogFeedbackTvFeedback == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_tvReview;
      SemiBoldTextview dialogFeedbackTvReview = rootView.findViewById(id);
      if (dialogFeedbackTvReview == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_tvTitle;
      BoldTextview dialogFeedbackTvTitle = rootView.findViewById(id);
      if (dialogFeedbackTvTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other type throws
      // ClassCastException.
      return new DialogFeedbackBinding((LinearLayout) rootView, dialogFeedbackTvAskMeLater,
          dialogFeedbackTvFeedback, dialogFeedbackTvReview, dialogFeedbackTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
