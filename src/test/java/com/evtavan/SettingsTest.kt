package com.evtavan

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.fragments.AddContactFragment
import com.evtavan.fragments.AlexaSkillFragment
import com.evtavan.fragments.AskQuestionFragment
import com.evtavan.fragments.ConferenceDetailFragment
import com.evtavan.fragments.EmergencyFragment
import com.evtavan.fragments.LiveLocationFragment
import com.evtavan.fragments.NewSubscribeFragment
import com.evtavan.fragments.PowerButtonHelpFragment
import com.evtavan.fragments.ProfileFragment
import com.evtavan.fragments.QuickAccessFragment
import com.evtavan.fragments.SOSAlertFragment
import com.evtavan.fragments.SOSLogsFragment
import com.evtavan.fragments.SettingDetailFragment
import com.evtavan.fragments.SettingFragment
import com.evtavan.fragments.TimelinFragment
import com.evtavan.fragments.VoiceInteractionFragment
import com.evtavan.fragments.WearLoginFragment
import com.evtavan.services.PowerButtonLongPressServicePostNought
import com.evtavan.views.MainActivity
import com.evtavan.views.VerifyActivity
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.util.ContextInitializer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.slf4j.LoggerFactory
import java.io.File
import java.util.zip.ZipFile
import kotlin.reflect.KClass

/** Settings, the main screen's fourth menu row, and each screen that its rows open. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var user: AppHost.User
    private lateinit var main: MainActivity

    @Before
    fun registerUser() {
        user = AppHost.registerUser()
    }

    private fun screen(): Fragment? = main.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    private fun pref(key: String) = SharedPreferenceHelper.getPrefBoolean(key, false)

    /** Starts the app, lets it fetch the account (/2017/me), runs [afterStart] and opens Settings from the menu. */
    private fun openSettings(afterStart: () -> Unit = {}) {
        main = AppHost.launch() as MainActivity
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_USERNAME", "") == "Ann Lee" }
        afterStart()
        val menu = main.findViewById<ListView>(R.id.activity_main_left_lv_menulist)
        menu.adapter.getView(3, null, menu).findViewById<View>(R.id.row_item_leftmenu_ll_item).performClick()
        AppHost.idleUntil { screen() is SettingFragment }
    }

    /** Taps a row of Settings and answers the screen it opens. */
    private fun open(row: Int, kind: KClass<out Fragment>): View {
        (screen() as SettingFragment).requireView().findViewById<View>(row).performClick()
        AppHost.idleUntil { kind.isInstance(screen()) }
        return screen()!!.requireView()
    }

    /** Goes back to Settings and answers the text of a row's status. */
    private fun backToSettings(status: Int): String {
        main.onBackPressed()
        AppHost.idleUntil { screen() is SettingFragment }
        return main.findViewById<TextView>(status).text.toString()
    }

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun message() = latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Presses a button of the dialog on screen and lets its handler run. */
    private fun answer(button: Int = DialogInterface.BUTTON_POSITIVE) {
        val dialog = latestDialog()
        dialog.getButton(button).performClick()
        AppHost.idleUntil { !dialog.isShowing }
    }

    private fun started(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun rowsOpenTheirScreensAndTheInfoPagesOpenInCustomTabs() {
        openSettings()
        val rows = mapOf(R.id.rlTimeline to TimelinFragment::class, R.id.rlWearLogin to WearLoginFragment::class,
            R.id.rlSOSContact to AddContactFragment::class)
        for ((row, kind) in rows) {
            open(row, kind)
            main.onBackPressed()
            AppHost.idleUntil { screen() is SettingFragment }
        }
        val pages = mapOf(R.id.rlHowItWorks to "/page/how-it-works", R.id.rlAppFeature to "/page/app-features",
            R.id.rlFAQ to "/page/faq", R.id.rlPrivacyPolicy to "/page/privacy-policy")
        for ((row, page) in pages) {
            main.findViewById<View>(row).performClick()
            val tab = started()
            assertEquals("com.android.chrome", tab.`package`)
            assertEquals("http://127.0.0.1:8089$page", tab.dataString)
        }
        // The video-conference row shows only where the start-up settings enable it, the BSL row only for two countries.
        assertEquals(View.GONE, main.findViewById<View>(R.id.fagment_setting_new_rl_conference).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rlBSL).visibility)
    }

    @Test
    fun autoDialNeedsTheCallPermissionExcludesBsl999AndKeepsTheNumber() {
        SharedPreferenceHelper.setPrefString("PREF_COUNTRYCODENUMBER", "+33")
        openSettings()
        var emergency = open(R.id.fagment_setting_new_rl_autodialvoicerecording, EmergencyFragment::class)
        emergency.click(R.id.fragment_emergency_sc_status)
        assertFalse(pref("PREF_SETTING_AUTOCALL_SYNC"))

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        emergency.click(R.id.sc_BSL999_status)
        emergency.click(R.id.fragment_emergency_sc_status)
        assertTrue(pref("PREF_SETTING_AUTOCALL_SYNC"))
        assertFalse(pref("PREF_SETTING_AUTOCALL_BSL999_SYNC"))
        assertEquals("EMERGENCY_NUMBER", SharedPreferenceHelper.getPrefString("PREF_SETTING_DEFUALT_AUTOCALL_OPTION", ""))
        emergency.findViewById<EditText>(R.id.fragment_emergency_etemergencyNo).setText("112")
        emergency.click(R.id.fragment_emergency_btnUpdate)
        assertEquals("112", SharedPreferenceHelper.getPrefString("PREF_AUTODIAL_CONTACT", ""))
        assertEquals("ON", backToSettings(R.id.fagment_setting_new_tv_autodialvoicerecording))

        // The BSL row of France opens the same screen, which shows the number and the switches as stored.
        emergency = open(R.id.rlBSL, EmergencyFragment::class)
        assertEquals("112", emergency.findViewById<EditText>(R.id.fragment_emergency_etemergencyNo).text.toString())
        emergency.click(R.id.fragment_emergency_sc_status)
        assertEquals("OFF", backToSettings(R.id.fagment_setting_new_tv_autodialvoicerecording))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun powerButtonSwitchSendsTheUserToTheAccessibilitySettingsAndShowsItsHelp() {
        openSettings()
        var detail = open(R.id.fagment_setting_new_rl_powerbutton, SettingDetailFragment::class)
        detail.click(R.id.fragment_setting_detail_sc_status)
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(pref("PREF_SETTING_POWER_BUTTON"))
        detail.click(R.id.fragment_setting_detail_sc_status)
        answer()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started().action)
        assertTrue(pref("PREF_SETTING_POWER_BUTTON"))
        assertEquals("ON", backToSettings(R.id.fagment_setting_new_tv_powerbutton))

        // Back with the accessibility service on, the switch touched off and on again needs no dialog.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${PowerButtonLongPressServicePostNought::class.java.name}")
        open(R.id.fagment_setting_new_rl_powerbutton, SettingDetailFragment::class)
        repeat(2) { AppHost.touch(main.findViewById(R.id.fragment_setting_detail_sc_status)) }
        assertEquals("ON", backToSettings(R.id.fagment_setting_new_tv_powerbutton))

        detail = open(R.id.fagment_setting_new_rl_powerbutton, SettingDetailFragment::class)
        detail.click(R.id.fragment_setting_detail_tv_clickhere)
        AppHost.idleUntil { screen() is PowerButtonHelpFragment }
        assertEquals(5, screen()!!.requireView().findViewById<ViewPager>(R.id.slider).adapter!!.count)
    }

    @Test
    fun powerButtonBugReportOpensAnEmailWithTheDevice() {
        val mail = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail)
        openSettings()
        open(R.id.fagment_setting_new_rl_powerbutton, SettingDetailFragment::class).click(R.id.btnReportBug)
        val email = started()
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("support@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("API Level: 35"))
    }

    @Test
    fun quickAccessSwitchIsOnByDefaultAndRefreshesTheTile() {
        openSettings()
        assertEquals("ON", main.findViewById<TextView>(R.id.fagment_setting_new_tv_quickaccess).text.toString())
        val quick = open(R.id.fragment_setting_new_rl_quickaccess, QuickAccessFragment::class)
        assertEquals(4, quick.findViewById<ViewPager>(R.id.slider).adapter!!.count)
        quick.click(R.id.scStatus)
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_QUICK_ACCESS", true))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "ACTION_TILE_REFRESH" })
        assertEquals("OFF", backToSettings(R.id.fagment_setting_new_tv_quickaccess))
    }

    @Test
    fun voiceInteractionSwitchesStoreTheirSettings() {
        openSettings()
        var voice = open(R.id.fagment_setting_new_rl_voiceInteraction, VoiceInteractionFragment::class)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        voice.click(R.id.scVoiceInteraction)
        voice.click(R.id.fragment_voice_interaction_sc_myname)
        voice.click(R.id.fragment_voice_interaction_sc_mic)
        assertTrue(pref("PREF_SETTING_VOICE_ASSIST"))
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SAY_MYNAME", true))
        // The switch hides the microphone button: the stored setting is whether to show it.
        assertTrue(pref("PREF_SETTING_SHOW_VOICE_ASSIST"))
        backToSettings(R.id.fagment_setting_new_tv_voiceInteraction)
        voice = open(R.id.fagment_setting_new_rl_voiceInteraction, VoiceInteractionFragment::class)
        assertTrue(voice.findViewById<android.widget.CompoundButton>(R.id.scVoiceInteraction).isChecked)
        assertFalse(voice.findViewById<android.widget.CompoundButton>(R.id.fragment_voice_interaction_sc_mic).isChecked)
    }

    @Test
    fun videoConferenceSwitchNeedsTheMicrophoneAndTellsTheServer() {
        openSettings { SharedPreferenceHelper.setPrefBoolean("PREF_ENABLE_VIDEO_CONFERENCE", true) }
        val conference = open(R.id.fagment_setting_new_rl_conference, ConferenceDetailFragment::class)
        conference.click(R.id.scStatus)
        assertFalse(pref("PREF_SETTING_VIDEO_CONFERENCE"))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        conference.click(R.id.scStatus)
        assertTrue(pref("PREF_SETTING_VIDEO_CONFERENCE"))
        AppHost.idleUntil { AppHost.backend.mailingAttributesOf(user.hash).has("attributes[VIDEO_USED]") }
        assertEquals("ON", backToSettings(R.id.fagment_setting_new_tv_conference))
    }

    @Test
    fun liveLocationSwitchNeedsLocationAndKeepsTheChosenDuration() {
        openSettings()
        val live = open(R.id.rlLocationShare, LiveLocationFragment::class)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        live.click(R.id.scStatus)
        assertTrue(pref("PREF_SETTING_LIVE_LOCATION"))
        live.findViewById<Spinner>(R.id.spnrTime).setSelection(2)
        AppHost.idleUntil { SharedPreferenceHelper.getPrefInt("PREF_SETTING_LIVE_LOCATION_TIME", 0) == 180 }
        assertEquals("ON", backToSettings(R.id.tvLocationShare))
    }

    @Test
    fun editMyDetailsKeepsTheNameOnTheServerAndTheDrawerShowsIt() {
        openSettings()
        val profile = open(R.id.rlMyDetail, ProfileFragment::class)
        profile.findViewById<EditText>(R.id.tvLastName).setText("")
        profile.click(R.id.btnUpdate)
        assertEquals(app.getString(R.string.warning_empty_lastname), message())
        profile.findViewById<EditText>(R.id.tvFirstName).setText("Jo")
        profile.findViewById<EditText>(R.id.tvLastName).setText("Marsh")
        profile.click(R.id.btnUpdate)
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_USERNAME", "") == "Jo Marsh" }
        assertEquals("Jo Marsh", AppHost.post("/2017/me", "hash" to user.hash).getString("name"))
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        AppHost.idleUntil { main.findViewById<TextView>(R.id.activity_main_tv_username).text.toString() == "Jo Marsh" }
    }

    @Test
    fun alertsRowShowsTheCountAndExpiryAndLeadsToSubscribe() {
        openSettings()
        assertEquals("3 free alerts left", main.findViewById<TextView>(R.id.tvAlertCount).text.toString())
        val alerts = open(R.id.rlAlertCount, SOSAlertFragment::class)
        assertEquals("3", alerts.findViewById<TextView>(R.id.tv_alert_count).text.toString())
        alerts.click(R.id.btn_subscribe)
        AppHost.idleUntil { screen() is NewSubscribeFragment }
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun alexaRowLinksTheSkillThroughAmazonSignInAndUnlinksIt() {
        openSettings()
        var alexa = open(R.id.rlAlexaAppLinking, AlexaSkillFragment::class)
        AppHost.idleUntil { alexa.findViewById<View>(R.id.clRequestLinking).isShown }
        alexa.click(R.id.btnAllowAccess)
        val web = alexa.findViewById<WebView>(R.id.fragment_website_wvwebsite)
        // The page signs the user in and sends the browser back to the app's redirect with a code.
        val signIn = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute()
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, signIn.header("Location")!!))
        AppHost.idleUntil { alexa.findViewById<View>(R.id.clLinkingSuccess).isShown }
        assertEquals("http://127.0.0.1:8089", SharedPreferenceHelper.getPrefString("PREF_ALEXA_ENDPOINT", ""))

        // Opened again, the stored Amazon sign-in shows the skill linked; unlinking asks to link again.
        backToSettings(R.id.tvAlertCount)
        alexa = open(R.id.rlAlexaAppLinking, AlexaSkillFragment::class)
        AppHost.idleUntil { alexa.findViewById<View>(R.id.clLinkingSuccess).isShown }
        alexa.click(R.id.btnDisableSkill)
        AppHost.idleUntil { alexa.findViewById<View>(R.id.clRequestLinking).isShown }
        assertEquals("", SharedPreferenceHelper.getPrefString("PREF_ALEXA_REFRESHTOKEN", ""))
    }

    @Test
    fun askUsSendsTheQuestionToTheServerAndRefusesAnEmptyOne() {
        openSettings()
        val ask = open(R.id.rlAskUs, AskQuestionFragment::class)
        ask.click(R.id.btnSubmit)
        assertEquals(app.getString(R.string.empty_question), message())
        ask.findViewById<EditText>(R.id.etQuestion).setText("Does the SOS work abroad?")
        ask.click(R.id.btnSubmit)
        AppHost.idleUntil { screen() is SettingFragment }
        assertEquals(listOf("Does the SOS work abroad?"), AppHost.backend.questionsOf(user.hash))
    }

    @Test
    fun sosLogsShowTheDevicesLogPageAndBackLeavesIt() {
        openSettings()
        val logs = open(R.id.rlLogs, SOSLogsFragment::class)
        assertEquals("https://app.alertservice.example/account/logs/v3/${user.uid}",
            shadowOf(logs.findViewById<WebView>(R.id.wvLogs)).lastLoadedUrl)
        backToSettings(R.id.tvLogs)
    }

    @Test
    fun sevenQuickTapsOnTheProfileHeaderEmailTheAppLogs() {
        // Logging starts once a JVM, in the first test's app folder: it starts again here, as in this app's process.
        val logging = LoggerFactory.getILoggerFactory() as LoggerContext
        logging.reset()
        logging.putProperty("DATA_DIR", app.filesDir.path)
        ContextInitializer(logging).autoConfig()
        openSettings()
        val header = main.findViewById<View>(R.id.llProfile)
        repeat(7) {
            val now = SystemClock.uptimeMillis()
            header.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            header.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        }
        val email = started()
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals("support@helpdesk.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val zip = email.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.evtavan.easyphotopicker.fileprovider", zip.authority)
        ZipFile(File(app.filesDir, "logfiles/applogs.zip")).use { logs ->
            val log = logs.getEntry("sizeAndTimeBasedLogFile.log")
            assertTrue(logs.getInputStream(log).reader().readText().contains("SafeCircle-LOG: Found"))
        }
    }

    @Test
    fun logoutLeadsToTheLoginWithTheDataClearedButNotWhileAnSosIsActive() {
        openSettings()
        SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", true)
        main.findViewById<View>(R.id.btnLogout).performClick()
        answer()
        assertEquals(app.getString(R.string.alert_sos_active), message())
        assertTrue(pref("PREF_ISREGISTER"))

        SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", false)
        main.findViewById<View>(R.id.btnLogout).performClick()
        answer()
        AppHost.idleUntil { main.isFinishing }
        assertFalse(pref("PREF_ISREGISTER"))
        assertEquals("", SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", ""))
        assertEquals(VerifyActivity::class.java.name, started().component!!.className)
        assertEquals("verify-login", AppHost.post("/v3/verify", "iso_number" to "gb@${user.number}", "uid" to user.uid).getString("next_screen"))
    }

    @Test
    fun deleteAccountRemovesItFromTheServerAndLogsOut() {
        openSettings()
        main.findViewById<View>(R.id.tvDeleteMyAccount).performClick()
        answer()
        AppHost.idleUntil { main.isFinishing }
        assertFalse(pref("PREF_ISREGISTER"))
        assertEquals(VerifyActivity::class.java.name, started().component!!.className)
        assertFalse(AppHost.post("/2017/me", "hash" to user.hash).getBoolean("active"))
    }
}
