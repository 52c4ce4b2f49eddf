package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.RegularEditText;
import com.evtavan.common.RegularTextView;

/**
 * A view binding for {@code R.layout.fragment_invite}.
 *
 */
public final class FragmentInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RegularEditText etCode;

  @NonNull
  public final MaterialBoldButton fragmentInviteBtnsendmessage;

  @NonNull
  public final RegularTextView fragmentInviteTvdesc1;

  @NonNull
  public final RegularTextView fragmentInviteTvdesc2;

  @NonNull
  public final BoldTextview fragmentInviteTvtitl1;

  @NonNull
  public final BoldTextview fragmentInviteTvtitle2;

  @NonNull
  public final ImageView imgCopy;

  /**
   * Only bind calls this, and only after all seven views were found, so no field is ever null.
   */
  private FragmentInviteBinding(@NonNull LinearLayout rootView, @NonNull RegularEditText etCode,
      @NonNull MaterialBoldButton fragmentInviteBtnsendmessage,
      @NonNull RegularTextView fragmentInviteTvdesc1,
      @NonNull RegularTextView fragmentInviteTvdesc2,
      @NonNull BoldTextview fragmentInviteTvtitl1,
      @NonNull BoldTextview fragmentInviteTvtitle2, @NonNull ImageView imgCopy) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.fragmentInviteBtnsendmessage = fragmentInviteBtnsendmessage;
    this.fragmentInviteTvdesc1 = fragmentInviteTvdesc1;
    this.fragmentInviteTvdesc2 = fragmentInviteTvdesc2;
    this.fragmentInviteTvtitl1 = fragmentInviteTvtitl1;
    this.fragmentInviteTvtitle2 = fragmentInviteTvtitle2;
    this.imgCopy = imgCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a FragmentInviteBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a FragmentInviteBinding from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate views.
   * @param parent The view to be used as a parent when inflating.
   * @param attachToParent Whether or not to attach the inflated views to the provided parent.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means the return value is always this layout's root, not parent. Attaching is a
    // separate step.
    View root = inflater.inflate(R.layout.fragment_invite, parent, false);
    // parent is @Nullable, but attachToParent true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a FragmentInviteBinding for an inflated layout view.
   *
   * @param rootView The root layout view from inflation with databinding setup.
   * @return A new instance of the binding object.
   */
  @NonNull
  public static FragmentInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup fails, id names that view. Keep this
    // order when adding views.
    missingId: {
      id = R.id.etCode;
      // The found view must be a RegularEditText; a different widget type under this id fails the
      // assignment with ClassCastException.
      RegularEditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.fragment_invite_btnsendmessage;
      MaterialBoldButton fragmentInviteBtnsendmessage = rootView.findViewById(id);
      if (fragmentInviteBtnsendmessage == null) {
        break missingId;
      }

      id = R.id.fragment_invite_tvdesc1;
      RegularTextView fragmentInviteTvdesc1 = rootView.findViewById(id);
      if (fragmentInviteTvdesc1 == null) {
        break missingId;
      }

      id = R.id.fragment_invite_tvdesc2;
      RegularTextView fragmentInviteTvdesc2 = rootView.findViewById(id);
      if (fragmentInviteTvdesc2 == null) {
        break missingId;
      }

      id = R.id.fragment_invite_tvtitl1;
      BoldTextview fragmentInviteTvtitl1 = rootView.findViewById(id);
      if (fragmentInviteTvtitl1 == null) {
        break missingId;
      }

      id = R.id.fragment_invite_tvtitle2;
      BoldTextview fragmentInviteTvtitle2 = rootView.findViewById(id);
      if (fragmentInviteTvtitle2 == null) {
        break missingId;
      }

      id = R.id.imgCopy;
      ImageView imgCopy = rootView.findViewById(id);
      if (imgCopy == null) {
        break missingId;
      }

      // The root view itself is cast, so the layout's top element must be a LinearLayout.
      return new FragmentInviteBinding((LinearLayout) rootView, etCode, fragmentInviteBtnsendmessage,
          fragmentInviteTvdesc1, fragmentInviteTvdesc2, fragmentInviteTvtitl1, fragmentInviteTvtitle2,
          imgCopy);
    }
    // A missing view is reported as a NullPointerException carrying the full resource name, not as
    // a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
