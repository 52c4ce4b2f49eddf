package com.evtavan.fcm

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.evtavan.SosApplication
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.TimerBackgroundLocationModel
import com.evtavan.retrofit.ApiBuider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import unnamed.WebServicesInterface

/**
 * Enqueued by MyFirebaseMessagingService when a silent timer message asks for the phone's
 * position. Sends the location just fetched there (or the last saved one) to the
 * updateTimerLocation endpoint, together with the message type from NOTIFICATION_MSG_TYPE.
 */
class UpdateTimerLocationWorkManager(var mContext: Context, workerParams: WorkerParameters) : Worker(mContext, workerParams) {

    override fun doWork(): Result {
        WriteLog.E(TAG, "Update Timer Location")
        // updateTimerLocation only subscribes. doWork reports success before any response
        // arrives, whatever the outcome.
        updateTimerLocation(inputData.getString("NOTIFICATION_MSG_TYPE"))
        return Result.success()
    }

    private fun updateTimerLocation(notificationType: String?) {
        val location: String?
        if (SosApplication.instance.currentLocation != null) {
            location = SosApplication.instance.currentLocation!!.latitude.toString() + "," + SosApplication.instance.currentLocation!!.longitude
        } else {
            location = SharedPreferenceHelper.getPrefString("PREF_LOCATION", "00.00000,00.00000")
        }
        val model = TimerBackgroundLocationModel()
        model.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
        model.location = location
        model.type = notificationType
        val apiInterface: WebServicesInterface = ApiBuider.client.create(WebServicesInterface::class.java)
        val call: Observable<Response<ResponseBody>> = apiInterface.updateTimerLocation(model)
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            val strResponse = Utils.getStringFromResponse(response)
            try {
                // Expects {"settings":{"success":bool}}. Bad JSON or missing keys throw, and only
                // the stack trace is printed.
                if (JSONObject(strResponse).getJSONObject("settings").getBoolean("success")) {
                    WriteLog.E(TAG, "TIMER LOCATION SEND SUCCESSFULLY")
                } else {
                    WriteLog.E(TAG, "TIMER LOCATION SEND FAIL")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        },
            { throwable ->
                WriteLog.E(TAG, "TIMER LOCATION SEND FAIL")
            })
    }

    companion object {
        private const val TAG = "UpdateTimerLocation"
    }
}
