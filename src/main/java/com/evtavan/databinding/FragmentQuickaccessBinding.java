/*
 * Inflates the fragment_quickaccess layout and keeps four of its views in public final fields: two
 * layouts, a SwitchCompat and a ViewPager, with a LinearLayout root returned by getRoot. inflate
 * always hands its result to bind. bind looks up every view by id, throws on the first one that is
 * missing, and only then calls the private constructor, so every field of a built instance is
 * non-null.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evtavan.R;

public final class FragmentQuickaccessBinding implements ViewBinding {
  /**
   * The root and dotsLayout are both LinearLayout, but dotsLayout is a descendant found by id,
   * while this is the view bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final RelativeLayout rlbox;

  @NonNull
  public final SwitchCompat scStatus;

  @NonNull
  public final ViewPager slider;

  private FragmentQuickaccessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dotsLayout, @NonNull RelativeLayout rlbox,
      @NonNull SwitchCompat scStatus, @NonNull ViewPager slider) {
    this.rootView = rootView;
    this.dotsLayout = dotsLayout;
    this.rlbox = rlbox;
    this.scStatus = scStatus;
    this.slider = slider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickaccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the root gets no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickaccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned; attaching afterwards
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_quickaccess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickaccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id at the lookup that failed; if rlbox is missing, for example, id is
    // R.id.rlbox and scStatus and slider are never looked up.
    missingId: {
      id = R.id.dotsLayout;
      LinearLayout dotsLayout = rootView.findViewById(id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.rlbox;
      RelativeLayout rlbox = rootView.findViewById(id);
      if (rlbox == null) {
        break missingId;
      }

      id = R.id.scStatus;
      SwitchCompat scStatus = rootView.findViewById(id);
      if (scStatus == null) {
        break missingId;
      }

      id = R.id.slider;
      ViewPager slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new FragmentQuickaccessBinding((LinearLayout) rootView, dotsLayout, rlbox, scStatus,
          slider);
    }
    // The resource name in package:type/entry form tells which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
