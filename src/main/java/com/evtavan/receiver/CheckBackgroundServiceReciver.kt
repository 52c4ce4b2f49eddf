/*
 * On any broadcast, starts the power-button long-press service when the user setting is on and the
 * service is not already running, but only below Android O.
 */
package com.evtavan.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.services.PowerButtonLongPressService

class CheckBackgroundServiceReciver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        WriteLog.E(CheckBackgroundServiceReciver::class.java.simpleName, "On Receive is call")
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_POWER_BUTTON", false) &&
                !Utils.isMyServiceRunning(PowerButtonLongPressService::class.java, context)) {
            WriteLog.E(CheckBackgroundServiceReciver::class.java.simpleName, "PowerButtonLongPressService service start")
            // The if has no braces and guards only the next line, so on O and later nothing is
            // started; from the background, startService throws IllegalStateException there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            context.startService(Intent(context, PowerButtonLongPressService::class.java))
        }
    }
}
