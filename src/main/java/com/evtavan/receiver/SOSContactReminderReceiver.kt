/*
 * Runs a reminder that reschedules itself. Each broadcast may post a notification urging the user
 * to set up SOS contacts, and then arms the next alarm. The notification is sent only when the
 * registered flag is true and the stored member count is zero.
 */
package com.evtavan.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evtavan.R
import com.evtavan.common.NotificationUtils
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import java.util.Calendar

class SOSContactReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        WriteLog.E(SOSContactReminderReceiver::class.java.simpleName, "On Receive is call")
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false) && SharedPreferenceHelper.getPrefInt("PREF_MEMBER_COUNT", 0) == 0) {
            NotificationUtils.sendSOSContactReminderNotification(context, context.getString(R.string.lbl_no_number_setup_desc), context.getString(R.string.lbl_no_number_setup))
        }
        setReminderForSOSContact(context)
    }

    fun setReminderForSOSContact(context: Context) {
        val intent = Intent(context, SOSContactReminderReceiver::class.java)
        // The fixed request code and the same target intent make getBroadcast return the same
        // PendingIntent, so set replaces any pending alarm instead of adding a second one.
        val alarmIntent = PendingIntent.getBroadcast(context, 13131, intent,
                PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val calendar = Calendar.getInstance()
        val randomHourOfDay = Utils.getRandomHourOfDay()
        // The value from getRandomHourOfDay is added as milliseconds to the current time.
        calendar.add(Calendar.MILLISECOND, randomHourOfDay.toInt())
        // set is a one-shot alarm, which is why onReceive schedules again after each firing;
        // RTC_WAKEUP wakes the device at that wall-clock time.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, alarmIntent)
    }
}
