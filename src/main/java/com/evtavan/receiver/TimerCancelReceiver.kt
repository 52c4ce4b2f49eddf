/*
 * Cancels a running timer from a notification action. Every broadcast removes notification 9966,
 * but only the CANCELTIMER action goes further. For that action the receiver logs analytics
 * events, resets the stored timer values and button tags in shared preferences, sends a timer
 * request with zero hours and minutes to the server, and broadcasts BROADCAST_CANCEL_TIMER. The
 * preferences are reset before the request is made, so the stored state is cleared even when the
 * request fails or there is no connection.
 */
package com.evtavan.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.TimerRequestModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.services.TimerService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.WebServicesInterface

class TimerCancelReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        val notificationManager = NotificationManagerCompat.from(context)
        // This runs for every action, even when the intent is null.
        notificationManager.cancel(9966)

        if (action == "CANCELTIMER") {

            val bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(context.getString(R.string.event_cancel_timer_about_to_end), bundle)
            AnalyticsHelper.trackFacebookEvent(context.getString(R.string.event_cancel_timer_about_to_end), bundle)

            SharedPreferenceHelper.setPrefString("STARTBUTTONTAG", "STARTTIMER")
            SharedPreferenceHelper.setPrefBoolean("ISSERVICESTART", false)
            SharedPreferenceHelper.setPrefInt("CURRENT_STATE", 2)
            SharedPreferenceHelper.setPrefString("PUASEBUTTONTAG", "PAUSETIMER")

            WriteLog.E(TimerService::class.java.simpleName, "Stop Service")

            // Zeroing the stored time, given time, hour and minute, and clearing the countdown
            // flag and new-time string, leaves no saved countdown to resume.
            SharedPreferenceHelper.setPrefLong("TIME", 0)
            SharedPreferenceHelper.setPrefLong("GIVENTIME", 0)
            SharedPreferenceHelper.setPrefInt("TIMER_HOUR", 0)
            SharedPreferenceHelper.setPrefInt("TIMER_MIN", 0)
            SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_COUNTDOWN", false)
            SharedPreferenceHelper.setPrefString("PREF_TIMER_NEWTIME", "")


            // The request runs asynchronously, so the broadcast below goes out before the server
            // replies.
            callTimerService(context)

            val killActivityIntent = Intent()
            killActivityIntent.action = "BROADCAST_CANCEL_TIMER"
            context.sendBroadcast(killActivityIntent)

        }
    }

    private fun callTimerService(context: Context) {

        var sosLocation: String?
        if (SosApplication.instance.currentLocation != null) {
            // The live location from the application is used first, written as
            // "latitude,longitude"; otherwise the last saved location string is used, or a
            // zero-valued default if none is saved.
            sosLocation = SosApplication.instance.currentLocation!!.latitude.toString() + "," + SosApplication.instance.currentLocation!!.longitude
        } else {
            sosLocation = SharedPreferenceHelper.getPrefString("PREF_LOCATION", "00.00000,00.00000")
        }

        // Builds the outgoing text from the saved timer message and screen image preference, with
        // an empty third argument.
        val message = Utils.appendMessage(SharedPreferenceHelper.getPrefString("PREF_TIMER_MESSAGE", "")!!, SharedPreferenceHelper.getPrefString("PREF_TIMER_SCREEN_IMAGE", "")!!, "")

        // With no connection nothing is sent, and only a toast tells the user.
        if (Utils.isInternetAvail(context)) {
            val userModel = TimerRequestModel()
            userModel.gid = SharedPreferenceHelper.getPrefString("PREF_GCM_REG_ID", "")
            userModel.uid = SosApplication.instance.android_id
            userModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            userModel.number = SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")
            userModel.location = sosLocation
            // The "timer" tag with hours, minutes and bool all set to "0" is the payload this
            // cancel sends.
            userModel.tag = "timer"
            userModel.msg = message
            userModel.hours = "0"
            userModel.minutes = "0"
            userModel.bool = "0"


            ApiBuider.client.create(WebServicesInterface::class.java).sendhelpFromTimer(userModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        val json = Utils.getStringFromResponse(response)
                        try {
                            val jsonObject = JSONObject(json)
                            val settings = jsonObject.getJSONObject("settings")
                            // getBoolean throws when success is missing; the catch then only
                            // prints the error and shows no toast.
                            if (!settings.getBoolean("success")) {
                                Toast.makeText(context, context.getString(R.string.lbl_alert_empty_gcm), Toast.LENGTH_LONG).show()
                            } else {
                                Toast.makeText(context, context.getString(R.string.lbl_cancel_timer_success), Toast.LENGTH_LONG).show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                            ) { throwable ->
                        if (!TextUtils.isEmpty(SosApplication.instance.predefine_contact)) {
                            // On a network or server error, the warning appears only when a
                            // predefined contact is set; otherwise the failure is silent.
                            Toast.makeText(context, context.getString(R.string.lbl_alert_empty_gcm), Toast.LENGTH_LONG).show()
                        }
                    }
        } else {
            Toast.makeText(context, context.getString(R.string.lbl_timer_fail_no_internet), Toast.LENGTH_LONG).show()
        }
    }
}
