/*
 * Binds the layout_upgrade layout, whose root is a ScrollView. Both inflate overloads end in bind,
 * which looks up fifteen views by id in a fixed order. Fourteen of them are required, and bind
 * throws on the first one that is absent. guideline5 is looked up without a check and may be null.
 * All fields are final and are set once, through the private constructor.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.LightTextview;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.RegularTextView;

public final class LayoutUpgradeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BoldTextview boldTextview;

  @NonNull
  public final MaterialBoldButton btnContinue;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  /**
   * The only field that can be null: bind stores whatever findViewById returned for it, so callers
   * must check it before use.
   */
  @Nullable
  public final Guideline guideline5;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgMainImage;

  @NonNull
  public final BoldTextview lblRatting;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final BoldTextview tvAmount;

  @NonNull
  public final RegularTextView tvAmountUnit;

  @NonNull
  public final LightTextview tvPrivacyPolicy;

  @NonNull
  public final BoldTextview tvStaySafe;

  @NonNull
  public final LightTextview tvTerms;

  /**
   * guideline5 is the one parameter accepted as null. Every other argument has already passed a
   * null check in bind.
   */
  private LayoutUpgradeBinding(@NonNull ScrollView rootView, @NonNull BoldTextview boldTextview,
      @NonNull MaterialBoldButton btnContinue, @NonNull Guideline glEnd, @NonNull Guideline glStart,
      @NonNull Guideline glTop, @Nullable Guideline guideline5, @NonNull ImageView imgLogo,
      @NonNull ImageView imgMainImage, @NonNull BoldTextview lblRatting,
      @NonNull RatingBar ratingBar, @NonNull BoldTextview tvAmount,
      @NonNull RegularTextView tvAmountUnit, @NonNull LightTextview tvPrivacyPolicy,
      @NonNull BoldTextview tvStaySafe, @NonNull LightTextview tvTerms) {
    this.rootView = rootView;
    this.boldTextview = boldTextview;
    this.btnContinue = btnContinue;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.guideline5 = guideline5;
    this.imgLogo = imgLogo;
    this.imgMainImage = imgMainImage;
    this.lblRatting = lblRatting;
    this.ratingBar = ratingBar;
    this.tvAmount = tvAmount;
    this.tvAmountUnit = tvAmountUnit;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvStaySafe = tvStaySafe;
    this.tvTerms = tvTerms;
  }

  /**
   * Typed as ScrollView rather than View, matching the cast bind applies to the root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is attached nowhere and its layout attributes get no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root for bind, and a non-null parent still
    // supplies layout params. The manual addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpgradeBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // Every failed check breaks out of this block with id set to the view that was sought. For
    // instance, a missing ratingBar leaves id equal to R.id.ratingBar, so the thrown message names
    // ratingBar.
    missingId: {
      id = R.id.boldTextview;
      BoldTextview boldTextview = rootView.findViewById(id);
      if (boldTextview == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialBoldButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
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

      // Optional: not present in every layout variant.
      Guideline guideline5 = rootView.findViewById(R.id.guideline5);

      // id is reassigned here. The guideline5 lookup just above never writes id, so an absent
      // guideline5 can never be the view reported.
      id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgMainImage;
      ImageView imgMainImage = rootView.findViewById(id);
      if (imgMainImage == null) {
        break missingId;
      }

      id = R.id.lblRatting;
      BoldTextview lblRatting = rootView.findViewById(id);
      if (lblRatting == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      BoldTextview tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountUnit;
      RegularTextView tvAmountUnit = rootView.findViewById(id);
      if (tvAmountUnit == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      LightTextview tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvStaySafe;
      BoldTextview tvStaySafe = rootView.findViewById(id);
      if (tvStaySafe == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      LightTextview tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      // Reached only after all fourteen required lookups succeed. guideline5 is passed on as
      // found, null included, and the cast requires rootView to be a ScrollView.
      return new LayoutUpgradeBinding((ScrollView) rootView, boldTextview, btnContinue, glEnd,
          glStart, glTop, guideline5, imgLogo, imgMainImage, lblRatting, ratingBar, tvAmount,
          tvAmountUnit, tvPrivacyPolicy, tvStaySafe, tvTerms);
    }
    // The resource name is looked up only on this failure path, so a successful bind never queries
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
