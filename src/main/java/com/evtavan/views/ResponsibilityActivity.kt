package com.evtavan.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.evtavan.common.Utils

/**
 * Target of the "Take responsibility" / "Resend SOS" action of an SOS notification. It has no UI:
 * it removes the notification the action belongs to, opens the action's URL in a custom tab and
 * closes.
 */
class ResponsibilityActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -1 (no id sent) matches no posted notification, so nothing is removed.
        NotificationManagerCompat.from(this).cancel(intent.getIntExtra("ACTION_NOTIFICATIONID", -1))

        // The URL comes from the alert's takeResponsibility field and may be missing.
        val url = intent.getStringExtra("ACTION_RESPONSIBILITY")
        if (!url.isNullOrEmpty()) {
            Utils.openChromeCustomTab(url, this)
        }
        finish()
    }
}
