package com.evtavan

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.dialog.FeedbackDialog
import com.evtavan.fragments.ConferenceFragment
import com.evtavan.fragments.FeedbackFragment
import com.evtavan.receiver.AlarmReceiver
import com.evtavan.receiver.DisableListner
import com.evtavan.receiver.HelpReceiver
import com.evtavan.receiver.LocationSharingReceiver
import com.evtavan.services.HelpImageUploadService
import com.evtavan.services.LocationSharingService
import com.evtavan.views.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.io.FileOutputStream
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AlertTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private lateinit var user: AppHost.User
    private lateinit var main: MainActivity
    private val sos get() = main.findViewById<View>(R.id.fragment_alert_imgalert)

    @Before
    fun signUpWithALocationFix() {
        user = AppHost.registerUser()
        AppHost.placePhone()
    }

    /** Launches the app (with the launch [extras]) to its main screen, the alert screen, once drawn and the profile is in. */
    private fun open(vararg extras: String) {
        main = AppHost.launch(*extras) as MainActivity
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_USERNAME", "") == "Ann Lee" && sos.isAttachedToWindow }
    }

    /** Presses the SOS button where the screen shows it for [ms], and lets go unless [keep]. */
    private fun hold(ms: Long, keep: Boolean = false) {
        AppHost.idleFor(300) // the button's swaps run 200 ms after each change
        AppHost.touch(sos, ms, release = !keep)
    }

    /** Fires the pending alarm that targets [receiver], as the system does when its time comes. */
    private fun fire(receiver: KClass<*>) {
        alarms.fireAlarm(alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.component?.className == receiver.java.name })
        AppHost.idleFor(50)
    }

    private fun scheduled(receiver: KClass<*>) =
        alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.component?.className == receiver.java.name }

    private fun alerts() = AppHost.backend.alertsOf(user.hash)

    private fun notified(text: String) = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.any { it.extras.getCharSequence("android.text")?.toString() == text }

    private fun message() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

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
        assertEquals(LocationSharingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(scheduled(AlarmReceiver::class))

        AppHost.idleFor(3000)
        val feedback = ShadowDialog.getLatestDialog() as FeedbackDialog
        feedback.findViewById<View>(R.id.dialog_feedback_tvFeedback).performClick()
        AppHost.idleUntil { main.supportFragmentManager.findFragmentById(R.id.activity_main_container) is FeedbackFragment }
        assertFalse(main.showFeedback)
    }

    @Test
    fun theAlertScreenShowsTheLockedThenActiveStateWhenOpenedAgain() {
        open()
        sendSos()
        open()
        AppHost.idleFor(1100)
        assertFalse(sos.isEnabled)
        assertEquals(main.getString(R.string.lbl_locked), main.findViewById<TextView>(R.id.tvLockStatusLabel).text.toString())
        fire(DisableListner::class)
        open()
        assertTrue(sos.isEnabled)
        assertEquals(main.getString(R.string.lbl_cancel), main.findViewById<TextView>(R.id.tvLockStatusLabel).text.toString())
    }

    @Test
    fun lettingGoBeforeTheHoldTimeSendsNothingAndAFullHoldThenSends() {
        open()
        hold(1500)
        AppHost.idleFor(1000)
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false))
        assertFalse(scheduled(HelpReceiver::class))
        sendSos()
    }

    @Test
    fun aMessageAndAPhotoTakenBeforeAndUploadedAfterTheSosGoWithTheAlert() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO)
        open()
        main.findViewById<View>(R.id.fragment_alert_llMessage).performClick()
        val editor = main.findViewById<EditText>(R.id.fragment_alert_et_alert_message)
        editor.setText("Car broke down")
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("Car broke down", main.findViewById<TextView>(R.id.fragment_alert_tvMessage).text.toString())

        main.findViewById<View>(R.id.fragment_alert_imgCamera).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCaptureImage).performClick()
        val camera = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val shot = File(app.cacheDir, camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!.removePrefix("/cache/"))
        FileOutputStream(shot).use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(main).receiveResult(camera.intent, android.app.Activity.RESULT_OK, Intent())
        val upload = AppHost.startedService(HelpImageUploadService::class)
        val progress = main.findViewById<View>(R.id.llProgress)
        AppHost.idleFor(100)
        assertEquals(View.VISIBLE, progress.visibility)

        sendSos()
        AppHost.idleUntil { alerts().isNotEmpty() }
        assertEquals("Car broke down", alerts()[0].get("msg").asString)
        Robolectric.buildService(HelpImageUploadService::class.java, upload).create().startCommand(0, 1)
        AppHost.idleUntil { alerts()[0].get("image").asString.startsWith("http://127.0.0.1:8089/s/") }
        assertEquals(alerts()[0].get("image").asString, SharedPreferenceHelper.getPrefString("PREF_HELP_SCREEN_IMAGE", ""))
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun theMicrophoneWritesTheSpokenMessage() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        open()
        main.findViewById<View>(R.id.fragment_alert_imgMic).performClick()
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("I fell on the stairs")) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
        assertEquals("I fell on the stairs", SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", ""))
        assertEquals("I fell on the stairs", main.findViewById<TextView>(R.id.fragment_alert_tvMessage).text.toString())
    }

    @Test
    fun voiceAssistAsksAndAYesSendsTheSos() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_SHOW_VOICE_ASSIST", true)
        open()
        main.findViewById<View>(R.id.imgVoiceAssist).performClick()
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VOICE_ASSIST", false))
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(main.getString(R.string.lbl_voice_interation_msg, "Ann Lee"), tts.lastSpokenText)
        AppHost.idleFor(100)
        val listen = shadowOf(main).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.intent.action)
        shadowOf(main).receiveResult(listen.intent, android.app.Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("yes please")))
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false))
        assertEquals(main.getString(R.string.lbl_tts_sos_success), tts.lastSpokenText)
        fire(HelpReceiver::class)
        AppHost.idleUntil { alerts().isNotEmpty() }
    }

    @Test
    fun startedFromTheAssistantTheAlertScreenAsksWhetherToSend() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        open("IS_FROM_GOOGLE_ASSIST")
        AppHost.idleFor(3100)
        assertEquals(main.getString(R.string.lbl_voice_interation_msg, "Ann Lee"),
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun theHeadsetButtonSendsTheSosThenCancelsIt() {
        open()
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK))
        fire(HelpReceiver::class)
        AppHost.idleUntil { alerts().isNotEmpty() }
        fire(DisableListner::class)
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        AppHost.idleUntil { alerts()[0].get("cancelled").asBoolean }
        assertEquals(View.GONE, main.findViewById<View>(R.id.tvLockStatusLabel).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.llCallStatus).visibility)
    }

    @Test
    fun theAutoCallSwitchOffersTheEmergencyCallAfterTheSos() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        open()
        main.findViewById<SwitchCompat>(R.id.scCallStatus).performClick()
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", false))
        hold(2100, keep = true)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val call = sheet.findViewById<TextView>(R.id.tvTitle)!!
        assertEquals(main.getString(R.string.lbl_call, "999"), call.text.toString())
        call.performClick()
        AppHost.idleFor(7100)
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, dial.action)
        assertEquals("tel:999", dial.dataString)
    }

    @Test
    fun aConferenceOfferedAfterTheSosOpensTheConferenceScreen() {
        SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_VIDEO_CONFERENCE", true)
        open()
        sendSos()
        AppHost.idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { main.supportFragmentManager.findFragmentById(R.id.activity_main_container) is ConferenceFragment }
        assertEquals(SharedPreferenceHelper.getPrefString("PREF_CONFERENCE_URL", ""), alerts()[0].get("conference_url").asString)
        assertEquals(2, SharedPreferenceHelper.getPrefInt("PREF_CONFERENCE_COUNT", 0))
    }

    @Test
    fun theInviteBannerSharesTheInviteMessage() {
        open()
        val banner = main.findViewById<ViewGroup>(R.id.banner)
        AppHost.idleFor(5100)
        assertEquals(View.VISIBLE, banner.visibility)
        (banner.getChildAt(1) as ViewGroup).getChildAt(1).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(SharedPreferenceHelper.getPrefString("PREF_INVITE_MESSAGE", ""),
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun quickSosFromTheToolbarSendsAtOnceAndSharesTheLiveLocation() {
        SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_LIVE_LOCATION", true)
        open()
        main.imgQuickSOS.performClick()
        AppHost.idleFor(100)
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false))
        fire(HelpReceiver::class)
        AppHost.idleUntil { alerts().isNotEmpty() }
        AppHost.startedService(LocationSharingService::class)
        assertTrue(scheduled(LocationSharingReceiver::class))
    }

    @Test
    fun anUnregisteredUserIsRefused() {
        open()
        SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER", false)
        main.imgQuickSOS.performClick()
        AppHost.idleFor(100)
        sos.performClick()
        assertEquals(main.getString(R.string.alert_fail_inactive), message())
        assertFalse(scheduled(HelpReceiver::class))
    }

    @Test
    fun aRefusedHelpRequestFallsBackToSms() {
        SharedPreferenceHelper.setPrefString("PREF_ALERT_MESSAGE", "Help me")
        open()
        SharedPreferenceHelper.setPrefString("PREF_EMERGANCY_CONTACT", "+447700900123")
        AppHost.post("/v3/delete-device", "hash" to user.hash)
        sendSos()
        var sms: Intent? = null
        AppHost.idleUntil { sms = shadowOf(app).nextStartedActivity; sms?.getStringExtra("sms_body") != null }
        assertEquals("smsto:%2B447700900123", sms!!.dataString)
        assertEquals(main.getString(R.string.alert_offline_location, "51.5,-0.12#Help me"), sms!!.getStringExtra("sms_body"))
    }

    @Test
    fun withApiSecurityARefusedDeviceCheckSendsTheHelpBySms() {
        SharedPreferenceHelper.setPrefString("PREF_ALERT_MESSAGE", "Help me")
        open()
        SharedPreferenceHelper.setPrefBoolean("PREF_ALLOW_API_SECURITY", true)
        SharedPreferenceHelper.setPrefString("PREF_EMERGANCY_CONTACT", "+447700900123")
        SharedPreferenceHelper.setPrefString("PREF_COUNTRYCODENUMBER", "+44")
        SharedPreferenceHelper.setPrefString("PREF_CONTACT", user.number)
        sendSos()
        var sms: Intent? = null
        AppHost.idleUntil { sms = shadowOf(app).nextStartedActivity; sms?.getStringExtra("sms_body") != null }
        assertEquals(main.getString(R.string.alert_offline_location, "51.5,-0.12#Help me"), sms!!.getStringExtra("sms_body"))
        assertTrue(alerts().isEmpty())
    }

    @Test
    fun cancellingWithApiSecurityGoesThroughTheDeviceCheck() {
        open()
        sendSos()
        fire(DisableListner::class)
        SharedPreferenceHelper.setPrefBoolean("PREF_ALLOW_API_SECURITY", true)
        SharedPreferenceHelper.setPrefString("PREF_COUNTRYCODENUMBER", "+44")
        SharedPreferenceHelper.setPrefString("PREF_CONTACT", user.number)
        hold(2100)
        AppHost.idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals(main.getString(R.string.your_phone_is_not_secure_message),
            message())
        assertFalse(alerts()[0].get("cancelled").asBoolean)
    }
}
