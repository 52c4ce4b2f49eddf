package com.evtavan

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import com.evtavan.common.EmergencyPhoneHelper
import com.evtavan.common.Key
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.tutorial.view.activity.OnBoardingActivity
import com.evtavan.views.MainActivity
import com.evtavan.views.UnderMaintanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    private val app get() = RuntimeEnvironment.getApplication() as SosApplication

    @Test
    fun applicationStartsItsServices() {
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(9, notifications.notificationChannels.size)
        assertNotNull(shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm())
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_IS_SOSCONTACT_REMINDER_START", false))
        assertTrue(app.databaseHelper.readableDatabase.isOpen)
    }

    @Test
    fun newUserIsLedToTheTutorialWithTheServerSettingsStored() {
        assertTrue(AppHost.launch() is OnBoardingActivity)
        assertTrue(SharedPreferenceHelper.getPrefString("PREF_FAQ", "")!!.startsWith("http://127.0.0.1:8089/"))
    }

    @Test
    fun registeredUserIsLedToTheMainScreen() {
        SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER", true)
        assertTrue(AppHost.launch() is MainActivity)
    }

    @Test
    fun whileTheServiceIsUnderMaintenanceTheStartShowsTheMaintenanceScreen() {
        SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER", true)
        AppHost.backend.underMaintenance = true
        try {
            val screen = AppHost.launch()
            assertTrue(screen is UnderMaintanceActivity)
            assertEquals("http://127.0.0.1:8089/page/maintenance", screen.intent.getStringExtra(Key.MAINTENCEIMAGEURL))
        } finally {
            AppHost.backend.underMaintenance = false
        }
    }

    @Test
    fun countryCodesAndEmergencyNumbersComeFromTheAssets() {
        assertEquals("gb", app.countryHashMap["44"])
        assertEquals("999", EmergencyPhoneHelper.getsInstance().getEmergencyNumber("GB"))
    }
}
