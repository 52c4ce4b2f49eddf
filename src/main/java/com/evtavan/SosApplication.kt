/*
 * Sets up process-wide services when the app process starts and holds shared state that other
 * classes reach through the static instance. onCreate runs a fixed sequence: image picker,
 * preferences, Firebase database and auth, a country map read from an asset file, analytics
 * loggers, the local database, notification channels, alarms and one-time preference resets. Its
 * last step registers a receiver for status and SOS broadcasts. That receiver answers a status
 * request with a broadcast built from stored preferences and sent only to this package, and it
 * turns SOS_ACTION requests into start or stop calls on TriggerSOS. The lateinit fields are only
 * valid after onCreate has set them. Several properties have their generated getters renamed with
 * JvmName so they can sit beside explicit get functions.
 */
package com.evtavan

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration

import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.facebook.stetho.Stetho
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.EmergencyPhoneHelper
import com.evtavan.common.NotificationUtils
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.TriggerSOS
import com.evtavan.common.Utils
import com.evtavan.database.DatabaseHelper
import com.evtavan.receiver.CheckBackgroundServiceReciver
import com.evtavan.receiver.SOSContactReminderReceiver

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Calendar
import java.util.HashMap

import pl.aprilapps.easyphotopicker.EasyImage

class SosApplication : MultiDexApplication(), Configuration.Provider {

    val LOG_TAG: String? = SosApplication::class.simpleName

    var currentActivity: Activity? = null

    /**
     * isActivityVisible is a single flag, so with several activities the last resume or pause call
     * wins, and a pause that arrives after another activity's resume leaves it false.
     */
    companion object {
        // For detecting whether activities in the foreground or background.
        private var isActivityVisible = false
        fun activityResumed() {
            isActivityVisible = true
        }

        fun activityPaused() {
            isActivityVisible = false
        }

        fun isActivityVisible(): Boolean {
            return isActivityVisible
        }

        // to access context from non-activity classes without passing the context to them.
        @get:JvmName("instanceRef")
        lateinit var instance: SosApplication
        /**
         * Returns the object stored at the start of onCreate. Because instance is lateinit,
         * calling this earlier throws UninitializedPropertyAccessException.
         */
        fun getInstance(): SosApplication {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so that code called later in onCreate can already reach the application
        // through getInstance.
        instance = this

        // Stetho debugging bridge (FB debugging tool to view database data in the browser).
        Stetho.initializeWithDefaults(this)

        //Initialise easy image for photopicker
        easyImage = EasyImage.Builder(this)
            .setCopyImagesToPublicGalleryFolder(false)
            .setFolderName(getString(R.string.app_name))
            .allowMultiple(false)
            .build()

        // getSharedPreferences() returns this file, which is private and named after the app name
        // string.
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE)

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Realtime Database reference. Use for BSL99 Call and GPS Checkin maps
        initFirebaseRealtimeDatabase()

        // Firebase Auth initialization
        initFirebaseAuth()

        // Hash Map for country code / short name. It's for BSL99 Call Support only
        countryMap = getCountryData()

        refreshFcmToken()

        FacebookSdk.setIsDebugEnabled(false)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        // For debugging only.
        Stetho.initializeWithDefaults(this)

        //Initialization
        AppEventsLogger.activateApp(this)
        logger = AppEventsLogger.newLogger(this)

        // The platform call may return null, which is why the field is nullable.
        android_id =
            Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)

        // Initialise database helper
        databaseHelper = DatabaseHelper(this)

        // Open database
        databaseHelper.openDataBase()

        // Read once at start, so a later change to the TIME preference is not reflected until the
        // field is set again.
        giventime = SharedPreferenceHelper.getPrefLong("TIME", 0)
        alarmCheckBackgroudService = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        EmergencyPhoneHelper().initEmergencyPhoneHelper(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs once per install on Android 8 and above. The channels are deleted only while
            // the flag is false, and the flag is written right after, so later starts skip this
            // block.
            if (!SharedPreferenceHelper.getPrefBoolean("PREF_IS_RESET_NOTIFICATION_CHANNEL", false)) {
                // fix for reset notification channel
                val manager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.deleteNotificationChannel("com.evtavan.timer")
                manager.deleteNotificationChannel("com.evtavan.notification")
                manager.deleteNotificationChannel("com.evtavan.local")
                manager.deleteNotificationChannel("com.evtavan.ble")
                manager.deleteNotificationChannel("com.evtavan.background")
                manager.deleteNotificationChannel("com.evtavan.flurry")
                SharedPreferenceHelper.setPrefBoolean("PREF_IS_RESET_NOTIFICATION_CHANNEL", true)
            }
        }
        // Runs on every start, after the one-time deletion above, so the channel set is created
        // again in the same start.
        createNotificationChannel()

        // The repeating service-check alarm is only scheduled here below Android 8.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startAlarmManagerForBackgroundService()
        }

        // The flag keeps the reminder alarm from being rescheduled on every start. It is written
        // only after scheduling, so if setReminderForSOSContact throws, the flag stays false and
        // the next start tries again.
        if (!SharedPreferenceHelper.getPrefBoolean("PREF_IS_SOSCONTACT_REMINDER_START", false)) {
            setReminderForSOSContact(this@SosApplication)
            SharedPreferenceHelper.setPrefBoolean("PREF_IS_SOSCONTACT_REMINDER_START", true)
        }

        // While a save flag stays false, its image and message keys are set to empty strings at
        // every start. Once the flag is true, the stored values survive restarts. The check-in and
        // timer blocks below follow the same pattern.
        if (!SharedPreferenceHelper.getPrefBoolean("PREF_HELP_SAVE_MESSAGE", false)) {
            SharedPreferenceHelper.setPrefString("PREF_HELP_SCREEN_IMAGE", "")
            SharedPreferenceHelper.setPrefString("PREF_ALERT_MESSAGE", "")
        }

        if (!SharedPreferenceHelper.getPrefBoolean("PREF_CHECKIN_SAVE_MESSAGE", false)) {
            SharedPreferenceHelper.setPrefString("PREF_CHECKIN_SCREEN_IMAGE", "")
            SharedPreferenceHelper.setPrefString("PREF_CHECKIN_MESSAGE", "")
        }

        if (!SharedPreferenceHelper.getPrefBoolean("PREF_TIMER_SAVE_MESSAGE", false)) {
            SharedPreferenceHelper.setPrefString("PREF_TIMER_SCREEN_IMAGE", "")
            SharedPreferenceHelper.setPrefString("PREF_TIMER_MESSAGE", "")
        }
        // UK Country code is 44
        if (SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", "") == "+44") {
            // Runs on every start while the stored code matches, so the two keys are removed again
            // if they have been written since.
            removeBSL99CallOption()
        }

        // receiverToSendStatusToAuto handles both actions. It ignores any other action.
        val filter = IntentFilter()
        filter.addAction("SOS_STATUS_FROM_AUTO")
        filter.addAction("SOS_ACTION")
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Older versions get the same limit through ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this@SosApplication.registerReceiver(receiverToSendStatusToAuto, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(this@SosApplication, receiverToSendStatusToAuto, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }


    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getAndroid_id below. The other renamed properties use the same pattern.
     */
    @get:JvmName("androidIdRef")
    var android_id: String? = null
    fun getAndroid_id(): String? = android_id
    var giventime: Long = 0
    @get:JvmName("sharedPreferencesRef")
    lateinit var sharedPreferences: SharedPreferences
    fun getSharedPreferences(): SharedPreferences = sharedPreferences

    /** One editor for the watch and data-layer code, which writes several keys before applying. */
    @get:JvmName("sharePreferenceEditorRef")
    val sharePreferenceEditor: SharedPreferences.Editor by lazy { sharedPreferences.edit() }
    /**
     * lazy creates the editor once, so every caller gets the same editor and sees edits left
     * pending by other callers until one of them applies or commits.
     */
    fun getSharePreferenceEditor(): SharedPreferences.Editor = sharePreferenceEditor

    /**
     * Assigned in onCreate. setAlarmForBackgroundService throws if called before then, because the
     * field is lateinit.
     */
    private lateinit var alarmCheckBackgroudService: AlarmManager

    /** WorkManager starts on first use with this (its own start-up provider is not in the manifest). */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
    @get:JvmName("easyImageRef")
    lateinit var easyImage: EasyImage
    fun getEasyImage(): EasyImage = easyImage

    val predefine_contact: String
        /**
         * Read from preferences on every access, not cached.
         */
        @JvmName("predefineContactRef") get() = SharedPreferenceHelper.getPrefString("PREF_EMERGANCY_CONTACT", "").toString()

    override fun onTerminate() {
        super.onTerminate()
        // Undoes the registration made at the end of onCreate.
        this@SosApplication.unregisterReceiver(receiverToSendStatusToAuto)
    }

    private val receiverToSendStatusToAuto: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // intent.action is nullable, and the Kotlin equals extension returns false for null,
            // so an intent without an action matches neither branch. The comparison ignores case.
            if (intent.action.equals("SOS_STATUS_FROM_AUTO", ignoreCase = true)){

                val intentStatus = Intent()
                intentStatus.action = "SOS_STATUS_FROM_PHONE"
                // setPackage limits delivery of the reply to receivers in this app.
                intentStatus.setPackage(packageName)

                if(SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)){
                    intentStatus.putExtra("ISREGISTER", true)
                }else{
                    intentStatus.putExtra("ISREGISTER", false)
                }

                // Disable takes precedence over active. With both PREF_DISABLE_STATE and
                // PREF_ACTIVE_STATE true, the reply carries STATE_DISABLE; with neither, it
                // carries STATE_NORMAL.
                if (SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)){
                    intentStatus.putExtra("AUTO_SOS_STATE", "STATE_DISABLE")
                }else if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)){
                    intentStatus.putExtra("AUTO_SOS_STATE", "STATE_ACTIVE")
                }else{
                    intentStatus.putExtra("AUTO_SOS_STATE", "STATE_NORMAL")
                }

                sendBroadcast(intentStatus)


            }else if (intent.action.equals("SOS_ACTION", ignoreCase = true)){
                // Do code for send SOS
                if (intent.hasExtra("ACTION_VALUE")){
                        // The match here is exact and case-sensitive, and any other ACTION_VALUE
                        // is ignored. In both branches the analytics event is logged before the
                        // SOS call.
                        if (intent.getStringExtra("ACTION_VALUE") == "ACTION_CANCEL_SOS"){
                            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_cancel_sos_help_button_auto), Bundle())
                            TriggerSOS.callForStopSOS(applicationContext)
                        }else if (intent.getStringExtra("ACTION_VALUE") == "ACTION_SEND_SOS"){
                            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_sent_sos_help_button_auto), Bundle())
                            TriggerSOS.callForStartSOS(applicationContext)
                        }
                }


            }
        }

    }

    @get:JvmName("currentLocationRef") @set:JvmName("currentLocationSet")
    var currentLocation: Location? = null
        set(currentLocation) {
            field = currentLocation
            // Setting null clears the field but leaves the last PREF_LOCATION value in place. A
            // latitude of 51.5 and a longitude of -0.12 are stored as "51.5,-0.12".
            if (currentLocation != null) {
                // Keep the last known location in prefs as well.
                SharedPreferenceHelper.setPrefString(
                    "PREF_LOCATION",
                    currentLocation.latitude.toString() + "," + currentLocation.longitude
                )
            }
        }
    fun getCurrentLocation(): Location? = currentLocation
    /**
     * Goes through the property setter, so it also updates PREF_LOCATION.
     */
    fun setCurrentLocation(location: Location?) { currentLocation = location }
    fun getPredefine_contact(): String = predefine_contact

    @get:JvmName("databaseHelperRef")
    lateinit var databaseHelper: DatabaseHelper
    fun getDatabaseHelper(): DatabaseHelper = databaseHelper
    var logger: AppEventsLogger? = null

    var mFirebaseAnalytics: FirebaseAnalytics? = null

    // Realtime Database.
    private lateinit var dbReference: DatabaseReference

    //Real-time database reference. Use by checkin (android as endpoint)
    private lateinit var liveLocationEndPoint: DatabaseReference
    // Used by BSL99 System
    private lateinit var countryMap: HashMap<String, String>
    var isCallProgramatically = false
    private lateinit var auth:     FirebaseAuth

    /**
     * Returns the map that getCountryData filled, not a copy, so any caller's change is seen by
     * all callers.
     */
    val countryHashMap: HashMap<String, String>
        get() = countryMap

    val firebaseDatabaseRef: DatabaseReference
        get() = liveLocationEndPoint

    val firebaseAuth: FirebaseAuth
        get() = auth

    /** On a watch this is the Wear OS app itself; on a phone, the companion app that pairs a watch. */
    fun isWatchConnected(): Boolean = Utils.wearbleInstalledOrNot(this)

    private fun initFirebaseRealtimeDatabase() {
        // Called before Firebase.database is used, so the default app exists when the reference is
        // taken.
        FirebaseApp.initializeApp(this)
        // Initialize Firebase Database
        dbReference = Firebase.database.reference
        // firebaseDatabaseRef hands out this LiveLocation child, not the root reference.
        liveLocationEndPoint = dbReference.child("LiveLocation")
    }

    private fun initFirebaseAuth(){
        auth = Firebase.auth
    }

    private fun createNotificationChannel() {
        NotificationUtils.createTimerServiceNotificationChannel(this)
        NotificationUtils.createGeneralNotificationChannel(this)
        NotificationUtils.createLocalNotificationChannel(this)
        NotificationUtils.createBluetoothNotificationChannel(this)
        NotificationUtils.createBackgroundNotificationChannel(this)
        NotificationUtils.createFlurryNotificationChannel(this)
        NotificationUtils.createTimerReminderNotificationChannel(this)
        NotificationUtils.createSOSAlertNotificationChannel(this)
        NotificationUtils.createLocationSharingNotificationChannel(this)
    }


    private fun refreshFcmToken() {
        // The token request is made only when Google Play services report SUCCESS. Otherwise
        // nothing happens.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }
                })
        }
    }

    /**
     * Both branches make the same call, so the outcome does not depend on the SDK level.
     */
    fun startAlarmManagerForBackgroundService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setAlarmForBackgroundService()
        } else {
            setAlarmForBackgroundService()
        }
    }

    fun setAlarmForBackgroundService() {
        val intent = Intent(applicationContext, CheckBackgroundServiceReciver::class.java)
        // cancel matches a PendingIntent with the same request code and intent, so calling this
        // again replaces the earlier alarm instead of adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(applicationContext, 12212, intent, PendingIntent.FLAG_IMMUTABLE)
        alarmCheckBackgroudService.cancel(pendingIntent)

        // In order to monitor if our service is running, we implement:
        var checkIntervalMillis = 1 * 60 * 1000L
        // The interval is 1 × 60 × 1000 = 60,000 ms, and the first run is at the current time. As
        // an inexact alarm it may be shifted and batched by the system, and RTC_WAKEUP wakes the
        // device.
        alarmCheckBackgroudService.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis(),
            checkIntervalMillis,
            pendingIntent
        )
    }

    fun setReminderForSOSContact(context: Context) {
        val reminderPendingIntent = PendingIntent.getBroadcast(
            context,
            13131,
            Intent(context, SOSContactReminderReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val calendar = Calendar.getInstance()
        // The value from Utils.getRandomHourOfDay is added to the current time as a number of
        // milliseconds.
        calendar.add(Calendar.MILLISECOND, Utils.getRandomHourOfDay().toInt() )
        // Index assignment calls AlarmManager.set, so this is a single alarm, not a repeating one.
        // Its request code and intent are fixed, so a later call replaces it.
        alarmManager[AlarmManager.RTC_WAKEUP, calendar.timeInMillis] = reminderPendingIntent

    }

    // Country code as key and short name as value
    private fun getCountryData(): HashMap<String,String>{
        val data = HashMap<String, String>()
        var reader: BufferedReader? = null
        try {
            // The file is opened from the APK assets as UTF-8, and readLines reads all of it
            // before the loop starts.
            reader = BufferedReader(InputStreamReader(assets.open("allcountries.dat"), "UTF-8"))
            // do reading, usually loop until end of file reading
            for(mLine in reader.readLines()){
                // Trailing empty fields are dropped, and each line needs at least three fields.
                // For the line a,b,c the map gets key c with value b. A later line with the same
                // key overwrites the earlier one.
                val arr = mLine.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                //process line
                data.put(arr[2], arr[1])
            }
        } catch (e: IOException) {
        } finally {
            // An IOException from opening or reading happens before any line is processed, so the
            // method then returns an empty map. The reader is closed here in either case.
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                }
            }
        }
        return data
    }
    /**
     * Called from onCreate whenever the stored country code is +44.
     */
    private fun removeBSL99CallOption(){
        // Applies to UK users only.
        SharedPreferenceHelper.removeKey("PREF_SETTING_DEFUALT_AUTOCALL_OPTION")
        SharedPreferenceHelper.removeKey("PREF_SETTING_AUTOCALL_BSL999_SYNC")
    }

}
