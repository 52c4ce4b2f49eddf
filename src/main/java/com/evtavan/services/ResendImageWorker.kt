package com.evtavan.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.ResendImageRequestModel
import com.evtavan.retrofit.ApiBuider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import unnamed.WebServicesInterface

/**
 * Sends the stored account id and help-screen image URL to the resendimage endpoint.
 */
class ResendImageWorker(var mContext: Context, workerParams: WorkerParameters) : Worker(mContext, workerParams) {

    override fun doWork(): Result {
        WriteLog.E(TAG,"Image Resend Again")
        // resendImage only subscribes. doWork reports success before any response arrives,
        // whatever the outcome.
        resendImage()
        return Result.success()
    }

    private fun resendImage(){
        var model =  ResendImageRequestModel()
        // Missing preferences become empty strings and are sent as they are.
        model.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID","")
        model.imageurl = SharedPreferenceHelper.getPrefString("PREF_HELP_SCREEN_IMAGE","")
        var apiInterface: WebServicesInterface = ApiBuider.client.create(WebServicesInterface::class.java)
        val call: Observable<Response<ResponseBody>> = apiInterface.resendimage(model)
        // The request runs on the IO scheduler and the response is handled on the main thread.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            var strResponse = Utils.getStringFromResponse(response)
            try {
                // Expects {"settings":{"success":bool}}. Bad JSON or missing keys throw, and only
                // the stack trace is printed.
                var statusJson = JSONObject(strResponse)
                var jsonSettings = statusJson.getJSONObject("settings")
                if(jsonSettings.getBoolean("success")){
                    WriteLog.E(TAG,"IMAGE SEND SUCCESSFULLY")
                }else{
                    WriteLog.E(TAG,"IMAGE SEND FAIL")
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        },
            { throwable ->
                WriteLog.E(TAG,"IMAGE SEND FAIL")
            })
    }

    companion object {
        private const val TAG = "MyWorker"
    }
}
