/*
 * Handles the countdown-complete broadcast by writing idle values into the timer preferences, then
 * stopping the countdown. If the main activity holds a TimerFragment, the fragment finishes the
 * countdown; otherwise TimerService is stopped directly.
 */
package com.evtavan.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.fragments.TimerFragment
import com.evtavan.services.TimerService
import com.evtavan.views.MainActivity

class CountDownTimerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An intent without an action throws here, and any other action is ignored.
        val action = intent.action!!
        if (action.equals("ACTION_TIMER_COMPLETE", ignoreCase = true)) {
            // These preferences are written before the stop call, so any code that reads them
            // during the stop sees the idle values.
            SharedPreferenceHelper.setPrefString("STARTBUTTONTAG", "STARTTIMER")
            SharedPreferenceHelper.setPrefBoolean("ISSERVICESTART", false)
            SharedPreferenceHelper.setPrefInt("CURRENT_STATE", 2)
            SharedPreferenceHelper.setPrefLong("TIME", 0)
            SharedPreferenceHelper.setPrefLong("GIVENTIME", 0)
            SharedPreferenceHelper.setPrefInt("TIMER_HOUR", 0)
            SharedPreferenceHelper.setPrefInt("TIMER_MIN", 0)
            if (MainActivity.instance != null) {
                // The fragment is looked up by its class simple name, and when it is not attached
                // the service is stopped directly, as in the no-activity branch.
                val timerFragment = (MainActivity.instance as AppCompatActivity).supportFragmentManager.findFragmentByTag(TimerFragment::class.java.simpleName) as TimerFragment?
                if (null != timerFragment) timerFragment.finishCountDownTimer() else context.stopService(Intent(context, TimerService::class.java))
            } else {
                context.stopService(Intent(context, TimerService::class.java))
            }
        }
    }
}
