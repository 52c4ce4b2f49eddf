/*
 * Binds the views of the fragment_setting layout, whose root is a ScrollView, to typed final
 * fields so callers reach them without repeated lookups. Callers either inflate the layout through
 * one of the two inflate methods or pass an already inflated root to bind, and both paths end in
 * bind. bind looks up every required id in a fixed order and calls the private constructor only
 * once all of them are found, so a returned binding never holds a null view. If any id is missing,
 * bind throws a NullPointerException naming that id instead of returning a partial binding.
 */
package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.MaterialBoldButton;
import com.evtavan.common.RegularTextView;
import com.evtavan.common.VitenamRegularTextview;
import com.evtavan.common.VitenamSemiBoldTextview;

/**
 * Holds one reference per required view plus the root. All fields are final and set once in the
 * constructor, so a binding stays tied to the single view tree it was built from.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It can be typed as ScrollView because bind casts the
   * root to that type before construction.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as a MaterialBoldButton, so bind expects exactly this class, or a subclass, under the
   * btnLogout id.
   */
  @NonNull
  public final MaterialBoldButton btnLogout;

  @NonNull
  public final LinearLayout fagmentSettingNewLlmain;

  @NonNull
  public final RelativeLayout fagmentSettingNewRlAutodialvoicerecording;

  @NonNull
  public final RelativeLayout fagmentSettingNewRlConference;

  @NonNull
  public final RelativeLayout fagmentSettingNewRlNumber;

  @NonNull
  public final RelativeLayout fagmentSettingNewRlPowerbutton;

  @NonNull
  public final RelativeLayout fagmentSettingNewRlVoiceInteraction;

  @NonNull
  public final VitenamSemiBoldTextview fagmentSettingNewTvAutodialvoicerecording;

  @NonNull
  public final VitenamSemiBoldTextview fagmentSettingNewTvConference;

  @NonNull
  public final VitenamRegularTextview fagmentSettingNewTvName;

  @NonNull
  public final VitenamSemiBoldTextview fagmentSettingNewTvNumber;

  @NonNull
  public final VitenamSemiBoldTextview fagmentSettingNewTvPowerbutton;

  @NonNull
  public final VitenamSemiBoldTextview fagmentSettingNewTvQuickaccess;

  @NonNull
  public final VitenamSemiBoldTextview fagmentSettingNewTvVoiceInteraction;

  /**
   * Typed as plain View, so any view class under this id is accepted and only its presence is
   * checked.
   */
  @NonNull
  public final View fagmentSettingNewViewBackground;

  @NonNull
  public final RelativeLayout fragmentSettingNewRlQuickaccess;

  @NonNull
  public final LinearLayout llAutodial;

  @NonNull
  public final LinearLayout llBSL;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llPowerbutton;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final LinearLayout llQuickLink;

  @NonNull
  public final RelativeLayout rlAPPLogs;

  @NonNull
  public final RelativeLayout rlAlertCount;

  @NonNull
  public final RelativeLayout rlAlexaAppLinking;

  @NonNull
  public final RelativeLayout rlAppFeature;

  @NonNull
  public final RelativeLayout rlAskUs;

  @NonNull
  public final RelativeLayout rlBSL;

  @NonNull
  public final RelativeLayout rlFAQ;

  @NonNull
  public final RelativeLayout rlHowItWorks;

  @NonNull
  public final RelativeLayout rlLocationShare;

  @NonNull
  public final RelativeLayout rlLogs;

  @NonNull
  public final RelativeLayout rlMyDetail;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlSOSContact;

  @NonNull
  public final RelativeLayout rlTimeline;

  @NonNull
  public final RelativeLayout rlWearLogin;

  @NonNull
  public final VitenamSemiBoldTextview tvAlertCount;

  @NonNull
  public final VitenamRegularTextview tvBSL;

  /**
   * The only field of type RegularTextView; the other text fields use the Vitenam text view
   * classes. bind therefore expects this class under the tvDeleteMyAccount id.
   */
  @NonNull
  public final RegularTextView tvDeleteMyAccount;

  @NonNull
  public final VitenamSemiBoldTextview tvLocationShare;

  @NonNull
  public final VitenamSemiBoldTextview tvLogs;

  @NonNull
  public final VitenamSemiBoldTextview tvSOSContact;

  /**
   * Like viewVideoConference below, held as a plain View, so the binding offers no type-specific
   * access to it.
   */
  @NonNull
  public final View viewBSL;

  @NonNull
  public final View viewVideoConference;

  /**
   * Private, so bind is the only way to build a binding. bind passes it only non-null views, which
   * is what backs the NonNull annotation on every field.
   */
  private FragmentSettingBinding(@NonNull ScrollView rootView,
      @NonNull MaterialBoldButton btnLogout, @NonNull LinearLayout fagmentSettingNewLlmain,
      @NonNull RelativeLayout fagmentSettingNewRlAutodialvoicerecording,
      @NonNull RelativeLayout fagmentSettingNewRlConference,
      @NonNull RelativeLayout fagmentSettingNewRlNumber,
      @NonNull RelativeLayout fagmentSettingNewRlPowerbutton,
      @NonNull RelativeLayout fagmentSettingNewRlVoiceInteraction,
      @NonNull VitenamSemiBoldTextview fagmentSettingNewTvAutodialvoicerecording,
      @NonNull VitenamSemiBoldTextview fagmentSettingNewTvConference,
      @NonNull VitenamRegularTextview fagmentSettingNewTvName,
      @NonNull VitenamSemiBoldTextview fagmentSettingNewTvNumber,
      @NonNull VitenamSemiBoldTextview fagmentSettingNewTvPowerbutton,
      @NonNull VitenamSemiBoldTextview fagmentSettingNewTvQuickaccess,
      @NonNull VitenamSemiBoldTextview fagmentSettingNewTvVoiceInteraction,
      @NonNull View fagmentSettingNewViewBackground,
      @NonNull RelativeLayout fragmentSettingNewRlQuickaccess, @NonNull LinearLayout llAutodial,
      @NonNull LinearLayout llBSL, @NonNull LinearLayout llContact,
      @NonNull LinearLayout llPowerbutton, @NonNull LinearLayout llProfile,
      @NonNull LinearLayout llQuickLink, @NonNull RelativeLayout rlAPPLogs,
      @NonNull RelativeLayout rlAlertCount, @NonNull RelativeLayout rlAlexaAppLinking,
      @NonNull RelativeLayout rlAppFeature, @NonNull RelativeLayout rlAskUs,
      @NonNull RelativeLayout rlBSL, @NonNull RelativeLayout rlFAQ,
      @NonNull RelativeLayout rlHowItWorks, @NonNull RelativeLayout rlLocationShare,
      @NonNull RelativeLayout rlLogs, @NonNull RelativeLayout rlMyDetail,
      @NonNull RelativeLayout rlPrivacyPolicy, @NonNull RelativeLayout rlSOSContact,
      @NonNull RelativeLayout rlTimeline, @NonNull RelativeLayout rlWearLogin,
      @NonNull VitenamSemiBoldTextview tvAlertCount, @NonNull VitenamRegularTextview tvBSL,
      @NonNull RegularTextView tvDeleteMyAccount, @NonNull VitenamSemiBoldTextview tvLocationShare,
      @NonNull VitenamSemiBoldTextview tvLogs, @NonNull VitenamSemiBoldTextview tvSOSContact,
      @NonNull View viewBSL, @NonNull View viewVideoConference) {
    // Assignments mirror the parameters one to one. Adding a view means adding a field, a
    // parameter here, a lookup in bind and an argument in bind's constructor call, all kept in the
    // same order so no two views are swapped.
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.fagmentSettingNewLlmain = fagmentSettingNewLlmain;
    this.fagmentSettingNewRlAutodialvoicerecording = fagmentSettingNewRlAutodialvoicerecording;
    this.fagmentSettingNewRlConference = fagmentSettingNewRlConference;
    this.fagmentSettingNewRlNumber = fagmentSettingNewRlNumber;
    this.fagmentSettingNewRlPowerbutton = fagmentSettingNewRlPowerbutton;
    this.fagmentSettingNewRlVoiceInteraction = fagmentSettingNewRlVoiceInteraction;
    this.fagmentSettingNewTvAutodialvoicerecording = fagmentSettingNewTvAutodialvoicerecording;
    this.fagmentSettingNewTvConference = fagmentSettingNewTvConference;
    this.fagmentSettingNewTvName = fagmentSettingNewTvName;
    this.fagmentSettingNewTvNumber = fagmentSettingNewTvNumber;
    this.fagmentSettingNewTvPowerbutton = fagmentSettingNewTvPowerbutton;
    this.fagmentSettingNewTvQuickaccess = fagmentSettingNewTvQuickaccess;
    this.fagmentSettingNewTvVoiceInteraction = fagmentSettingNewTvVoiceInteraction;
    this.fagmentSettingNewViewBackground = fagmentSettingNewViewBackground;
    this.fragmentSettingNewRlQuickaccess = fragmentSettingNewRlQuickaccess;
    this.llAutodial = llAutodial;
    this.llBSL = llBSL;
    this.llContact = llContact;
    this.llPowerbutton = llPowerbutton;
    this.llProfile = llProfile;
    this.llQuickLink = llQuickLink;
    this.rlAPPLogs = rlAPPLogs;
    this.rlAlertCount = rlAlertCount;
    this.rlAlexaAppLinking = rlAlexaAppLinking;
    this.rlAppFeature = rlAppFeature;
    this.rlAskUs = rlAskUs;
    this.rlBSL = rlBSL;
    this.rlFAQ = rlFAQ;
    this.rlHowItWorks = rlHowItWorks;
    this.rlLocationShare = rlLocationShare;
    this.rlLogs = rlLogs;
    this.rlMyDetail = rlMyDetail;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlSOSContact = rlSOSContact;
    this.rlTimeline = rlTimeline;
    this.rlWearLogin = rlWearLogin;
    this.tvAlertCount = tvAlertCount;
    this.tvBSL = tvBSL;
    this.tvDeleteMyAccount = tvDeleteMyAccount;
    this.tvLocationShare = tvLocationShare;
    this.tvLogs = tvLogs;
    this.tvSOSContact = tvSOSContact;
    this.viewBSL = viewBSL;
    this.viewVideoConference = viewVideoConference;
  }

  /**
   * Satisfies ViewBinding. The covariant ScrollView return type saves callers a cast when they
   * need scrolling calls on the root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form for callers with no container. It delegates with a null parent and no attach,
   * so the inflated root gets no layout parameters from a parent, and the caller must add it to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The parent is
    // still passed so the root's layout parameters are generated for that container, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since a null parent makes this
      // call throw a NullPointerException. Because the root is attached before bind runs, a
      // missing view is reported only after the root has already been added to the parent.
      parent.addView(root);
    }
    // Both inflate overloads end here, so their lookups and missing-view errors are the same as
    // calling bind directly.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree. rootView must be the ScrollView root of
   * fragment_setting, not a descendant, because it is cast to ScrollView when the binding is
   * created.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block used as a forward jump. Every failed lookup breaks out to the code after the
    // block and skips the return, so leaving the block by falling off its end always leads to the
    // exception.
    missingId: {
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // declared local type, so a view of an incompatible class under this id throws a
      // ClassCastException here rather than the missing-view exception.
      id = R.id.btnLogout;
      MaterialBoldButton btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        // Lookups stop at the first missing id and later ids are not checked. The error therefore
        // names only one view, even if several are absent.
        break missingId;
      }

      id = R.id.fagment_setting_new_llmain;
      LinearLayout fagmentSettingNewLlmain = rootView.findViewById(id);
      if (fagmentSettingNewLlmain == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_rl_autodialvoicerecording;
      RelativeLayout fagmentSettingNewRlAutodialvoicerecording = rootView.findViewById(id);
      if (fagmentSettingNewRlAutodialvoicerecording == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_rl_conference;
      RelativeLayout fagmentSettingNewRlConference = rootView.findViewById(id);
      if (fagmentSettingNewRlConference == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_rl_number;
      RelativeLayout fagmentSettingNewRlNumber = rootView.findViewById(id);
      if (fagmentSettingNewRlNumber == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_rl_powerbutton;
      RelativeLayout fagmentSettingNewRlPowerbutton = rootView.findViewById(id);
      if (fagmentSettingNewRlPowerbutton == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_rl_voiceInteraction;
      RelativeLayout fagmentSettingNewRlVoiceInteraction = rootView.findViewById(id);
      if (fagmentSettingNewRlVoiceInteraction == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_tv_autodialvoicerecording;
      VitenamSemiBoldTextview fagmentSettingNewTvAutodialvoicerecording = rootView.findViewById(id);
      if (fagmentSettingNewTvAutodialvoicerecording == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_tv_conference;
      VitenamSemiBoldTextview fagmentSettingNewTvConference = rootView.findViewById(id);
      if (fagmentSettingNewTvConference == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_tv_name;
      VitenamRegularTextview fagmentSettingNewTvName = rootView.findViewById(id);
      if (fagmentSettingNewTvName == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_tv_number;
      VitenamSemiBoldTextview fagmentSettingNewTvNumber = rootView.findViewById(id);
      if (fagmentSettingNewTvNumber == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_tv_powerbutton;
      VitenamSemiBoldTextview fagmentSettingNewTvPowerbutton = rootView.findViewById(id);
      if (fagmentSettingNewTvPowerbutton == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_tv_quickaccess;
      VitenamSemiBoldTextview fagmentSettingNewTvQuickaccess = rootView.findViewById(id);
      if (fagmentSettingNewTvQuickaccess == null) {
        break missingId;
      }

      id = R.id.fagment_setting_new_tv_voiceInteraction;
      VitenamSemiBoldTextview fagmentSettingNewTvVoiceInteraction = rootView.findViewById(id);
      if (fagmentSettingNewTvVoiceInteraction == null) {
        break missingId;
      }

      // Declared as plain View, so no cast can fail here; the lookup only checks that the id
      // exists in the tree.
      id = R.id.fagment_setting_new_view_background;
      View fagmentSettingNewViewBackground = rootView.findViewById(id);
      if (fagmentSettingNewViewBackground == null) {
        break missingId;
      }

      id = R.id.fragment_setting_new_rl_quickaccess;
      RelativeLayout fragmentSettingNewRlQuickaccess = rootView.findViewById(id);
      if (fragmentSettingNewRlQuickaccess == null) {
        break missingId;
      }

      id = R.id.llAutodial;
      LinearLayout llAutodial = rootView.findViewById(id);
      if (llAutodial == null) {
        break missingId;
      }

      id = R.id.llBSL;
      LinearLayout llBSL = rootView.findViewById(id);
      if (llBSL == null) {
        break missingId;
      }

      id = R.id.llContact;
      LinearLayout llContact = rootView.findViewById(id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.llPowerbutton;
      LinearLayout llPowerbutton = rootView.findViewById(id);
      if (llPowerbutton == null) {
        break missingId;
      }

      id = R.id.llProfile;
      LinearLayout llProfile = rootView.findViewById(id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.llQuickLink;
      LinearLayout llQuickLink = rootView.findViewById(id);
      if (llQuickLink == null) {
        break missingId;
      }

      id = R.id.rlAPPLogs;
      RelativeLayout rlAPPLogs = rootView.findViewById(id);
      if (rlAPPLogs == null) {
        break missingId;
      }

      id = R.id.rlAlertCount;
      RelativeLayout rlAlertCount = rootView.findViewById(id);
      if (rlAlertCount == null) {
        break missingId;
      }

      id = R.id.rlAlexaAppLinking;
      RelativeLayout rlAlexaAppLinking = rootView.findViewById(id);
      if (rlAlexaAppLinking == null) {
        break missingId;
      }

      id = R.id.rlAppFeature;
      RelativeLayout rlAppFeature = rootView.findViewById(id);
      if (rlAppFeature == null) {
        break missingId;
      }

      id = R.id.rlAskUs;
      RelativeLayout rlAskUs = rootView.findViewById(id);
      if (rlAskUs == null) {
        break missingId;
      }

      id = R.id.rlBSL;
      RelativeLayout rlBSL = rootView.findViewById(id);
      if (rlBSL == null) {
        break missingId;
      }

      id = R.id.rlFAQ;
      RelativeLayout rlFAQ = rootView.findViewById(id);
      if (rlFAQ == null) {
        break missingId;
      }

      id = R.id.rlHowItWorks;
      RelativeLayout rlHowItWorks = rootView.findViewById(id);
      if (rlHowItWorks == null) {
        break missingId;
      }

      id = R.id.rlLocationShare;
      RelativeLayout rlLocationShare = rootView.findViewById(id);
      if (rlLocationShare == null) {
        break missingId;
      }

      id = R.id.rlLogs;
      RelativeLayout rlLogs = rootView.findViewById(id);
      if (rlLogs == null) {
        break missingId;
      }

      id = R.id.rlMyDetail;
      RelativeLayout rlMyDetail = rootView.findViewById(id);
      if (rlMyDetail == null) {
        break missingId;
      }

      id = R.id.rlPrivacyPolicy;
      RelativeLayout rlPrivacyPolicy = rootView.findViewById(id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rlSOSContact;
      RelativeLayout rlSOSContact = rootView.findViewById(id);
      if (rlSOSContact == null) {
        break missingId;
      }

      id = R.id.rlTimeline;
      RelativeLayout rlTimeline = rootView.findViewById(id);
      if (rlTimeline == null) {
        break missingId;
      }

      id = R.id.rlWearLogin;
      RelativeLayout rlWearLogin = rootView.findViewById(id);
      if (rlWearLogin == null) {
        break missingId;
      }

      id = R.id.tvAlertCount;
      VitenamSemiBoldTextview tvAlertCount = rootView.findViewById(id);
      if (tvAlertCount == null) {
        break missingId;
      }

      id = R.id.tvBSL;
      VitenamRegularTextview tvBSL = rootView.findViewById(id);
      if (tvBSL == null) {
        break missingId;
      }

      id = R.id.tvDeleteMyAccount;
      RegularTextView tvDeleteMyAccount = rootView.findViewById(id);
      if (tvDeleteMyAccount == null) {
        break missingId;
      }

      id = R.id.tvLocationShare;
      VitenamSemiBoldTextview tvLocationShare = rootView.findViewById(id);
      if (tvLocationShare == null) {
        break missingId;
      }

      id = R.id.tvLogs;
      VitenamSemiBoldTextview tvLogs = rootView.findViewById(id);
      if (tvLogs == null) {
        break missingId;
      }

      id = R.id.tvSOSContact;
      VitenamSemiBoldTextview tvSOSContact = rootView.findViewById(id);
      if (tvSOSContact == null) {
        break missingId;
      }

      id = R.id.viewBSL;
      View viewBSL = rootView.findViewById(id);
      if (viewBSL == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required id resolved to a non-null
      // view.
      id = R.id.viewVideoConference;
      View viewVideoConference = rootView.findViewById(id);
      if (viewVideoConference == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A tree that holds every id but whose root is
      // not a ScrollView fails here with a ClassCastException rather than the missing-view
      // exception.
      return new FragmentSettingBinding((ScrollView) rootView, btnLogout, fagmentSettingNewLlmain,
          fagmentSettingNewRlAutodialvoicerecording, fagmentSettingNewRlConference,
          fagmentSettingNewRlNumber, fagmentSettingNewRlPowerbutton,
          fagmentSettingNewRlVoiceInteraction, fagmentSettingNewTvAutodialvoicerecording,
          fagmentSettingNewTvConference, fagmentSettingNewTvName, fagmentSettingNewTvNumber,
          fagmentSettingNewTvPowerbutton, fagmentSettingNewTvQuickaccess,
          fagmentSettingNewTvVoiceInteraction, fagmentSettingNewViewBackground,
          fragmentSettingNewRlQuickaccess, llAutodial, llBSL, llContact, llPowerbutton, llProfile,
          llQuickLink, rlAPPLogs, rlAlertCount, rlAlexaAppLinking, rlAppFeature, rlAskUs, rlBSL,
          rlFAQ, rlHowItWorks, rlLocationShare, rlLogs, rlMyDetail, rlPrivacyPolicy, rlSOSContact,
          rlTimeline, rlWearLogin, tvAlertCount, tvBSL, tvDeleteMyAccount, tvLocationShare, tvLogs,
          tvSOSContact, viewBSL, viewVideoConference);
    }
    // Reached only through a break, so id holds the first missing one. getResourceName turns the
    // integer id back into its full name, of the form package:type/entry. For example, if every
    // lookup before rlFAQ succeeds and rlFAQ is absent, the message ends with :id/rlFAQ.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and of both inflate methods either get
    // a complete binding or this exception. Nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
