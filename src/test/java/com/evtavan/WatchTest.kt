package com.evtavan

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.evtavan.common.Const
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.fragments.WearLoginFragment
import com.evtavan.receiver.HelpReceiver
import com.evtavan.receiver.WearAlarmReceiver
import com.evtavan.receiver.WearDisableListner
import com.evtavan.views.MainActivity
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The watch: pairing by PIN from Settings, the watch screen's SOS, and the phone's side of the data layer. */
@RunWith(RobolectricTestRunner::class)
class WatchTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val watchPrefs get() = SosApplication.instance.sharedPreferences
    private lateinit var user: AppHost.User

    /** A signed-up user whose phone has a location fix; [register] as in AppHost. */
    private fun signUp(register: Boolean = true) {
        user = AppHost.registerUser(register)
        AppHost.placePhone()
    }

    private fun scheduled(receiver: KClass<*>) =
        alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.component?.className == receiver.java.name }

    private fun fire(receiver: KClass<*>) {
        alarms.fireAlarm(alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.component?.className == receiver.java.name })
        AppHost.idleFor(50)
    }

    private fun alerts() = AppHost.backend.alertsOf(user.hash)

    /** The watch screen as the watch starts it (the Wear OS app that links it to the phone there), its hint read. */
    private fun openWatch(): MySosActivity {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.wearable.app" })
        val watch = AppHost.start(Intent(app, MySosActivity::class.java)) as MySosActivity
        watch.findViewById<View>(R.id.tvOk).performClick()
        assertEquals(View.GONE, watch.findViewById<View>(R.id.biInformation).visibility)
        return watch
    }

    private fun doubleTap(view: View) {
        val t = SystemClock.uptimeMillis()
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 30L to MotionEvent.ACTION_UP, 120L to MotionEvent.ACTION_DOWN, 150L to MotionEvent.ACTION_UP))
            view.dispatchTouchEvent(MotionEvent.obtain(t + if (at < 120) 0 else 120, t + at, action, 5f, 5f, 0))
    }

    private fun View.shows(text: String): Boolean =
        (this is TextView && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

    @Test
    fun settingsWatchRowShowsThePairingPinAndChangeCodeGetsANewOne() {
        signUp()
        val main = AppHost.launch() as MainActivity
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_USERNAME", "") == "Ann Lee" }
        val menu = main.findViewById<ListView>(R.id.activity_main_left_lv_menulist)
        menu.adapter.getView(3, null, menu).findViewById<View>(R.id.row_item_leftmenu_ll_item).performClick()
        AppHost.idleUntil { main.findViewById<View>(R.id.rlWearLogin) != null }
        main.findViewById<View>(R.id.rlWearLogin).performClick()
        AppHost.idleUntil { main.supportFragmentManager.fragments.any { it is WearLoginFragment && it.isVisible } }
        val pin = main.findViewById<TextView>(R.id.otpview)
        AppHost.idleUntil { pin.text.isNotEmpty() }
        val first = pin.text.toString()
        assertEquals(AppHost.backend.wearablePinOf(user.hash), first)
        assertTrue(main.findViewById<View>(R.id.slider).shows(app.getString(R.string.pair_watch_step_4)))
        main.findViewById<View>(R.id.btnChangeCode).performClick()
        AppHost.idleUntil { pin.text.toString() != first }
        assertEquals(AppHost.backend.wearablePinOf(user.hash), pin.text.toString())
    }

    /** Double-taps the watch's SOS: after the countdown the phone sends the alert, 12 s later the SOS is active. */
    private fun sendFromWatch(watch: MySosActivity, sos: View) {
        doubleTap(sos)
        AppHost.idleFor(2100)
        assertFalse(sos.isEnabled)
        assertEquals(View.GONE, watch.findViewById<View>(R.id.tvTap).visibility)
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false))
        fire(HelpReceiver::class)
        AppHost.idleUntil { alerts().isNotEmpty() }
        fire(WearDisableListner::class)
        assertEquals(app.getString(R.string.lbl_cancel_sos), watch.findViewById<TextView>(R.id.tvTap).text.toString())
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false))
    }

    @Test
    @Config(qualifiers = "watch")
    fun aDoubleTapOnTheWatchCountsDownAndThePhoneSendsTheSosThenADoubleTapCancelsIt() {
        signUp()
        val watch = openWatch()
        AppHost.idleUntil { watchPrefs.getBoolean(Const.ISREGISTER, false) }
        val sos = watch.findViewById<View>(R.id.fragment_alert_imgalert)
        sendFromWatch(watch, sos)
        assertTrue(scheduled(WearAlarmReceiver::class))
        doubleTap(sos)
        AppHost.idleFor(2100)
        AppHost.idleUntil { alerts().last().get("cancelled").asBoolean }
        assertEquals(app.getString(R.string.lbl_send_sos), watch.findViewById<TextView>(R.id.tvTap).text.toString())
        assertFalse(scheduled(WearAlarmReceiver::class))
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", true))
    }

    @Test
    @Config(qualifiers = "watch")
    fun aSecondDoubleTapDuringTheCountdownStartsItAgainAndLocksOnce() {
        signUp()
        val watch = openWatch()
        AppHost.idleUntil { watchPrefs.getBoolean(Const.ISREGISTER, false) }
        val sos = watch.findViewById<View>(R.id.fragment_alert_imgalert)
        doubleTap(sos)
        AppHost.idleFor(500)
        doubleTap(sos)
        AppHost.idleFor(2100)
        assertEquals(1, alarms.scheduledAlarms.count { shadowOf(it.operation).savedIntent.component?.className == WearDisableListner::class.java.name })
    }

    @Test
    @Config(qualifiers = "watch")
    fun whenTheWatchsSosRunsOutItEndsOnThePhoneWithoutACancelOnTheServer() {
        signUp()
        val watch = openWatch()
        AppHost.idleUntil { watchPrefs.getBoolean(Const.ISREGISTER, false) }
        sendFromWatch(watch, watch.findViewById(R.id.fragment_alert_imgalert))
        fire(WearAlarmReceiver::class)
        AppHost.idleUntil { !SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", true) }
        assertEquals(app.getString(R.string.lbl_send_sos), watch.findViewById<TextView>(R.id.tvTap).text.toString())
        AppHost.idleFor(500)
        assertFalse(alerts().last().get("cancelled").asBoolean)
    }

    @Test
    @Config(qualifiers = "watch")
    fun anUnregisteredPhoneLeavesTheWatchUnregisteredAsksToLogInAndSendsNothing() {
        signUp(register = false)
        watchPrefs.edit().putBoolean(Const.ISREGISTER, true).commit()
        val watch = openWatch()
        AppHost.idleUntil { !watchPrefs.getBoolean(Const.ISREGISTER, true) }
        val sos = watch.findViewById<View>(R.id.fragment_alert_imgalert)
        sos.performClick()
        AppHost.idleFor(50)
        assertTrue(watch.window.decorView.shows(app.getString(R.string.lbl_login_warning)))
        doubleTap(sos)
        AppHost.idleFor(2100)
        assertFalse(scheduled(WearDisableListner::class))
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false))
    }

    /** Puts the data item the watch writes on /EVTAVAN/count, as the stand-in hands it to the phone's listener. */
    private fun fromWatch(state: Int, flag: Int) {
        val request = PutDataMapRequest.create("/EVTAVAN/count")
        request.dataMap.apply { putInt(Const.BUTTON_STATE_KEY, state); putInt(Const.BUTTON_STATEFLAG, flag); putBoolean(Const.CALLHELPRECEIVER, true) }
        Wearable.getDataClient(app).putDataItem(request.asPutDataRequest())
        AppHost.idleFor(50)
    }

    @Test
    fun thePhonesAlertScreenShowsTheStatesTheWatchSends() {
        signUp()
        val main = AppHost.launch() as MainActivity
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_USERNAME", "") == "Ann Lee" }
        val sos = main.findViewById<View>(R.id.fragment_alert_imgalert)
        val lock = main.findViewById<TextView>(R.id.tvLockStatusLabel)
        fromWatch(Const.PINK_BUTTON, Const.STARTDISABLESOS)
        assertFalse(sos.isEnabled)
        fire(HelpReceiver::class)
        AppHost.idleUntil { alerts().isNotEmpty() }
        fromWatch(Const.GREEN_BUTTON, Const.ACTIVESOS)
        assertTrue(sos.isEnabled)
        assertEquals(app.getString(R.string.lbl_cancel), lock.text.toString())
        fromWatch(Const.BLUE_BUTTON, Const.DIACTIVESOS)
        assertEquals(View.GONE, lock.visibility)
    }
}
