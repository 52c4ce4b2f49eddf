/*
 * Toggles SOS on each start command. When PREF_ACTIVE_STATE is set, it logs a cancel event to
 * Firebase and Facebook and stops SOS. Otherwise, unless PREF_DISABLE_STATE is set, it logs a send
 * event and starts SOS. On Android O and later, onCreate puts the service in the foreground with
 * notification 1001, and onDestroy takes it out again. The service stops itself after every
 * command.
 */
package com.evtavan.services

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.NotificationUtils
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.TriggerSOS

class VolumeChangeService : Service() {

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(
                1001,
                NotificationUtils.sendBackgroundNotification(
                    this@VolumeChangeService,
                    getString(R.string.alert_appruninbackground)
                )
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
            val params = Bundle()
            AnalyticsHelper.trackFirebaseEvent(
                getString(R.string.event_cancel_sos_shortcut_button),
                params
            )

            AnalyticsHelper.trackFacebookEvent(
                getString(R.string.event_cancel_sos_shortcut_button),
                params
            )

            TriggerSOS.callForStopSOS(this@VolumeChangeService)
        } else if (!SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {
            val params = Bundle()
            AnalyticsHelper.trackFirebaseEvent(
                getString(R.string.event_send_sos_shortcut_button),
                params
            )

            AnalyticsHelper.trackFacebookEvent(
                getString(R.string.event_send_sos_shortcut_button),
                params
            )

            TriggerSOS.callForStartSOS(this@VolumeChangeService)
        }
        // Stops whichever branch ran; the service keeps no state between commands.
        stopSelf()
        return super.onStartCommand(intent, flags, startId)
    }


    override fun onBind(arg0: Intent): IBinder? {
        return null
    }


    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= 26) {
            // Passing true also removes the notification shown in onCreate.
            stopForeground(true)
        }
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        println("onTaskRemoved")

        // The service ends as well when the app's task is removed from recents.
        this.stopSelf()
        super.onTaskRemoved(rootIntent)
    }
}
