package com.evtavan.views;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtavan.R;
import com.evtavan.SosApplication;
import com.evtavan.adapter.NewFeatureAdapter;
import com.evtavan.adapter.SideMenuAdapter;
import com.evtavan.common.AlertDialogHelper;
import com.evtavan.common.AnalyticsHelper;
import com.evtavan.common.Const;
import com.evtavan.common.SharedPreferenceHelper;
import com.evtavan.common.Utils;
import com.evtavan.databinding.ActivityMainBinding;
import com.evtavan.dialog.FeedbackDialog;
import com.evtavan.dialog.NotTestedSOSDialog;
import com.evtavan.dialog.UpgradeSOSDialog;
import com.evtavan.dialog.ZeroAlertDialog;
import com.evtavan.fragments.AddContactFragment;
import com.evtavan.fragments.AlertFragment;
import com.evtavan.fragments.AlexaSkillFragment;
import com.evtavan.fragments.AskQuestionFragment;
import com.evtavan.fragments.CheckInFragment;
import com.evtavan.fragments.ConferenceDetailFragment;
import com.evtavan.fragments.EmergencyFragment;
import com.evtavan.fragments.InviteFragment;
import com.evtavan.fragments.LapsedNotificationDetailFragment;
import com.evtavan.fragments.LiveLocationFragment;
import com.evtavan.fragments.NewSubscribeFragment;
import com.evtavan.fragments.NotificationDetailFragment;
import com.evtavan.fragments.NotificationFragment;
import com.evtavan.fragments.PaymentSuccessFragment;
import com.evtavan.fragments.ProfileFragment;
import com.evtavan.fragments.SOSLogsFragment;
import com.evtavan.fragments.SelectContactFragment;
import com.evtavan.fragments.SendLocationFragment;
import com.evtavan.fragments.SettingFragment;
import com.evtavan.fragments.TestYourSelfFragment;
import com.evtavan.fragments.TimerFragment;
import com.evtavan.fragments.VoiceInteractionFragment;
import com.evtavan.fragments.VoucherFragment;
import com.evtavan.fragments.WearLoginFragment;
import com.evtavan.fragments.WorldPayFragment;
import com.evtavan.model.AlertNotificationModel;
import com.evtavan.model.LeftMenuModel;
import com.evtavan.model.LogoutRequestModel;
import com.evtavan.model.SaveUserLocationRequestModel;
import com.evtavan.model.UpdateAppVerisonModel;
import com.evtavan.model.UserModel;
import com.evtavan.permission.PermissionStatus;
import com.evtavan.permission.PermissionUtils;
import com.evtavan.retrofit.ApiBuider;
import com.evtavan.services.AvailableCountryService;
import com.evtavan.services.RestorePurchaseService;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;
import unnamed.WebServicesInterface;

/**
 * The phone's main screen: toolbar, side menu and the container every signed-in screen lives in.
 * Menu rows are found by position (see SideMenuAdapter): 0 alert, 1 timer, 2 check-in, 3 settings,
 * 4 notifications, 5 test, 6 subscribe, 7 gift voucher. Top-level screens replace each other in
 * activity_main_container; sub-screens are added on top and leave with back.
 * Fields and getters are public so that Kotlin callers may use either property or getter syntax.
 */
public class MainActivity extends BaseActivity {

    /** The live main screen, read by receivers that update its fragments; null once destroyed. */
    public static Activity instance;

    public ImageView imgQuickSOS;
    public ImageView imgQuickTimer;
    public ImageView imgUserLocation;
    public ImageView imgInfo;
    public ImageView imgRefresh;
    public ImageView imgDone;
    public TextView toolbarNext;
    public ProgressBar pbHelpProgress;
    /** Cleared by FeedbackDialog once the user has answered it; a "rating" push shows it only while set. */
    public boolean showFeedback = true;

    private static final int PERMISSION_CODE = 23;
    private static final int BACKGROUND_LOCATION_PERMISSION_CODE = 26;
    private static final int REQUEST_CHECK_SETTINGS = 1;
    private static final int REQUEST_PHONE_EMERGENCY_PERMISSION = 301;
    private static final int REQUEST_CODE_STT = 10231;
    /** The recognizer is closed after 10 s without an answer. */
    private static final long SPEECH_DELAY_INTERVAL = 10 * 1000L;
    private static final List<String> LOCATION_PERMISSIONS =
            Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    /** Launch extras that open a menu row, indexed by row. */
    private static final String[] MENU_EXTRAS =
            {"alert", "timer", "checkin", "setting", "ISFROMNOTIFICATION", "test-yourself", "subscription"};

    private ActivityMainBinding binding;
    private SideMenuAdapter menuAdapter;
    private int selectedMenuItem;
    private boolean isBackEnabled;
    private boolean isFromPaymentSuccess;
    /** Play purchases are looked for once per main screen, after its first profile answer, unless it follows a payment. */
    private boolean restoreStarted;
    /** Set when the user is sent to the app settings for location; onStart then checks again. */
    private boolean recheckLocationOnStart;
    private final CompositeDisposable disposable = new CompositeDisposable();

    private TextToSpeech textToSpeech;
    private boolean speechToTextInitialized;
    private int voiceAssistCount;
    private final Handler handlerForDismissSpeechDialog = new Handler(Looper.getMainLooper());
    // finishActivity closes a recognizer still open, which returns a cancelled result.
    private final Runnable runnableForDismissSpeechDialog = () -> finishActivity(REQUEST_CODE_STT);

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = String.valueOf(intent.getAction());
            if (action.equals("ACTION_FORCE_LOGOUT")) {
                clearAccountData();
                SettingFragment.Companion.logout(MainActivity.this, true);
            } else if (action.equals("ACTION_SOS_NOT_TESTED")) {
                showNotTestedDialog();
            } else if (action.equals("ACTION_ZERO_ALERT")) {
                showZeroAlertDialog();
            } else if (action.equals("PAYMENT_SUCCESS")) {
                getUserInfo();
            } else if (action.equals("PAYMENT_FAILED")) {
                Utils.INSTANCE.displayDialogNormalMessage(getString(R.string.app_name),
                        String.valueOf(intent.getStringExtra("PAYMENT_FAILED_MESSAGE")), MainActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        instance = this;
        initToolbar();
        imgQuickSOS = binding.activityMainImgQuickSOS;
        imgQuickTimer = binding.activityMainImgQuickTimer;
        imgUserLocation = binding.activityMainImgUserLocation;
        imgInfo = binding.activityMainImgInfo;
        imgRefresh = binding.activityMainImgReresh;
        imgDone = binding.activityMainImgDone;
        toolbarNext = binding.activityMainTvNext;
        pbHelpProgress = binding.activityMainPbHelp;
        setStatusBarHeight();
        initToolbarActions();
        initDrawer();
        initUpgradeView();
        showBackEnable(false);

        IntentFilter filter = new IntentFilter("ACTION_FORCE_LOGOUT");
        filter.addAction("ACTION_SOS_NOT_TESTED");
        filter.addAction("ACTION_ZERO_ALERT");
        filter.addAction("PAYMENT_SUCCESS");
        filter.addAction("PAYMENT_FAILED");
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        initVoiceInteraction();

        isFromPaymentSuccess = getIntent().getBooleanExtra("ISFROMPAYMENT_SUCCESS", false);
        if (savedInstanceState == null) {
            AlertFragment alertFragment = new AlertFragment();
            Bundle args = new Bundle();
            args.putBoolean("IS_FROM_GOOGLE_ASSIST", getIntent().getBooleanExtra("IS_FROM_GOOGLE_ASSIST", false));
            alertFragment.setArguments(args);
            replaceFragment(R.id.activity_main_container, getSupportFragmentManager(), alertFragment, true);
            // The alert screen must be in place before a launch extra adds a screen on top of it.
            getSupportFragmentManager().executePendingTransactions();
            handleIntent(getIntent());
        }
        showNewFeature();
        // The launcher shortcut follows the SOS state from the start, not only from its first change.
        Utils.INSTANCE.createSOSShortCut(this, !SharedPreferenceHelper.INSTANCE.getPrefBoolean("PREF_ACTIVE_STATE", false)
                && !SharedPreferenceHelper.INSTANCE.getPrefBoolean("PREF_DISABLE_STATE", false));
        if (Utils.INSTANCE.isInternetAvail(this)) {
            getUserInfo();
            syncAppVersion();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (recheckLocationOnStart && hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            recheckLocationOnStart = false;
            checkLocationSetting();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SosApplication.Companion.activityResumed();
        SosApplication.Companion.getInstance().setCurrentActivity(this);
        saveUserLocation();
        // The country pickers of the contact screens read the list this service refreshes.
        startService(new Intent(this, AvailableCountryService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        SosApplication.Companion.activityPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        disposable.dispose();
        handlerForDismissSpeechDialog.removeCallbacks(runnableForDismissSpeechDialog);
        stopSpeechToText();
        textToSpeech.shutdown();
        if (instance == this) {
            instance = null;
        }
    }

    // ---- toolbar ----

    private void setStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        binding.toolbarView.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    private void initToolbarActions() {
        toolbar.setNavigationOnClickListener(v -> {
            if (isBackEnabled) {
                onBackPressed();
            } else {
                binding.drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        imgQuickSOS.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putBoolean("KEY_QUICKSOS", true);
            AlertFragment alertFragment = new AlertFragment();
            alertFragment.setArguments(args);
            showTopLevel(alertFragment);
        });
        imgQuickTimer.setOnClickListener(v -> openSubScreen(new TimerFragment(), null));
        imgUserLocation.setOnClickListener(v -> openSubScreen(new SendLocationFragment(), null));
        imgDone.setOnClickListener(v -> {
            Fragment fragment = currentFragment();
            if (fragment instanceof SelectContactFragment) {
                ((SelectContactFragment) fragment).getSelecetdContactList();
            }
        });
        binding.rlUpdatenow.setOnClickListener(v -> openUrl("https://play.google.com/store/apps/details?id=" + getPackageName()));
    }

    public void setToolbarText(String title) {
        binding.activityMainTvHeader.setText(title);
    }

    public String getToolbarText() {
        return binding.activityMainTvHeader.getText().toString();
    }

    public void changeToolbarColor(Drawable drawable) {
        binding.lltoolbar.setBackground(drawable);
    }

    /** Sub-screens show a back arrow; top-level screens show the menu button and allow the drawer. */
    public void showBackEnable(boolean isShowBackButton) {
        isBackEnabled = isShowBackButton;
        toolbar.setNavigationIcon(isShowBackButton ? R.drawable.ic_back : R.drawable.ic_menu);
        binding.drawerLayout.setDrawerLockMode(isShowBackButton
                ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public ImageView getImgQuickSOS() {
        return imgQuickSOS;
    }

    public ProgressBar getPbHelpProgress() {
        return pbHelpProgress;
    }

    // ---- side menu ----

    private void initDrawer() {
        ArrayList<LeftMenuModel> rows = new ArrayList<>(Arrays.asList(
                new LeftMenuModel(getString(R.string.page_help), R.drawable.ic_menu_help),
                new LeftMenuModel(getString(R.string.page_timer), R.drawable.ic_menu_timer),
                new LeftMenuModel(getString(R.string.page_check_in), R.drawable.ic_menu_checkin),
                new LeftMenuModel(getString(R.string.page_setting), R.drawable.ic_menu_setting),
                new LeftMenuModel(getString(R.string.page_notification), R.drawable.ic_menu_notification),
                new LeftMenuModel(getString(R.string.lbl_test), R.drawable.ic_menu_test),
                new LeftMenuModel(getString(R.string.page_subscribe), R.drawable.ic_menu_subscribe),
                new LeftMenuModel(getString(R.string.page_gift_voucher), R.drawable.ic_menu_subscribe)));
        menuAdapter = new SideMenuAdapter(this, rows);
        menuAdapter.setOnMenuClickListner(position -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            if (position != selectedMenuItem || getSupportFragmentManager().getBackStackEntryCount() > 0) {
                openMenuItem(position);
            }
        });
        binding.activityMainLeftLvMenulist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.activityMainLeftLvMenulist.setAdapter(menuAdapter);
        // The header, the unread badge and the subscribe row follow the prefs each time the drawer opens.
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                fillDrawerHeader();
                menuAdapter.notifyDataSetChanged();
            }
        });
        binding.icMenuClose.setOnClickListener(v -> binding.drawerLayout.closeDrawer(GravityCompat.START));
        binding.tvLogout.setOnClickListener(v -> confirmLogout());
        fillDrawerHeader();
    }

    /** The account as /2017/me last stored it. */
    private void fillDrawerHeader() {
        binding.activityMainTvUsername.setText(pref("PREF_USERNAME"));
        binding.activityMainTvNumber.setText(pref("PREF_PAYM_NUMBER"));
        binding.activityMainTvExpire.setText(getString(R.string.lbl_expire_on_setting,
                Utils.INSTANCE.convertDatetimeToExpire(pref("PREF_EXPIREDATE"))));
        binding.activityMainTvAlert.setText(pref("PREF_TOTAL_ALERT_MSG"));
        binding.activityMainTvSOSCall.setText(pref("PREF_SOS_CALLNUMBER"));
    }

    public void setSelectedCurrentListviewItem(int position) {
        selectedMenuItem = position;
        binding.activityMainLeftLvMenulist.setItemChecked(position, true);
    }

    private void openMenuItem(int position) {
        Fragment fragment;
        switch (position) {
            case 1: fragment = new TimerFragment(); break;
            case 2: fragment = new CheckInFragment(); break;
            case 3: fragment = new SettingFragment(); break;
            case 4: fragment = new NotificationFragment(); break;
            case 5:
                fragment = new TestYourSelfFragment();
                Bundle args = new Bundle();
                args.putBoolean("ISFROMREGISTRATION", false);
                fragment.setArguments(args);
                break;
            case 6: fragment = new NewSubscribeFragment(); break;
            case 7:
                openSubScreen(new VoucherFragment(), null);
                return;
            default: fragment = new AlertFragment(); break;
        }
        showTopLevel(fragment);
    }

    /** Clears every sub-screen, then swaps the top-level screen. */
    private void showTopLevel(Fragment fragment) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(R.id.activity_main_container, getSupportFragmentManager(), fragment, true);
    }

    /** Adds a screen over the current one; back returns to it. */
    private void openSubScreen(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        addFragment(R.id.activity_main_container, currentFragment(), fragment, true);
    }

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
    }

    public void openUpgradeFragment() {
        openMenuItem(6);
    }

    public void openAddContactFragment() {
        Bundle args = new Bundle();
        args.putBoolean("ISFROMSETTING", true);
        openSubScreen(new AddContactFragment(), args);
    }

    public void openAlexaFragment() {
        openSubScreen(new AlexaSkillFragment(), null);
    }

    public void openVideoConferenceFragment() {
        openSubScreen(new ConferenceDetailFragment(), null);
    }

    public void openLocationSharingFragment() {
        openSubScreen(new LiveLocationFragment(), null);
    }

    public void openMyDetailFragment() {
        openSubScreen(new ProfileFragment(), null);
    }

    public void openAutoCallEmergencyFragment() {
        openSubScreen(new EmergencyFragment(), null);
    }

    public void openVoiceInteractionFragment() {
        openSubScreen(new VoiceInteractionFragment(), null);
    }

    public void openAskQuestionFragment() {
        openSubScreen(new AskQuestionFragment(), null);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = currentFragment();
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (isPopUpViewIsVisible()) {
            hidePopUpViews();
        } else if (fragment instanceof AlertFragment && ((AlertFragment) fragment).isMessageViewOpen()) {
            ((AlertFragment) fragment).closeMessageView();
        } else if (fragment instanceof CheckInFragment && ((CheckInFragment) fragment).isMessageViewOpen()) {
            ((CheckInFragment) fragment).closeMessageView();
        } else if (fragment instanceof TimerFragment && ((TimerFragment) fragment).isMessageViewOpen()) {
            ((TimerFragment) fragment).closeMessageView();
        } else if (fragment instanceof TestYourSelfFragment && ((TestYourSelfFragment) fragment).isMessageViewOpen()) {
            ((TestYourSelfFragment) fragment).closeMessageView();
        } else if (fragment instanceof SOSLogsFragment) {
            ((SOSLogsFragment) fragment).onBackPress();
        } else if (fragment instanceof PaymentSuccessFragment) {
            ((PaymentSuccessFragment) fragment).onBackPressed();
        } else if (fragment instanceof WorldPayFragment) {
            ((WorldPayFragment) fragment).sendDataToSendInBlue(this);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (!(fragment instanceof AlertFragment)) {
            openMenuItem(0);
        } else {
            finish();
        }
    }

    /** The headset button, or a remote's play/pause, sends or cancels the SOS while the alert screen is shown. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = currentFragment();
        if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
                && event.getRepeatCount() == 0 && fragment instanceof AlertFragment && fragment.isVisible()) {
            ((AlertFragment) fragment).getHeadsetEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ---- launch extras, pushes and dialogs ----

    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        for (int i = 0; i < MENU_EXTRAS.length; i++) {
            if (extras.getBoolean(MENU_EXTRAS[i])) {
                openMenuItem(i);
                return;
            }
        }
        if (extras.getBoolean("NOTIFICATION_ALERT")) {
            AlertNotificationModel model = extras.getParcelable("SOS_HELP_NOTIFICATION");
            SosApplication.Companion.getInstance().getDatabaseHelper().updateReadNotification(model.getNotificationID());
            Bundle args = new Bundle();
            args.putParcelable("SOS_HELP_NOTIFICATION", model);
            openSubScreen(new NotificationDetailFragment(), args);
        } else if (extras.getBoolean("TypeLapsed")) {
            Bundle args = new Bundle();
            args.putInt("NOTIFICATION_ID", extras.getInt("NOTIFICATION_ID"));
            args.putString("NOTIFICATION_MESSAGE", extras.getString("notificationMessage"));
            openSubScreen(new LapsedNotificationDetailFragment(), args);
        } else if (extras.getBoolean("upgrade")) {
            new UpgradeSOSDialog(this, extras.getString("notificationTitle", ""),
                    extras.getString("notificationMessage", ""), v -> openUpgradeFragment(), null).show();
        } else if (extras.getBoolean("rating")) {
            if (showFeedback) {
                new FeedbackDialog(this).show();
            }
        } else if (extras.getBoolean("NOTIFICATION_NOT_TESTED")) {
            showNotTestedDialog();
        } else if (extras.getBoolean("NOTIFICATION_ZERO_ALERT")) {
            showZeroAlertDialog();
        } else if (extras.getBoolean("zerososcontacts")) {
            openAddContactFragment();
        } else if (extras.getBoolean("linkAlexaNotifications")) {
            openAlexaFragment();
        } else if (extras.getBoolean("video_conference")) {
            openVideoConferenceFragment();
        } else if (extras.getBoolean("ask_question")) {
            openAskQuestionFragment();
        } else if (extras.getBoolean("location_sharing")) {
            openLocationSharingFragment();
        } else if (extras.getBoolean("my_details")) {
            openMyDetailFragment();
        } else if (extras.getBoolean("autocall_emergency") || extras.getBoolean("bsl999")) {
            openAutoCallEmergencyFragment();
        } else if (extras.getBoolean("voice_interaction")) {
            openVoiceInteractionFragment();
        } else if (extras.getBoolean("SHOW_TELL_A_FRIEND")) {
            Bundle args = new Bundle();
            args.putBoolean("ISOPENFROMNOTIFICATIONCLICK", true);
            InviteFragment inviteFragment = new InviteFragment();
            inviteFragment.setArguments(args);
            showTopLevel(inviteFragment);
        } else if (extras.getBoolean("IS_FROM_GOOGLE_ASSIST") && currentFragment() instanceof AlertFragment
                && currentFragment().isVisible()) {
            sendBroadcast(new Intent(Const.ACTION_GOOGLE_ASSIST_ACTIVE));
        }
    }

    private void showNotTestedDialog() {
        new NotTestedSOSDialog(this, v -> openMenuItem(5), null).show();
    }

    private void showZeroAlertDialog() {
        new ZeroAlertDialog(this, v -> openUpgradeFragment(), null).show();
    }

    // ---- overlays ----

    private void initUpgradeView() {
        binding.llUpgradeView.btnContinue.setOnClickListener(v -> {
            hidePopUpViews();
            openUpgradeFragment();
        });
        binding.llUpgradeView.tvTerms.setOnClickListener(v -> openCustomTab(
                SharedPreferenceHelper.INSTANCE.getPrefString("PREF_TERM_CONDITION", "http://www.app.example/terms")));
        binding.llUpgradeView.tvPrivacyPolicy.setOnClickListener(v -> openCustomTab(SharedPreferenceHelper.INSTANCE.getPrefString(
                "PREF_PRIVACY_POLICY", "https://www.app.example/privacy-policy/privacy-policy/")));
    }

    /** Offered once per sign-in while the server marks the app as having new features. */
    private void showNewFeature() {
        if (!SharedPreferenceHelper.INSTANCE.getPrefBoolean("PREF_HAS_NEW_FEATURE", false)
                || !SharedPreferenceHelper.INSTANCE.getPrefBoolean("PREF_IS_SHOW_NEW_FEATURE_POPUP", true)) {
            return;
        }
        NewFeatureAdapter adapter = new NewFeatureAdapter(this, 3);
        adapter.setOnItemClickListner(new NewFeatureAdapter.onNewFeatureItemClickListner() {
            @Override
            public void onContinueButtonClick(int position) {
                hidePopUpViews();
                openSubScreen(position == 0 ? new WearLoginFragment()
                        : position == 1 ? new LiveLocationFragment() : new ConferenceDetailFragment(), null);
            }

            @Override
            public void onCloseButtonClick(int position) {
                if (position < 2) {
                    binding.llNewFeature.slider.setCurrentItem(position + 1);
                } else {
                    hidePopUpViews();
                }
            }
        });
        binding.llNewFeature.slider.setAdapter(adapter);
        binding.llNewFeature.getRoot().setVisibility(View.VISIBLE);
        SharedPreferenceHelper.INSTANCE.setPrefBoolean("PREF_IS_SHOW_NEW_FEATURE_POPUP", false);
    }

    private void showUpgradeView() {
        binding.llUpgradeView.tvAmount.setText(pref("PREF_SAVE_AMOUNT"));
        binding.llUpgradeView.getRoot().setVisibility(View.VISIBLE);
    }

    private void hidePopUpViews() {
        binding.llNewFeature.getRoot().setVisibility(View.GONE);
        binding.llUpgradeView.getRoot().setVisibility(View.GONE);
    }

    /** True while an overlay covers the screen; the voice prompts stay silent then. */
    public boolean isPopUpViewIsVisible() {
        return binding.llNewFeature.getRoot().getVisibility() == View.VISIBLE
                || binding.llUpgradeView.getRoot().getVisibility() == View.VISIBLE;
    }

    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openCustomTab(String url) {
        Utils.INSTANCE.openChromeCustomTab(url, this);
    }

    // ---- backend ----

    private static WebServicesInterface api() {
        return ApiBuider.INSTANCE.getClient().create(WebServicesInterface.class);
    }

    private void call(Observable<Response<ResponseBody>> request, Consumer<Response<ResponseBody>> onSuccess,
                      Consumer<Throwable> onError) {
        disposable.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError));
    }

    private static String pref(String key) {
        return SharedPreferenceHelper.INSTANCE.getPrefString(key, "");
    }

    private void getUserInfo() {
        UserModel userModel = new UserModel();
        userModel.setHash(pref("PREF_ACCOUNT_ID"));
        call(api().getUserInfo(userModel), this::onUserInfo, Throwable::printStackTrace);
    }

    private void onUserInfo(Response<ResponseBody> response) throws Exception {
        JSONObject settings = new JSONObject(Utils.INSTANCE.getStringFromResponse(response)).getJSONObject("settings");
        if (settings.optBoolean("active")) {
            Utils.INSTANCE.updateUserPrefData(settings);
            fillDrawerHeader();
            menuAdapter.notifyDataSetChanged();
            if (SharedPreferenceHelper.INSTANCE.getPrefBoolean("PREF_SHOW_UPGRADE_SCREEN", false)
                    && !SharedPreferenceHelper.INSTANCE.getPrefBoolean("PREF_SUBSCRIPTION", false)
                    && !isFromPaymentSuccess && !isPopUpViewIsVisible()) {
                showUpgradeView();
            }
            if (!restoreStarted && !isFromPaymentSuccess
                    && !SharedPreferenceHelper.INSTANCE.getPrefBoolean("PREF_SUBSCRIPTION", false)) {
                restoreStarted = true;
                startService(new Intent(this, RestorePurchaseService.class));
            }
        } else if (settings.optInt("httpcode") == Const.BLACKLIST_FORCE_LOGOUT) {
            clearAccountData();
            SettingFragment.Companion.logout(this, true);
        }
    }

    /** Reports a new installed version to the server, and offers the update row when the server knows a newer one. */
    private void syncAppVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            long versionCode = PackageInfoCompat.getLongVersionCode(info);
            if (!String.valueOf(info.versionName).equals(pref("PREF_OLD_APP_VERSION"))) {
                UpdateAppVerisonModel model = new UpdateAppVerisonModel();
                model.setHash(pref("PREF_ACCOUNT_ID"));
                model.setApp_version(info.versionName);
                model.setVersion_code(String.valueOf(versionCode));
                call(api().updateAppVersion(model), new UpdateAppVersionHandler(model)::invoke, Throwable::printStackTrace);
            }
            call(api().getAppVersion(), response -> {
                JSONObject settings = new JSONObject(Utils.INSTANCE.getStringFromResponse(response)).getJSONObject("settings");
                binding.rlUpdatenow.setVisibility(settings.optLong("version_code") > versionCode ? View.VISIBLE : View.GONE);
            }, Throwable::printStackTrace);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void saveUserLocation() {
        if (!hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, location -> {
            OnResumeLocationUpdater.INSTANCE.invoke(location);
            if (location != null && Utils.INSTANCE.isInternetAvail(this)) {
                SaveUserLocationRequestModel model = new SaveUserLocationRequestModel();
                model.setHash(pref("PREF_ACCOUNT_ID"));
                model.setLatitude(String.valueOf(location.getLatitude()));
                model.setLongitude(String.valueOf(location.getLongitude()));
                call(api().saveUserLocation(model), SaveLocationResponseHandler.INSTANCE::invoke, Throwable::printStackTrace);
            }
        });
    }

    // ---- logout (asked as in SettingFragment; SettingFragment.logout logs the device out) ----

    private void confirmLogout() {
        AlertDialogHelper.INSTANCE.displayTwoButtonDialog(getString(R.string.app_name), getString(R.string.warning_logout), this,
                (dialog, which) -> {
                    if (SharedPreferenceHelper.INSTANCE.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
                        Utils.INSTANCE.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_sos_active), this);
                    } else if (SharedPreferenceHelper.INSTANCE.getPrefBoolean("PREF_SHOW_COUNTDOWN", false)) {
                        Utils.INSTANCE.displayDialogNormalMessage(getString(R.string.app_name),
                                getString(R.string.alert_timer_active_logout), this);
                    } else {
                        AnalyticsHelper.INSTANCE.trackFirebaseEvent(getString(R.string.event_logout), new Bundle());
                        logoutApi();
                    }
                }, null);
    }

    private void clearAccountData() {
        SosApplication app = SosApplication.Companion.getInstance();
        app.getFirebaseAuth().signOut();
        app.getDatabaseHelper().deleteAllNotifications();
        app.getDatabaseHelper().deleteAllNotificationsDetails();
        app.getDatabaseHelper().deleteAllSMS();
    }

    /** The device is logged out locally whatever the server answers; offline it stays logged in. */
    private void logoutApi() {
        Dialog progressDialog = Utils.INSTANCE.displayProgressDialog(this, getString(R.string.str_loading));
        if (!Utils.INSTANCE.isInternetAvail(this)) {
            Utils.INSTANCE.dismissProgressDialog(progressDialog);
            Utils.INSTANCE.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_connetivity), this);
            return;
        }
        clearAccountData();
        LogoutRequestModel request = new LogoutRequestModel();
        request.setHash(pref("PREF_ACCOUNT_ID"));
        call(api().logout(request), response -> {
            Utils.INSTANCE.dismissProgressDialog(progressDialog);
            SettingFragment.Companion.logout(this, false);
        }, e -> {
            Utils.INSTANCE.dismissProgressDialog(progressDialog);
            SettingFragment.Companion.logout(this, false);
        });
    }

    // ---- permissions (as TestYourSelfActivity) ----

    public void checkLocationPermission() {
        PermissionStatus status = PermissionUtils.INSTANCE.checkAndRequestPermissions(this, LOCATION_PERMISSIONS,
                PERMISSION_CODE, true).getFinalStatus();
        if (status == PermissionStatus.ALLOWED) {
            checkBackgroundLocationPermission();
        } else {
            boolean isExplicitly = status == PermissionStatus.DENIED_PERMANENTLY;
            new Handler(Looper.getMainLooper()).postDelayed(() -> displayPermissionDialog(
                    R.layout.dialog_normal_permisssion_access,
                    () -> {
                        if (isExplicitly) {
                            recheckLocationOnStart = true;
                            PermissionUtils.INSTANCE.askUserToRequestPermissionExplicitly(this);
                        } else {
                            PermissionUtils.INSTANCE.checkAndRequestPermissions(this, LOCATION_PERMISSIONS, PERMISSION_CODE, false);
                        }
                    }, null), 1000);
        }
    }

    /** Android 10+ asks for background location separately, once fine and coarse are held. */
    private void checkBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            checkLocationSetting();
            return;
        }
        PermissionStatus status = PermissionUtils.INSTANCE.checkAndRequestPermissions(this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, BACKGROUND_LOCATION_PERMISSION_CODE, true).getFinalStatus();
        if (status == PermissionStatus.ALLOWED) {
            checkLocationSetting();
        } else {
            displayPermissionDialog(R.layout.dialog_background_location_access, () -> {
                if (status == PermissionStatus.DENIED_PERMANENTLY) {
                    recheckLocationOnStart = true;
                    PermissionUtils.INSTANCE.askUserToRequestPermissionExplicitly(this);
                } else {
                    PermissionUtils.INSTANCE.checkAndRequestPermissions(this,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION, BACKGROUND_LOCATION_PERMISSION_CODE, false);
                }
            }, this::checkLocationSetting);
        }
    }

    /** Only resolvable failures show the system dialog; others are dropped. */
    private void checkLocationSetting() {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(Utils.INSTANCE.createLocationRequest()).build();
        LocationServices.getSettingsClient(this).checkLocationSettings(request).addOnFailureListener(this, e -> {
            if (e instanceof ResolvableApiException) {
                try {
                    ((ResolvableApiException) e).startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException ignored) {
                    // The settings dialog could not be shown.
                }
            }
        });
    }

    private void displayPermissionDialog(int layout, Runnable onAllow, Runnable onNotAllow) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.btnAllowAccess).setOnClickListener(v -> {
            dialog.dismiss();
            onAllow.run();
        });
        dialog.findViewById(R.id.btnNotAllowAccess).setOnClickListener(v -> {
            dialog.dismiss();
            if (onNotAllow != null) {
                onNotAllow.run();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE && permissions.length > 0
                && hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            checkBackgroundLocationPermission();
        } else if (requestCode == BACKGROUND_LOCATION_PERMISSION_CODE) {
            checkLocationSetting();
        }
    }

    public boolean hasCallPermission() {
        return hasPermissions(this, Manifest.permission.CALL_PHONE);
    }

    public void requestCallPermission() {
        PermissionStatus status = PermissionUtils.INSTANCE.checkAndRequestPermissions(this,
                Manifest.permission.CALL_PHONE, REQUEST_PHONE_EMERGENCY_PERMISSION, true).getFinalStatus();
        if (status == PermissionStatus.DENIED_PERMANENTLY) {
            AlertDialogHelper.INSTANCE.displayTwoButtonDialogWithButtonName(getString(R.string.app_name),
                    getString(R.string.ask_phonecall_permission), getString(R.string.lbl_allow), getString(R.string.lbl_not_allow),
                    this, (dialog, which) -> PermissionUtils.INSTANCE.askUserToRequestPermissionExplicitly(this), null);
        } else if (status == PermissionStatus.NOT_GIVEN) {
            PermissionUtils.INSTANCE.checkAndRequestPermissions(this, Manifest.permission.CALL_PHONE,
                    REQUEST_PHONE_EMERGENCY_PERMISSION, false);
        }
    }

    // ---- voice assist (as TestYourSelfActivity) ----

    private void initVoiceInteraction() {
        textToSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.ERROR) {
                Toast.makeText(this, getString(R.string.alert_tts_failed), Toast.LENGTH_SHORT).show();
            } else if (status == TextToSpeech.SUCCESS) {
                speechToTextInitialized = true;
                if (textToSpeech.isLanguageAvailable(Locale.US) == TextToSpeech.LANG_AVAILABLE) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onError(String utteranceId) {
            }

            /** Ids starting "sos_success" or "sos_ok" end the exchange; every other id listens again. */
            @Override
            public void onDone(String utteranceId) {
                if (!(utteranceId.startsWith("sos_success") || utteranceId.startsWith("sos_ok"))
                        || utteranceId.contains("tryagain")) {
                    runOnUiThread(() -> startGoogleVoiceRecognition());
                }
            }
        });
    }

    public boolean isSpeechToTextInitialize() {
        return speechToTextInitialized;
    }

    /** Speaks at full media volume; nothing is said before the engine exists. */
    public void speech(String text, String utteranceId) {
        if (textToSpeech == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        textToSpeech.setSpeechRate(0.95f);
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }

    public void stopSpeechToText() {
        if (textToSpeech != null && textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
    }

    private void startGoogleVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.try_saying));
        try {
            startActivityForResult(intent, REQUEST_CODE_STT);
            handlerForDismissSpeechDialog.postDelayed(runnableForDismissSpeechDialog, SPEECH_DELAY_INTERVAL);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Your device does not support STT.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_STT) {
            return;
        }
        handlerForDismissSpeechDialog.removeCallbacks(runnableForDismissSpeechDialog);
        // A cancelled result, also from the 10 s close, counts as a retry.
        if (resultCode != RESULT_OK || data == null) {
            retryVoice(getString(R.string.lbl_voice_interation_try_again));
            return;
        }
        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (result == null) {
            return;
        }
        String spokenText = result.get(0);
        // Yes is checked first, so a phrase holding both words counts as yes.
        if (saidAny(spokenText, R.string.voice_interaction_yes, R.string.voice_interaction_yep, R.string.voice_interaction_ok,
                R.string.voice_interaction_okay, R.string.voice_interaction_yes1)) {
            voiceAssistCount = 0;
            Fragment fragment = currentFragment();
            if (fragment instanceof AlertFragment && fragment.isVisible()) {
                ((AlertFragment) fragment).callForStartSOS();
            } else if (fragment instanceof TestYourSelfFragment && fragment.isVisible()) {
                ((TestYourSelfFragment) fragment).callForStartSOS();
            } else {
                return;
            }
            speech(getString(R.string.lbl_tts_sos_success), "sos_success" + System.currentTimeMillis());
        } else if (saidAny(spokenText, R.string.voice_interaction_no, R.string.voice_interaction_no1)) {
            voiceAssistCount = 0;
            String[] items = getResources().getStringArray(R.array.random_item_list);
            speech(items.length > 0 ? items[new Random().nextInt(items.length)] : getString(R.string.lbl_tts_sos_ok),
                    "sos_ok" + System.currentTimeMillis());
        } else {
            retryVoice(getString(R.string.lbl_voice_interation_wrong_input));
        }
    }

    /** Two retries per exchange; the third miss speaks the limit message and starts the count again. */
    private void retryVoice(String prompt) {
        if (voiceAssistCount < 2) {
            speech(prompt, System.currentTimeMillis() + "tryagain");
            ++voiceAssistCount;
        } else {
            voiceAssistCount = 0;
            speech(getString(R.string.lbl_voice_interation_max_limit), "sos_ok" + System.currentTimeMillis());
        }
    }

    private boolean saidAny(String sentence, int... words) {
        String spoken = sentence.toLowerCase(Locale.ROOT);
        for (int word : words) {
            if (spoken.contains(getString(word).toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
