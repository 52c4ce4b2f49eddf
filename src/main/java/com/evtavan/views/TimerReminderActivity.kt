/*
 * Alarm screen for a timer about to end. It plays a looping sound, shows itself over the lock
 * screen and turns the screen on, then waits for one of three events. A timer-complete broadcast
 * stops the sound and closes it. Dismiss does the same. Cancel resets the stored timer state,
 * broadcasts the cancel and sends a zero-time timer request to the server, closing once the reply
 * or error arrives. The media player is created first in onCreate, and stopSound and onDestroy
 * rely on that.
 */
package com.evtavan.views

import android.app.Dialog
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.LogManager
import com.evtavan.common.MaterialBoldButton
import com.evtavan.common.SemiBoldTextview
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.fragments.TimerFragment
import com.evtavan.model.TimerRequestModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.services.TimerService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.WebServicesInterface

class TimerReminderActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var mMediaPlayer: MediaPlayer
    /**
     * Prefix for the log messages written from the server callbacks.
     */
    private val TAG = TimerFragment::class.java.simpleName

    /**
     * Set only when the server request is sent; both the success and the error callbacks dismiss
     * it.
     */
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playSound()

        // From O_MR1 on, activity methods handle lock-screen display and screen wake; older
        // versions use the equivalent window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        setContentView(R.layout.activity_cancel_timer)

        // Registered here and unregistered in onDestroy, so the pair always matches for the
        // activity's lifetime; RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
        registerForTimerCompleteReceiver()

        findViewById<MaterialBoldButton>(R.id.btnCancelTimer).setOnClickListener(this)
        findViewById<MaterialBoldButton>(R.id.btnDismiss).setOnClickListener(this)

        // The MESSAGE extra is optional; without it the text from the layout stays.
        if (null != intent && null != intent.extras) {
            val message = intent.extras!!.getString("MESSAGE")
            if (message != null) {
                val tvTimerMessage = findViewById<SemiBoldTextview>(R.id.tvTimerMessage)
                tvTimerMessage.text = message
            }

            //Cancel pending notification
            NotificationManagerCompat.from(this).cancel(9966)
        }
    }

    private fun registerForTimerCompleteReceiver() {
        val filter = IntentFilter()
        filter.addAction("ACTION_TIMER_COMPLETE")
        ContextCompat.registerReceiver(this, timerCompleteBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(timerCompleteBroadcastReceiver)
        // Frees the player; stop alone, as in stopSound, keeps its resources.
        mMediaPlayer.release()
        // Keyguard dismissal is requested again as the screen closes, by the same version split as
        // in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
    }

    /**
     * Stops the alarm and closes this screen when the timer completes
     */
    val timerCompleteBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Runs on the main thread. finish leads to onDestroy, which unregisters this receiver and
        // releases the player.
        override fun onReceive(context: Context, intent: Intent) {
            stopSound()
            finish()
        }
    }

    override fun onBackPressed() {
        //Back is disabled while the reminder is shown
    }

    override fun onClick(v: View?) {

        // Clicks are matched by view identity against a fresh lookup of each button.
        if (v == findViewById<MaterialBoldButton>(R.id.btnCancelTimer)) {
            val bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_cancel_timer_about_to_end), bundle)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_cancel_timer_about_to_end), bundle)
            stopSound()
            // The writes below put every stored timer value back to idle: button tags to their
            // start and pause values, the service flag off, stored times and hour and minute at
            // zero, the countdown hidden and the new-time string empty.
            SharedPreferenceHelper.setPrefString("STARTBUTTONTAG", "STARTTIMER")
            SharedPreferenceHelper.setPrefBoolean("ISSERVICESTART", false)
            SharedPreferenceHelper.setPrefInt("CURRENT_STATE", 2)
            SharedPreferenceHelper.setPrefString("PUASEBUTTONTAG", "PAUSETIMER")
            WriteLog.E(TimerService::class.java.simpleName, "Stop Service")
            SharedPreferenceHelper.setPrefLong("TIME", 0)
            SharedPreferenceHelper.setPrefLong("GIVENTIME", 0)
            SharedPreferenceHelper.setPrefInt("TIMER_HOUR", 0)
            SharedPreferenceHelper.setPrefInt("TIMER_MIN", 0)
            SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_COUNTDOWN", false)
            SharedPreferenceHelper.setPrefString("PREF_TIMER_NEWTIME", "")

            // The broadcast carries only the action, with no extras; it is sent before the server
            // request.
            val broadCastActionIntent = Intent()
            broadCastActionIntent.action = "BROADCAST_CANCEL_TIMER"
            this.sendBroadcast(broadCastActionIntent)

            // The activity is closed from the request callbacks. When there is no connection, it
            // stays open with the sound already stopped.
            callTimerService()
        } else if (v == findViewById<MaterialBoldButton>(R.id.btnDismiss)) {
            stopSound()
            finish()
        }

    }

    private fun stopSound() {
        mMediaPlayer.stop()
    }

    private fun playSound() {
        // MediaPlayer.create returns a prepared player, so start can follow at once; with looping
        // on, the sound repeats until stopSound.
        mMediaPlayer = MediaPlayer.create(this, R.raw.timer_alarm_new)
        mMediaPlayer.start()
        mMediaPlayer.isLooping = true //Set looping
    }

    /**
     * Sends the timer request with zero time to the server
     */
    private fun callTimerService() {
        // Sent as "latitude,longitude" from the live location; otherwise the stored location
        // preference is used, or the given default text when none is stored.
        var currentlocation: String?
        if (SosApplication.instance.currentLocation != null) {
            currentlocation = SosApplication.instance.currentLocation!!.latitude.toString() + "," + SosApplication.instance.currentLocation!!.longitude.toString()
        } else {
            currentlocation = SharedPreferenceHelper.getPrefString("PREF_LOCATION", "00.00000,00.00000")
        }
        //We fetch value of message and image independently and then append
        val message = SharedPreferenceHelper.getPrefString("PREF_TIMER_MESSAGE", "")!!
        val screenImage = SharedPreferenceHelper.getPrefString("PREF_TIMER_SCREEN_IMAGE", "")!!
        // The stored message and screen-image values are combined by Utils.appendMessage with an
        // empty third argument.
        val appenedMsg = Utils.appendMessage(message, screenImage, "")

        // No request is built without a connection; the branch at the end only shows a toast.
        if (Utils.isInternetAvail(this)) {
            val message = this.getString(R.string.str_loading)

            progressDialog = Utils.displayProgressDialog(this, message)

            // Hours and minutes of "0" form the zero-time request; the tag "timer" and the stored
            // ids, account hash and contact number come from preferences.
            val counterRequestModel = TimerRequestModel()
            counterRequestModel.gid = SharedPreferenceHelper.getPrefString("PREF_GCM_REG_ID", "")
            counterRequestModel.uid = SosApplication.instance.android_id
            counterRequestModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            counterRequestModel.number = SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")
            counterRequestModel.location = currentlocation
            counterRequestModel.tag = "timer"
            counterRequestModel.msg = appenedMsg
            counterRequestModel.hours = "0"
            counterRequestModel.minutes = "0"
            counterRequestModel.bool = "0"

            val apiService = ApiBuider.client.create<WebServicesInterface>(WebServicesInterface::class.java!!)
            // Work runs on the IO scheduler and results arrive on the main thread, so the
            // callbacks can touch dialogs, toasts and finish.
            val bodyObservable = apiService.sendhelpFromTimer(counterRequestModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

            bodyObservable.subscribe({ response ->
                var resultText = Utils.getStringFromResponse(response!!)
                Utils.dismissProgressDialog(progressDialog)
                try {
                    // Expects a body like {"settings":{"success":true}}; a missing key or non-JSON
                    // text throws, is caught and printed, and the activity still finishes below.
                    val `object` = JSONObject(resultText)
                    val settingsJSONObj = `object`.getJSONObject("settings")
                    // success false shows the failure toast; true shows the cancel-success toast.
                    if (!settingsJSONObj.getBoolean("success")) {
                        LogManager.genericMessage(TAG + " : Timer service failed and send request via SMS")
                        finish()
                        Toast.makeText(this@TimerReminderActivity, this@TimerReminderActivity.getString(R.string.lbl_alert_empty_gcm), Toast.LENGTH_LONG).show()

                    } else {
                        Toast.makeText(this@TimerReminderActivity, this@TimerReminderActivity.getString(R.string.lbl_cancel_timer_success), Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                finish()

            }
            ) { e: Throwable ->
                Utils.dismissProgressDialog(progressDialog)

                // On a network or HTTP error the failure toast appears only when a predefined
                // contact is set; the activity closes either way.
                if (!TextUtils.isEmpty(SosApplication.instance.predefine_contact)) {
                    LogManager.genericMessage(TAG + " : Timer service failed and send request via SMS")
                    Toast.makeText(this@TimerReminderActivity, this@TimerReminderActivity.getString(R.string.lbl_alert_empty_gcm), Toast.LENGTH_LONG).show()
                }
                finish()

            }
        } else {
            Toast.makeText(this@TimerReminderActivity, this@TimerReminderActivity.getString(R.string.lbl_timer_fail_no_internet), Toast.LENGTH_LONG).show()
        }

    }
}
