/*
 * Starts and stops an SOS alert by scheduling and cancelling broadcast alarms, keeping their
 * request codes in SharedPreferenceHelper so that stopping can rebuild matching PendingIntents.
 * callForStartSOS arms a DisableListner alarm for later and fires HelpReceiver at once, then
 * refreshes the widget, tile and auto screens through broadcasts. callForStopSOS acts only for
 * registered users: it cancels the mobile and help alarms, resets the UI, and sends a cancel
 * request, first fetching and attesting a nonce when API security is on. When the device is
 * offline, or the cancel request fails, cancelling falls back to an SMS to the predefined contact.
 */
package com.evtavan.common

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.model.CancelRequestModel
import com.evtavan.model.NonceRequestModel
import com.evtavan.receiver.AlarmReceiver
import com.evtavan.receiver.DisableListner
import com.evtavan.receiver.HelpReceiver
import com.evtavan.retrofit.ApiBuider
import com.evtavan.services.LocationSharingService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import org.json.JSONObject

import unnamed.WebServicesInterface

object TriggerSOS {
    fun callForStartSOS(context: Context) {

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val sosAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        Utils.updateAppWidgetStatus(context, 4)
        val intent1 = Intent()
        intent1.action = "ACTION_TILE_REFRESH"
        context.sendBroadcast(intent1)

        // toInt keeps only the low 32 bits of the millisecond clock, so the request code can be
        // negative. It is stored under PREF_ALARMDISABLEID so the same alarm can be identified
        // later.
        val requestID = System.currentTimeMillis().toInt()

        val calendar = Calendar.getInstance()
        // The disable alarm fires Const.DISABLESOS_TIMER milliseconds from now.
        calendar.add(Calendar.MILLISECOND, Const.DISABLESOS_TIMER)


        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestID,
            Intent(context, DisableListner::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)

        SharedPreferenceHelper.setPrefInt("PREF_ALARMDISABLEID", requestID)
        SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", true)

       // This records only the first start time. Later starts find a non-zero value and keep the
       // earliest one.
       if (SharedPreferenceHelper.getPrefLong("PREF_ALARMDISABLETIME",0)==0L) {
           SharedPreferenceHelper.setPrefLong("PREF_ALARMDISABLETIME",System.currentTimeMillis())
       }
        NotificationUtils.sendAlertNotification(context, context.getString(R.string.aler_sendsos))

        SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", true)

        // The help request code is reused once stored, so the cancel below and callForStopSOS both
        // target the same PendingIntent. On the first run the code is the low 32 bits of the time
        // plus 2, for example 1000 becomes 1002.
        var sosRequestId: Int
        if (SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID",0) == 0) {
            sosRequestId = System.currentTimeMillis().toInt() + 2
        } else {
            sosRequestId = SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID",0)
        }

        SharedPreferenceHelper.setPrefInt("PREF_ALARMHELPID", sosRequestId)

       val sosPendingIntent = PendingIntent.getBroadcast(
            context,
            sosRequestId,
            Intent(context, HelpReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        // Replace any pending help alarm and fire it right away
        sosAlarmManager.cancel(sosPendingIntent)
        // Scheduling at the current time makes HelpReceiver run almost at once, as an exact wakeup
        // alarm.
        sosAlarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), sosPendingIntent)


        // These broadcasts tell the rest of the app that the SOS is running.
        val intent2 = Intent()
        intent2.action = "ACTION_DISABLEBUTTON"
        context.sendBroadcast(intent2)
        Utils.sendBroadcastToAuto(context)
    }

    /**
     * Nothing happens unless PREF_ISREGISTER is true, not even the UI reset.
     */
    fun callForStopSOS(context: Context) {

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val sosAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            // An alarm can be cancelled only by a PendingIntent with the same request code and
            // target receiver, so the stored codes are read back here. The default is 0 if none
            // was saved.
            val mobilePendingIntent = PendingIntent.getBroadcast(
                context,
                SharedPreferenceHelper.getPrefInt("ALARMID_MOBILE",0),
                Intent(context, AlarmReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )

            val sosPendingIntent = PendingIntent.getBroadcast(
                context,
                SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID",0),
                Intent(context, HelpReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )

            alarmManager.cancel(mobilePendingIntent)
            sosAlarmManager.cancel(sosPendingIntent)
            // PREF_DISABLE_STATE and PREF_ALARMDISABLETIME, set when SOS starts, are not reset
            // here.
            SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", false)

            Utils.updateAppWidgetStatus(context,1)

            val intent = Intent()
            intent.action = "ACTION_TILE_REFRESH"
            context.sendBroadcast(intent)

            Utils.sendBroadcastToAuto(context)
            NotificationUtils.sendAlertNotification(context,context.getString(R.string.alert_sos_cancel))

            // With API security on, the cancel request is sent only after the nonce is fetched and
            // the attested response decodes to non-empty data. If status is false or the decoded
            // data is empty, cancelSoSService is never called; if the nonce can't be fetched while
            // offline, it sends the offline cancel SMS.
            if (SharedPreferenceHelper.getPrefBoolean("PREF_ALLOW_API_SECURITY",false)) {
                getNonce(context)
            }
            else {
                cancelSoSService(context,"")
            }



            // This runs right after the cancel work has started and does not wait for it, because
            // the network calls are asynchronous.
            val intent2 = Intent()
            intent2.action = "ACTION_NORMAlBLUEBUTTON"
            context.sendBroadcast(intent2)
        }
    }

    /**
     * The request runs on the io scheduler, and its callbacks run on the main thread, where
     * context use and the follow-up calls happen.
     */
    private fun getNonce(context: Context) {

        val nonceModel = NonceRequestModel()
        nonceModel.phone_number = Utils.getPhoneNumber()

        val apiInterface = ApiBuider.getClient().create(
            WebServicesInterface::class.java
        )
        val apiObserver = apiInterface.getNonce(nonceModel).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
        apiObserver.subscribe({ response ->

            val jsonString = Utils.getStringFromResponse(response)
            // The body is closed after its text has been read into jsonString.
            response.body()!!.close()

            // The response is expected to have the shape
            // {"settings":{"status":bool,"nonce":string}}. The nonce is read only when status is
            // true.
            val genericJsonObject = JSONObject(jsonString)
            val settingJsonObject = genericJsonObject.getJSONObject("settings")
            val statusFlag = settingJsonObject.getBoolean("status")

            if (statusFlag)
            {
                val nonceString = settingJsonObject.getString("nonce")
                // The nonce is passed to SecureApiClass.callApi. The token that comes back is
                // decoded with the app's package name before the cancel request is sent.
                SecureApiClass.callApi(nonceString,context).addOnSuccessListener { response ->
                    val jwstoken = response.token()
                    val decodedData = SecureApiClass.parseResponse(jwstoken,context.packageName)
                    if (!TextUtils.isEmpty(decodedData)) {
                        cancelSoSService(context,decodedData)
                    }
                }

            }
        }, { _ ->
            if (!Utils.isInternetAvail(context)) cancelSoSService(context,"")
        })
    }

    /**
     * LocationSharingService is stopped first, whether or not a network connection is available.
     */
    private fun cancelSoSService(context: Context,nonce:String?) {
        context.stopService(Intent(context, LocationSharingService::class.java))

        if (Utils.isInternetAvail(context)) {
            val requestModel = CancelRequestModel()
            // Missing preferences are sent as empty strings. nonce is an empty string when API
            // security is off.
            requestModel.gid = SharedPreferenceHelper.getPrefString("PREF_GCM_REG_ID","")
            requestModel.uid = SosApplication.getInstance().android_id
            requestModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID","")
            requestModel.isoNumber = SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE","")
            requestModel.nonce = nonce

            val apiInterface = ApiBuider.getClient().create(
                WebServicesInterface::class.java
            )
            val apiObserver = apiInterface.cancelSos(requestModel).subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
            // A successful cancel response is ignored. Only a failure leads to the SMS fallback.
            apiObserver.subscribe({ _ ->

            }, { error ->
                if (!TextUtils.isEmpty(SosApplication.getInstance().predefine_contact)) {
                    Utils.sendSMSForHelp(
                        SosApplication.getInstance().predefine_contact,
                        context.getString(R.string.alert_offline_cancel),
                        context
                    )
                }
            })
        }
        else {
            // When offline, no request is tried. The SMS is the only cancel signal, and it is sent
            // only if a contact exists.
            if (!TextUtils.isEmpty(SosApplication.getInstance().predefine_contact)) {
                Utils.sendSMSForHelp(
                    SosApplication.getInstance().predefine_contact,
                    context.getString(R.string.alert_offline_cancel),
                    context
                )
            }
        }
    }


}
