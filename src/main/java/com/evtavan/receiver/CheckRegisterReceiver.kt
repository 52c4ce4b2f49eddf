package com.evtavan.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.evtavan.common.Const
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.WriteLog
import java.util.Date

/**
 * Phone side. Runs when the watch asks on /EVTAVAN/checkRegister and answers on
 * /EVTAVAN/sendregisterstatus whether this phone is registered, so the watch can store it.
 */
class CheckRegisterReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        WriteLog.E("RECEIVER-" + CheckRegisterReceiver::class.java.simpleName, "Call")
        val putDataMapReq: PutDataMapRequest = PutDataMapRequest.create("/EVTAVAN/sendregisterstatus")
        putDataMapReq.dataMap.apply {
            putBoolean(Const.IS_REGISTER_KEY, SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
            // The data layer reports an item only when its content changes. The time makes every
            // answer distinct, so an unchanged status is still delivered.
            putLong("time", Date().time)
        }
        Wearable.getDataClient(context).putDataItem(putDataMapReq.asPutDataRequest().setUrgent())
    }
}
