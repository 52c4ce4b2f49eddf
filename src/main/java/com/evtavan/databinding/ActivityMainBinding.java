package com.evtavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.evtavan.R;
import com.evtavan.common.BoldTextview;
import com.evtavan.common.SemiBoldTextview;
import com.evtavan.common.VitenamBoldTextview;
import com.evtavan.common.VitenamRegularTextview;
import com.evtavan.common.VitenamSemiBoldTextview;

/**
 * Holds typed references to the views of the main layout, including two nested bindings for
 * included sub-layouts. bind checks every field except activityMainImgGo for non-null before
 * construction.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityMainContainer;

  @NonNull
  public final ImageView activityMainImgDone;

  /**
   * The only field that may be null. bind does not reject its absence, so callers must check it
   * before use.
   */
  @Nullable
  public final ImageView activityMainImgGo;

  @NonNull
  public final ImageView activityMainImgInfo;

  @NonNull
  public final ImageView activityMainImgQuickSOS;

  @NonNull
  public final ImageView activityMainImgQuickTimer;

  @NonNull
  public final ImageView activityMainImgReresh;

  @NonNull
  public final ImageView activityMainImgUserLocation;

  @NonNull
  public final ListView activityMainLeftLvMenulist;

  @NonNull
  public final RelativeLayout activityMainLlLeftDrawer;

  @NonNull
  public final LinearLayout activityMainLlNumber;

  @NonNull
  public final LinearLayout activityMainLlheader;

  @NonNull
  public final ProgressBar activityMainPbHelp;

  @NonNull
  public final Toolbar activityMainToolbar;

  @NonNull
  public final VitenamRegularTextview activityMainTvAlert;

  @NonNull
  public final VitenamSemiBoldTextview activityMainTvExpire;

  @NonNull
  public final BoldTextview activityMainTvHeader;

  @NonNull
  public final SemiBoldTextview activityMainTvNext;

  @NonNull
  public final VitenamBoldTextview activityMainTvNote;

  @NonNull
  public final VitenamBoldTextview activityMainTvNumber;

  @NonNull
  public final VitenamBoldTextview activityMainTvSOSCall;

  @NonNull
  public final VitenamBoldTextview activityMainTvUsername;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView icMenuClose;

  @NonNull
  public final LayoutNewFeatureBinding llNewFeature;

  @NonNull
  public final LayoutUpgradeBinding llUpgradeView;

  @NonNull
  public final LinearLayout lltoolbar;

  @NonNull
  public final RelativeLayout rlUpdatenow;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final VitenamSemiBoldTextview tvLogout;

  @NonNull
  public final SemiBoldTextview tvUpdateApp;

  /**
   * Private, so bind is the single entry point and its presence checks always run before an
   * instance exists.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMainContainer, @NonNull ImageView activityMainImgDone,
      @Nullable ImageView activityMainImgGo, @NonNull ImageView activityMainImgInfo,
      @NonNull ImageView activityMainImgQuickSOS, @NonNull ImageView activityMainImgQuickTimer,
      @NonNull ImageView activityMainImgReresh, @NonNull ImageView activityMainImgUserLocation,
      @NonNull ListView activityMainLeftLvMenulist,
      @NonNull RelativeLayout activityMainLlLeftDrawer, @NonNull LinearLayout activityMainLlNumber,
      @NonNull LinearLayout activityMainLlheader, @NonNull ProgressBar activityMainPbHelp,
      @NonNull Toolbar activityMainToolbar, @NonNull VitenamRegularTextview activityMainTvAlert,
      @NonNull VitenamSemiBoldTextview activityMainTvExpire,
      @NonNull BoldTextview activityMainTvHeader, @NonNull SemiBoldTextview activityMainTvNext,
      @NonNull VitenamBoldTextview activityMainTvNote,
      @NonNull VitenamBoldTextview activityMainTvNumber,
      @NonNull VitenamBoldTextview activityMainTvSOSCall,
      @NonNull VitenamBoldTextview activityMainTvUsername, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView icMenuClose, @NonNull LayoutNewFeatureBinding llNewFeature,
      @NonNull LayoutUpgradeBinding llUpgradeView, @NonNull LinearLayout lltoolbar,
      @NonNull RelativeLayout rlUpdatenow, @NonNull View toolbarView,
      @NonNull VitenamSemiBoldTextview tvLogout, @NonNull SemiBoldTextview tvUpdateApp) {
    this.rootView = rootView;
    this.activityMainContainer = activityMainContainer;
    this.activityMainImgDone = activityMainImgDone;
    this.activityMainImgGo = activityMainImgGo;
    this.activityMainImgInfo = activityMainImgInfo;
    this.activityMainImgQuickSOS = activityMainImgQuickSOS;
    this.activityMainImgQuickTimer = activityMainImgQuickTimer;
    this.activityMainImgReresh = activityMainImgReresh;
    this.activityMainImgUserLocation = activityMainImgUserLocation;
    this.activityMainLeftLvMenulist = activityMainLeftLvMenulist;
    this.activityMainLlLeftDrawer = activityMainLlLeftDrawer;
    this.activityMainLlNumber = activityMainLlNumber;
    this.activityMainLlheader = activityMainLlheader;
    this.activityMainPbHelp = activityMainPbHelp;
    this.activityMainToolbar = activityMainToolbar;
    this.activityMainTvAlert = activityMainTvAlert;
    this.activityMainTvExpire = activityMainTvExpire;
    this.activityMainTvHeader = activityMainTvHeader;
    this.activityMainTvNext = activityMainTvNext;
    this.activityMainTvNote = activityMainTvNote;
    this.activityMainTvNumber = activityMainTvNumber;
    this.activityMainTvSOSCall = activityMainTvSOSCall;
    this.activityMainTvUsername = activityMainTvUsername;
    this.drawerLayout = drawerLayout;
    this.icMenuClose = icMenuClose;
    this.llNewFeature = llNewFeature;
    this.llUpgradeView = llUpgradeView;
    this.lltoolbar = lltoolbar;
    this.rlUpdatenow = rlUpdatenow;
    this.toolbarView = toolbarView;
    this.tvLogout = tvLogout;
    this.tvUpdateApp = tvUpdateApp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that root is the inflated layout rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each required lookup sets id before searching, so a break reports the view that was missing.
    // The order is fixed, and only the first absent view is named even when several are gone.
    missingId: {
      id = R.id.activity_main_container;
      FrameLayout activityMainContainer = rootView.findViewById(R.id.activity_main_container);
      if (activityMainContainer == null) {
        break missingId;
      }

      id = R.id.activity_main_imgDone;
      ImageView activityMainImgDone = rootView.findViewById(R.id.activity_main_imgDone);
      if (activityMainImgDone == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      ImageView activityMainImgGo = rootView.findViewById(R.id.activity_main_img_go);

      // The optional lookup above neither sets id nor breaks, so its absence never reaches the
      // throw below.
      id = R.id.activity_main_imgInfo;
      ImageView activityMainImgInfo = rootView.findViewById(R.id.activity_main_imgInfo);
      if (activityMainImgInfo == null) {
        break missingId;
      }

      id = R.id.activity_main_imgQuickSOS;
      ImageView activityMainImgQuickSOS = rootView.findViewById(R.id.activity_main_imgQuickSOS);
      if (activityMainImgQuickSOS == null) {
        break missingId;
      }

      id = R.id.activity_main_imgQuickTimer;
      ImageView activityMainImgQuickTimer = rootView.findViewById(R.id.activity_main_imgQuickTimer);
      if (activityMainImgQuickTimer == null) {
        break missingId;
      }

      id = R.id.activity_main_imgReresh;
      ImageView activityMainImgReresh = rootView.findViewById(R.id.activity_main_imgReresh);
      if (activityMainImgReresh == null) {
        break missingId;
      }

      id = R.id.activity_main_imgUserLocation;
      ImageView activityMainImgUserLocation = rootView.findViewById(R.id.activity_main_imgUserLocation);
      if (activityMainImgUserLocation == null) {
        break missingId;
      }

      id = R.id.activity_main_left_lv_menulist;
      ListView activityMainLeftLvMenulist = rootView.findViewById(R.id.activity_main_left_lv_menulist);
      if (activityMainLeftLvMenulist == null) {
        break missingId;
      }

      id = R.id.activity_main_ll_left_drawer;
      RelativeLayout activityMainLlLeftDrawer = rootView.findViewById(R.id.activity_main_ll_left_drawer);
      if (activityMainLlLeftDrawer == null) {
        break missingId;
      }

      id = R.id.activity_main_llNumber;
      LinearLayout activityMainLlNumber = rootView.findViewById(R.id.activity_main_llNumber);
      if (activityMainLlNumber == null) {
        break missingId;
      }

      id = R.id.activity_main_llheader;
      LinearLayout activityMainLlheader = rootView.findViewById(R.id.activity_main_llheader);
      if (activityMainLlheader == null) {
        break missingId;
      }

      id = R.id.activity_main_pb_help;
      ProgressBar activityMainPbHelp = rootView.findViewById(R.id.activity_main_pb_help);
      if (activityMainPbHelp == null) {
        break missingId;
      }

      id = R.id.activity_main_toolbar;
      Toolbar activityMainToolbar = rootView.findViewById(R.id.activity_main_toolbar);
      if (activityMainToolbar == null) {
        break missingId;
      }

      id = R.id.activity_main_tv_alert;
      VitenamRegularTextview activityMainTvAlert = rootView.findViewById(R.id.activity_main_tv_alert);
      if (activityMainTvAlert == null) {
        break missingId;
      }

      id = R.id.activity_main_tv_expire;
      VitenamSemiBoldTextview activityMainTvExpire = rootView.findViewById(R.id.activity_main_tv_expire);
      if (activityMainTvExpire == null) {
        break missingId;
      }

      id = R.id.activity_main_tvHeader;
      BoldTextview activityMainTvHeader = rootView.findViewById(R.id.activity_main_tvHeader);
      if (activityMainTvHeader == null) {
        break missingId;
      }

      id = R.id.activity_main_tvNext;
      SemiBoldTextview activityMainTvNext = rootView.findViewById(R.id.activity_main_tvNext);
      if (activityMainTvNext == null) {
        break missingId;
      }

      id = R.id.activity_main_tvNote;
      VitenamBoldTextview activityMainTvNote = rootView.findViewById(R.id.activity_main_tvNote);
      if (activityMainTvNote == null) {
        break missingId;
      }

      id = R.id.activity_main_tvNumber;
      VitenamBoldTextview activityMainTvNumber = rootView.findViewById(R.id.activity_main_tvNumber);
      if (activityMainTvNumber == null) {
        break missingId;
      }

      id = R.id.activity_main_tvSOSCall;
      VitenamBoldTextview activityMainTvSOSCall = rootView.findViewById(R.id.activity_main_tvSOSCall);
      if (activityMainTvSOSCall == null) {
        break missingId;
      }

      id = R.id.activity_main_tv_username;
      VitenamBoldTextview activityMainTvUsername = rootView.findViewById(R.id.activity_main_tv_username);
      if (activityMainTvUsername == null) {
        break missingId;
      }

      // findViewById also matches rootView itself, so this drawer may be the root or any
      // descendant. The root is still cast to FrameLayout below, whichever holds this id.
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = rootView.findViewById(R.id.drawer_layout);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.ic_menu_close;
      ImageView icMenuClose = rootView.findViewById(R.id.ic_menu_close);
      if (icMenuClose == null) {
        break missingId;
      }

      id = R.id.llNewFeature;
      View llNewFeature = rootView.findViewById(R.id.llNewFeature);
      if (llNewFeature == null) {
        break missingId;
      }
      // The included layout's root is handed to its own binding. Any exception from that bind
      // propagates straight out of here, bypassing the missing-id report at the end of this
      // method.
      LayoutNewFeatureBinding binding_llNewFeature = LayoutNewFeatureBinding.bind(llNewFeature);

      id = R.id.llUpgradeView;
      View llUpgradeView = rootView.findViewById(R.id.llUpgradeView);
      if (llUpgradeView == null) {
        break missingId;
      }
      // Same pattern as llNewFeature: only the include root is checked here, and its contents are
      // handled by LayoutUpgradeBinding.bind.
      LayoutUpgradeBinding binding_llUpgradeView = LayoutUpgradeBinding.bind(llUpgradeView);

      id = R.id.lltoolbar;
      LinearLayout lltoolbar = rootView.findViewById(R.id.lltoolbar);
      if (lltoolbar == null) {
        break missingId;
      }

      id = R.id.rlUpdatenow;
      RelativeLayout rlUpdatenow = rootView.findViewById(R.id.rlUpdatenow);
      if (rlUpdatenow == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      // Typed as plain View, so a view of any class with this id passes the check.
      View toolbarView = rootView.findViewById(R.id.toolbarView);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      VitenamSemiBoldTextview tvLogout = rootView.findViewById(R.id.tvLogout);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvUpdateApp;
      SemiBoldTextview tvUpdateApp = rootView.findViewById(R.id.tvUpdateApp);
      if (tvUpdateApp == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every required view and both nested bindings succeed.
      // It throws ClassCastException if the root is another type.
      return new ActivityMainBinding((FrameLayout) rootView, activityMainContainer,
          activityMainImgDone, activityMainImgGo, activityMainImgInfo, activityMainImgQuickSOS,
          activityMainImgQuickTimer, activityMainImgReresh, activityMainImgUserLocation,
          activityMainLeftLvMenulist, activityMainLlLeftDrawer, activityMainLlNumber,
          activityMainLlheader, activityMainPbHelp, activityMainToolbar, activityMainTvAlert,
          activityMainTvExpire, activityMainTvHeader, activityMainTvNext, activityMainTvNote,
          activityMainTvNumber, activityMainTvSOSCall, activityMainTvUsername, drawerLayout,
          icMenuClose, binding_llNewFeature, binding_llUpgradeView, lltoolbar, rlUpdatenow,
          toolbarView, tvLogout, tvUpdateApp);
    }
    // getResourceName throws Resources.NotFoundException instead of returning a name if id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
