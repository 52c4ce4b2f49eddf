/*
 * Hosts the self-test screen: it shows TestYourSelfFragment under a custom toolbar, fetches the
 * user's settings once, leads the user through foreground location, then background location, then
 * the system location-settings check, and runs a spoken yes/no loop. In that loop TextToSpeech
 * speaks a prompt, its onDone starts speech recognition, and onActivityResult reads the answer and
 * speaks again. Utterance-id prefixes decide whether the loop goes on. voiceAssistCount carries
 * retries across turns, and a main-looper Handler closes the recognizer after a timeout.
 * isSOSTested is written only by the user-info response and read by the Next button, so that
 * button's choice of dialog depends on whether the request has finished. onCreate must bind its
 * views after setContentView and build the TextToSpeech engine before speech can make sound.
 */
package com.evtavan.views

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.LogManager
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.fragments.TestNotificationDetailFragment
import com.evtavan.fragments.TestYourSelfFragment
import com.evtavan.model.AlertNotificationModel
import com.evtavan.model.UserModel
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.retrofit.ApiBuider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.Locale
import java.util.Random

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

import unnamed.WebServicesInterface

/**
 * Listens for clicks only on toolbarNext; onClick does nothing for any other view.
 */
class TestYourSelfActivity : BaseActivity(), View.OnClickListener
{
    // Stays false until onUserInfoSuccess reads "sos_tested" from an active settings object. It
    // picks which dialog the Next button opens.
    private var isSOSTested = false
    // Bound in onCreate. Its tag holds a Boolean that switches onClick between the Next path
    // (true) and the Skip path (false).
    lateinit var toolbarNext: TextView
    private var tvHeader: TextView? = null
    private var progressDialog: Dialog? = null
    // Stays true when the launch intent has no extras. Becomes false when extras exist but lack
    // the key.
    var isFromRegistrationScreen: Boolean = true
    // Holds the user-info subscription; onDestroy disposes it so a late response does not run
    // against a destroyed activity.
    private var disposable = CompositeDisposable()
    // Request code for the fine and coarse location request; onRequestPermissionsResult uses it to
    // start the background-location step.
    private val PERMISSION_CODE = 23
    // Request code for the background location request; its result always leads to
    // checkLocationSetting.
    private val BACKGROUD_LOCATION_PERMISSION_CODE = 26
    // Both entries must be granted, as checked by hasPermissions, before background location is
    // requested or settings are checked.
    private val LOCATIONPERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    // On every SDK level this list holds fine and coarse location; it is what the runtime request
    // and the re-request from the dialog send.
    private val PERMISSIONS1: MutableList<String> = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    } else {
        mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
    // Passed to startResolutionForResult when the location-settings check can be fixed through a
    // system dialog.
    private val REQUEST_CHECK_SETTINGS = 1
    // Starts true. The foreground permission dialog clears it when it sends the user to the app's
    // system settings, which lets onStart rerun the checks on return.
    private var isAllowPermissionFromSetting = true
    // Starts true. The background dialog clears it when it sends the user to system settings;
    // after that, onStart goes straight to checkLocationSetting instead of showing the dialog
    // again.
    private var requestBackgroundAccessOnStart = true
    private val TAG: String = TestYourSelfActivity::class.java.simpleName

    companion object {
        /**
         * Static handle to the live activity. onDestroy clears it only if it still points at the
         * instance being destroyed, so a newer instance keeps its reference.
         */
        var instance: Activity? = null
        /**
         * Request code for the recognizer activity; the same code is passed to finishActivity to
         * close it on timeout.
         */
        private const val REQUEST_CODE_STT = 10231
        /**
         * 10 * 1000 = 10,000 ms: the recognizer is closed 10 seconds after launch unless a result
         * cancels the timer first.
         */
        private const val SPEECH_DELAY_INTERVAL = 10 * 1000L
        /**
         * Request code used for every CALL_PHONE request made here.
         */
        private const val REQUEST_PHONE_EMERGENCY_PERMISSION = 301
    }

    private var textToSpeech: TextToSpeech? = null
    // Set true only when the TextToSpeech engine reports SUCCESS; callers read it through
    // isSpeechToTextInitialize().
    private var isSpeechToTextInitialize = false
    // Counts failed recognition turns. Counts 0 and 1 get a retry prompt and are incremented; at 2
    // the counter resets and the limit message is spoken. So the third miss in a row is the one
    // that ends the loop.
    private var voiceAssistCount: Int = 0
    // Tied to the main looper so the dismiss runnable runs on the UI thread and can be removed by
    // the same instance.
    private val handlerForDismissSpeechDialog = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The registration flag is read from extras before the layout is set; a missing key yields
        // false.
        if (intent.extras != null) {
            val bundle = intent.extras
            isFromRegistrationScreen = bundle!!.getBoolean("ISFROMREGISTRATION", false)
        }
        setContentView(R.layout.activity_test_yourself)
        tvHeader = findViewById(R.id.activity_main_tvHeader)

        // Published before the fragment and network work start, so other code can reach this
        // activity while it loads.
        instance = this

        toolbarNext = findViewById(R.id.tvSkip)
        toolbarNext.setOnClickListener(this)

        // setStatusBarHeight needs the layout inflated, because it resizes the toolbarView spacer.
        initToolbar()
        setStatusBarHeight();
        val fragment = TestYourSelfFragment()
        val args = Bundle()
        // The fragment always gets true here, whatever value isFromRegistrationScreen holds.
        args.putBoolean("ISFROMREGISTRATION", true)
        fragment.setArguments(args);
        replaceFragment(
            R.id.flContainer,
            supportFragmentManager,
            fragment,
            true
        )
        // Starts in Skip mode: a tap goes straight to MainActivity with the skip event until other
        // code sets the tag to true.
        toolbarNext.tag = false
        // Without a connection no request is made, so isSOSTested stays false and the stored
        // preferences keep their old values.
        if (Utils.isInternetAvail(this@TestYourSelfActivity)) {
            getUserInfo()
        }

        // Sends the launch intent through the same path as later intents, so a notification that
        // starts the activity opens its detail screen immediately.
        onNewIntent(intent)
        // The engine initialises asynchronously; until its callback reports SUCCESS, calls to
        // speech do not produce sound.
        initVoiceInteraction()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    // Gates the location chain on return from the foreground.
    override fun onStart() {
        super.onStart()
        // While both flags are still true, which is until the user has been sent to system
        // settings from one of the dialogs, onStart does nothing. The chain is started elsewhere.
        if (isAllowPermissionFromSetting && requestBackgroundAccessOnStart) {
            return
        }
        // From Android 10 on, background location is a separate grant and is asked for only after
        // both foreground permissions are held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (hasPermissions(this, *LOCATIONPERMISSIONS)) {
                val permissionMapFineLocation = PermissionUtils.checkAndRequestPermissions(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    BACKGROUD_LOCATION_PERMISSION_CODE,
                    true
                )
                when (permissionMapFineLocation.finalStatus) {
                    PermissionStatus.ALLOWED -> {
                        checkLocationSetting()
                    }


                    // After the background dialog has sent the user to settings once, a permanent
                    // denial falls through to the settings check instead of prompting in a loop.
                    PermissionStatus.DENIED_PERMANENTLY -> {
                        if (requestBackgroundAccessOnStart) {
                            displayBackgroundLocationPermissionDialog(true)
                        } else {
                            checkLocationSetting()
                        }
                    }

                    PermissionStatus.NOT_GIVEN -> {
                        if (requestBackgroundAccessOnStart) {
                            displayBackgroundLocationPermissionDialog(false)
                        } else {
                            checkLocationSetting()
                        }
                    }
                    else -> {

                    }
                }
            }
        } else {
            // Below Android 10 the foreground grant is enough to move on to the location-settings
            // check.
            if (hasPermissions(this, *LOCATIONPERMISSIONS)) {
                checkLocationSetting()
            }
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only intents whose extras set NOTIFICATION_ALERT to true are handled; other extras are
        // ignored.
        if (intent != null && intent.extras != null) {
            val bundle = intent.extras!!
            if (bundle.getBoolean("NOTIFICATION_ALERT", false)) {
                // Requires the SOS_HELP_NOTIFICATION parcelable whenever the alert flag is set;
                // the !! throws if it is absent.
                val notificationModel: AlertNotificationModel =
                    intent.extras!!.getParcelable("SOS_HELP_NOTIFICATION")!!
                // The notification is marked read in the local database only when it carries an
                // id.
                notificationModel.notificationID?.let {
                    SosApplication.instance.getDatabaseHelper().updateReadNotification(it)
                }
                val fragment = supportFragmentManager.findFragmentById(R.id.flContainer)
                // Any open subscription or test-success dialog on the visible test fragment is
                // closed first, so the detail screen is not hidden behind it.
                if (fragment != null && fragment is TestYourSelfFragment && fragment.isVisible) {
                    val dialog = fragment.subscriptionDialog
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }

                    val dialog1 = fragment.testSuccessDialog
                    if (dialog1 != null && dialog1.isShowing) {
                        dialog1.dismiss()
                    }
                }

                openAlertNotificationDetail(notificationModel)

            }
        }
    }

    // Adds the notification detail on top of whatever fragment is in flContainer. If the container
    // is empty, no detail screen is opened.
    private fun openAlertNotificationDetail(alertNotificationModel: AlertNotificationModel) {
        val fragment = TestNotificationDetailFragment()
        val bundle = Bundle()
        bundle.putParcelable("SOS_HELP_NOTIFICATION", alertNotificationModel)
        fragment.arguments = bundle
        val currentFragment = supportFragmentManager.findFragmentById(R.id.flContainer)
        if (currentFragment != null) {
            addFragment(
                R.id.flContainer,
                currentFragment,
                fragment,
                true
            )
        }
    }


    override fun onResume() {
        super.onResume()
        // Registers this activity as the application's current one each time it returns to the
        // foreground.
        SosApplication.instance.currentActivity = this
    }

    // Does nothing until onCreate has bound tvHeader.
    fun setToolbarText(title: String) {
        if (tvHeader != null)
            tvHeader!!.setText(title)
    }

    override fun onClick(v: View?) {
        if (v == toolbarNext) {
            // Next mode: an unsubscribed user with the test fragment visible gets a dialog;
            // everyone else is logged with the next event and moves on.
            if (toolbarNext.tag == true) {
                // The fragment is looked up by a tag equal to its class simple name; if none
                // carries that tag, the else branch navigates instead.
                val testYourSelfFragment =
                    supportFragmentManager.findFragmentByTag(TestYourSelfFragment::class.java.simpleName) as TestYourSelfFragment?
                if (testYourSelfFragment != null && testYourSelfFragment.isVisible && !SharedPreferenceHelper.getPrefBoolean(
                        "PREF_SUBSCRIPTION",
                        false
                    )
                ) {
                    // isSOSTested comes from the user-info response, so a tap before that response
                    // arrives always shows the test-success dialog.
                    if (isSOSTested) {
                        testYourSelfFragment.showSubscriptionDialog()
                    } else {
                        testYourSelfFragment.showTestSuccessScriptionDailog()
                    }

                } else {

                    val bundle = Bundle()
                    var eventName = getString(R.string.event_next_test_sos)
                    AnalyticsHelper.trackFirebaseEvent(eventName, bundle)
                    AnalyticsHelper.trackFacebookEvent(eventName, bundle)
                    // Finishes before the transition override so this screen does not stay on the
                    // back stack under MainActivity.
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                    overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out)
                }
            } else {
                // Skip mode logs a different analytics event but navigates the same way.
                val bundle = Bundle()
                var eventName = getString(R.string.event_skip_test_sos)
                AnalyticsHelper.trackFirebaseEvent(eventName, bundle)
                AnalyticsHelper.trackFacebookEvent(eventName, bundle)
                startActivity(Intent(this, MainActivity::class.java))
                finish()
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out)
            }
        }

    }

    // Reads the platform status_bar_height dimension by name. If the id lookup returns 0, the
    // height stays 0 and the spacer collapses.
    private fun setStatusBarHeight() {
        var mStatusBarHeight = 0
        val statusBarHeightId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightId > 0) {
            mStatusBarHeight = resources.getDimensionPixelSize(statusBarHeightId)
        }
        findViewById<View>(R.id.toolbarView).layoutParams.height = mStatusBarHeight
    }


    // Lets hosted fragments restyle the toolbar background.
    public fun changeToolbarColor(drawable: Drawable) {
        findViewById<LinearLayout>(R.id.lltoolbar).background = drawable
    }

    // The listener is attached even when the button is hidden; passing null removes any earlier
    // listener.
    fun showBackEnable(
        isShowBackButton: Boolean,
        onClickListener: View.OnClickListener?
    ) {
        if (isShowBackButton) {
            findViewById<ImageView>(R.id.imgBack)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.imgBack)?.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.imgBack)?.setOnClickListener(onClickListener)
    }

    // Hides or shows toolbarNext; GONE also removes its space from the layout.
    fun showSkipButton(isShowNextButton: Boolean) {
        if (isShowNextButton) {
            toolbarNext.visibility = View.VISIBLE
        } else {
            toolbarNext.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Speech is stopped before the engine is shut down and before instance and the
        // subscription are released.
        stopSpeechToText()
        textToSpeech?.shutdown()
        if (instance === this) {
            instance = null
        }
        disposable.dispose()
    }


    // Shows a progress dialog, then posts the stored account id as the user's hash. If the
    // preference is missing, the default value is sent.
    private fun getUserInfo() {
        progressDialog = Utils.displayProgressDialog(this, getString(R.string.str_loading))
        val userModel = UserModel()
        userModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
        val webServicesInterface = ApiBuider.getClient().create(WebServicesInterface::class.java)
        // The request runs on the IO scheduler and its result arrives on the main thread, where
        // the dialog and the fields can be touched.
        disposable.add(
            webServicesInterface.getUserInfo(userModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Response<ResponseBody>> { t -> onUserInfoSuccess(t!!) },
                    Consumer<Throwable> { t -> onUserInfoError(t) })
        )
    }


    // Parses the body's "settings" object and caches the user's values only when "active" is true;
    // an inactive account changes nothing.
    private fun onUserInfoSuccess(t: Response<ResponseBody>) {
        val userResponse = Utils.getStringFromResponse(t)
        Utils.dismissProgressDialog(progressDialog)
        try {
            // getString and getBoolean throw on a missing key, and the catch swallows it. The
            // values written before the failure stay saved. For example, if "is_help_send" is
            // absent, the name, device id, dialog type and subscription are stored, but
            // isSOSTested stays false.
            val jsonObject = JSONObject(userResponse).getJSONObject("settings")
            if (jsonObject.optBoolean("active")) {
                SharedPreferenceHelper.setPrefString("PREF_USERNAME", jsonObject.getString("name"))
                SharedPreferenceHelper.setPrefString(
                    "PREF_DEVICEID",
                    jsonObject.getString("device_id")
                )
                SharedPreferenceHelper.setPrefString(
                    "PREF_DIALOGTYPE",
                    jsonObject.getString("diglogType")
                )
                SharedPreferenceHelper.setPrefBoolean(
                    "PREF_SUBSCRIPTION",
                    jsonObject.getBoolean("subscription")
                )
                SharedPreferenceHelper.setPrefBoolean(
                    "PREF_IS_HELP_SEND",
                    jsonObject.getBoolean("is_help_send")
                )
                isSOSTested = jsonObject.getBoolean("sos_tested")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Only closes the progress dialog; there is no retry, and the cached settings keep their
    // earlier values.
    private fun onUserInfoError(e: Throwable) {
        Utils.dismissProgressDialog(progressDialog)
    }


    // Public entry to the location chain: foreground permissions first, then background on Android
    // 10 and later, then the settings check.
    fun checkLocationPermission() {
        val permissionMapFineLocation =
            PermissionUtils.checkAndRequestPermissions(
                this,
                PERMISSIONS1,
                PERMISSION_CODE,
                true
            )
        when (permissionMapFineLocation.finalStatus) {
            PermissionStatus.ALLOWED -> {
                // The trailing true is also passed by onStart and onRequestPermissionsResult; the
                // dialog re-requests omit it.
                Log.e("Permission status", "Allowed")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val permissionMapFineLocation1 = PermissionUtils.checkAndRequestPermissions(
                        this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        BACKGROUD_LOCATION_PERMISSION_CODE,
                        true
                    )
                    when (permissionMapFineLocation1.finalStatus) {
                        PermissionStatus.ALLOWED -> {
                            checkLocationSetting()
                        }
                        PermissionStatus.DENIED_PERMANENTLY -> {
                            displayBackgroundLocationPermissionDialog(true)
                        }
                        PermissionStatus.NOT_GIVEN -> {
                            displayBackgroundLocationPermissionDialog(false)
                        }
                        else -> {
                        }
                    }
                } else {
                    checkLocationSetting()
                }
            }

            // The explanatory dialog is posted one second later on the main looper instead of
            // being shown in the middle of the permission check.
            PermissionStatus.DENIED_PERMANENTLY -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    LogManager.genericMessage("$TAG : Show Permission dialog")
                    displayPermissionDialog(true)
                }, 1000)

                Log.e(
                    "Permission status",
                    "Denined Permenenatly"
                )
            }
            PermissionStatus.NOT_GIVEN -> {
                Log.e(
                    "Permission status",
                    "Not Given"
                )

                Handler(Looper.getMainLooper()).postDelayed({
                    LogManager.genericMessage("$TAG : Show Permission dialog")
                    displayPermissionDialog(false)
                }, 1000)
            }
            else -> {
            }
        }
    }

    // Builds a settings request from Utils.createLocationRequest and asks the Play services
    // SettingsClient whether the device meets it.
    private fun checkLocationSetting() {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(Utils.createLocationRequest())
        val client: SettingsClient = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())
        task.addOnSuccessListener(this) { locationSettingsResponse ->
            LogManager.genericMessage("$TAG : Location Setting enable")
            // All location settings are satisfied.
        }
        // Only a ResolvableApiException leads to the system dialog; other failures end the check
        // silently.
        task.addOnFailureListener(this) { e ->
            if (e is ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    e.startResolutionForResult(this, REQUEST_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        }

    }

    // Explains why location is needed. The dialog cannot be cancelled, so the user must pick one
    // of its two buttons.
    @SuppressLint("MissingInflatedId")
    private fun displayPermissionDialog(isExplicitly: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_normal_permisssion_access)
        val window = dialog.window
        val wlp = window!!.attributes
        // Full width with a transparent window background, so the layout's own shape is what
        // shows.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = wlp
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnAllowAccess = dialog.findViewById<Button>(R.id.btnAllowAccess)
        val btnNotAllowAccess = dialog.findViewById<TextView>(R.id.btnNotAllowAccess)
        btnAllowAccess.setOnClickListener(View.OnClickListener {
            LogManager.genericMessage("$TAG : Allow App permissions")
            dialog.dismiss()
            val bundle = Bundle()
            bundle.putString("enable", "true")
            val eventName = getString(R.string.event_location_permission)
            AnalyticsHelper.trackFirebaseEvent(eventName, bundle)
            AnalyticsHelper.trackFacebookEvent(eventName, bundle)
            // A permanent denial can only be undone in system settings. Clearing the flag makes
            // onStart rerun the chain when the user comes back.
            if (isExplicitly) {
                isAllowPermissionFromSetting = false
                PermissionUtils.askUserToRequestPermissionExplicitly(this)
            } else {
                PermissionUtils.checkAndRequestPermissions(
                    this,
                    PERMISSIONS1,
                    PERMISSION_CODE
                )
            }
        })
        // Declining only records the analytics event; the location chain stops here until
        // checkLocationPermission is called again.
        btnNotAllowAccess.setOnClickListener(View.OnClickListener {
            LogManager.genericMessage("$TAG : Not allow App permissions")
            dialog.dismiss()
            val bundle = Bundle()
            bundle.putString("enable", "false")
            val eventName = getString(R.string.event_location_permission)
            AnalyticsHelper.trackFirebaseEvent(eventName, bundle)
            AnalyticsHelper.trackFacebookEvent(eventName, bundle)

        })
        // show can throw if the activity's window is no longer valid, for example when the delayed
        // post fires after the screen is gone; the exception is printed and the dialog is skipped.
        try {
            dialog.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    // Same layout rules as the foreground dialog, applied to background location.
    @SuppressLint("MissingInflatedId")
    private fun displayBackgroundLocationPermissionDialog(isExplicitly: Boolean) {
        LogManager.genericMessage("$TAG : Display background permission")
        val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_background_location_access)
            val window = dialog.window
            val wlp = window!!.attributes
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = wlp
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val btnAllowAccess = dialog.findViewById<TextView>(R.id.btnAllowAccess)
            val btnNotAllowAccess = dialog.findViewById<TextView>(R.id.btnNotAllowAccess)
            btnAllowAccess.setOnClickListener(View.OnClickListener {
                LogManager.genericMessage("$TAG : Allow background permission")
                dialog.dismiss()
                val bundle = Bundle()
                bundle.putString("enable", "true")
                val eventName = getString(R.string.event_background_location_permission)
                AnalyticsHelper.trackFirebaseEvent(eventName, bundle)
                AnalyticsHelper.trackFacebookEvent(eventName, bundle)
                if (isExplicitly) {
                    // Clearing this flag makes onStart skip the dialog on return and go straight
                    // to the settings check, whatever the user chose in settings.
                    requestBackgroundAccessOnStart = false
                    PermissionUtils.askUserToRequestPermissionExplicitly(this)
                } else {
                    PermissionUtils.checkAndRequestPermissions(
                        this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        BACKGROUD_LOCATION_PERMISSION_CODE
                    )
                }
            })
            // Unlike the foreground dialog, declining still runs the settings check, so
            // foreground-only tracking can go ahead.
            btnNotAllowAccess.setOnClickListener(View.OnClickListener {
                LogManager.genericMessage("$TAG : not Allow background permission")
                dialog.dismiss()
                val bundle = Bundle()
                bundle.putString("enable", "false")
                val eventName = getString(R.string.event_background_location_permission)
                AnalyticsHelper.trackFirebaseEvent(eventName, bundle)
                AnalyticsHelper.trackFacebookEvent(eventName, bundle)
                checkLocationSetting()
            })
            try {
                dialog.show()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
    }


    // Handles the results of the foreground and background location requests only; results for the
    // CALL_PHONE code are ignored here.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_CODE) {
            // An empty permissions array means the request was interrupted, so nothing follows.
            if (permissions.size > 0) {
                LogManager.genericMessage("$TAG : Permission is $permissions and results is $grantResults")
                // Rechecks the real grant state instead of reading grantResults, so a partial
                // grant such as coarse without fine stops the chain.
                if (hasPermissions(this, *LOCATIONPERMISSIONS)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val permissionMapFineLocation = PermissionUtils.checkAndRequestPermissions(
                            this,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            BACKGROUD_LOCATION_PERMISSION_CODE,
                            true
                        )
                        when (permissionMapFineLocation.finalStatus) {
                            PermissionStatus.ALLOWED -> {
                                checkLocationSetting()
                            }
                            PermissionStatus.DENIED_PERMANENTLY -> {
                                displayBackgroundLocationPermissionDialog(true)
                            }

                            PermissionStatus.NOT_GIVEN -> {
                                displayBackgroundLocationPermissionDialog(false)
                            }

                            else -> {

                            }
                        }
                    } else {
                        checkLocationSetting()
                    }
                }
            }
        } else if (requestCode == BACKGROUD_LOCATION_PERMISSION_CODE){
            // Runs the settings check whether or not background access was granted.
            checkLocationSetting()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the recognizer's results; other request codes, including the settings
        // resolution, fall through.
        if (requestCode == REQUEST_CODE_STT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

                if (result != null) {
                    // A usable result arrived before the 10 second timeout, so the pending
                    // dismissal is cancelled.
                    handlerForDismissSpeechDialog.removeCallbacks(runnableForDismissSpeechDialog)
                    // Uses only the first, top-ranked hypothesis.
                    val spokenText = result[0]
                    // Yes is tested before no, so a phrase that contains both a yes word and a no
                    // word counts as yes.
                    if (isSayYes(spokenText)) {
                        val testYourSelfFragment =
                            supportFragmentManager.findFragmentByTag(TestYourSelfFragment::class.java.simpleName) as TestYourSelfFragment?
                        if (testYourSelfFragment != null && testYourSelfFragment.isVisible) {
                            val bundle = Bundle()
                            var eventName = getString(R.string.event_send_sos_google_interaction_test)
                            AnalyticsHelper.trackFirebaseEvent(eventName, bundle)
                            AnalyticsHelper.trackFacebookEvent(eventName, bundle)
                            testYourSelfFragment.callForStartSOS()
                            val sosTtsSuccess = getString(R.string.lbl_tts_sos_success)
                            // The sos_success prefix tells onDone not to restart recognition after
                            // this confirmation.
                            speech(sosTtsSuccess, "sos_success" + System.currentTimeMillis())
                        }
                    } else if (isSayNo(spokenText)) {
                        try {
                            val mItems=resources.getStringArray(R.array.random_item_list)
                            // nextInt throws IllegalArgumentException on an empty array; the catch
                            // then speaks the fixed OK string instead.
                            val index = Random().nextInt(mItems.size)
                            speech(mItems[index], "sos_ok" + System.currentTimeMillis())
                        } catch (e: Exception) {
                            val sosTtsCancelled = getString(R.string.lbl_tts_sos_ok)
                            speech(sosTtsCancelled, "sos_ok" + System.currentTimeMillis())
                        }
                    } else {
                        // Retry utterance ids begin with the timestamp, not an sos_ prefix, so
                        // onDone reopens the recognizer after the prompt.
                        if (voiceAssistCount < 2) {
                            val wrongInput = getString(R.string.lbl_voice_interation_wrong_input)
                            speech(
                                wrongInput,
                                System.currentTimeMillis().toString() + "tryagain"
                            )
                            ++voiceAssistCount
                        } else {
                            // The counter is reset before the limit message, so the next
                            // conversation starts with two fresh retries.
                            voiceAssistCount = 0
                            val sosTtsCancelled = getString(R.string.lbl_voice_interation_max_limit)
                            speech(sosTtsCancelled, "sos_ok" + System.currentTimeMillis())
                        }
                    }
                }
            } else {
                // A cancelled or empty recognizer result counts against the same retry budget as
                // an answer that was not understood.
                if (voiceAssistCount < 2) {
                    val tryAgain = getString(R.string.lbl_voice_interation_try_again)
                    speech(tryAgain, System.currentTimeMillis().toString() + "tryagain")
                    ++voiceAssistCount
                } else {
                    voiceAssistCount = 0
                    val sosTtsCancelled = getString(R.string.lbl_voice_interation_max_limit)
                    speech(sosTtsCancelled, "sos_ok" + System.currentTimeMillis())
                }
            }
        }
    }

    // Reports the TextToSpeech init flag; it stays false when the engine fails or has not called
    // back yet.
    fun isSpeechToTextInitialize(): Boolean {
        return isSpeechToTextInitialize
    }

    // True only when CALL_PHONE is currently granted.
    fun hasCallPermission(): Boolean {
        return if (hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            true
        } else {
            false
        }
    }

    // Asks for CALL_PHONE. When it is already granted nothing happens, and a permanent denial can
    // only be lifted through system settings.
    fun requestCallPermission() {
        val callPermission =
            PermissionUtils.checkAndRequestPermissions(
                this,
                Manifest.permission.CALL_PHONE,
                REQUEST_PHONE_EMERGENCY_PERMISSION,
                true
            )
        when (callPermission.finalStatus) {
            PermissionStatus.ALLOWED -> {
            }
            PermissionStatus.DENIED_PERMANENTLY -> {
                // Positive button opens the app's system settings; the negative button does
                // nothing.
                AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                    getString(R.string.app_name),
                    getString(R.string.ask_phonecall_permission),
                    getString(R.string.lbl_allow),
                    getString(R.string.lbl_not_allow),
                    this,
                    { dialog: DialogInterface?, which: Int ->
                        PermissionUtils.askUserToRequestPermissionExplicitly(this)
                    }
                ) { dialog: DialogInterface?, which: Int -> }
            }
            else -> {
                // Any other status, such as NOT_GIVEN, triggers a plain runtime request that is
                // reported under REQUEST_PHONE_EMERGENCY_PERMISSION.
                PermissionUtils.checkAndRequestPermissions(
                    this,
                    Manifest.permission.CALL_PHONE,
                    REQUEST_PHONE_EMERGENCY_PERMISSION
                )
            }
        }
    }


    // Creates the engine with a callback that runs later. The progress listener is attached right
    // away, so every utterance's completion can drive the voice loop.
    private fun initVoiceInteraction() {
        textToSpeech = TextToSpeech(
            this
        ) { status ->
            if (status == TextToSpeech.ERROR) {
                Toast.makeText(this, getString(R.string.alert_tts_failed), Toast.LENGTH_SHORT)
                    .show()
            } else if (status == TextToSpeech.SUCCESS) {
                isSpeechToTextInitialize = true
                val langAvailable: Int =
                    textToSpeech!!.isLanguageAvailable(Locale.US)
                // Any status at or above LANG_AVAILABLE, including the country and variant
                // matches, switches the engine to US English; otherwise the engine's default
                // language stays.
                if (langAvailable >= TextToSpeech.LANG_AVAILABLE) {
                    textToSpeech!!.setLanguage(Locale.US)
                }
            }
        }
        textToSpeech!!.setOnUtteranceProgressListener(utteranceProgressListener)
    }

    // Speaks tts under the given utteranceId; the id's prefix later decides in onDone whether
    // recognition restarts.
    fun speech(tts: String, utteranceId: String) {
        val myHashAlarm = HashMap<String, String>()
        myHashAlarm[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = utteranceId
        if (textToSpeech != null) {
            // The music stream is raised to its maximum with no flags, so no volume UI appears,
            // before each utterance.
            val amanager = getSystemService(
                AUDIO_SERVICE
            ) as AudioManager
            amanager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                0
            )
            textToSpeech!!.setSpeechRate(0.95f)
            // QUEUE_FLUSH drops anything still playing or queued, so only the newest prompt is
            // heard and only its onDone continues the loop.
            textToSpeech!!.speak(
                tts,
                TextToSpeech.QUEUE_FLUSH,
                null,
                utteranceId
            )
        }
    }

    // Stops the TextToSpeech engine, and only while it is speaking; recognition is not touched.
    fun stopSpeechToText() {
        if (textToSpeech != null) {
            if (textToSpeech!!.isSpeaking) {
                textToSpeech!!.stop()
            }
        }
    }

    // Opens the system recognizer in free-form mode for the device's default language, with a
    // prompt string.
    private fun startGoogleVoiceRecognition() {
        val mIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        mIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        mIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE,
            Locale.getDefault().toLanguageTag()
        ) // Optional for speak different language
        mIntent.putExtra(
            RecognizerIntent.EXTRA_PROMPT,
            getString(R.string.try_saying)
        )
        try {
            startActivityForResult(mIntent, REQUEST_CODE_STT)
            // The 10 second dismissal is scheduled only after a successful launch;
            // onActivityResult cancels it when a result with data arrives.
            handlerForDismissSpeechDialog.postDelayed(
                runnableForDismissSpeechDialog,
                SPEECH_DELAY_INTERVAL
            )
        } catch (a: ActivityNotFoundException) {
            a.printStackTrace()
            Toast.makeText(this, "Your device does not support STT.", Toast.LENGTH_LONG).show()
        }
    }

    // Case-insensitive substring match against five resource words, so any phrase containing one
    // of them counts, even inside a longer word.
    private fun isSayYes(sentance: String): Boolean {
        return (sentance.contains(
            getString(R.string.voice_interaction_yes),
            true
        ) || sentance.contains(
            getString(R.string.voice_interaction_yep),
            true
        ) || sentance.contains(
            getString(R.string.voice_interaction_ok),
            true
        ) || sentance.contains(
            getString(R.string.voice_interaction_okay),
            true
        ) || sentance.contains(getString(R.string.voice_interaction_yes1), true))
    }

    // Case-insensitive substring match against two resource words; it is checked only after
    // isSayYes returned false.
    private fun isSayNo(sentance: String): Boolean {
        return (sentance.contains(
            getString(R.string.voice_interaction_no),
            true
        ) || sentance.contains(getString(R.string.voice_interaction_no1), true))
    }

    // Its callbacks arrive on a TextToSpeech thread, so onDone hops to the UI thread before
    // starting the recognizer activity.
    private val utteranceProgressListener: UtteranceProgressListener =
        object : UtteranceProgressListener() {
            override fun onStop(utteranceId: String, interrupted: Boolean) {
                super.onStop(utteranceId, interrupted)
                Log.d(TAG, "onStop ( utteranceId :$utteranceId ) ")
            }

            override fun onStart(utteranceId: String) {
                Log.d(TAG, "onStart ( utteranceId :$utteranceId ) ")
            }

            override fun onError(utteranceId: String) {
                Log.d(TAG, "onError ( utteranceId :$utteranceId ) ")
            }

            override fun onDone(utteranceId: String) {
                Log.d(TAG, "onDone ( utteranceId :$utteranceId ) ")
                // Utterances tagged sos_success or sos_ok end the loop unless their id also
                // contains "tryagain". Retry ids start with digits, so they take the else branch
                // and reopen recognition.
                if (utteranceId.startsWith("sos_success") || utteranceId.startsWith("sos_ok")) {
                    if (utteranceId.contains("tryagain")) {
                        runOnUiThread { startGoogleVoiceRecognition() }
                    }
                } else {
                    runOnUiThread { startGoogleVoiceRecognition() }
                }
            }
        }

    // Same instance is posted and removed so the pending dismissal can be cancelled
    private val runnableForDismissSpeechDialog = Runnable {
        // Closes the recognizer launched under REQUEST_CODE_STT if it is still open when the
        // timeout fires; any exception is printed and ignored.
        try {
            finishActivity(
                REQUEST_CODE_STT
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
