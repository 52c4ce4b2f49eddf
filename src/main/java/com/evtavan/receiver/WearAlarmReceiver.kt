package com.evtavan.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evtavan.MySosActivity
import com.evtavan.SosApplication
import com.evtavan.common.Const
import com.evtavan.common.WriteLog

/**
 * Watch side. Runs when the alarm set by WearDisableListner fires, Const.CANCELSOS_TIMER ms after
 * the watch SOS became active, and ends that SOS.
 */
class WearAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        WriteLog.E(Const.TAG, "Alarm")
        val sosApplication: SosApplication = context.applicationContext as SosApplication
        sosApplication.getSharePreferenceEditor().putBoolean(Const.CANCELSOS, false).apply()
        // instance is null when the watch screen is not alive. Otherwise cancelSos resets the
        // button and tells the phone that the SOS is over.
        if (MySosActivity.instance != null) {
            (MySosActivity.instance as MySosActivity).cancelSos()
        }
    }
}
