/*
 * Binds the dialog_zeroalert layout to typed fields: a Button, a BoldTextview with a button-style
 * id, four guidelines, an image and three description text views. The inflate methods build the
 * layout and call bind with its root. bind checks each id under the root, then builds the binding
 * or throws for the first absent view. Callers then reach those views through the public fields
 * and getRoot.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.SemiBoldTextview;

public final class DialogZeroalertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final BoldTextview btnUpgradeNow;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BoldTextview tvDesc1;

  @NonNull
  public final SemiBoldTextview tvDesc2;

  @NonNull
  public final SemiBoldTextview tvDesc3;

  /**
   * Private so that bind is the only source of instances, and every field is known non-null when a
   * binding exists.
   */
  private DialogZeroalertBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNotNow,
      @NonNull BoldTextview btnUpgradeNow, @NonNull Guideline glBottom, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull Guideline glTop, @NonNull ImageView imageView,
      @NonNull BoldTextview tvDesc1, @NonNull SemiBoldTextview tvDesc2,
      @NonNull SemiBoldTextview tvDesc3) {
    this.rootView = rootView;
    this.btnNotNow = btnNotNow;
    this.btnUpgradeNow = btnUpgradeNow;
    this.glBottom = glBottom;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.imageView = imageView;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZeroalertBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZeroalertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root even when parent is given; parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_zeroalert, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, and it needs a non-null parent whenever the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZeroalertBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported in the exception.
    int id;
    // The lookups run in field order, so when several views are missing, only the earliest one in
    // this sequence is named.
    missingId: {
      id = R.id.btnNotNow;
      Button btnNotNow = rootView.findViewById(id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btnUpgradeNow;
      // findViewById's result is cast to BoldTextview on assignment, so a view with this id but
      // another class throws ClassCastException instead of returning null.
      BoldTextview btnUpgradeNow = rootView.findViewById(id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      id = R.id.glBottom;
      Guideline glBottom = rootView.findViewById(id);
      if (glBottom == null) {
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

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      BoldTextview tvDesc1 = rootView.findViewById(id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      SemiBoldTextview tvDesc2 = rootView.findViewById(id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvDesc3;
      SemiBoldTextview tvDesc3 = rootView.findViewById(id);
      if (tvDesc3 == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the root cast to ConstraintLayout can still
      // throw for a different root type.
      return new DialogZeroalertBinding((ConstraintLayout) rootView, btnNotNow, btnUpgradeNow,
          glBottom, glEnd, glStart, glTop, imageView, tvDesc1, tvDesc2, tvDesc3);
    }
    // For example, if tvDesc2 and tvDesc3 are both absent, id stays R.id.tvDesc2 and only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
