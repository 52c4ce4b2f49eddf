/*
 * Inflates or wraps the dialog_nottested_sos layout and keeps typed references to its sixteen
 * named child views, so callers never look views up themselves. Both inflate overloads lead to
 * bind. bind finds every child by ID in a fixed order and either passes them all to the private
 * constructor or throws, naming the first ID it could not find. Once a binding is built it does
 * not change, because the root and every view field are final and are set only in the constructor.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.LightTextview;
import com.evtavan.common.SemiBoldTextview;

public final class DialogNottestedSosBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts whatever view it receives to
   * ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final BoldTextview btnTryNow;

  /**
   * The four Guideline fields are position markers inside the ConstraintLayout. bind requires them
   * just as it requires the visible children, so deleting one from the layout makes bind throw.
   */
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
  public final BoldTextview textView2;

  @NonNull
  public final LightTextview tvLabel1;

  @NonNull
  public final LightTextview tvLabel2;

  @NonNull
  public final LightTextview tvLabel3;

  @NonNull
  public final LightTextview tvLabel4;

  @NonNull
  public final LightTextview tvLabel5;

  @NonNull
  public final LightTextview tvLabel6;

  /**
   * Typed as a plain TextView, unlike the LightTextview labels before it. The view with this ID
   * only has to be a TextView or a subclass; a view of any other class fails the assignment in
   * bind with a ClassCastException.
   */
  @NonNull
  public final TextView tvLabel7;

  @NonNull
  public final SemiBoldTextview tvTitle;

  /**
   * Private, so instances come only from bind, which passes a view here only after checking that
   * it is not null.
   */
  private DialogNottestedSosBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNotNow,
      @NonNull BoldTextview btnTryNow, @NonNull Guideline glBottom, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull Guideline glTop, @NonNull ImageView imageView4,
      @NonNull BoldTextview textView2, @NonNull LightTextview tvLabel1,
      @NonNull LightTextview tvLabel2, @NonNull LightTextview tvLabel3,
      @NonNull LightTextview tvLabel4, @NonNull LightTextview tvLabel5,
      @NonNull LightTextview tvLabel6, @NonNull TextView tvLabel7,
      @NonNull SemiBoldTextview tvTitle) {
    this.rootView = rootView;
    this.btnNotNow = btnNotNow;
    this.btnTryNow = btnTryNow;
    this.glBottom = glBottom;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.imageView4 = imageView4;
    this.textView2 = textView2;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvLabel4 = tvLabel4;
    this.tvLabel5 = tvLabel5;
    this.tvLabel6 = tvLabel6;
    this.tvLabel7 = tvLabel7;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-specific layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogNottestedSosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNottestedSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach stays false. The inflater can then build layout params for
    // that parent type, and the view is added explicitly below.
    View root = inflater.inflate(R.layout.dialog_nottested_sos, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that is already inflated, searching rootView and its descendants for
   * each ID.
   */
  @NonNull
  public static DialogNottestedSosBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit. Each failed lookup breaks out with id still holding
    // the ID just tried, so the code after the block knows which view was absent.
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

      id = R.id.textView2;
      BoldTextview textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      LightTextview tvLabel1 = rootView.findViewById(id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      LightTextview tvLabel2 = rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tvLabel3;
      LightTextview tvLabel3 = rootView.findViewById(id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tvLabel4;
      LightTextview tvLabel4 = rootView.findViewById(id);
      if (tvLabel4 == null) {
        break missingId;
      }

      id = R.id.tvLabel5;
      LightTextview tvLabel5 = rootView.findViewById(id);
      if (tvLabel5 == null) {
        break missingId;
      }

      id = R.id.tvLabel6;
      LightTextview tvLabel6 = rootView.findViewById(id);
      if (tvLabel6 == null) {
        break missingId;
      }

      id = R.id.tvLabel7;
      TextView tvLabel7 = rootView.findViewById(id);
      if (tvLabel7 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiBoldTextview tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view. The cast throws a ClassCastException
      // if rootView is not a ConstraintLayout.
      return new DialogNottestedSosBinding((ConstraintLayout) rootView, btnNotNow, btnTryNow,
          glBottom, glEnd, glStart, glTop, imageView4, textView2, tvLabel1, tvLabel2, tvLabel3,
          tvLabel4, tvLabel5, tvLabel6, tvLabel7, tvTitle);
    }
    // Turns the numeric ID into its resource name. For example, if glBottom is the first view not
    // found, the three lookups before it succeed, id equals R.id.glBottom, and the message ends
    // with glBottom's full resource name. Only this first absent view is reported, even if later
    // views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
