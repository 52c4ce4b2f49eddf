package com.evtavan.services

import android.accessibilityservice.AccessibilityService
import android.os.Bundle
import android.view.accessibility.AccessibilityEvent
import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.TriggerSOS
import com.evtavan.common.WriteLog

/**
 * Detects the power menu from accessibility events instead of an overlay window, then applies the
 * same setting, registration and toggle rules as PowerButtonLongPressService.
 */
class PowerButtonLongPressServicePostNought : AccessibilityService() {

    override fun onAccessibilityEvent(accessibilityEvent: AccessibilityEvent?) {
        // Needs non-null packageName and className. The match is a substring test, and every
        // matching event runs the toggle once, so two matching events in a row would start and
        // then stop an SOS.
        if (accessibilityEvent?.packageName != null && accessibilityEvent.className != null && accessibilityEvent.className.toString().contains("globalactions")){

            if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_POWER_BUTTON", false)
                && SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)
            ) {
                WriteLog.E("Key", "Long press on power button")
                if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_POWER_BUTTON", false)) {
                    if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {

                        val bundle = Bundle()
                        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_cancel_sos_power_button_longpress),bundle)
                        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_cancel_sos_power_button_longpress),bundle)

                        TriggerSOS.callForStopSOS(this)
                    } else if (!SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {

                        val bundle = Bundle()
                        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_send_sos_power_button_longpress),bundle)
                        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_send_sos_power_button_longpress),bundle)

                        TriggerSOS.callForStartSOS(this)
                    }
                }

                WriteLog.E(PowerButtonLongPressServicePostNought::class.java.simpleName, "Check_TRIGGER SERVICE")

            }

        }
    }

    /**
     * Nothing to release, so interruption is ignored.
     */
    override fun onInterrupt() {

    }
}
