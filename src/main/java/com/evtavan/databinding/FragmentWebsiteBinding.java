/*
 * Binds the fragment_website layout, whose FrameLayout root contains a WebView, a progress bar, a
 * RelativeLayout, three ConstraintLayouts and a set of buttons, images and text views. inflate
 * builds the tree and hands the root to bind, which resolves all twenty-four views by ID in one
 * pass. It returns a binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException that names the first absent ID. The class sets no view state and only finds
 * and holds the views.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.LightTextview;
import com.evtavan.common.SemiBoldTextview;

/**
 * Instances come only from bind, so each public field holds a non-null view found under rootView,
 * and nothing is reassigned after construction.
 */
public final class FragmentWebsiteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAllowAccess;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnClose1;

  @NonNull
  public final MaterialButton btnDisableSkill;

  @NonNull
  public final MaterialButton btnDisableSkill1;

  @NonNull
  public final MaterialButton btnNotAllowAccess;

  @NonNull
  public final ConstraintLayout clLinkingFailed;

  @NonNull
  public final ConstraintLayout clLinkingSuccess;

  @NonNull
  public final ConstraintLayout clRequestLinking;

  /**
   * Field names follow the layout IDs with underscores turned into camel case, as bind shows:
   * fragment_website_progressbar becomes fragmentWebsiteProgressbar. IDs already in camel case,
   * such as btnClose1, keep their spelling.
   */
  @NonNull
  public final ProgressBar fragmentWebsiteProgressbar;

  @NonNull
  public final SemiBoldTextview fragmentWebsiteTvmessage;

  @NonNull
  public final WebView fragmentWebsiteWvwebsite;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imgSOSLogo;

  @NonNull
  public final ImageView imgSOSLogo1;

  @NonNull
  public final RelativeLayout rlWebview;

  @NonNull
  public final BoldTextview textView4;

  @NonNull
  public final SemiBoldTextview textView5;

  @NonNull
  public final SemiBoldTextview textView6;

  @NonNull
  public final LightTextview tvDemo;

  @NonNull
  public final BoldTextview tvLabelCong;

  @NonNull
  public final SemiBoldTextview tvLabeldesc;

  @NonNull
  public final SemiBoldTextview tvLabeldesc1;

  @NonNull
  public final BoldTextview tvLinkingDesc;

  /**
   * Parameters are positional and many share a type: six MaterialButtons, three ConstraintLayouts
   * and several text views. bind must pass them in exactly this order, because swapping two of one
   * type still compiles but binds each field to the wrong view.
   */
  private FragmentWebsiteBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAllowAccess, @NonNull MaterialButton btnClose,
      @NonNull MaterialButton btnClose1, @NonNull MaterialButton btnDisableSkill,
      @NonNull MaterialButton btnDisableSkill1, @NonNull MaterialButton btnNotAllowAccess,
      @NonNull ConstraintLayout clLinkingFailed, @NonNull ConstraintLayout clLinkingSuccess,
      @NonNull ConstraintLayout clRequestLinking, @NonNull ProgressBar fragmentWebsiteProgressbar,
      @NonNull SemiBoldTextview fragmentWebsiteTvmessage, @NonNull WebView fragmentWebsiteWvwebsite,
      @NonNull ImageView imageView5, @NonNull ImageView imgSOSLogo,
      @NonNull ImageView imgSOSLogo1, @NonNull RelativeLayout rlWebview,
      @NonNull BoldTextview textView4, @NonNull SemiBoldTextview textView5,
      @NonNull SemiBoldTextview textView6, @NonNull LightTextview tvDemo,
      @NonNull BoldTextview tvLabelCong, @NonNull SemiBoldTextview tvLabeldesc,
      @NonNull SemiBoldTextview tvLabeldesc1, @NonNull BoldTextview tvLinkingDesc) {
    this.rootView = rootView;
    this.btnAllowAccess = btnAllowAccess;
    this.btnClose = btnClose;
    this.btnClose1 = btnClose1;
    this.btnDisableSkill = btnDisableSkill;
    this.btnDisableSkill1 = btnDisableSkill1;
    this.btnNotAllowAccess = btnNotAllowAccess;
    this.clLinkingFailed = clLinkingFailed;
    this.clLinkingSuccess = clLinkingSuccess;
    this.clRequestLinking = clRequestLinking;
    this.fragmentWebsiteProgressbar = fragmentWebsiteProgressbar;
    this.fragmentWebsiteTvmessage = fragmentWebsiteTvmessage;
    this.fragmentWebsiteWvwebsite = fragmentWebsiteWvwebsite;
    this.imageView5 = imageView5;
    this.imgSOSLogo = imgSOSLogo;
    this.imgSOSLogo1 = imgSOSLogo1;
    this.rlWebview = rlWebview;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.tvDemo = tvDemo;
    this.tvLabelCong = tvLabelCong;
    this.tvLabeldesc = tvLabeldesc;
    this.tvLabeldesc1 = tvLabeldesc1;
    this.tvLinkingDesc = tvLinkingDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes yield no LayoutParams and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the FrameLayout root itself, which bind
    // casts. parent still supplies LayoutParams, and attaching through addView needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_website, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebsiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw below, with id
    // left on the view that failed. Each view is searched once, in declaration order, so when two
    // views are absent only the earlier one is reported.
    missingId: {
      id = R.id.btnAllowAccess;
      // The result of findViewById is typed by the variable, so an ID that matches a view of
      // another class throws ClassCastException here instead of reaching the null check.
      MaterialButton btnAllowAccess = rootView.findViewById(id);
      if (btnAllowAccess == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // btnClose1 has its own ID separate from btnClose, so both must exist in the layout for bind
      // to succeed.
      id = R.id.btnClose1;
      MaterialButton btnClose1 = rootView.findViewById(id);
      if (btnClose1 == null) {
        break missingId;
      }

      id = R.id.btnDisableSkill;
      MaterialButton btnDisableSkill = rootView.findViewById(id);
      if (btnDisableSkill == null) {
        break missingId;
      }

      id = R.id.btnDisableSkill1;
      MaterialButton btnDisableSkill1 = rootView.findViewById(id);
      if (btnDisableSkill1 == null) {
        break missingId;
      }

      id = R.id.btnNotAllowAccess;
      MaterialButton btnNotAllowAccess = rootView.findViewById(id);
      if (btnNotAllowAccess == null) {
        break missingId;
      }

      id = R.id.clLinkingFailed;
      ConstraintLayout clLinkingFailed = rootView.findViewById(id);
      if (clLinkingFailed == null) {
        break missingId;
      }

      id = R.id.clLinkingSuccess;
      ConstraintLayout clLinkingSuccess = rootView.findViewById(id);
      if (clLinkingSuccess == null) {
        break missingId;
      }

      id = R.id.clRequestLinking;
      ConstraintLayout clRequestLinking = rootView.findViewById(id);
      if (clRequestLinking == null) {
        break missingId;
      }

      // The resource ID keeps its underscores while the variable uses camel case. The check works
      // regardless, because the lookup uses the ID, not the variable name.
      id = R.id.fragment_website_progressbar;
      ProgressBar fragmentWebsiteProgressbar = rootView.findViewById(id);
      if (fragmentWebsiteProgressbar == null) {
        break missingId;
      }

      id = R.id.fragment_website_tvmessage;
      SemiBoldTextview fragmentWebsiteTvmessage = rootView.findViewById(id);
      if (fragmentWebsiteTvmessage == null) {
        break missingId;
      }

      id = R.id.fragment_website_wvwebsite;
      // The WebView is only located here; this class applies no settings or content to it.
      WebView fragmentWebsiteWvwebsite = rootView.findViewById(id);
      if (fragmentWebsiteWvwebsite == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imgSOSLogo;
      ImageView imgSOSLogo = rootView.findViewById(id);
      if (imgSOSLogo == null) {
        break missingId;
      }

      id = R.id.imgSOSLogo1;
      ImageView imgSOSLogo1 = rootView.findViewById(id);
      if (imgSOSLogo1 == null) {
        break missingId;
      }

      id = R.id.rlWebview;
      RelativeLayout rlWebview = rootView.findViewById(id);
      if (rlWebview == null) {
        break missingId;
      }

      id = R.id.textView4;
      BoldTextview textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      SemiBoldTextview textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      SemiBoldTextview textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tvDemo;
      LightTextview tvDemo = rootView.findViewById(id);
      if (tvDemo == null) {
        break missingId;
      }

      id = R.id.tvLabelCong;
      BoldTextview tvLabelCong = rootView.findViewById(id);
      if (tvLabelCong == null) {
        break missingId;
      }

      id = R.id.tvLabeldesc;
      SemiBoldTextview tvLabeldesc = rootView.findViewById(id);
      if (tvLabeldesc == null) {
        break missingId;
      }

      id = R.id.tvLabeldesc1;
      SemiBoldTextview tvLabeldesc1 = rootView.findViewById(id);
      if (tvLabeldesc1 == null) {
        break missingId;
      }

      id = R.id.tvLinkingDesc;
      BoldTextview tvLinkingDesc = rootView.findViewById(id);
      if (tvLinkingDesc == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups pass. The cast throws ClassCastException if the
      // root view given to bind is not a FrameLayout.
      return new FragmentWebsiteBinding((FrameLayout) rootView, btnAllowAccess, btnClose,
          btnClose1, btnDisableSkill, btnDisableSkill1, btnNotAllowAccess, clLinkingFailed,
          clLinkingSuccess, clRequestLinking, fragmentWebsiteProgressbar, fragmentWebsiteTvmessage,
          fragmentWebsiteWvwebsite, imageView5, imgSOSLogo, imgSOSLogo1, rlWebview, textView4,
          textView5, textView6, tvDemo, tvLabelCong, tvLabeldesc, tvLabeldesc1, tvLinkingDesc);
    }
    // getResourceName turns the failing id into package:type/entry form. For example, an absent
    // tvLinkingDesc yields <package>:id/tvLinkingDesc after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
