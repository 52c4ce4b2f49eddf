/*
 * Ends an active SOS when its alarm fires: DisableListner schedules this receiver, and onReceive
 * runs deactiveSos. deactiveSos clears the active flag in preferences and cancels the pending help
 * alarm. It then pushes the new state to the app widget, the quick-settings tile and the Auto
 * side. If the main activity is showing AlertFragment, that fragment's SOS is cancelled too.
 */
package com.evtavan.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.fragments.AlertFragment
import com.evtavan.views.MainActivity

class AlarmReceiver : BroadcastReceiver() {

    private var ALARM_HELP: AlarmManager? = null
    private var _idhelp = 0
    private var sender_help: PendingIntent? = null

    override fun onReceive(context: Context, intent: Intent) {
        WriteLog.E("RECEIVER-" + AlarmReceiver::class.java.simpleName, "Call")
        deactiveSos(context)
    }

    /**
     * The flag is written before any UI is refreshed, so the widget, tile and fragment updates
     * that follow come after the stored state has changed.
     */
    private fun deactiveSos(context: Context) {
        WriteLog.E("RECEIVER-" + AlarmReceiver::class.java.simpleName, "deactiveSos")
        ALARM_HELP = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        val widgetImage: Int
        SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", false)
        widgetImage = 1
        val activity = MainActivity.instance
        // When sender_help is unset, the PendingIntent is rebuilt with the stored request code and
        // the same HelpReceiver intent. AlarmManager matches alarms by request code and intent, so
        // cancel finds the alarm registered earlier under that code.
        if (sender_help == null) {
            _idhelp = SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0)
            val intent = Intent(context, HelpReceiver::class.java)
            sender_help = PendingIntent.getBroadcast(context, _idhelp, intent, PendingIntent.FLAG_IMMUTABLE)
        }
        ALARM_HELP!!.cancel(sender_help)
        Utils.updateAppWidgetStatus(context, widgetImage)
        // The intent has only an action and no target component, so any receiver registered for
        // ACTION_TILE_REFRESH can pick it up.
        val intentTile = Intent()
        intentTile.action = "ACTION_TILE_REFRESH"
        context.sendBroadcast(intentTile)
        Utils.sendBroadcastToAuto(context)
        if (activity != null) {
            val alertFragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(AlertFragment::class.java.simpleName) as AlertFragment?
            if (null != alertFragment && alertFragment.isVisible) {
                alertFragment.cancelSos()
            }
        }
    }
}
