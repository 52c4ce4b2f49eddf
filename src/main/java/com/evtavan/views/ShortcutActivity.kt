/*
 * Screen with no layout: when the registration flag is set it starts VolumeChangeService, as a
 * foreground service from Android O on. It finishes right away in every case.
 */
package com.evtavan.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evtavan.common.LogManager
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.services.VolumeChangeService

class ShortcutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            LogManager.genericMessage("Send/Cancel SOS from Shortcut SOS Button")
            // A service started with startForegroundService must call startForeground soon after
            // it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(Intent(this, VolumeChangeService::class.java))
            } else {
                startService(Intent(this, VolumeChangeService::class.java))
            }
        }
       finish()
    }
}
