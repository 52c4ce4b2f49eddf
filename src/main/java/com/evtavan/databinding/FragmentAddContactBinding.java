/*
 * Binds the views of the fragment_add_contact layout to typed final fields so callers reach them
 * without their own lookups. Control runs from inflate to bind to the private constructor. inflate
 * builds the view tree from the layout resource, bind finds each of the twelve child views by id
 * under the root, and the constructor stores them. Only bind creates instances, and only after
 * every lookup has succeeded, so no field is ever null. getRoot hands back the top view for a
 * fragment or activity to show.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.SemiBoldTextview;

public final class FragmentAddContactBinding implements ViewBinding {
  /**
   * Holds the view given to bind. bind casts it to LinearLayout, so a layout whose top element is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialBoldButton btnDone;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imgAddContactFromPhone;

  @NonNull
  public final ImageView imgAddContactManually;

  /**
   * Typed as a LinearLayout, so the view with this id in the layout must be one or the cast in
   * bind throws.
   */
  @NonNull
  public final LinearLayout imgArrow1;

  @NonNull
  public final SemiBoldTextview lblNotification;

  @NonNull
  public final LinearLayout llArrow2;

  @NonNull
  public final LinearLayout llEmptyContact;

  @NonNull
  public final RelativeLayout rvAddContactFromPhone;

  @NonNull
  public final RelativeLayout rvAddContactManually;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final BoldTextview tvlable;

  /**
   * Private, so bind is the only way to get an instance. bind passes views that were each checked
   * for null, in the same order as the fields.
   */
  private FragmentAddContactBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialBoldButton btnDone, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imgAddContactFromPhone, @NonNull ImageView imgAddContactManually,
      @NonNull LinearLayout imgArrow1, @NonNull SemiBoldTextview lblNotification,
      @NonNull LinearLayout llArrow2, @NonNull LinearLayout llEmptyContact,
      @NonNull RelativeLayout rvAddContactFromPhone, @NonNull RelativeLayout rvAddContactManually,
      @NonNull RecyclerView rvContacts, @NonNull BoldTextview tvlable) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.frameLayout = frameLayout;
    this.imgAddContactFromPhone = imgAddContactFromPhone;
    this.imgAddContactManually = imgAddContactManually;
    this.imgArrow1 = imgArrow1;
    this.lblNotification = lblNotification;
    this.llArrow2 = llArrow2;
    this.llEmptyContact = llEmptyContact;
    this.rvAddContactFromPhone = rvAddContactFromPhone;
    this.rvAddContactManually = rvAddContactManually;
    this.rvContacts = rvContacts;
    this.tvlable = tvlable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object on every call. The binding holds no state besides these final
    // references.
    return rootView;
  }

  @NonNull
  public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container until a
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching is requested, so the parent only
    // supplies layout parameters and the explicit addView below does the attaching. This way the
    // returned view is always the layout's own top view, which bind needs; inflating with attach
    // set would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_add_contact, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddContactBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so if several views are missing, only the first is reported.
    // findViewById searches the root and all its descendants. A view of the wrong type fails its
    // cast with a ClassCastException and never reaches the null check.
    missingId: {
      id = R.id.btnDone;
      MaterialBoldButton btnDone = (MaterialBoldButton) rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imgAddContactFromPhone;
      ImageView imgAddContactFromPhone = (ImageView) rootView.findViewById(id);
      if (imgAddContactFromPhone == null) {
        break missingId;
      }

      id = R.id.imgAddContactManually;
      ImageView imgAddContactManually = (ImageView) rootView.findViewById(id);
      if (imgAddContactManually == null) {
        break missingId;
      }

      id = R.id.imgArrow1;
      LinearLayout imgArrow1 = (LinearLayout) rootView.findViewById(id);
      if (imgArrow1 == null) {
        break missingId;
      }

      id = R.id.lblNotification;
      SemiBoldTextview lblNotification = (SemiBoldTextview) rootView.findViewById(id);
      if (lblNotification == null) {
        break missingId;
      }

      id = R.id.llArrow2;
      LinearLayout llArrow2 = (LinearLayout) rootView.findViewById(id);
      if (llArrow2 == null) {
        break missingId;
      }

      id = R.id.llEmptyContact;
      LinearLayout llEmptyContact = (LinearLayout) rootView.findViewById(id);
      if (llEmptyContact == null) {
        break missingId;
      }

      id = R.id.rvAddContactFromPhone;
      RelativeLayout rvAddContactFromPhone = (RelativeLayout) rootView.findViewById(id);
      if (rvAddContactFromPhone == null) {
        break missingId;
      }

      id = R.id.rvAddContactManually;
      RelativeLayout rvAddContactManually = (RelativeLayout) rootView.findViewById(id);
      if (rvAddContactManually == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = (RecyclerView) rootView.findViewById(id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.tvlable;
      BoldTextview tvlable = (BoldTextview) rootView.findViewById(id);
      if (tvlable == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new FragmentAddContactBinding((LinearLayout) rootView, btnDone, frameLayout,
          imgAddContactFromPhone, imgAddContactManually, imgArrow1, lblNotification, llArrow2,
          llEmptyContact, rvAddContactFromPhone, rvAddContactManually, rvContacts, tvlable);
    }
    // id still holds the failed lookup, so the message reads like "com.evtavan:id/btnDone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
