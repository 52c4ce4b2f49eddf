package com.evtavan

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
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
    fun recordBoundServicesAgain() {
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

    private fun writeNote() {
        view<View>(R.id.fragment_timer_llAddNote).performClick()
        view<EditText>(R.id.fragment_timer_etMessage).setText("Walking home")
    }

    /** Turns the minutes wheel one step, to 5: Robolectric draws no frames for its scroll, so the step's end is played. */
    private fun pickFiveMinutes(timer: TimerFragment) {
        val minutes = view<NumberPicker>(R.id.fragment_timer_npMin)
        minutes.value = 1
        timer.onValueChange(minutes, 0, 1)
    }

    private fun startTimer() {
        val timer = openTimer()
        writeNote()
        view<View>(R.id.fragment_timer_btnSetTimer).performClick()
        pickFiveMinutes(timer)
        view<View>(R.id.fragment_timer_tvStartTimer).performClick()
        AppHost.startedService(TimerService::class)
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

    @Test
    fun anAnswerThatCantBeReadSendsTheTimerBySms() {
        val timer = openTimer()
        SharedPreferenceHelper.setPrefString("PREF_EMERGANCY_CONTACT", "+447700900123")
        writeNote()
        view<View>(R.id.fragment_timer_btnSetTimer).performClick()
        pickFiveMinutes(timer)
        var sms: Intent? = null
        AppHost.backend.captivePortal = true
        try {
            view<View>(R.id.fragment_timer_tvStartTimer).performClick()
            AppHost.idleUntil { generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.data?.scheme == "smsto" }?.also { sms = it } != null }
        } finally {
            AppHost.backend.captivePortal = false
        }
        assertEquals("smsto:%2B447700900123", sms!!.dataString)
        assertTrue(sms!!.getStringExtra("sms_body")!!, sms!!.getStringExtra("sms_body")!!.matches(Regex("TIMER 00#05#1#.*#Walking home")))
    }

    @Test
    fun countdownsEndResetsTheTimerAndReturnsToTheAlertScreen() {
        startTimer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        AppHost.idleUntil { main.supportFragmentManager.findFragmentById(R.id.activity_main_container) is AlertFragment }
        assertEquals("STARTTIMER", SharedPreferenceHelper.getPrefString("STARTBUTTONTAG", ""))
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_COUNTDOWN", true))
        assertEquals(0L, SharedPreferenceHelper.getPrefLong("GIVENTIME", -1))
    }

    private fun reminder(): android.app.Notification {
        push("timerReminderNotifications", "Your timer ends in 5 minutes")
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(notifications).getNotification(9966)
    }

    @Test
    fun reminderScreensCancelCancelsTheTimer() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // The phone is locked: the reminder shows over the lock screen.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        startTimer()
        val reminder = AppHost.start(shadowOf(reminder().fullScreenIntent).savedIntent) as TimerReminderActivity
        assertEquals("Your timer ends in 5 minutes", reminder.findViewById<TextView>(R.id.tvTimerMessage).text)
        reminder.findViewById<View>(R.id.btnCancelTimer).performClick()
        AppHost.idleUntil { reminder.isFinishing && serverTimer()!!.get("running").asBoolean.not() }
        assertEquals(View.VISIBLE, view<View>(R.id.fragment_timer_lltimer).visibility)
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_COUNTDOWN", true))
    }

    @Test
    fun reminderNotificationsCancelButtonCancelsTheTimer() {
        startTimer()
        val cancel = reminder().actions[0]
        assertEquals(app.getString(R.string.cancel_timer), cancel.title)
        cancel.actionIntent.send()
        AppHost.idleUntil { serverTimer()!!.get("running").asBoolean.not() }
        assertEquals(View.VISIBLE, view<View>(R.id.fragment_timer_lltimer).visibility)
        assertNull(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(9966))
        // The app reads the remaining time as SosApplication does at its next start.
        assertEquals(0L, SharedPreferenceHelper.getPrefLong("TIME", -1))
    }

    @Test
    fun silentTimerPushSendsWhereThePhoneIs() {
        main = AppHost.launch() as MainActivity
        AppHost.post("/2017/timer", "hash" to user.hash, "uid" to app.android_id.orEmpty(), "hours" to "1", "minutes" to "0",
            "bool" to "1", "msg" to "Walking home")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER)
        here.latitude = 51.5
        here.longitude = -0.12
        here.time = System.currentTimeMillis()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(here)
        push("silent_sos_timer")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        AppHost.idleUntil { serverTimer()!!.get("location").asString == "51.5,-0.12" }
    }

    @Test
    fun noteWithAPhotoGoesWithTheTimer() {
        val timer = openTimer()
        writeNote()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        view<View>(R.id.fragment_timer_imgCamera1).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CameraDialog
        dialog.findViewById<View>(R.id.tvPickImage).performClick()
        val photo = File(app.cacheDir, "walk.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val pick = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val upload = AppHost.startedService(TimerImageUploadService::class)
        Robolectric.buildService(TimerImageUploadService::class.java, upload).create().startCommand(0, 1)
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_TIMER_SCREEN_IMAGE", "")!!.startsWith("http://127.0.0.1:8089/s/") }
        AppHost.idleUntil { view<View>(R.id.llProgress).visibility == View.GONE }
        assertEquals("Walking home", view<TextView>(R.id.fragment_timer_tvNote).text.toString())
        pickFiveMinutes(timer)
        view<View>(R.id.fragment_timer_tvStartTimer).performClick()
        AppHost.idleUntil { serverTimer() != null }
        assertEquals("Walking home, MediaUrl : " + SharedPreferenceHelper.getPrefString("PREF_TIMER_SCREEN_IMAGE", ""),
            serverTimer()!!.get("msg").asString)
    }

    @Test
    fun startWithoutANoteIsRefusedAndOpensTheNoteEditor() {
        pickFiveMinutes(openTimer())
        view<View>(R.id.fragment_timer_tvStartTimer).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.empty_timer_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppHost.idleUntil { view<View>(R.id.fragment_timer_llMessage).visibility == View.VISIBLE }
        assertTrue(shadowOf(app).allStartedServices.none { it.component!!.className == TimerService::class.java.name })
        assertNull(serverTimer())
    }
}
