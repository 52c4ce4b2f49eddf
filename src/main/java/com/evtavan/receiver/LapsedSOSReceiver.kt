/*
 * Handles the buttons of a notification. It reads a yes flag and a notification id from the intent
 * extras and removes that notification. Only on yes does it ask the server to apply a grace
 * period, sending just the account hash from shared preferences. The reply is handled on the main
 * thread, where the server's settings message, or a failure warning, is shown as a toast.
 */
package com.evtavan.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import com.evtavan.R
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.UserModel
import com.evtavan.retrofit.ApiBuider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.WebServicesInterface

class LapsedSOSReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // getBoolean defaults to false for a missing key, so only an explicit true starts the
        // request; a null intent or null extras gives null, which also takes the dismiss branch.
        val isExtraSOS = intent?.extras?.getBoolean("ACTION_YES")
        // If extras exist but lack this key, getInt returns 0, so notification 0 is cancelled.
        val notificationId = intent?.extras?.getInt("ACTION_NOTIFICATIONID")

        val notificationManager = NotificationManagerCompat.from(context)
        if (notificationId != null) {
            notificationManager.cancel(notificationId)
        }

        if (isExtraSOS == true) {
            updateGracePeriods(context)
            Log.e("SOS", "Call Api for extra SOS")
        } else {
            Log.e("SOS", "Dismiss Notification")
        }
    }

    @SuppressLint("CheckResult")
    private fun updateGracePeriods(context: Context) {
        // API call
        val webServices = ApiBuider.client.create(WebServicesInterface::class.java)
        val userModel = UserModel()
        // A missing preference sends an empty hash.
        userModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")

        val call = webServices.applyGracePeriod(userModel)

        val observable = call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        CompositeDisposable().add(observable.subscribe({ response ->
            val json = Utils.getStringFromResponse(response!!)
            val result: JSONObject?

            try {
                // A body that is not JSON or has no settings object throws here; the catch only
                // prints it, so no toast appears.
                result = JSONObject(json)
                val settings = result.getJSONObject("settings")
                // optString yields an empty message when the key is absent.
                Toast.makeText(context, settings.optString("message"), Toast.LENGTH_LONG).show()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }) { throwable ->
            Log.e("SOS", "Grace period request failed", throwable)
            Toast.makeText(context, R.string.warning_api_failed, Toast.LENGTH_LONG).show()
        })
    }
}
