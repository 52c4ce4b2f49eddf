package com.evtavan.fragments

import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Handles the server reply to a check-in. If the reply reports failure, or can't be read, the same
 * SMS as the offline path goes to the predefined contact instead.
 */
internal class SendCheckInSuccess(private val location: String, private var fragment: CheckInFragment) :
    Function1<Response<ResponseBody>, Unit> {

    override fun invoke(response: Response<ResponseBody>) {
        val strResponse = Utils.getStringFromResponse(response)
        try {
            val jResponse = JSONObject(strResponse)
            val jSettings = jResponse.getJSONObject("settings")
            val isSuccess = jSettings.getBoolean("success")
            // Only an explicit settings.success of false sends the SMS. A true value sends
            // nothing.
            if (!isSuccess) {
                Utils.sendSMSForCheckIn(
                    SosApplication.instance.predefine_contact,
                    fragment.getString(
                        R.string.alert_offline_checkIN,
                        location + "#" + Utils.appendMessage(
                            SharedPreferenceHelper.getPrefString("PREF_CHECKIN_MESSAGE", "")!!, SharedPreferenceHelper.getPrefString("PREF_CHECKIN_SCREEN_IMAGE", "")!!,
                            ""
                        )
                    ), fragment.requireActivity()
                )
            }
        }catch (e : Exception){
            // A body that isn't JSON or lacks "settings"/"success" gets the network-error path's SMS.
            SendCheckInFailure(location, fragment).invoke(e)
        }
    }
}
