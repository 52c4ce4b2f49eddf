/*
 * Turns the SOS on when the broadcast arrives. disableSos picks a stable alarm request code and
 * writes the active state and cleared timers to preferences. It then schedules an exact wake-up
 * alarm to AlarmReceiver, which ends the SOS after Const.CANCELSOS_TIMER milliseconds. The widget,
 * quick-settings tile and Auto side are refreshed, and a visible AlertFragment is switched to its
 * active state.
 */
package com.evtavan.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.evtavan.common.Const
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.fragments.AlertFragment
import com.evtavan.views.MainActivity
import java.util.Calendar
import kotlin.TypeCastException

class DisableListner : BroadcastReceiver() {

    private var ALARM: AlarmManager? = null
    private var sender: PendingIntent? = null
    /**
     * Holds the alarm request code, shared through ALARMID_MOBILE in preferences.
     */
    private var _id: Int = 0

    override fun onReceive(context: Context, intent: Intent) {
        disableSos(context)
    }

    private fun disableSos(context: Context) {
        ALARM = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        WriteLog.E("RECEIVER-" + DisableListner::class.java.simpleName, "Disable")
        // A stored 0 means no code yet, so a new one is taken from the clock; toInt keeps only the
        // low 32 bits, so it can be negative.
        if (SharedPreferenceHelper.getPrefInt("ALARMID_MOBILE", 0) == 0) {
            _id = System.currentTimeMillis().toInt()
        } else {
            _id = SharedPreferenceHelper.getPrefInt("ALARMID_MOBILE", 0)
        }
        SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", true)
        SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", false)
        // Storing the code lets later runs reuse it, so a new PendingIntent with the same code and
        // intent replaces the earlier alarm instead of adding one.
        SharedPreferenceHelper.setPrefInt("ALARMID_MOBILE", _id)
        SharedPreferenceHelper.setPrefLong("TIMER", 0)
        SharedPreferenceHelper.setPrefLong("PREF_ALARMDISABLETIME", 0)
        val calendar = Calendar.getInstance()
        // The trigger time is now plus CANCELSOS_TIMER milliseconds in wall-clock time.
        calendar.add(Calendar.MILLISECOND, Const.CANCELSOS_TIMER)
        val intent = Intent(context, AlarmReceiver::class.java)
        sender = PendingIntent.getBroadcast(context, _id, intent, PendingIntent.FLAG_IMMUTABLE)
        // RTC_WAKEUP fires at that wall-clock time and wakes the device if asleep.
        ALARM!!.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, sender)
        Utils.updateAppWidgetStatus(context, 3)
        val intentTile = Intent()
        intentTile.action = "ACTION_TILE_REFRESH"
        context.sendBroadcast(intentTile)
        Utils.sendBroadcastToAuto(context)
        if (MainActivity.instance != null) {
            // Only TypeCastException is caught; any other exception thrown here reaches onReceive.
            try {
                val alertFragment = (MainActivity.instance as AppCompatActivity).supportFragmentManager.findFragmentByTag(AlertFragment::class.java.simpleName) as AlertFragment?
                if (null != alertFragment && alertFragment.isVisible) {
                    // The fragment gets button state 3, the same value just sent to the widget.
                    alertFragment.activeSos()
                    alertFragment.changeButtonState(3)
                }
            } catch (e: TypeCastException) {
                e.printStackTrace()
            }

        }
    }
}
