package com.evtavan.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.SecureApiClass
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.HelpRequestModel
import com.evtavan.model.NonceRequestModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.services.LocationSharingService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.WebServicesInterface

/**
 * Runs when the help alarm fires, right after the SOS is triggered (request code stored in
 * PREF_ALARMHELPID). Sends the help request with the current location and the saved alert
 * message to the server. Offline, or when the server refuses or cannot be reached, the same
 * help goes to the predefined contact by SMS instead.
 */
class HelpReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        WriteLog.E("RECEIVER-" + HelpReceiver::class.java.simpleName, "Call")
        // Live location sharing starts with the SOS when it is turned on in the settings. Every
        // cancel path stops LocationSharingService again.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_LIVE_LOCATION", false)) {
            startLocationSharing(context)
        }
        // With API security on, the help is sent only after the nonce is fetched and the attested
        // response decodes to non-empty data.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ALLOW_API_SECURITY", false)) {
            getNonce(context)
        } else {
            sendSos(context, "")
        }
    }

    private fun startLocationSharing(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(Intent(context, LocationSharingService::class.java))
        } else {
            context.startService(Intent(context, LocationSharingService::class.java))
        }
        // -1 takes the duration chosen in the live location setting.
        Utils.triggerAlarmForStopLocationSharing(context, -1)
    }

    private fun getNonce(context: Context) {
        val nonceModel = NonceRequestModel()
        nonceModel.phone_number = Utils.getPhoneNumber()

        val apiInterface = ApiBuider.getClient().create(WebServicesInterface::class.java)
        apiInterface.getNonce(nonceModel).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val jsonString = Utils.getStringFromResponse(response)
                response.body()!!.close()

                val settingJsonObject = JSONObject(jsonString).getJSONObject("settings")
                if (settingJsonObject.getBoolean("status")) {
                    val nonceString = settingJsonObject.getString("nonce")
                    SecureApiClass.callApi(nonceString, context).addOnSuccessListener { tokenResponse ->
                        val decodedData = SecureApiClass.parseResponse(tokenResponse.token(), context.packageName)
                        if (!TextUtils.isEmpty(decodedData)) {
                            sendSos(context, decodedData)
                        } else {
                            sendHelpSMS(context, getLocation(), getMessage())
                        }
                    }.addOnFailureListener {
                        sendHelpSMS(context, getLocation(), getMessage())
                    }
                } else {
                    sendHelpSMS(context, getLocation(), getMessage())
                }
            }, { _ ->
                // The server cannot be reached, so the help goes out by SMS.
                sendHelpSMS(context, getLocation(), getMessage())
            })
    }

    private fun sendSos(context: Context, nonce: String?) {
        val location = getLocation()
        val message = getMessage()

        if (Utils.isInternetAvail(context)) {
            val helpRequestModel = HelpRequestModel()
            helpRequestModel.gid = SharedPreferenceHelper.getPrefString("PREF_GCM_REG_ID", "")
            helpRequestModel.uid = SosApplication.instance.android_id
            helpRequestModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            helpRequestModel.isoNumber = SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")
            helpRequestModel.location = location
            helpRequestModel.tag = "help"
            helpRequestModel.msg = message
            helpRequestModel.status = "1"
            helpRequestModel.nonce = nonce

            val apiInterface = ApiBuider.getClient().create(WebServicesInterface::class.java)
            apiInterface.sendSos(helpRequestModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val responseString = Utils.getStringFromResponse(response)
                    try {
                        if (JSONObject(responseString).getJSONObject("settings").getBoolean("success")) {
                            WriteLog.E("RECEIVER-" + HelpReceiver::class.java.simpleName, "Help sent")
                            // A visible alert screen offers the video conference once the help
                            // is out, when the user turned it on.
                            if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VIDEO_CONFERENCE", false)) {
                                val conferenceIntent = Intent()
                                conferenceIntent.action = "BROADCAST_CONFERENCE"
                                context.sendBroadcast(conferenceIntent)
                            }
                        } else {
                            sendHelpSMS(context, location, message)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sendHelpSMS(context, location, message)
                    }
                }, { _ ->
                    sendHelpSMS(context, location, message)
                })
        } else {
            sendHelpSMS(context, location, message)
        }
    }

    /**
     * "lat,lng" of the live location, else the last saved PREF_LOCATION, else the zero default.
     */
    private fun getLocation(): String {
        val currentLocation = SosApplication.instance.currentLocation
        return if (currentLocation != null) {
            currentLocation.latitude.toString() + "," + currentLocation.longitude
        } else {
            SharedPreferenceHelper.getPrefString("PREF_LOCATION", "00.00000,00.00000")!!
        }
    }

    /**
     * The saved alert message followed by the uploaded photo or video link, if any. A file still
     * uploading is left out: its link follows through ResendImageWorker.
     */
    private fun getMessage(): String {
        return Utils.appendMessage(
            SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", "")!!,
            SharedPreferenceHelper.getPrefString("PREF_HELP_SCREEN_IMAGE", "")!!.takeIf { it.startsWith("http") } ?: "",
            ""
        )
    }

    /**
     * The SMS body is "lat,lng#message". Nothing is sent when no predefined contact is set.
     */
    private fun sendHelpSMS(context: Context, location: String, message: String) {
        if (!TextUtils.isEmpty(SosApplication.instance.predefine_contact)) {
            Utils.sendSMSForHelp(
                SosApplication.instance.predefine_contact,
                context.getString(R.string.alert_offline_location, "$location#$message"),
                context
            )
        }
    }
}
