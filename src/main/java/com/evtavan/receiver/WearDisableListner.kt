/*
 * Handles a broadcast that arms a delayed SOS cancel: it marks the SOS as cancelable in shared
 * preferences, stores a fresh alarm id, schedules an exact wake-up alarm to WearAlarmReceiver
 * after Const.CANCELSOS_TIMER milliseconds, and then activates the SOS in MySosActivity.
 */
package com.evtavan.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evtavan.MySosActivity
import com.evtavan.SosApplication
import com.evtavan.common.Const
import com.evtavan.common.WriteLog
import java.util.Calendar

/**
 * Handles the disable broadcast: marks the SOS as cancelable, stores a new alarm id,
 * schedules the WearAlarmReceiver alarm and activates the SOS in MySosActivity.
 */
class WearDisableListner: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val sosApplication:SosApplication = context.applicationContext as SosApplication
        val alarmManager:AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        WriteLog.E(Const.TAG,"Disable")
        // Truncating the millisecond clock to Int keeps only its low 32 bits; the value is both
        // the stored ALARMID and the PendingIntent request code, so DataLayerListenerService can
        // rebuild the same PendingIntent to cancel this alarm.
        val unqueAlarmIdInt: Int = System.currentTimeMillis().toInt()
        sosApplication.getSharePreferenceEditor().putBoolean(Const.CANCELSOS,true).putBoolean(Const.ISALARMDISABLE,false).
        putInt(Const.ALARMID,unqueAlarmIdInt).putLong(Const.TIMER,0).apply()
        val calendar: Calendar = Calendar.getInstance()
        // The alarm time is the current time plus CANCELSOS_TIMER milliseconds.
        calendar.add(Calendar.MILLISECOND, Const.CANCELSOS_TIMER)
        val disableIntent: Intent = Intent(context, WearAlarmReceiver::class.java)
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(context,unqueAlarmIdInt,disableIntent,PendingIntent.FLAG_IMMUTABLE)
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
            pendingIntent)
        (MySosActivity.instance as MySosActivity).activeSos()
    }
}
