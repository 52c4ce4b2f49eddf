package com.evtavan

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.dialog.ZeroAlertDialog
import com.evtavan.fcm.MyFirebaseMessagingService
import com.evtavan.fragments.AddContactFragment
import com.evtavan.fragments.AlertFragment
import com.evtavan.fragments.AlexaSkillFragment
import com.evtavan.fragments.AskQuestionFragment
import com.evtavan.fragments.CheckInFragment
import com.evtavan.fragments.ConferenceDetailFragment
import com.evtavan.fragments.EmergencyFragment
import com.evtavan.fragments.InviteFragment
import com.evtavan.fragments.LapsedNotificationDetailFragment
import com.evtavan.fragments.LiveLocationFragment
import com.evtavan.fragments.NewSubscribeFragment
import com.evtavan.fragments.NotificationDetailFragment
import com.evtavan.fragments.NotificationFragment
import com.evtavan.fragments.ProfileFragment
import com.evtavan.fragments.SettingFragment
import com.evtavan.fragments.TestNotificationDetailFragment
import com.evtavan.fragments.TestYourSelfFragment
import com.evtavan.fragments.TimerFragment
import com.evtavan.fragments.VoiceInteractionFragment
import com.evtavan.receiver.SmsDeliveredReceiver
import com.evtavan.views.MainActivity
import com.evtavan.views.ResponsibilityActivity
import com.evtavan.views.TestYourSelfActivity
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import kotlin.reflect.KClass

/** Pushes from the messaging host, the notifications they post, the list of them and the screens its rows open. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val db get() = SosApplication.instance.databaseHelper
    private lateinit var user: AppHost.User

    @Before
    fun registerUser() {
        user = AppHost.registerUser()
    }

    /** Delivers a data message as Firebase Cloud Messaging does: the type, and the payload as JSON under "0". */
    private fun push(type: String, vararg fields: Pair<String, Any>) {
        val payload = JSONObject(mapOf("type" to type, "title" to "", "message" to "") + fields).toString()
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(bundleOf("type" to type, "0" to payload)))
    }

    private fun pushSos(type: String = "sos_help", vararg fields: Pair<String, Any>) = push(type,
        "firstname" to "Bob", "phone_no" to "+447700900123", "location" to "51.5074,-0.1278", "message" to "Help me",
        "msgalert" to "Bob needs your help", "takeResponsibility" to "http://127.0.0.1:8089/page/take-responsibility",
        "time" to System.currentTimeMillis() / 1000, *fields)

    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.activity_main_container)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The main screen's fifth menu row: the notification list, laid out. */
    private fun MainActivity.openList(): RecyclerView {
        val menu = findViewById<ListView>(R.id.activity_main_left_lv_menulist)
        menu.adapter.getView(4, null, menu).findViewById<View>(R.id.row_item_leftmenu_ll_item).performClick()
        AppHost.idleUntil { screen() is NotificationFragment }
        val list = screen()!!.requireView().findViewById<RecyclerView>(R.id.rv_notification)
        AppHost.idleUntil { !list.isLayoutRequested }
        return list
    }

    /** Scrolls the list to the row showing [title] and taps it. */
    private fun RecyclerView.tap(title: String) {
        val row = db.notificationList.indexOfFirst { it.title == title }
        scrollToPosition(row)
        AppHost.idleUntil { findViewHolderForAdapterPosition(row) != null && !isLayoutRequested }
        val view = findViewHolderForAdapterPosition(row)!!.itemView
        assertEquals(title, view.text(R.id.row_fragment_notification_tvTitle))
        view.findViewById<View>(R.id.row_fragment_notification_rlmain).performClick()
    }

    private fun openedUrl() = shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString }

    @Test
    fun sosPushMakesANotificationAndARowWhoseDetailShowsNameMessageAndLocation() {
        val main = AppHost.launch() as MainActivity
        pushSos()
        val posted = notifications.allNotifications.single()
        assertEquals("com.evtavan.sosalert", posted.channelId)
        assertEquals("SOS alert", posted.title)

        val list = main.openList()
        assertEquals(1, list.childCount)
        list.tap("Bob needs your help")
        AppHost.idleUntil { main.screen() is NotificationDetailFragment }
        val detail = main.screen()!!.requireView()
        AppHost.idleUntil { detail.text(R.id.tvName) == "Hi Ann Lee" }
        assertEquals("Bob needs your help", detail.text(R.id.tvMessage))
        assertEquals("Message: Help me", detail.text(R.id.tvSOSMessage))
        detail.findViewById<View>(R.id.imgLocation).performClick()
        assertEquals("https://www.google.com/maps?q=51.5074,-0.1278", openedUrl())
        detail.findViewById<View>(R.id.btnResponsibility).performClick()
        assertEquals("http://127.0.0.1:8089/page/take-responsibility", openedUrl())
    }

    @Test
    fun takeResponsibilityOnTheNotificationOpensItsLinkAndClearsIt() {
        pushSos()
        val posted = notifications.allNotifications.single()
        assertEquals("Take responsibility", posted.actions[0].title)
        val action = shadowOf(posted.actions[0].actionIntent).savedIntent
        assertEquals(ResponsibilityActivity::class.java.name, action.component!!.className)
        assertTrue(AppHost.start(action).isFinishing)
        assertEquals("http://127.0.0.1:8089/page/take-responsibility", openedUrl())
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun tappingAnSosNotificationWithARecordingOpensItsPlayerAndMarksItRead() {
        val recording = "http://127.0.0.1:8089/recordings/1.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), ShadowMediaPlayer.MediaInfo(42_000, 0))
        pushSos("sos_help", "recording_url" to recording)
        assertEquals(1, db.getGetUnReadNotificationCount())
        val main = AppHost.start(shadowOf(notifications.allNotifications.single().contentIntent).savedIntent) as MainActivity
        AppHost.idleUntil { main.screen() is NotificationDetailFragment }
        assertEquals(0, db.getGetUnReadNotificationCount())
        val detail = main.screen()!!.requireView()
        assertEquals("Bob (+447700900123) sent you an SOS alert.", detail.text(R.id.tvMessage))
        AppHost.idleUntil { detail.text(R.id.tvDue) == "42 s" }
        detail.findViewById<View>(R.id.imgPlay).performClick()
        AppHost.idleUntil { detail.findViewById<SeekBar>(R.id.seekBar).progress > 0 }
    }

    @Test
    fun checkInPushOpensTheCheckInDetail() {
        push("checkin", "name" to "Bob", "coordinates" to "51.5074,-0.1278", "message" to "All fine")
        val posted = notifications.allNotifications.single()
        assertEquals("Check-in", posted.title)
        val main = AppHost.start(shadowOf(posted.contentIntent).savedIntent) as MainActivity
        AppHost.idleUntil { main.screen() is NotificationDetailFragment }
        val detail = main.screen()!!.requireView()
        assertEquals("Bob has checked in.", detail.text(R.id.tvMessage))
        assertEquals("Message: All fine", detail.text(R.id.tvSOSMessage))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.imgLocation).visibility)
    }

    @Test
    fun sosPushDuringTheTestOpensTheTestDetailAndBackReturns() {
        ShadowChoreographer.setPaused(true)
        val test = Robolectric.buildActivity(TestYourSelfActivity::class.java,
            Intent(app, TestYourSelfActivity::class.java).putExtra("ISFROMREGISTRATION", true)).setup().visible()
        pushSos()
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(TestYourSelfActivity::class.java.name, tap.component!!.className)
        test.newIntent(tap)
        val manager = test.get().supportFragmentManager
        AppHost.idleUntil { manager.findFragmentById(R.id.flContainer) is TestNotificationDetailFragment }
        val detail = manager.findFragmentById(R.id.flContainer)!!.requireView()
        assertEquals("Bob (+447700900123) sent you an SOS alert.", detail.text(R.id.tvMessage))
        test.get().onBackPressedDispatcher.onBackPressed()
        AppHost.idleUntil { manager.findFragmentById(R.id.flContainer) is TestYourSelfFragment }
    }

    @Test
    fun lapsedPushYesAppliesTheGracePeriodAtTheServer() {
        AppHost.backend.lapse(user.hash)
        push("Lapsed", "title" to "Subscription lapsed", "message" to "Your subscription has lapsed. Apply a grace period?")
        val posted = notifications.allNotifications.single()
        assertEquals("Yes", posted.actions[0].title)
        posted.actions[0].actionIntent.send()
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Grace period applied") == true }
        assertTrue(notifications.allNotifications.isEmpty())
        // The list's row asks once more; the server answers that the grace period is already used.
        val main = AppHost.launch() as MainActivity
        main.openList().tap("Your subscription has lapsed. Apply a grace period?")
        AppHost.idleUntil { main.screen() is LapsedNotificationDetailFragment }
        main.screen()!!.requireView().findViewById<View>(R.id.btnYes).performClick()
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "The grace period is already used" }
        AppHost.idleUntil { main.screen() is NotificationFragment }
        assertTrue(db.notificationList.isEmpty())
    }

    @Test
    fun rowsRouteByTypeToTheirScreens() {
        val routes: List<Pair<String, KClass<out Fragment>>> = listOf("tell_a_friend" to InviteFragment::class,
            "Lapsed" to LapsedNotificationDetailFragment::class, "upgrade" to NewSubscribeFragment::class,
            "test-yourself" to TestYourSelfFragment::class, "alert" to AlertFragment::class, "timer" to TimerFragment::class,
            "check-in" to CheckInFragment::class, "setting" to SettingFragment::class, "zerososcontacts" to AddContactFragment::class,
            "linkAlexaNotifications" to AlexaSkillFragment::class, "video_conference" to ConferenceDetailFragment::class,
            "location_sharing" to LiveLocationFragment::class, "my_details" to ProfileFragment::class,
            "autocall_emergency" to EmergencyFragment::class, "bsl999" to EmergencyFragment::class,
            "voice_interaction" to VoiceInteractionFragment::class, "ask_question" to AskQuestionFragment::class)
        for ((type, _) in routes) push(type, "title" to "Open", "message" to "Open $type")
        val main = AppHost.launch() as MainActivity
        for ((type, screen) in routes) {
            main.openList().tap("Open $type")
            AppHost.idleUntil { screen.isInstance(main.screen()) }
            // The plans screen is left once its plans are in, as a user would see them.
            if (screen == NewSubscribeFragment::class) {
                AppHost.idleUntil { main.screen()!!.requireView().findViewById<RecyclerView>(R.id.rvSubscription).adapter != null }
            }
        }
    }

    @Test
    fun swipeDeletesOneRowAndDeleteAllEmptiesTheList() {
        push("timer", "message" to "Start a timer")
        push("tell_a_friend", "message" to "Tell a friend")
        push("alert", "message" to "Try the SOS button")
        val main = AppHost.launch() as MainActivity
        var list = main.openList()
        assertEquals(3, list.childCount)
        // Back from a row's screen reloads the list before the swipe.
        list.tap("Tell a friend")
        AppHost.idleUntil { main.screen() is InviteFragment }
        main.onBackPressed()
        AppHost.idleUntil { list.isShown && list.findViewHolderForAdapterPosition(0) != null }
        // The swipe handler is the list's ItemTouchHelper; a full swipe to the end calls its onSwiped.
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper)
        (callback as ItemTouchHelper.Callback).onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.RIGHT)
        AppHost.idleUntil { list.childCount == 2 }
        assertEquals(listOf("Tell a friend", "Start a timer"), db.notificationList.map { it.title })
        list.tap("Start a timer")
        AppHost.idleUntil { main.screen() is TimerFragment }

        list = main.openList()
        main.screen()!!.requireView().findViewById<View>(R.id.btnDeleteAll).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idleUntil { list.visibility == View.GONE }
        assertEquals("No notifications yet", main.screen()!!.requireView().text(R.id.fragment_notification_tvNotificationempty))
        assertTrue(db.notificationList.isEmpty())
    }

    @Test
    fun unregisteredDeviceIgnoresPersonalPushesButShowsGeneralOnes() {
        SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER", false)
        for (type in listOf("sos_help", "sos_cancel", "sos_take_ownership", "sos_take_ownership_by_member", "sos_help_resend_to_me",
            "sos_help_resend_to_all", "sos_take_ownership_info", "sos_help_resend_info", "checkin", "sos_zero_alert")) pushSos(type)
        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(db.notificationList.isEmpty())
        push("setting", "title" to "Settings", "message" to "Check your settings")
        assertEquals("Settings", notifications.allNotifications.single().title)
        assertEquals("setting", db.notificationList.single().type)
    }

    @Test
    fun eachSosPushTypeShowsItsTitleAndStoresARow() {
        val titles = mapOf("sos_cancel" to "SOS cancelled", "sos_take_ownership" to "Take responsibility",
            "sos_take_ownership_by_member" to "Take responsibility", "sos_help_resend_to_me" to "SOS resent to you",
            "sos_help_resend_to_all" to "SOS resent to all family members", "sos_take_ownership_info" to "Responsibility taken",
            "sos_help_resend_info" to "SOS resent by a family member")
        for ((type, title) in titles) {
            (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
            pushSos(type)
            assertEquals(type, title, notifications.allNotifications.single().title)
        }
        assertEquals(titles.keys, db.notificationList.map { it.type }.toSet())
    }

    @Test
    fun zeroAlertPushWhileTheAppIsInFrontShowsTheUpgradePrompt() {
        AppHost.launch()
        push("sos_zero_alert", "title" to "No alerts left", "message" to "You have no alerts left")
        AppHost.idleUntil { ShadowDialog.getLatestDialog() is ZeroAlertDialog }
        assertTrue(notifications.allNotifications.isEmpty())
        assertEquals("You have no alerts left", db.notificationList.single().title)
    }

    @Test
    fun smsDeliveryReportShowsAToast() {
        app.sendOrderedBroadcast(Intent(app, SmsDeliveredReceiver::class.java), null, null, null, Activity.RESULT_OK, null, null)
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "SMS delivered" }
    }
}
