package com.evtavan

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.app.Service
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evtavan.common.NotificationUtils
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.dialog.SubscriptionDialog
import com.evtavan.dialog.TestSuccessDialog
import com.evtavan.fcm.MyFirebaseMessagingService
import com.evtavan.fragments.InviteFragment
import com.evtavan.fragments.LiveLocationFragment
import com.evtavan.fragments.NewSubscribeFragment
import com.evtavan.fragments.NotificationFragment
import com.evtavan.fragments.TestNotificationDetailFragment
import com.evtavan.fragments.TestYourSelfFragment
import com.evtavan.services.TestImageUploadService
import com.evtavan.services.TestVideoUploadService
import com.evtavan.views.MainActivity
import com.evtavan.views.TestYourSelfActivity
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.io.FileOutputStream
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

/** J69–J72: the test screen (menu row 5 and the end of registration), tell a friend and the new-feature pages. */
@RunWith(RobolectricTestRunner::class)
class TestYourselfTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var user: AppHost.User
    private lateinit var main: MainActivity

    /** A registered user whose phone knows where it is (51.5,-0.12). */
    @Before
    fun registerUserWithALocation() {
        user = AppHost.registerUser()
        AppHost.placePhone(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    private fun addContact() =
        AppHost.post("/v3/update-contacts", "hash" to user.hash, "first_name" to "Bob", "mobile_iso" to "gb", "mobile_number" to "7700900999")

    private fun tests() = AppHost.backend.testsOf(user.hash)

    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.activity_main_container)

    /** Launches the app to its main screen, once the account's details are in. */
    private fun launch() {
        main = AppHost.launch() as MainActivity
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_USERNAME", "") == "Ann Lee" }
    }

    /** Launches the app unless [launched], and opens menu row [row] of its main screen, screen [F]. */
    private inline fun <reified F : Fragment> openRow(row: Int, launched: Boolean = false): F {
        if (!launched) launch()
        val menu = main.findViewById<ListView>(R.id.activity_main_left_lv_menulist)
        menu.adapter.getView(row, null, menu).findViewById<View>(R.id.row_item_leftmenu_ll_item).performClick()
        AppHost.idleUntil { (screen() as? F)?.view != null }
        return screen() as F
    }

    /** Holds the test SOS button of [host] for 2.1 s. */
    private fun holdSos(host: View) {
        val sos = host.findViewById<View>(R.id.imgalert)
        sos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        AppHost.idleFor(2100)
        sos.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    private fun <T> shown(cls: Class<T>): T {
        AppHost.idleUntil { cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing }
        return cls.cast(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aTestFromTheMenuReachesTheServerAsATestMarksTheUserTestedAndOffersTheUpgrade() {
        addContact()
        val test = openRow<TestYourSelfFragment>(5)
        test.requireView().findViewById<View>(R.id.llMessage).performClick()
        val editor = test.requireView().findViewById<EditText>(R.id.et_alert_message)
        editor.setText("Just a test")
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE)
        holdSos(test.requireView())
        AppHost.idleUntil { tests().isNotEmpty() }
        assertEquals("Just a test", tests()[0].get("msg").asString)
        assertEquals("51.5,-0.12", tests()[0].get("location").asString)
        assertTrue(AppHost.backend.alertsOf(user.hash).isEmpty())

        val upsell = shown(SubscriptionDialog::class.java)
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_IS_SOS_TESTED", false))
        assertEquals("", SharedPreferenceHelper.getPrefString("PREF_TEST_MESSAGE", "x"))
        upsell.findViewById<View>(R.id.btnUpgradeNow).performClick()
        AppHost.idleUntil { screen() is NewSubscribeFragment }
    }

    @Test
    fun aPhotoTakenOnTheTestScreenIsUploadedAndItsLinkGoesWithTheTest() {
        addContact()
        val test = openRow<TestYourSelfFragment>(5).requireView()
        capture(test, R.id.tvCaptureImage) { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val link = upload(TestImageUploadService::class.java, test)
        holdSos(test)
        AppHost.idleUntil { tests().isNotEmpty() }
        assertEquals(", MediaUrl : $link", tests()[0].get("msg").asString)
    }

    @Test
    fun aVideoTakenOnTheTestScreenIsUploadedAsTheTestVideo() {
        val test = openRow<TestYourSelfFragment>(5).requireView()
        capture(test, R.id.tvCaptureVideo) { it.write(ByteArray(4096) { i -> i.toByte() }) }
        upload(TestVideoUploadService::class.java, test)
    }

    /** Takes a photo or video ([button] of the camera dialog) that [write] makes. */
    private fun capture(test: View, button: Int, write: (FileOutputStream) -> Unit) {
        test.findViewById<View>(R.id.imgCamera).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        val camera = shadowOf(main).nextStartedActivityForResult
        FileOutputStream(File(app.cacheDir, camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!.removePrefix("/cache/"))).use(write)
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
    }

    /** Runs the upload [service] the test screen started; its progress shows until the short link is in, which it answers. */
    private fun upload(service: Class<out Service>, test: View): String {
        val upload = AppHost.startedService(service.kotlin)
        AppHost.idleFor(100)
        assertEquals(View.VISIBLE, test.findViewById<View>(R.id.llProgress).visibility)
        Robolectric.buildService(service, upload).create().startCommand(0, 1)
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_TEST_SCREEN_IMAGE", "")!!.startsWith("http://127.0.0.1:8089/s/") }
        AppHost.idleUntil { test.findViewById<View>(R.id.llProgress).visibility == View.GONE }
        return SharedPreferenceHelper.getPrefString("PREF_TEST_SCREEN_IMAGE", "")!!
    }

    @Test
    fun theTestAtTheEndOfRegistrationTurnsSkipIntoNextWhichOffersTheUpgrade() {
        addContact()
        val activity = AppHost.start(Intent(app, TestYourSelfActivity::class.java).putExtra("ISFROMREGISTRATION", true)) as TestYourSelfActivity
        val next = activity.findViewById<TextView>(R.id.tvSkip)
        holdSos(activity.findViewById(R.id.flContainer))
        AppHost.idleUntil { tests().isNotEmpty() }
        AppHost.idleUntil { next.text.toString() == activity.getString(R.string.next) }
        next.performClick()
        shown(TestSuccessDialog::class.java).findViewById<View>(R.id.btnUpgradeNow).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("subscription", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onTheRegistrationTestScreenVoiceAssistAsksAndAYesSendsTheTest() {
        addContact()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_VOICE_ASSIST", true)
        val activity = AppHost.start(Intent(app, TestYourSelfActivity::class.java).putExtra("ISFROMREGISTRATION", true)) as TestYourSelfActivity
        AppHost.idleFor(3100)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(activity.getString(R.string.lbl_voice_interation_msg, "Ann Lee"), tts.lastSpokenText)
        val listen = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.intent.action)
        shadowOf(activity).receiveResult(listen.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("yes please")))
        assertEquals(activity.getString(R.string.lbl_tts_sos_success), tts.lastSpokenText)
        AppHost.idleUntil { tests().isNotEmpty() }
    }

    @Test
    fun anSosArrivingDuringTheTestOpensItsDetailOverTheTestScreenAndBackReturnsToIt() {
        ShadowChoreographer.setPaused(true)
        val test = Robolectric.buildActivity(TestYourSelfActivity::class.java,
            Intent(app, TestYourSelfActivity::class.java).putExtra("ISFROMREGISTRATION", true)).setup().visible()
        val push = Bundle().apply {
            putString("type", "sos_help")
            putString("0", """{"firstname":"Bob","location":"51.5,-0.12","message":"Help me","phone_no":"+447700900999",
                "takeResponsibility":"","time":1700000000,"type":"sos_help","recording_url":"","msgalert":"Bob needs help"}""")
        }
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        test.newIntent(shadowOf(notification.contentIntent).savedIntent)
        val activity = test.get()
        AppHost.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.flContainer) is TestNotificationDetailFragment }
        assertEquals(activity.getString(R.string.lbl_notification_detail_2) + " Help me",
            activity.findViewById<TextView>(R.id.tvSOSMessage).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvSkip).visibility)
        activity.findViewById<View>(R.id.imgBack).performClick()
        AppHost.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.flContainer) is TestYourSelfFragment }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvSkip).visibility)
    }

    @Test
    fun aTestWithoutSosContactsIsRefusedAndFallsBackToAnSms() {
        val test = openRow<TestYourSelfFragment>(5)
        SharedPreferenceHelper.setPrefString("PREF_EMERGANCY_CONTACT", "+447700900123")
        SharedPreferenceHelper.setPrefString("PREF_TEST_MESSAGE", "Just a test")
        holdSos(test.requireView())
        var sms: Intent? = null
        AppHost.idleUntil { sms = shadowOf(app).nextStartedActivity; sms?.getStringExtra("sms_body") != null }
        assertEquals("smsto:%2B447700900123", sms!!.dataString)
        assertEquals(app.getString(R.string.alert_offline_location, "51.5,-0.12#Just a test"), sms!!.getStringExtra("sms_body"))
        assertTrue(tests().isEmpty())
        shown(TestSuccessDialog::class.java)
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_IS_SOS_TESTED", true))
    }

    @Test
    fun withApiSecurityTheTestGoesThroughTheDeviceCheck() {
        addContact()
        val test = openRow<TestYourSelfFragment>(5)
        SharedPreferenceHelper.setPrefBoolean("PREF_ALLOW_API_SECURITY", true)
        SharedPreferenceHelper.setPrefString("PREF_COUNTRYCODENUMBER", "+44")
        SharedPreferenceHelper.setPrefString("PREF_CONTACT", user.number)
        holdSos(test.requireView())
        AppHost.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(app.getString(R.string.your_phone_is_not_secure_message),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(tests().isEmpty())
    }

    @Test
    fun anUnregisteredUserCannotTest() {
        addContact()
        launch()
        SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER", false)
        val test = openRow<TestYourSelfFragment>(5, launched = true)
        test.requireView().findViewById<View>(R.id.imgalert).performClick()
        assertEquals(app.getString(R.string.alert_fail_inactive),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        holdSos(test.requireView())
        AppHost.idleFor(2500)
        assertTrue(tests().isEmpty())
    }

    @Test
    fun tellAFriendFromTheNotificationListSharesTheMessageAndCopiesTheCode() {
        val push = Bundle().apply {
            putString("type", "tell_a_friend")
            putString("0", """{"title":"Tell a friend","message":"Share the app with a friend"}""")
        }
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        val list = openRow<NotificationFragment>(4).requireView().findViewById<RecyclerView>(R.id.rv_notification)
        AppHost.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.row_fragment_notification_rlmain).performClick()
        AppHost.idleUntil { screen() is InviteFragment }
        val invite = screen()!!.requireView()

        val code = AppHost.post("/2017/me", "hash" to user.hash).getString("code")
        assertEquals(code, invite.findViewById<EditText>(R.id.etCode).text.toString())
        invite.findViewById<View>(R.id.imgCopy).performClick()
        assertEquals(code, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)

        invite.findViewById<View>(R.id.fragment_invite_btnsendmessage).performClick()
        var chooser: Intent? = null
        AppHost.idleUntil { chooser = shadowOf(main).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        assertEquals(SharedPreferenceHelper.getPrefString("PREF_TELL_FRIEND_SHARE_MESSAGE", ""),
            chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("true", AppHost.backend.mailingAttributesOf(user.hash).get("attributes[SHARED_APP_WITH_FRIEND]").asString)
    }

    @Test
    fun theTellAFriendNotificationOpensTheInviteScreen() {
        NotificationUtils.sendTellAFriendNotification(app, "Share the app with a friend", "Tell a friend")
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        main = AppHost.start(shadowOf(notification.contentIntent).savedIntent) as MainActivity
        AppHost.idleUntil { screen() is InviteFragment }
    }

    @Test
    fun newFeaturePagesShowOnceAndLeadToTheFeature() {
        AppHost.backend.newFeatures = true
        try {
            main = AppHost.launch() as MainActivity
            val pages = main.findViewById<ViewPager>(R.id.slider)
            assertTrue(main.isPopUpViewIsVisible())
            AppHost.idleUntil { pages.childCount > 1 }
            main.findViewById<View>(R.id.imgCloseWear).performClick()
            assertEquals(1, pages.currentItem)
            AppHost.idleFor(500)
            main.findViewById<View>(R.id.btnContinueLiveLocation).performClick()
            AppHost.idleUntil { screen() is LiveLocationFragment }
            assertFalse(main.isPopUpViewIsVisible())
            main = AppHost.launch() as MainActivity
            assertFalse(main.isPopUpViewIsVisible())
        } finally {
            AppHost.backend.newFeatures = false
        }
    }
}
