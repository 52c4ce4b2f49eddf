/*
 * Binds the fragment_worldpay layout, a ScrollView whose views include a pay button, a CardForm
 * and a SupportedCardTypesView from the cardform library, a CardView, two images, a footer layout
 * and two text views. The inflate overloads produce the tree and give its root to bind. bind
 * checks nine IDs in turn and either returns a binding holding every view or throws, naming the
 * first ID it could not find.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.braintreepayments.cardform.view.CardForm;
import com.braintreepayments.cardform.view.SupportedCardTypesView;
import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.SemiBoldTextview;

public final class FragmentWorldpayBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialBoldButton btnPay;

  @NonNull
  public final CardForm cardForm;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView imgssl;

  @NonNull
  public final ImageView imgssllogo;

  @NonNull
  public final LinearLayout llfooter;

  @NonNull
  public final SupportedCardTypesView supportedCardTypes;

  @NonNull
  public final BoldTextview tvAmount;

  @NonNull
  public final SemiBoldTextview tvTitle;

  /**
   * Reached only from bind, which supplies the nine views in parameter order. imgssl and
   * imgssllogo are both ImageViews, so their order must match or each field gets the other's view.
   */
  private FragmentWorldpayBinding(@NonNull ScrollView rootView,
      @NonNull MaterialBoldButton btnPay, @NonNull CardForm cardForm, @NonNull CardView cardview,
      @NonNull ImageView imgssl, @NonNull ImageView imgssllogo, @NonNull LinearLayout llfooter,
      @NonNull SupportedCardTypesView supportedCardTypes, @NonNull BoldTextview tvAmount,
      @NonNull SemiBoldTextview tvTitle) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.cardForm = cardForm;
    this.cardview = cardview;
    this.imgssl = imgssl;
    this.imgssllogo = imgssllogo;
    this.llfooter = llfooter;
    this.supportedCardTypes = supportedCardTypes;
    this.tvAmount = tvAmount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorldpayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from its XML, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorldpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ScrollView root instead of parent, which bind needs. parent
    // must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_worldpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorldpayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search so the code after the block can name the failed view. If
    // card_form is absent, for instance, btnPay has already been found, id holds R.id.card_form,
    // and the message ends with <package>:id/card_form.
    missingId: {
      id = R.id.btnPay;
      MaterialBoldButton btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      // The variable name cardForm comes from the ID card_form with the underscore dropped.
      // supported_card_types maps to supportedCardTypes the same way.
      id = R.id.card_form;
      CardForm cardForm = rootView.findViewById(id);
      if (cardForm == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = rootView.findViewById(id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.imgssl;
      ImageView imgssl = rootView.findViewById(id);
      if (imgssl == null) {
        break missingId;
      }

      id = R.id.imgssllogo;
      ImageView imgssllogo = rootView.findViewById(id);
      if (imgssllogo == null) {
        break missingId;
      }

      id = R.id.llfooter;
      LinearLayout llfooter = rootView.findViewById(id);
      if (llfooter == null) {
        break missingId;
      }

      id = R.id.supported_card_types;
      SupportedCardTypesView supportedCardTypes = rootView.findViewById(id);
      if (supportedCardTypes == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      BoldTextview tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SemiBoldTextview tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if rootView
      // is not a ScrollView.
      return new FragmentWorldpayBinding((ScrollView) rootView, btnPay, cardForm, cardview, imgssl,
          imgssllogo, llfooter, supportedCardTypes, tvAmount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
