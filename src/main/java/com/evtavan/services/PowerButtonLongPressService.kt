package com.evtavan.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.BadTokenException
import android.widget.LinearLayout
import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.LogManager
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.TriggerSOS
import com.evtavan.common.WriteLog

/**
 * Places a small overlay window so the view below receives onCloseSystemDialogs. A long
 * power-button press opens the power menu, whose close reason is GLOBAL_ACTIONS.
 */
class PowerButtonLongPressService : Service() {
    private var mOverlayView: View? = null

    override fun onCreate() {
        super.onCreate()
        // Overlay view that is notified when the power menu (global actions) dialog closes
        val mLinear = object : LinearLayout(applicationContext) {
            // Only the "globalactions" reason counts. Other dialog closes, such as recent apps or
            // home, are ignored.
            override fun onCloseSystemDialogs(reason: String) {
                if (GLOBAL_ACTIONS == reason) {
                    // Nothing runs, not even logging, unless the power-button setting is on and
                    // the user is registered.
                    if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_POWER_BUTTON", false)
                        && SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)
                    ) {
                        WriteLog.E("Key", "Long press on power button")
                        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_POWER_BUTTON", false)) {

                            // Toggle rule: an active SOS is cancelled. Otherwise an SOS is
                            // started, unless PREF_DISABLE_STATE is set, in which case nothing
                            // happens.
                            if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
                                LogManager.genericMessage("Cancel SOS from Power Button")

                                val bundle = Bundle()
                                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_cancel_sos_power_button_longpress),bundle)
                                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_cancel_sos_power_button_longpress),bundle)

                                TriggerSOS.callForStopSOS(this@PowerButtonLongPressService)
                            } else if (!SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {
                                LogManager.genericMessage("Send SOS from Timer Button")

                                val bundle = Bundle()
                                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_send_sos_power_button_longpress),bundle)
                                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_send_sos_power_button_longpress),bundle)

                                TriggerSOS.callForStartSOS(this@PowerButtonLongPressService)
                            }

                        }

                        WriteLog.E(PowerButtonLongPressService::class.java.simpleName, "Check_TRIGGER SERVICE")

                    }
                }
            }

            // Only logs these keys. It always returns the default dispatch result, so no key is
            // consumed.
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP || event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || event.keyCode == KeyEvent.KEYCODE_CAMERA || event.keyCode == KeyEvent.KEYCODE_POWER) {
                    Log.i("Key", "keycode " + event.keyCode)
                }
                return super.dispatchKeyEvent(event)
            }
        }
        // Focusable so the view can be handed key events through dispatchKeyEvent.
        mLinear.isFocusable = true
        // With a non-null root the layout is attached to mLinear, and inflate returns the root, so
        // v is mLinear itself.
        val v = LayoutInflater.from(this).inflate(R.layout.service_layout, mLinear)
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // On API 26 and later no window is added, so neither overlay callback runs there.
        if (Build.VERSION.SDK_INT < 26) {
            // 100x100 px translucent window at the left edge, vertically centred, keeping the
            // screen on.
            val mParams = WindowManager.LayoutParams(100, 100, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT)
            mParams.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            // addView throws SecurityException without overlay permission, or BadTokenException if
            // the window is refused. Both are swallowed, so the service keeps running without an
            // overlay.
            try {
                wm.addView(v, mParams)
                mOverlayView = v
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: BadTokenException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        mOverlayView?.let { (getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(it) }
        mOverlayView = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY: after the system kills the service it is recreated, and onCreate adds the
        // overlay again.
        return Service.START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        println("onTaskRemoved")
        stopSelf()
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_POWER_BUTTON", false)) {
            if (Settings.canDrawOverlays(this)) {
                startPowerButtonService()
            }
        }
        super.onTaskRemoved(rootIntent)
    }

    private fun startPowerButtonService() {
        val startServiceIntent = Intent(this, PowerButtonLongPressService::class.java)
        startService(startServiceIntent)
    }

    companion object {
        private const val GLOBAL_ACTIONS = "globalactions"
    }
}
