/*
 * Runs a countdown inside a bound service and saves the remaining milliseconds on every tick, so
 * that a later start can resume from them. onCreate registers two non-exported receivers, posts a
 * foreground notification on API 26 and later, picks a starting duration from the stored
 * CURRENT_STATE, and starts a MalibuCountDownTimer that ticks once a second. Bound clients reach
 * the service through MyBinder and read timestamp, hour and min. When the countdown ends, onFinish
 * clears the stored flags and broadcasts ACTION_TIMER_COMPLETE. onDestroy unregisters both
 * receivers and cancels the timer.
 */
package com.evtavan.services

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.NotificationUtils
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.WriteLog
import com.evtavan.receiver.CountDownTimerReceiver
import java.util.concurrent.TimeUnit

class TimerService : Service() {

    private var malibuCountDownTimer: MalibuCountDownTimer? = null
    private val mBinder = MyBinder()
    private var timerBroadcast: BroadcastReceiver? = null

    private var issendLocationat3Min = false
    /**
     * Set true by each onTick and false by onFinish, so the three time getters return an empty
     * string before the first tick and after the end.
     */
    private var isCountdowntimerStart = false

    companion object {
        private val LOG_TAG = "BoundService"
        private final val FORMAT_HOUR = "%02d"
        private final val FORMAT_MIN = "%02d"
        final val FORMAT = "%02d:%02d:%02d"
    }

    // Stops the service when a cancel-timer broadcast arrives
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action?.equals("BROADCAST_CANCEL_TIMER", ignoreCase = true)!!) {
                stopSelf()
            }
        }
    }

    /**
     * Holds the last millisUntilFinished from onTick, and is the only source for the getters
     * below.
     */
    private var countdowntime: Long = 0
    /**
     * Splits countdowntime into hours, the minutes left over after whole hours, and the seconds
     * left over after whole minutes. For example, 3,725,000 ms gives 1 hour, 62-60=2 minutes and
     * 3725-3720=5 seconds, which formats as "01:02:05".
     */
    val timestamp: String get() {
        var time = ""
        if (isCountdowntimerStart) {
            time = "" + String.format(
                FORMAT, TimeUnit.MILLISECONDS.toHours(countdowntime), TimeUnit.MILLISECONDS.toMinutes(
                    countdowntime
                ) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(countdowntime)), TimeUnit.MILLISECONDS.toSeconds(
                    countdowntime
                ) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(
                        countdowntime
                    )
                )
            )
        }
        return time
    }

    /**
     * Hours are not capped, and %02d only pads, so 100 hours shows as "100".
     */
    val hour: String get() {
        var time = ""
        if (isCountdowntimerStart) {
            time = "" + String.format(
                FORMAT_HOUR, TimeUnit.MILLISECONDS.toHours(countdowntime)
            )
        }
        return time
    }

    val min: String get() {
        var time = ""
        if (isCountdowntimerStart) {
            time = "" + String.format(
                FORMAT_MIN, TimeUnit.MILLISECONDS.toMinutes(countdowntime) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(countdowntime)
                )
            )
        }
        return time
    }

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter()
        filter.addAction("BROADCAST_CANCEL_TIMER")
        ContextCompat.registerReceiver(
            this,
            broadcastReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        registerTimerReceiver()
        // The foreground notification uses id 1001, which is a different id from the 9966 that
        // onFinish cancels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(
                1001, NotificationUtils
                    .sendTimerNotification(
                        this,
                        getString(R.string.alert_timernotification)
                    )
            )
        }
        WriteLog.E(LOG_TAG, "in START")
        // States 2 and 1 start from the full given time; otherwise resume from the saved remaining time
        if (SharedPreferenceHelper.getPrefInt("CURRENT_STATE", 2) == 2) {
            malibuCountDownTimer =
                MalibuCountDownTimer(SosApplication.instance.giventime, 1000)
            WriteLog.E(LOG_TAG, "in START")
        } else if (SharedPreferenceHelper.getPrefInt("CURRENT_STATE", 2) == 1) {
            malibuCountDownTimer =
                MalibuCountDownTimer(SosApplication.instance.giventime, 1000)
            WriteLog.E(LOG_TAG, "in START")
        } else {
            // Resumes from the TIME value that onTick writes. If it was never written, this falls
            // back to the full given time.
            malibuCountDownTimer = MalibuCountDownTimer(
                SharedPreferenceHelper.getPrefLong(
                    "TIME",
                    SosApplication.instance.giventime
                ), 1000
            )
        }
        // The non-null assertion holds because every branch above assigns the timer.
        malibuCountDownTimer!!.start()
        WriteLog.E(LOG_TAG, "in onCreate")
    }

    override fun onBind(intent: Intent): IBinder? {
        WriteLog.E(LOG_TAG, "in onBind")
        return mBinder
    }

    override fun onRebind(intent: Intent) {
        WriteLog.E(LOG_TAG, "in onRebind")
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        WriteLog.E(LOG_TAG, "in onUnbind")
        // Returning true makes the system call onRebind, not onBind, when clients bind again after
        // all of them have unbound.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(broadcastReceiver)
        unRegisterTimerReceiver()
        WriteLog.E(LOG_TAG, "in onDestroy")
        // Cancelling stops any further onTick and onFinish calls, so a destroyed service does not
        // broadcast completion.
        stopCountDownTimer()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the notification that startForeground posted.
            stopForeground(true)
        }
    }

    private fun stopCountDownTimer() {
        if (malibuCountDownTimer != null) malibuCountDownTimer!!.cancel()
    }

    inner class MyBinder : Binder() {
        /**
         * Hands clients the outer service instance, so they can read its getters directly.
         */
        val service: TimerService get() {
            return this@TimerService
        }
    }

    inner class MalibuCountDownTimer(startTime: Long, interval: Long) :
        CountDownTimer(startTime, interval) {
        override fun onFinish() {
            NotificationManagerCompat.from(this@TimerService)
                .cancel(9966)
            // Clearing this flag makes timestamp, hour and min return empty strings again, even
            // though countdowntime keeps its last value.
            isCountdowntimerStart = false
            SharedPreferenceHelper.setPrefBoolean("ISSERVICESTART", false)
            SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_COUNTDOWN", false)
            val intent = Intent()
            intent.action = "ACTION_TIMER_COMPLETE"
            sendBroadcast(intent)
            WriteLog.E(TimerService::class.java!!.getSimpleName(), "Timer is Finish")
        }

        override fun onTick(millisUntilFinished: Long) {
            isCountdowntimerStart = true
            countdowntime = millisUntilFinished
            // Written on every tick, about once a second, so that an onCreate that takes the else
            // branch resumes within roughly one interval of where this countdown stopped.
            SharedPreferenceHelper.setPrefLong("TIME", countdowntime)

            WriteLog.E(
                TimerService::class.java!!.getSimpleName(),
                countdowntime.toString()
            )
        }
    }

    private fun registerTimerReceiver() {
        timerBroadcast = CountDownTimerReceiver()
        val intentFilter = IntentFilter("ACTION_TIMER_COMPLETE")
        ContextCompat.registerReceiver(
            this,
            timerBroadcast,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun unRegisterTimerReceiver() {
        try {
            // Wrapped in try/catch because unregisterReceiver throws if the receiver is not
            // currently registered.
            unregisterReceiver(timerBroadcast)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
