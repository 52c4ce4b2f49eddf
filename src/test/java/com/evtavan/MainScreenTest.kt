package com.evtavan

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.evtavan.common.NotificationUtils
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.fragments.AlertFragment
import com.evtavan.fragments.CheckInFragment
import com.evtavan.fragments.NewSubscribeFragment
import com.evtavan.fragments.NotificationFragment
import com.evtavan.fragments.ProfileFragment
import com.evtavan.fragments.SettingFragment
import com.evtavan.fragments.TestYourSelfFragment
import com.evtavan.fragments.TimerFragment
import com.evtavan.views.MainActivity
import com.evtavan.views.VerifyActivity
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

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var user: AppHost.User

    @Before
    fun registerUser() {
        user = AppHost.registerUser()
    }

    private fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.activity_main_container)

    @Test
    fun mainScreenOpensOnTheAlertScreenAndEachMenuRowOpensItsScreen() {
        val main = AppHost.launch() as MainActivity
        assertTrue(main.screen() is AlertFragment)
        val header = main.findViewById<TextView>(R.id.activity_main_tv_username)
        AppHost.idleUntil { header.text.toString() == "Ann Lee" }

        val menu = main.findViewById<ListView>(R.id.activity_main_left_lv_menulist)
        val screens = listOf(TimerFragment::class, CheckInFragment::class, SettingFragment::class, NotificationFragment::class,
            TestYourSelfFragment::class, NewSubscribeFragment::class)
        for ((i, screen) in (screens + AlertFragment::class).withIndex()) {
            val row = (i + 1) % 7
            menu.adapter.getView(row, null, menu).findViewById<View>(R.id.row_item_leftmenu_ll_item).performClick()
            AppHost.idleUntil { screen.isInstance(main.screen()) }
        }
    }

    @Test
    fun anotherInstalledVersionIsReportedToTheServerAndRemembered() {
        // Older than the manifest's, so that no later test's start offers an update.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply { versionName = "11.1"; longVersionCode = 174 }
        AppHost.launch()
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_OLD_APP_VERSION", "") == "11.1" }
        assertEquals(174, SharedPreferenceHelper.getPrefInt("PREF_OLD_VERSIO_NCODE", 0))
    }

    @Test
    fun notificationOpensTheScreenItNamesAndBackLeadsToTheAlertScreenThenOut() {
        NotificationUtils.sendGeneralNotification(app, "Check your details", "my_details", "", false)
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        val main = AppHost.start(shadowOf(notification.contentIntent).savedIntent) as MainActivity
        AppHost.idleUntil { main.screen() is ProfileFragment }
        main.onBackPressed()
        AppHost.idleUntil { main.screen() is AlertFragment }
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun forceLogoutBroadcastLogsOutAsABlacklistedUser() {
        val main = AppHost.launch() as MainActivity
        app.sendBroadcast(Intent("ACTION_FORCE_LOGOUT"))
        AppHost.idleUntil { main.isFinishing }
        assertLoggedOut(blacklisted = true)
    }

    @Test
    fun logoutRowLogsOutThroughTheServer() {
        val main = AppHost.launch() as MainActivity
        main.findViewById<TextView>(R.id.tvLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { main.isFinishing }
        assertLoggedOut(blacklisted = false)
        // The server now asks this device for a PIN again.
        assertEquals("verify-login", AppHost.post("/v3/verify", "iso_number" to "gb@${user.number}", "uid" to user.uid).getString("next_screen"))
    }

    private fun assertLoggedOut(blacklisted: Boolean) {
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(VerifyActivity::class.java.name, next.component!!.className)
        assertEquals(blacklisted, next.getBooleanExtra("ISBLACKLISTUSER", !blacklisted))
    }
}
