package com.evtavan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.fragments.CheckInFragment
import com.evtavan.services.CheckInImageUploadService
import com.evtavan.views.MainActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/** J34: the main screen's check-in row, the hold-to-send button, its note and photo, and the SMS fallbacks. */
@RunWith(RobolectricTestRunner::class)
class CheckInTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var user: AppHost.User
    private lateinit var main: MainActivity

    /** A registered user whose phone knows where it is (51.5,-0.12). */
    @Before
    fun registerUserWithALocation() {
        user = AppHost.registerUser()
        AppHost.placePhone(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /** Opens the check-in row (the third) of the main screen's menu, once the account's details have come. */
    private fun openCheckIn(): View {
        main = AppHost.launch() as MainActivity
        AppHost.idleUntil { main.findViewById<TextView>(R.id.activity_main_tv_username).text.toString() == "Ann Lee" }
        val menu = main.findViewById<ListView>(R.id.activity_main_left_lv_menulist)
        menu.adapter.getView(2, null, menu).findViewById<View>(R.id.row_item_leftmenu_ll_item).performClick()
        AppHost.idleUntil { (main.supportFragmentManager.findFragmentById(R.id.activity_main_container) as? CheckInFragment)?.view != null }
        return main.supportFragmentManager.findFragmentById(R.id.activity_main_container)!!.requireView()
    }

    /** Presses the check-in button for [millis] ms, then lets 4 s pass. */
    private fun View.hold(millis: Long) {
        val button = findViewById<View>(R.id.fragment_checkin_imgalert)
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        button.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    }

    /** Opens the note editor, types [note] and closes it with the keyboard's Done. */
    private fun View.writeNote(note: String) {
        findViewById<View>(R.id.fragment_checkin_llAddNote).performClick()
        val editor = findViewById<EditText>(R.id.fragment_checkin_et_message)
        assertTrue(editor.isShown)
        editor.setText(note)
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(note, findViewById<TextView>(R.id.fragment_checkin_tvNote).text.toString())
    }

    private fun checkIns() = AppHost.backend.checkIns(user.hash)

    private fun sentSms(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.data?.scheme == "smsto" }

    @Test
    fun holdingTheButtonThreeSecondsSendsTheCheckInWithTheNoteAndLocation() {
        val screen = openCheckIn()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val tutorial = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.alert_checkin_tutorial), tutorial.findViewById<TextView>(android.R.id.message)!!.text.toString())
        tutorial.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_CHECKIN_INSTRUCTION", true))

        screen.writeNote("Home safe")
        screen.hold(3000)
        AppHost.idleUntil { checkIns().isNotEmpty() }
        assertEquals("51.5,-0.12", checkIns()[0].get("location").asString)
        assertEquals("Home safe", checkIns()[0].get("msg").asString)
        AppHost.idleUntil { main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(app.getString(R.string.lbl_sent_checkinrequest),
            main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }

    @Test
    fun aPickedPhotoIsUploadedAndItsShortLinkSentWithTheCheckIn() {
        val screen = openCheckIn()
        screen.findViewById<View>(R.id.fragment_checkin_imgCamera).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPickImage).performClick()
        val photo = File(app.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val pick = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val upload = AppHost.startedService(CheckInImageUploadService::class)
        Robolectric.buildService(CheckInImageUploadService::class.java, upload).create().startCommand(0, 1)
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_CHECKIN_SCREEN_IMAGE", "")!!.startsWith("http://127.0.0.1:8089/s/") }
        AppHost.idleUntil { !screen.findViewById<View>(R.id.llProgress).isShown }

        screen.hold(3000)
        AppHost.idleUntil { checkIns().isNotEmpty() }
        val link = SharedPreferenceHelper.getPrefString("PREF_CHECKIN_SCREEN_IMAGE", "")
        assertEquals(", MediaUrl : $link", checkIns()[0].get("msg").asString)
    }

    @Test
    fun aShortPressSendsNothing() {
        openCheckIn().hold(1000)
        assertTrue(checkIns().isEmpty())
    }

    /** The SMS goes to the number the server names for offline check-ins. */
    @Test
    fun aRefusedUnreadableOrOfflineCheckInFallsBackToTheSms() {
        val screen = openCheckIn()
        SharedPreferenceHelper.setPrefString("PREF_EMERGANCY_CONTACT", "+447700900123")
        screen.writeNote("Home safe")
        var sms: Intent? = null
        AppHost.backend.captivePortal = true
        try {
            screen.hold(3000)
            AppHost.idleUntil { sentSms()?.also { sms = it } != null }
        } finally {
            AppHost.backend.captivePortal = false
        }
        assertEquals("CHECKIN 51.5,-0.12#Home safe", sms!!.getStringExtra("sms_body"))

        AppHost.post("/v3/delete-device", "hash" to user.hash)
        screen.hold(3000)
        sms = null
        AppHost.idleUntil { sentSms()?.also { sms = it } != null }
        assertEquals("smsto:%2B447700900123", sms!!.dataString)
        assertEquals("CHECKIN 51.5,-0.12#Home safe", sms!!.getStringExtra("sms_body"))

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        screen.hold(3000)
        assertEquals("CHECKIN 51.5,-0.12#Home safe", sentSms()!!.getStringExtra("sms_body"))
    }
}
