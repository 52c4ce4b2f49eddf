/*
 * Inflates the fragment_profile_detail layout and holds seven of its views in public final fields:
 * a button, a LinearLayout, three VitenamRegularTextview fields and two VitenameRegularEditText
 * fields. The ScrollView root is kept private behind getRoot. Every inflate call ends in bind, and
 * bind alone calls the private constructor after checking each lookup, so a binding either has
 * every field set or is not created. References are fixed after construction and nothing else is
 * stored.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.VitenamRegularTextview;
import com.evtavan.common.VitenameRegularEditText;

public final class FragmentProfileDetailBinding implements ViewBinding {
  /**
   * Kept as ScrollView, so getRoot can return that concrete type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialBoldButton btnUpdate;

  @NonNull
  public final LinearLayout fagmentSettingNewLlmain;

  @NonNull
  public final VitenamRegularTextview tvDeviceType;

  @NonNull
  public final VitenamRegularTextview tvEmail;

  /**
   * Although named with a tv prefix, this field is typed VitenameRegularEditText, the same as
   * tvLastName, while the other tv fields are VitenamRegularTextview; the declared type is what
   * the lookup cast checks.
   */
  @NonNull
  public final VitenameRegularEditText tvFirstName;

  @NonNull
  public final VitenameRegularEditText tvLastName;

  @NonNull
  public final VitenamRegularTextview tvUniqueCode;

  /**
   * Private and unchecked; bind guarantees that every argument is non-null before calling it.
   */
  private FragmentProfileDetailBinding(@NonNull ScrollView rootView,
      @NonNull MaterialBoldButton btnUpdate, @NonNull LinearLayout fagmentSettingNewLlmain,
      @NonNull VitenamRegularTextview tvDeviceType, @NonNull VitenamRegularTextview tvEmail,
      @NonNull VitenameRegularEditText tvFirstName, @NonNull VitenameRegularEditText tvLastName,
      @NonNull VitenamRegularTextview tvUniqueCode) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.fagmentSettingNewLlmain = fagmentSettingNewLlmain;
    this.tvDeviceType = tvDeviceType;
    this.tvEmail = tvEmail;
    this.tvFirstName = tvFirstName;
    this.tvLastName = tvLastName;
    this.tvUniqueCode = tvUniqueCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout_ attributes yield no LayoutParams, and the root
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; false keeps the return value as the layout root
    // that bind casts, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_profile_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check breaks out of this block with id at the view that was missing; for example,
    // if tvEmail is absent, id is R.id.tvEmail and the name lookups for tvFirstName, tvLastName
    // and tvUniqueCode are skipped.
    missingId: {
      id = R.id.btnUpdate;
      MaterialBoldButton btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      // The id is spelled fagment_setting_new_llmain, and the field uses the same spelling in
      // camel case; search for that exact spelling when tracing it.
      id = R.id.fagment_setting_new_llmain;
      LinearLayout fagmentSettingNewLlmain = rootView.findViewById(id);
      if (fagmentSettingNewLlmain == null) {
        break missingId;
      }

      id = R.id.tvDeviceType;
      VitenamRegularTextview tvDeviceType = rootView.findViewById(id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      VitenamRegularTextview tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFirstName;
      // Assigning to a VitenameRegularEditText casts the found view, so a different widget class
      // under this id throws ClassCastException instead of returning null.
      VitenameRegularEditText tvFirstName = rootView.findViewById(id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tvLastName;
      VitenameRegularEditText tvLastName = rootView.findViewById(id);
      if (tvLastName == null) {
        break missingId;
      }

      id = R.id.tvUniqueCode;
      VitenamRegularTextview tvUniqueCode = rootView.findViewById(id);
      if (tvUniqueCode == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ScrollView.
      return new FragmentProfileDetailBinding((ScrollView) rootView, btnUpdate,
          fagmentSettingNewLlmain, tvDeviceType, tvEmail, tvFirstName, tvLastName, tvUniqueCode);
    }
    // getResourceName yields the package:type/entry form, so the message names the id instead of
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
