/*
 * Binds the fragment_subscribe_new layout to typed fields: a checkout view, two guidelines, a
 * RecyclerView, a LinearLayout and a header text. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up the six children by id in field order and builds the
 * binding only when all are found. Field types follow the declared views, so btnCheckout is a
 * SemiBoldTextview and tvDesc a LinearLayout. Callers use those types' APIs.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.SemiBoldTextview;

public final class FragmentSubscribeNewBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind requires it to be a ConstraintLayout and casts to that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SemiBoldTextview btnCheckout;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final RecyclerView rvSubscription;

  @NonNull
  public final LinearLayout tvDesc;

  @NonNull
  public final BoldTextview tvHeader;

  private FragmentSubscribeNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SemiBoldTextview btnCheckout, @NonNull Guideline glEnd, @NonNull Guideline glStart,
      @NonNull RecyclerView rvSubscription, @NonNull LinearLayout tvDesc,
      @NonNull BoldTextview tvHeader) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.rvSubscription = rvSubscription;
    this.tvDesc = tvDesc;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params. The manual addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subscribe_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // The two Guideline views are looked up like any other child, so a layout missing glEnd or
    // glStart fails bind just as a missing list would. If glStart is absent, for example, id ends
    // as R.id.glStart, and rvSubscription, tvDesc and tvHeader are never searched for.
    missingId: {
      id = R.id.btnCheckout;
      SemiBoldTextview btnCheckout = rootView.findViewById(id);
      if (btnCheckout == null) {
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

      id = R.id.rvSubscription;
      RecyclerView rvSubscription = rootView.findViewById(id);
      if (rvSubscription == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      LinearLayout tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      BoldTextview tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root of another type than ConstraintLayout
      // throws a ClassCastException here.
      return new FragmentSubscribeNewBinding((ConstraintLayout) rootView, btnCheckout, glEnd,
          glStart, rvSubscription, tvDesc, tvHeader);
    }
    // The id is converted to its package:type/name form for the message; an id with no resource
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
