package com.evtavan

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.dialog.FeedbackDialog
import com.evtavan.fragments.FeedbackFragment
import com.evtavan.receiver.AlarmReceiver
import com.evtavan.receiver.DisableListner
import com.evtavan.receiver.HelpReceiver
import com.evtavan.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class AlertTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private lateinit var user: AppHost.User
    private lateinit var main: MainActivity
    private val sos get() = main.findViewById<View>(R.id.fragment_alert_imgalert)

    @Before
    fun signUpWithALocationFix() {
        user = AppHost.registerUser()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5; longitude = -0.12 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    }

    /** Launches the app to its main screen, the alert screen, once the profile (/2017/me) is in. */
    private fun open() {
        main = AppHost.launch() as MainActivity
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_USERNAME", "") == "Ann Lee" }
    }

    private fun idleFor(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        AppHost.idleUntil { SystemClock.uptimeMillis() >= end }
    }

    /** Presses the SOS button for [ms], and lets go unless [keep]. */
    private fun hold(ms: Long, keep: Boolean = false) {
        sos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idleFor(ms)
        if (!keep) sos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    /** Fires the pending alarm that targets [receiver], as the system does when its time comes. */
    private fun fire(receiver: KClass<*>) {
        alarms.fireAlarm(alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.component?.className == receiver.java.name })
        idleFor(50)
    }

    private fun scheduled(receiver: KClass<*>) =
        alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.component?.className == receiver.java.name }

    private fun alerts() = AppHost.backend.alertsOf(user.hash)

    private fun notified(text: String) = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.any { it.extras.getCharSequence("android.text")?.toString() == text }

    private fun sendSos() {
        hold(2100, keep = true)
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false))
        fire(HelpReceiver::class)
    }

    @Test
    fun holdingTheSosButtonSendsTheAlertWhichLocksThenIsActiveThenEnds() {
        SharedPreferenceHelper.setPrefString("PREF_ALERT_MESSAGE", "Help me")
        open()
        sendSos()
        assertTrue(notified(main.getString(R.string.aler_sendsos)))
        AppHost.idleUntil { alerts().isNotEmpty() }
        assertEquals("51.5,-0.12", alerts()[0].get("location").asString)
        assertEquals("Help me", alerts()[0].get("msg").asString)
        assertFalse(sos.isEnabled)

        fire(DisableListner::class)
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false))
        assertTrue(sos.isEnabled)
        assertTrue(scheduled(AlarmReceiver::class))

        fire(AlarmReceiver::class)
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false))
        assertFalse(alerts()[0].get("cancelled").asBoolean)
    }

    @Test
    fun holdingTheActiveButtonCancelsTheAlertThenAsksForFeedback() {
        open()
        sendSos()
        fire(DisableListner::class)
        hold(2100)
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false))
        AppHost.idleUntil { alerts().isNotEmpty() && alerts()[0].get("cancelled").asBoolean }
        assertTrue(notified(main.getString(R.string.alert_sos_cancel)))
        assertFalse(scheduled(AlarmReceiver::class))

        idleFor(3000)
        val feedback = ShadowDialog.getLatestDialog() as FeedbackDialog
        feedback.findViewById<View>(R.id.dialog_feedback_tvFeedback).performClick()
        AppHost.idleUntil { main.supportFragmentManager.findFragmentById(R.id.activity_main_container) is FeedbackFragment }
        assertFalse(main.showFeedback)
    }

    @Test
    fun lettingGoBeforeTheHoldTimeSendsNothing() {
        open()
        hold(1500)
        idleFor(1000)
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false))
        assertFalse(scheduled(HelpReceiver::class))
    }
}
