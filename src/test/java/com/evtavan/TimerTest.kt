package com.evtavan

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.dialog.CameraDialog
import com.evtavan.fcm.MyFirebaseMessagingService
import com.evtavan.fragments.AlertFragment
import com.evtavan.fragments.TimerFragment
import com.evtavan.services.TimerImageUploadService
import com.evtavan.services.TimerService
import com.evtavan.views.MainActivity
import com.evtavan.views.TimerReminderActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimerTest {

    private val app get() = RuntimeEnvironment.getApplication() as SosApplication
    private lateinit var user: AppHost.User
    private lateinit var main: MainActivity

    @Before
    fun registerUser() {
        user = AppHost.registerUser()
        // The screen binds to TimerService: Robolectric then creates the real service, and destroys it once unbound.
        System.setProperty("robolectric.bindRealServices", "true")
    }

    @After
    fun bindRecordedServices() {
        System.clearProperty("robolectric.bindRealServices")
    }

    private fun serverTimer() = AppHost.backend.timer(user.hash, app.android_id.orEmpty())

    private fun <T : View> view(id: Int): T = main.findViewById(id)

    /** Opens the app and its menu's timer row. */
    private fun openTimer(): TimerFragment {
        main = AppHost.launch() as MainActivity
        val menu = view<ListView>(R.id.activity_main_left_lv_menulist)
        menu.adapter.getView(1, null, menu).findViewById<View>(R.id.row_item_leftmenu_ll_item).performClick()
        AppHost.idleUntil { main.supportFragmentManager.findFragmentById(R.id.activity_main_container) is TimerFragment }
        return main.supportFragmentManager.findFragmentById(R.id.activity_main_container) as TimerFragment
    }

    private fun writeNote(text: String) {
        view<View>(R.id.fragment_timer_llAddNote).performClick()
        view<EditText>(R.id.fragment_timer_etMessage).setText(text)
        view<View>(R.id.fragment_timer_btnSetTimer).performClick()
    }

    /** Turns the minutes wheel one step, to 5: Robolectric draws no frames for its scroll, so the step's end is played. */
    private fun pickFiveMinutes(timer: TimerFragment) {
        val minutes = view<NumberPicker>(R.id.fragment_timer_npMin)
        minutes.value = 1
        timer.onValueChange(minutes, 0, 1)
    }

    private fun startedService() = shadowOf(app).nextStartedService?.component?.className

    private fun startTimer(note: String = "Walking home") {
        val timer = openTimer()
        writeNote(note)
        pickFiveMinutes(timer)
        view<View>(R.id.fragment_timer_tvStartTimer).performClick()
        assertEquals(TimerService::class.java.name, startedService())
        val remaining = view<TextView>(R.id.fragment_timer_tvremainingtime)
        AppHost.idleUntil { remaining.text.startsWith("00:04:") && serverTimer()?.get("running")?.asBoolean == true }
    }

    private fun push(type: String, message: String? = null) {
        val data = Bundle()
        data.putString("type", type)
        if (message != null) data.putString("0", """{"message":"$message"}""")
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(data))
    }

    @Test
    fun timerStartsPausesResumesAndCancelsWithTheServer() {
        startTimer()
        assertEquals("Walking home", serverTimer()!!.get("msg").asString)
        assertEquals("05", serverTimer()!!.get("minutes").asString)
        assertEquals(View.VISIBLE, view<View>(R.id.fragment_timer_llRemainingTime).visibility)
        assertTrue(view<TextView>(R.id.fragment_timer_tvNewTime).text.isNotEmpty())
        val startPause = view<TextView>(R.id.fragment_timer_tvStartTimer)

        startPause.performClick()
        AppHost.idleUntil { serverTimer()!!.get("running").asBoolean.not() }
        assertEquals(app.getString(R.string.timer_resume), startPause.text)

        startPause.performClick()
        AppHost.idleUntil { serverTimer()!!.get("running").asBoolean }
        assertEquals(app.getString(R.string.timer_pause), startPause.text)

        view<View>(R.id.fragment_timer_tvCancelTimer).performClick()
        AppHost.idleUntil { serverTimer()!!.get("running").asBoolean.not() }
        assertEquals(View.VISIBLE, view<View>(R.id.fragment_timer_lltimer).visibility)
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_COUNTDOWN", true))
    }
}
