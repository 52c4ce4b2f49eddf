/*
 * Binds the email-info row to typed references for its select button, its contact container and
 * its name text. The inflate overloads create the row from its layout and always finish in bind.
 * bind looks up the three ids in order, and if any is absent it throws a NullPointerException
 * naming that id. Because the root must be a LinearLayout and none of the three children is the
 * root itself, every child needs its own lookup.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.SemiBoldTextview;

public final class RowEmailinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton rowContactinfoBtnSelect;

  @NonNull
  public final LinearLayout rowContactinfoLlContact;

  @NonNull
  public final SemiBoldTextview rowContactinfoTvName;

  /**
   * Reachable only from bind, so all three child references have already been checked as non-null.
   */
  private RowEmailinfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton rowContactinfoBtnSelect,
      @NonNull LinearLayout rowContactinfoLlContact,
      @NonNull SemiBoldTextview rowContactinfoTvName) {
    this.rootView = rootView;
    this.rowContactinfoBtnSelect = rowContactinfoBtnSelect;
    this.rowContactinfoLlContact = rowContactinfoLlContact;
    this.rowContactinfoTvName = rowContactinfoTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEmailinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row gets no LayoutParams from a container until someone adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEmailinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies LayoutParams here, and attaching is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.row_emailinfo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEmailinfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when a lookup comes back null, the break leaves id
    // naming the view that failed.
    missingId: {
      id = R.id.row_contactinfo_btnSelect;
      ImageButton rowContactinfoBtnSelect = (ImageButton) rootView.findViewById(id);
      if (rowContactinfoBtnSelect == null) {
        break missingId;
      }

      id = R.id.row_contactinfo_llContact;
      LinearLayout rowContactinfoLlContact = (LinearLayout) rootView.findViewById(id);
      if (rowContactinfoLlContact == null) {
        break missingId;
      }

      id = R.id.row_contactinfo_tvName;
      SemiBoldTextview rowContactinfoTvName = (SemiBoldTextview) rootView.findViewById(id);
      if (rowContactinfoTvName == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the inflated layout's top view is a
      // LinearLayout.
      return new RowEmailinfoBinding((LinearLayout) rootView, rowContactinfoBtnSelect,
          rowContactinfoLlContact, rowContactinfoTvName);
    }
    // Reached only after a break; getResourceName gives a readable id name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
