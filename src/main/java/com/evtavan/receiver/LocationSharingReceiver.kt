/*
 * Stops the location sharing service whenever this receiver gets a broadcast, logging first; a
 * null context does nothing.
 */
package com.evtavan.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evtavan.common.WriteLog
import com.evtavan.services.LocationSharingService

class LocationSharingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        WriteLog.E("ALARM_FOR_LOCATION", "Start")
        context?.stopService(Intent(context, LocationSharingService::class.java))
    }
}
