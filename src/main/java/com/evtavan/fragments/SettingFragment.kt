/*
 * Runs the settings screen inside MainActivity. It inflates the layout, binds every row to one
 * shared click handler and fills the On/Off labels from shared preferences. It refreshes that
 * state both when it is created and whenever it becomes visible again. Most rows open a child
 * screen through mainActivity.addFragment into activity_main_container, while a few open a web
 * page or send the log file. Logout and account deletion first confirm with the user and refuse
 * while an SOS is active or a countdown runs. They then send a Retrofit request through RxJava and
 * finish in the companion logout, which tears down device state and opens VerifyActivity. Pending
 * requests are held in one CompositeDisposable until onDestroy.
 */
package com.evtavan.fragments

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.LogManager
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.DeleteAccountRequestModel
import com.evtavan.model.LogoutRequestModel
import com.evtavan.receiver.AlarmReceiver
import com.evtavan.receiver.DisableListner
import com.evtavan.receiver.HelpReceiver
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity
import com.evtavan.views.VerifyActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import unnamed.WebServicesInterface

/**
 * Acts as the View.OnClickListener for all of its own rows, so a single onClick dispatches by
 * comparing the tapped view against the bound fields.
 */
class SettingFragment : Fragment(), View.OnClickListener {

    private lateinit var rlAppLog: RelativeLayout
    /**
     * This row is nullable because it is looked up without an asserted type, and every use goes
     * through a safe call. When it is null, onClick has no branch that can match it.
     */
    private var rlLogs: RelativeLayout? = null
    private lateinit var mainActivity: MainActivity

    private lateinit var rlNumber: RelativeLayout
    private lateinit var rlAutodial: RelativeLayout
    private lateinit var rlFAQ: RelativeLayout
    private lateinit var rlAskUs: RelativeLayout
    private lateinit var rlPowerButton: RelativeLayout
    private lateinit var rlQuickAccess: RelativeLayout
    private lateinit var rlVideoConference: RelativeLayout
    private lateinit var rlLocationShare: RelativeLayout
    private lateinit var rlVoiceINteraction: RelativeLayout

    private lateinit var rlSOSContact: RelativeLayout
    private lateinit var rlAlertCount: RelativeLayout

    private lateinit var rlPrivacyPolicy: RelativeLayout
    private lateinit var rlHowItWorks: RelativeLayout
    private lateinit var rlAppFeature: RelativeLayout
    private lateinit var rlAlexaAppLinking: RelativeLayout
    private lateinit var rlMyDetail: RelativeLayout
    private lateinit var rlTimeline: RelativeLayout
    private lateinit var rlBSL: RelativeLayout
    private lateinit var rlWearLogin: RelativeLayout

    private lateinit var btnLogout: Button
    private lateinit var tvAutodial: TextView
    private lateinit var tvBSL: TextView
    private lateinit var tvAlert: TextView
    private lateinit var tvDeleteMyAccount: TextView
    private lateinit var tvPowerButton: TextView
    private lateinit var tvQuickAccess: TextView
    private lateinit var tvConfernce: TextView
    private lateinit var tvLocationShare: TextView
    /**
     * This is the root view inflated in onCreateView, and every findViewById in init searches
     * within it.
     */
    private lateinit var mView: View

    /**
     * This dialog is shared by logoutApi and deleteMyAccount. Each call replaces it, and it is
     * dismissed on every outcome of the request or of the connectivity check.
     */
    private var progressDialog: Dialog? = null
    /**
     * Collects the logout and delete-account subscriptions so that onDestroy can cancel them
     * together.
     */
    private val disposable = CompositeDisposable()

    private lateinit var llProfile: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mView has to be set before init runs, because init reads every view from it.
        mView = inflater.inflate(R.layout.fragment_setting, container, false)
        init()
        return mView
    }

    private lateinit var viewVideoConference: View
    private lateinit var viewBSL: View
    private fun init() {
        // The host must be a MainActivity, otherwise this cast throws. Every later toolbar change
        // and screen change in this class goes through this reference.
        mainActivity = activity as MainActivity
        mainActivity.setToolbarText(getString(R.string.page_setting))
        mainActivity.setSelectedCurrentListviewItem(3)
        mainActivity.imgInfo.visibility = View.GONE
        mainActivity.imgRefresh.visibility = View.GONE
        mainActivity.imgQuickSOS.setImageResource(R.drawable.ic_quicksos_white)
        mainActivity.showBackEnable(false)
        mainActivity.changeToolbarColor(ContextCompat.getDrawable(mainActivity, R.drawable.bg_alert_header_gradient)!!)

        viewBSL = mView.findViewById(R.id.viewBSL)
        viewVideoConference = mView.findViewById(R.id.viewVideoConference)
        rlBSL = mView.findViewById(R.id.rlBSL)
        tvBSL = mView.findViewById(R.id.tvBSL)

        llProfile = mView.findViewById<LinearLayout>(R.id.llProfile)

        rlNumber = mView.findViewById(R.id.fagment_setting_new_rl_number)
        rlAutodial = mView.findViewById(R.id.fagment_setting_new_rl_autodialvoicerecording)
        rlPowerButton = mView.findViewById<RelativeLayout>(R.id.fagment_setting_new_rl_powerbutton)
        rlQuickAccess = mView.findViewById<RelativeLayout>(R.id.fragment_setting_new_rl_quickaccess)
        rlVoiceINteraction = mView.findViewById<RelativeLayout>(R.id.fagment_setting_new_rl_voiceInteraction)
        rlLogs = mView.findViewById<RelativeLayout>(R.id.rlLogs)
        tvAutodial = mView.findViewById(R.id.fagment_setting_new_tv_autodialvoicerecording)
        rlHowItWorks = mView.findViewById(R.id.rlHowItWorks)
        rlAppFeature = mView.findViewById(R.id.rlAppFeature)
        rlFAQ = mView.findViewById(R.id.rlFAQ)
        rlAskUs = mView.findViewById(R.id.rlAskUs)
        rlAlexaAppLinking = mView.findViewById(R.id.rlAlexaAppLinking)
        rlPrivacyPolicy = mView.findViewById(R.id.rlPrivacyPolicy)
        tvPowerButton = mView.findViewById(R.id.fagment_setting_new_tv_powerbutton)
        tvQuickAccess = mView.findViewById(R.id.fagment_setting_new_tv_quickaccess)
        tvConfernce = mView.findViewById(R.id.fagment_setting_new_tv_conference)
        tvLocationShare = mView.findViewById(R.id.tvLocationShare)
        rlAppLog = mView.findViewById(R.id.rlAPPLogs)
        rlLocationShare = mView.findViewById(R.id.rlLocationShare)
        btnLogout = mView.findViewById(R.id.btnLogout)
        rlSOSContact = mView.findViewById(R.id.rlSOSContact)
        rlMyDetail = mView.findViewById(R.id.rlMyDetail)
        rlAlertCount = mView.findViewById(R.id.rlAlertCount)
        rlVideoConference = mView.findViewById(R.id.fagment_setting_new_rl_conference)
        tvAlert = mView.findViewById(R.id.tvAlertCount)
        rlTimeline = mView.findViewById(R.id.rlTimeline)
        rlWearLogin = mView.findViewById(R.id.rlWearLogin)

        val tvNumber = mView.findViewById<TextView>(R.id.fagment_setting_new_tv_number)
        tvDeleteMyAccount = mView.findViewById(R.id.tvDeleteMyAccount)

        // Every row uses this fragment as its listener, so adding a row means binding it here and
        // also adding a matching branch in onClick.
        rlNumber.setOnClickListener(this)
        rlAutodial.setOnClickListener(this)
        rlPowerButton.setOnClickListener(this)
        rlVoiceINteraction.setOnClickListener(this)
        rlQuickAccess.setOnClickListener(this)
        btnLogout.setOnClickListener(this)
        rlSOSContact.setOnClickListener(this)
        rlHowItWorks.setOnClickListener(this)
        rlAppFeature.setOnClickListener(this)
        rlFAQ.setOnClickListener(this)
        rlAskUs.setOnClickListener(this)
        rlLogs?.setOnClickListener(this)
        rlMyDetail.setOnClickListener(this)
        rlAlertCount.setOnClickListener(this)
        rlPrivacyPolicy.setOnClickListener(this)
        rlAlexaAppLinking.setOnClickListener(this)
        rlAppLog.setOnClickListener(this)
        rlLocationShare.setOnClickListener(this)
        rlVideoConference.setOnClickListener(this)
        tvDeleteMyAccount.setOnClickListener(this)
        rlBSL.setOnClickListener(this)
        rlTimeline.setOnClickListener(this)
        rlWearLogin.setOnClickListener(this)

        // Shows the stored alert text as it is, and an unset preference gives an empty label.
        tvAlert.text = SharedPreferenceHelper.getPrefString("PREF_TOTAL_ALERT_MSG", "")
        // Formats the phone number from two stored parts, the country code and the contact number,
        // both of which default to empty.
        tvNumber.text = getString(R.string.lbl_numberwithcountrycode, SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", ""), SharedPreferenceHelper.getPrefString("PREF_CONTACT", ""))

        // Sets the On/Off labels from the current preferences. onHiddenChanged runs the same step
        // again later.
        updateStatus()

        // The quick access row appears only on Android N and later, and it is removed from layout
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rlQuickAccess.visibility = View.VISIBLE;
        } else {
            rlQuickAccess.visibility = View.GONE;
        }

        // The conference row and its divider are shown or hidden together, based on a feature
        // flag. Whether the feature is switched on is shown separately by updateStatus.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ENABLE_VIDEO_CONFERENCE", false)) {
            rlVideoConference.visibility = View.VISIBLE
            viewVideoConference.visibility = View.VISIBLE
        } else {
            rlVideoConference.visibility = View.GONE
            viewVideoConference.visibility = View.GONE
        }

        // The log-sending row is always hidden at this point. The seven-tap gesture below sends
        // the same log email.
        rlAppLog.visibility = View.GONE

        val countryCodeNumber = SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", "")
        // The BSL row and its divider are made visible only for these two stored country codes,
        // and each code gets its own label. For any other code, the row keeps the visibility set
        // by the layout.
        if (countryCodeNumber == "+1000111" || countryCodeNumber == "+33") {
            rlBSL.visibility = View.VISIBLE
            viewBSL.visibility = View.VISIBLE
            if (countryCodeNumber == "+1000111") {
                tvBSL.text = getString(R.string.lbl_bsl999_uk)
            } else if (countryCodeNumber == "+33") {
                tvBSL.text = getString(R.string.lbl_bsl999_france)
            }
        }

        // Seven quick taps on the profile header send the log file by e-mail
        llProfile.setOnTouchListener(object : View.OnTouchListener {

            // This state lives in the anonymous listener, so it survives between touches but is
            // lost when the view is recreated.
            var numberOfTaps: Int = 0
            var lastTapTimeMs: Long = 0
            var touchDownMs: Long = 0
            var handler: Handler = Handler(Looper.getMainLooper())

            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    // Records the press time so that ACTION_UP can tell a tap from a long press.
                    MotionEvent.ACTION_DOWN -> touchDownMs = System.currentTimeMillis()
                    MotionEvent.ACTION_UP -> {
                        // Drops any delayed post left by an earlier second tap, so that nothing
                        // queued runs after this tap.
                        handler.removeCallbacksAndMessages(null)
                        // A press held longer than the tap timeout clears the run. For example,
                        // with a 100 ms tap timeout a 150 ms press resets the count to 0, and the
                        // check below then restarts it at 1.
                        if (System.currentTimeMillis() - touchDownMs > ViewConfiguration.getTapTimeout()) {
                            //it was not a tap

                            numberOfTaps = 0
                            lastTapTimeMs = 0
                        }

                        // A tap continues the run only if it lands within the double-tap timeout
                        // of the previous release. With a 300 ms timeout, a gap of 250 ms raises
                        // the count from 3 to 4, while a gap of 400 ms restarts it at 1.
                        if (numberOfTaps > 0 && (System.currentTimeMillis() - lastTapTimeMs) < ViewConfiguration.getDoubleTapTimeout()) {
                            numberOfTaps += 1
                        } else {
                            numberOfTaps = 1
                        }

                        // The gap is measured from release to release, so it includes how long the
                        // finger was held down.
                        lastTapTimeMs = System.currentTimeMillis()

                        // Only the exact seventh tap sends the log. An eighth quick tap counts as
                        // 8 and sends nothing, and a new run has to start from 1.
                        if (numberOfTaps == 2) {
                            handler.postDelayed({
                            }, ViewConfiguration.getDoubleTapTimeout().toLong())
                        } else if (numberOfTaps == 7) {
                            LogManager.populateEmail(requireActivity(), "This is log file")
                        }
                    }
                }
                // Consuming every event stops the layout's own touch handling from running on this
                // view.
                return true
            }
        })
    }

    /**
     * Rewrites each status label from its preference key on every call. Auto dial shows On if
     * either of its two sync flags is set. Quick access defaults to On when its key is unset. The
     * conference maintenance flag takes priority over its On/Off value.
     */
    private fun updateStatus() {
        //Auto Dial
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", false) || SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_BSL999_SYNC", false)) {
            tvAutodial.text = getString(R.string.lbl_on)
        } else {
            tvAutodial.text = getString(R.string.lbl_off)
        }
        //Power button
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_POWER_BUTTON", false)) {
            tvPowerButton.text = getString(R.string.lbl_on)
        } else {
            tvPowerButton.text = getString(R.string.lbl_off)
        }

        //Quick Access
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_QUICK_ACCESS", true)) {
            tvQuickAccess.text = getString(R.string.lbl_on)
        } else {
            tvQuickAccess.text = getString(R.string.lbl_off)
        }
        //Video Conferece
        val isConferenceUnderMaintenance =
            SharedPreferenceHelper.getPrefBoolean("IS_CONFERENCE_UNDER_MAINTENANCE", false)
        // Maintenance is checked first, so the conference label reads as under maintenance even
        // when the conference setting is on.
        if (isConferenceUnderMaintenance) {
            tvConfernce.text = getString(R.string.lbl_under_maintenance)
        } else if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VIDEO_CONFERENCE", false)) {
            tvConfernce.text = getString(R.string.lbl_on)
        } else {
            tvConfernce.text = getString(R.string.lbl_off)
        }
        //Location Share
        if (SharedPreferenceHelper.getPrefBoolean(
                "PREF_SETTING_LIVE_LOCATION",
                false
            )
        ) {
            tvLocationShare.text = getString(R.string.lbl_on)
        } else {
            tvLocationShare.text = getString(R.string.lbl_off)
        }
    }

    override fun onClick(v: View) {
        // Matches by equality against the bound views, and a tap on a view with no branch does
        // nothing.
        when (v) {
            rlNumber -> {
            }

            rlAutodial -> {
                val params = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_open_autodail), params)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_open_autodail), params)
                // Auto dial sends the event to both analytics trackers with an empty bundle before
                // it opens the emergency screen.
                openEmergencyFragment()
            }

            rlPowerButton -> {
                val params = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_open_power_button), params)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_open_power_button), params)
                // Opens the shared detail screen with feature code 3 in its arguments.
                openSettingDetailFragment(3)
            }

            rlQuickAccess -> {
                val params = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_open_quick_access), params)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_open_quick_access), params)
                openQuickAccessSOSFragment()
            }

            rlVoiceINteraction -> {
                val params = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_open_voice_interaction), params)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_open_voice_interaction), params)
                var fragment = VoiceInteractionFragment()
                mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
            }

            rlVideoConference -> {
                openConferenceDetailFragment()
            }

            btnLogout -> {
                // The lambda runs from the confirmation dialog. An active SOS is checked before a
                // running countdown, and logout goes ahead only when neither is set.
                AlertDialogHelper.displayTwoButtonDialog(getString(R.string.app_name), getString(R.string.warning_logout), requireContext(), { dialogInterface, i ->

                    if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
                        Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_sos_active), requireActivity())
                    } else if (SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_COUNTDOWN", false)) {
                        Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_timer_active_logout), requireActivity())
                    } else {
                        var params = Bundle()
                        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_logout), params)
                        // Firebase sign-out and the notification and SMS table deletes run only when
                        // online, before logoutApi sends the request, whatever the request's outcome.
                        if (Utils.isInternetAvail(requireActivity())) {
                            SosApplication.instance.firebaseAuth.signOut()
                            SosApplication.instance.databaseHelper.deleteAllNotifications()
                            SosApplication.instance.databaseHelper.deleteAllNotificationsDetails()
                            SosApplication.instance.databaseHelper.deleteAllSMS()
                        }
                        // Runs whether or not the device is online, and logoutApi makes its own
                        // connectivity check.
                        logoutApi()
                    }
                }, null)
            }

            rlSOSContact -> {
                openAddContactFragment()
            }

            tvDeleteMyAccount -> {
                // Uses the same guards as logout with different messages. Only when both flags are
                // clear does deleteMyAccount send the request.
                AlertDialogHelper.displayTwoButtonDialog(getString(R.string.app_name), getString(R.string.warning_delete_account), requireContext(), { dialogInterface, i ->

                    if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
                        Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_sos_active_1), requireActivity())
                    } else if (SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_COUNTDOWN", false)) {
                        Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_timer_active_1), requireActivity())
                    } else {
                        var params = Bundle()
                        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_delete_account), params)
                        deleteMyAccount()
                    }
                }, null)
            }

            rlBSL -> {
                // Forwards the tap to the auto dial row. It therefore sends the same analytics
                // events and opens the same emergency screen.
                rlAutodial.performClick()
            }

            rlAlexaAppLinking -> {
                val params = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_view_alexa), params)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_view_alexa), params)
                openAlexaFragment()
            }

            rlLogs -> {
                openSOSLogsFragment()
            }

            rlHowItWorks -> {
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_key_how_it_work), Bundle())
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_key_how_it_work), Bundle())
                // A URL stored under the preference key replaces the built-in default. The
                // Facebook event here is sent with a fresh empty Bundle instead of a shared one.
                Utils.openChromeCustomTab(SharedPreferenceHelper.getPrefString("PREF_HOW_IT_WORKS", "https://www.helpline.example/how-it-works/#app-mob-how-it-works")!!, requireActivity())
            }

            rlAppFeature -> {
                val params = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_key_app_feature), params)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_key_app_feature), params)
                Utils.openChromeCustomTab(SharedPreferenceHelper.getPrefString("PREF_APP_FEATURE", "https://www.helpline.example/google-android-features/")!!, requireActivity())
            }

            rlFAQ -> {
                val params = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_key_faq), params)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_key_faq), params)
                Utils.openChromeCustomTab(SharedPreferenceHelper.getPrefString("PREF_FAQ", "https://www.helpline.example/faqs/")!!, requireActivity())
            }

            rlPrivacyPolicy -> {
                val params = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_read_privacy_policy), params)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_read_privacy_policy), Bundle())
                Utils.openChromeCustomTab(SharedPreferenceHelper.getPrefString("PREF_PRIVACY_POLICY", "https://www.helpline.example/privacy-policy/privacy-policy/")!!, requireActivity())
            }

            rlAskUs -> {
                val params = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.ask_question), params)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.ask_question), params)
                val fragment = AskQuestionFragment()
                mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
            }

            rlMyDetail -> {
                var params = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_profile), params)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_profile), params)
                var fragment = ProfileFragment()
                mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
            }
            rlAlertCount -> {
                // This row opens the alert screen only when the subscription flag is false.
                // Otherwise the tap does nothing.
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_SUBSCRIPTION", false)) {
                    val params = Bundle()
                    AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_alert), params)
                    AnalyticsHelper.trackFacebookEvent(getString(R.string.event_alert), params)
                    var fragment = SOSAlertFragment()
                    mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
                }
            }
            rlAppLog -> {
                // Sends the log file by email, the same action as the seven-tap gesture on the
                // profile header.
                LogManager.populateEmail(requireActivity(), "This is log file")
            }
            rlLocationShare -> {
                openLocationShareFragment()
            }
            rlTimeline -> {
                openTimelineFragment()
            }
            rlWearLogin -> {
                openWearLoginFragment()
            }
        }
    }

    /**
     * Passes the feature code under SETTING_FEATURE, which SettingDetailFragment reads from its
     * arguments.
     */
    private fun openSettingDetailFragment(feature: Int) {
        var bundle = Bundle()
        bundle.putInt("SETTING_FEATURE", feature)
        var fragment = SettingDetailFragment()
        fragment.arguments = bundle
        mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
    }

    /**
     * Sets ISFROMSETTING to true, so the contact screen receives it in its arguments.
     * openAlexaFragment passes the same flag.
     */
    private fun openAddContactFragment() {
        var bundle = Bundle()
        bundle.putBoolean("ISFROMSETTING", true)
        var fragment = AddContactFragment()
        fragment.arguments = bundle
        mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
    }

    private fun openLocationShareFragment() {
        var fragment = LiveLocationFragment()
        mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
    }

    private fun openConferenceDetailFragment() {
        var fragment = ConferenceDetailFragment()
        mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
    }

    private fun openTimelineFragment() {
        var fragment = TimelinFragment()
        mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
    }

    private fun openWearLoginFragment() {
        var fragment = WearLoginFragment()
        mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
    }

    private fun openAlexaFragment() {
        var bundle = Bundle()
        bundle.putBoolean("ISFROMSETTING", true)
        var fragment = AlexaSkillFragment()
        fragment.arguments = bundle
        mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
    }

    private fun openSOSLogsFragment() {
        var fragment = SOSLogsFragment()
        mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
    }

    private fun openQuickAccessSOSFragment() {
        var fragment = QuickAccessFragment()
        mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
    }

    private fun openEmergencyFragment() {
        var fragment = EmergencyFragment()
        mainActivity.addFragment(R.id.activity_main_container, this, fragment, true)
    }

    /**
     * Runs when this fragment is hidden or shown, and only the show case does work. It restores
     * the toolbar and reruns updateStatus so the labels match the current preferences. Any
     * exception is printed and ignored.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            try {
                mainActivity.setToolbarText(getString(R.string.page_setting))
                mainActivity.showBackEnable(false)
                mainActivity.imgQuickSOS.setImageResource(R.drawable.ic_quicksos_white)
                mainActivity.imgQuickSOS.visibility = View.VISIBLE
                mainActivity.imgRefresh.visibility = View.GONE
                updateStatus()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Binds the companion logout to the host activity, so both request paths can finish with one
     * call.
     */
    private fun logout() = logout(requireActivity())

    /**
     * Shows the progress dialog first, then checks connectivity. When online, it sends the account
     * hash and calls logout on both success and failure, so this device is logged out even if the
     * server call fails.
     */
    private fun logoutApi() {
        progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        if(Utils.isInternetAvail(requireActivity())) {
            var request = LogoutRequestModel()
            // The account id preference is sent as the request hash, and it is empty if unset.
            request.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            // Builds a new service from the shared Retrofit client on each call.
            val wsi = ApiBuider.client.create(WebServicesInterface::class.java) //init retrofit
            // The request runs on the IO scheduler, and both callbacks run on the main thread,
            // where dialogs and activity changes are allowed.
            disposable.add(wsi.logout(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Utils.dismissProgressDialog(progressDialog)
                    logout()
                }, { e ->
                    logout()
                    // In the failure path logout runs before the dialog is dismissed and the
                    // message is shown, so both of those steps happen after the activity has been
                    // asked to finish.
                    Utils.dismissProgressDialog(progressDialog)
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_api_failed), requireActivity())
                })
            )
        }else {
            // Offline, nothing is sent and the user stays logged in. The Firebase sign-out and
            // database deletes in onClick are skipped as well.
            Utils.dismissProgressDialog(progressDialog)
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_connetivity), requireActivity())
        }
    }

    /**
     * Works the same way as logoutApi, with one difference: only a successful deletion logs the
     * device out. A failed request leaves the session in place and shows the API failure message.
     */
    private fun deleteMyAccount() {
        progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))

        if(Utils.isInternetAvail(requireActivity())) {
            var request = DeleteAccountRequestModel()
            request.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")

            val wsi = ApiBuider.client.create(WebServicesInterface::class.java) //init retrofit
            disposable.add(wsi.deleteAccount(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Utils.dismissProgressDialog(progressDialog)
                    logout()
                }, { e ->
                    Utils.dismissProgressDialog(progressDialog)
                    // The user stays signed in here, and the delete option can be tried again.
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_api_failed), requireActivity())
                })
            )
        }else {
            Utils.dismissProgressDialog(progressDialog)
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_connetivity), requireActivity())
        }
    }

    /**
     * Disposing stops the subscriptions from calling back into this fragment after it has been
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    companion object {
        /**
         * Logs this device out here (alarms, widget, tile, car, notifications, session prefs) and opens the login,
         * telling it when the account was locked ([isBlackListUser]). Settings' logout and delete, and the main screen's
         * drawer logout and forced logout, all end here.
         */
        fun logout(activity: Activity, isBlackListUser: Boolean = false) {
            // Each alarm is cancelled by rebuilding a PendingIntent for the same receiver with the
            // stored id. The id must equal the request code used when the alarm was set, otherwise
            // nothing matches and the alarm stays. An unset id falls back to 0.
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            var id = SharedPreferenceHelper.getPrefInt("PREF_ALARMDISABLEID", 0)
            var intent = Intent(activity, DisableListner::class.java)
            // FLAG_IMMUTABLE gives a mutability flag, which Android 12 and later require when
            // creating a PendingIntent.
            var alarmIntent = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_IMMUTABLE)
            alarmManager!!.cancel(alarmIntent)

            val alarmmanager1 = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            var id1 = SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0)
            var intent1 = Intent(activity, HelpReceiver::class.java)
            var alarmIntent1 = PendingIntent.getBroadcast(activity, id1, intent1, PendingIntent.FLAG_IMMUTABLE)
            alarmmanager1!!.cancel(alarmIntent1)

            val alarmmanager2 = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            var id2 = SharedPreferenceHelper.getPrefInt("ALARMID_MOBILE", 0)
            var intent2 = Intent(activity, AlarmReceiver::class.java)
            var alarmIntent2 = PendingIntent.getBroadcast(activity, id2, intent2, PendingIntent.FLAG_IMMUTABLE)
            alarmmanager2!!.cancel(alarmIntent2)

            Utils.updateAppWidgetStatus(activity, 1)
            val intent3 = Intent()
            // This broadcast carries an action only, so any receiver registered for that action
            // string gets it.
            intent3.action = "ACTION_TILE_REFRESH"
            activity.sendBroadcast(intent3)
            Utils.sendBroadcastToAuto(activity)

            // Removes every notification this app has posted, including any SOS or countdown
            // notices still on screen.
            NotificationManagerCompat.from(activity).cancelAll()

            // Preferences are cleared only after the three alarm ids have been read above.
            // Clearing them first would make each id fall back to 0.
            Utils.clearSharePrefKeys()
            // Opens the verification screen and passes along the account-locked flag. It then
            // finishes the calling activity so that back navigation cannot return to it.
            activity.startActivity(Intent(activity, VerifyActivity::class.java).putExtra("ISBLACKLISTUSER", isBlackListUser))
            activity.finish()
        }
    }
}
