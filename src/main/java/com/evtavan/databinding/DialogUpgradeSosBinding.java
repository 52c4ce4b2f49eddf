/*
 * Binds the views of the dialog_upgrade_sos layout to typed public fields, so a caller reaches its
 * two buttons, image, three text views and four guidelines without looking them up again. Both
 * inflate methods build the view tree and hand its root to bind. bind searches that root for each
 * id and returns a binding holding all ten views, or throws. getRoot returns the same
 * ConstraintLayout that bind received.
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
import com.evtavan.common.RegularTextView;
import com.evtavan.common.SemiBoldTextview;

public final class DialogUpgradeSosBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns the exact object passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final BoldTextview btnTryNow;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final SemiBoldTextview tvLabel;

  @NonNull
  public final RegularTextView tvNotificationMessage;

  @NonNull
  public final SemiBoldTextview tvTitle;

  /**
   * Private, so every instance comes from bind, which has already rejected any null view; the
   * public fields therefore never hold null.
   */
  private DialogUpgradeSosBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNotNow,
      @NonNull BoldTextview btnTryNow, @NonNull Guideline glBottom, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull Guideline glTop, @NonNull ImageView imageView4,
      @NonNull SemiBoldTextview tvLabel, @NonNull RegularTextView tvNotificationMessage,
      @NonNull SemiBoldTextview tvTitle) {
    this.rootView = rootView;
    this.btnNotNow = btnNotNow;
    this.btnTryNow = btnTryNow;
    this.glBottom = glBottom;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.imageView4 = imageView4;
    this.tvLabel = tvLabel;
    this.tvNotificationMessage = tvNotificationMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeSosBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.dialog_upgrade_sos, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeSosBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported in the exception.
    int id;
    // A null lookup breaks out of this block with id still holding the id that failed; the return
    // below runs only if all ten lookups succeed.
    missingId: {
      id = R.id.btnNotNow;
      Button btnNotNow = rootView.findViewById(id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btnTryNow;
      BoldTextview btnTryNow = rootView.findViewById(id);
      if (btnTryNow == null) {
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

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      SemiBoldTextview tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvNotificationMessage;
      RegularTextView tvNotificationMessage = rootView.findViewById(id);
      if (tvNotificationMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiBoldTextview tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout, even
      // after every lookup succeeded.
      return new DialogUpgradeSosBinding((ConstraintLayout) rootView, btnNotNow, btnTryNow,
          glBottom, glEnd, glStart, glTop, imageView4, tvLabel, tvNotificationMessage, tvTitle);
    }
    // Converts the numeric id to its resource name. For example, if only tvLabel is absent, the
    // first seven lookups pass, id stays R.id.tvLabel, and the message ends with that entry's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
