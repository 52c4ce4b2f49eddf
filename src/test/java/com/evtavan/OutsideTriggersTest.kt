package com.evtavan

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import android.service.quicksettings.TileService
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.fragments.AddContactFragment
import com.evtavan.receiver.CheckBackgroundServiceReciver
import com.evtavan.receiver.DisableListner
import com.evtavan.receiver.HelpReceiver
import com.evtavan.receiver.SOSContactReminderReceiver
import com.evtavan.services.PowerButtonLongPressService
import com.evtavan.services.VolumeChangeService
import com.evtavan.views.MainActivity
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers

/** SOS sent and cancelled from outside the app: widget, tile, launcher shortcut, power button, car; the contacts reminder. */
@RunWith(RobolectricTestRunner::class)
class OutsideTriggersTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private lateinit var user: AppHost.User

    @Before
    fun signUpWithALocationFix() {
        user = AppHost.registerUser()
        AppHost.placePhone()
    }

    private fun open(): MainActivity {
        val main = AppHost.launch() as MainActivity
        AppHost.idleUntil { SharedPreferenceHelper.getPrefString("PREF_USERNAME", "") == "Ann Lee" }
        return main
    }

    private fun fire(receiver: KClass<*>) {
        alarms.fireAlarm(alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.component?.className == receiver.java.name })
        AppHost.idleFor(50)
    }

    private fun alerts() = AppHost.backend.alertsOf(user.hash)

    /** The alert goes out when the help alarm fires; 12 s later it turns active (cancellable). */
    private fun sentThenActive() {
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false))
        fire(HelpReceiver::class)
        AppHost.idleUntil { alerts().isNotEmpty() }
        fire(DisableListner::class)
    }

    private fun cancelled() {
        AppHost.idleUntil { alerts().last().get("cancelled").asBoolean }
        AppHost.idleFor(50)
    }

    /** The service the manifest declares for [action], bound as the system binds it. */
    private fun <T : Service> bound(action: String): T {
        val info = app.packageManager.queryIntentServices(Intent(action).setPackage(app.packageName), 0).single().serviceInfo
        return Robolectric.buildService(Class.forName(info.name) as Class<T>).create().get()
    }

    /** A widget put on the home screen: the host binds it to the manifest's provider and asks for its first drawing. */
    private fun addWidget(id: Int = 7): View {
        val receiver = app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0).single().activityInfo
        val provider = ComponentName(app, receiver.name)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.bindAppWidgetId(id, provider)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        AppHost.idleFor(50)
        return widgets.getViewFor(id)
    }

    private fun View.tap() { findViewById<View>(R.id.layout_widget_imgalert).performClick(); AppHost.idleFor(50) }
    private fun View.label() = findViewById<TextView>(R.id.layout_widget_tvStatus).text.toString()

    @Test
    fun tappingTheSecondWidgetSendsTheSosShowsItLockedThenCancelsItWhenActive() {
        open()
        addWidget()
        val widget = addWidget(8)
        assertEquals(app.getString(R.string.lbl_widget_send_sos), widget.label())
        widget.tap()
        assertFalse(widget.findViewById<View>(R.id.layout_widget_imgalert).isEnabled)
        assertEquals("", widget.label())
        sentThenActive()
        assertEquals(app.getString(R.string.lbl_widget_cancel_sos), widget.label())
        widget.tap()
        cancelled()
        assertEquals(app.getString(R.string.lbl_widget_send_sos), widget.label())
    }

    @Test
    fun anUnregisteredUsersWidgetTapSendsNothing() {
        SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER", false)
        AppHost.launch()
        addWidget().tap()
        assertFalse(SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false))
        assertTrue(alarms.scheduledAlarms.none { shadowOf(it.operation).savedIntent.component?.className == HelpReceiver::class.java.name })
    }

    @Test
    fun tappingTheTileSendsTheSosThenCancelsItWhenActive() {
        open()
        val tile = bound<TileService>(TileService.ACTION_QS_TILE)
        tile.onStartListening()
        assertEquals(app.getString(R.string.lbl_send_sos), tile.qsTile.label)
        tile.onClick()
        tile.onClick()
        val locked = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(locked.isShowing)
        assertEquals("HELP is disable", shadowOf(locked).message)
        sentThenActive()
        assertEquals(app.getString(R.string.lbl_cancel_sos), tile.qsTile.label)
        tile.onClick()
        cancelled()
        assertEquals(app.getString(R.string.lbl_send_sos), tile.qsTile.label)
    }

    /** Opens the launcher shortcut as the launcher does, and runs the service it starts. */
    private fun useShortcut(label: Int) {
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single()
        assertEquals(app.getString(label), shortcut.shortLabel)
        Robolectric.buildActivity(Class.forName(shortcut.intent!!.component!!.className) as Class<Activity>, shortcut.intent).setup()
        val started = AppHost.startedService(VolumeChangeService::class)
        Robolectric.buildService(VolumeChangeService::class.java, started).create().startCommand(0, 1)
        AppHost.idleFor(50)
    }

    @Test
    fun theLauncherShortcutSendsTheSosThenCancelsItWhenActive() {
        open()
        useShortcut(R.string.lbl_send_sos)
        sentThenActive()
        useShortcut(R.string.lbl_cancel_sos)
        cancelled()
    }

    @Test
    fun thePowerMenuSendsTheSosThroughTheAccessibilityService() {
        SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_POWER_BUTTON", true)
        open()
        val service = bound<AccessibilityService>("android.accessibilityservice.AccessibilityService")
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
            packageName = "com.android.systemui"
            className = "com.android.systemui.globalactions.GlobalActionsDialogLite"
        })
        sentThenActive()
    }

    private fun lastStatus() = shadowOf(app).broadcastIntents.last { it.action == "SOS_STATUS_FROM_PHONE" }

    @Test
    fun theCarAsksTheStatusAndSendsTheSos() {
        open()
        shadowOf(app).clearBroadcastIntents()
        app.sendBroadcast(Intent("SOS_STATUS_FROM_AUTO").setPackage(app.packageName))
        AppHost.idleFor(50)
        assertTrue(lastStatus().getBooleanExtra("ISREGISTER", false))
        assertEquals("STATE_NORMAL", lastStatus().getStringExtra("AUTO_SOS_STATE"))
        app.sendBroadcast(Intent("SOS_ACTION").setPackage(app.packageName).putExtra("ACTION_VALUE", "ACTION_SEND_SOS"))
        AppHost.idleFor(50)
        assertEquals("STATE_DISABLE", lastStatus().getStringExtra("AUTO_SOS_STATE"))
        sentThenActive()
        assertEquals("STATE_ACTIVE", lastStatus().getStringExtra("AUTO_SOS_STATE"))
    }

    @Test
    fun withNoSosContactsTheReminderNotifiesAndOpensAddContacts() {
        open()
        fire(SOSContactReminderReceiver::class)
        val reminder = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .single { it.extras.getCharSequence("android.text")?.toString() == app.getString(R.string.lbl_no_number_setup_desc) }
        val main = AppHost.start(shadowOf(reminder.contentIntent).savedIntent) as MainActivity
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.activity_main_container) is AddContactFragment)
        assertTrue(alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.component?.className == SOSContactReminderReceiver::class.java.name })
    }

    @Test
    fun withApiSecurityCancelsFromOutsideWaitForTheDeviceCheckWhichRefuses() {
        open()
        val widget = addWidget()
        widget.tap()
        sentThenActive()
        SharedPreferenceHelper.setPrefBoolean("PREF_ALLOW_API_SECURITY", true)
        SharedPreferenceHelper.setPrefString("PREF_COUNTRYCODENUMBER", "+44")
        SharedPreferenceHelper.setPrefString("PREF_CONTACT", user.number)
        widget.tap()
        AppHost.idleFor(1000)
        assertFalse(alerts().last().get("cancelled").asBoolean)
        widget.tap()
        fire(DisableListner::class)
        app.sendBroadcast(Intent("SOS_ACTION").setPackage(app.packageName).putExtra("ACTION_VALUE", "ACTION_CANCEL_SOS"))
        AppHost.idleFor(1000)
        assertFalse(alerts().last().get("cancelled").asBoolean)
    }

    @Test
    fun beforeAndroid8TheKeepAliveStartsTheOverlayWhosePowerMenuSendsTheSos() {
        SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_POWER_BUTTON", true)
        open()
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N_MR1)
        try {
            app.sendBroadcast(Intent(app, CheckBackgroundServiceReciver::class.java))
            AppHost.idleFor(50)
            val started = AppHost.startedService(PowerButtonLongPressService::class)
            Robolectric.buildService(PowerButtonLongPressService::class.java, started).create().startCommand(0, 1)
            val overlay = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.last()
            overlay.onCloseSystemDialogs("globalactions")
            sentThenActive()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
