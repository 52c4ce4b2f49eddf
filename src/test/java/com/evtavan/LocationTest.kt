package com.evtavan

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.fragments.FindMeFragment
import com.evtavan.fragments.SendLocationFragment
import com.evtavan.fragments.SettingFragment
import com.evtavan.model.UserLiveLocationModel
import com.evtavan.receiver.LocationSharingReceiver
import com.evtavan.services.LocationSharingService
import com.evtavan.views.MainActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val locations get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private lateinit var user: AppHost.User
    private lateinit var main: MainActivity

    @Before
    fun signUpWithALocationFix() {
        user = AppHost.registerUser()
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(51.5, -0.12))
    }

    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng }

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.activity_main_container)

    /** From the start to the alert screen, then its toolbar's location image. */
    private fun openSendLocation() {
        main = AppHost.launch() as MainActivity
        assertEquals(View.VISIBLE, main.imgUserLocation.visibility)
        main.imgUserLocation.performClick()
        AppHost.idleUntil { screen() is SendLocationFragment }
    }

    private fun map(root: View): GoogleMap {
        var map: GoogleMap? = null
        root.findViewById<MapView>(R.id.mapview).getMapAsync { map = it }
        AppHost.idleUntil { map != null }
        return map!!
    }

    /** What the live-location service last wrote to the realtime database for this user. */
    private fun shared() = FirebaseDatabase.getInstance().values["LiveLocation/" +
        SharedPreferenceHelper.getPrefString("PREF_AUTH_USER_ID", "") + "/" + user.hash] as UserLiveLocationModel

    private fun sharedText(): String {
        var chooser: Intent? = null
        AppHost.idleUntil { chooser = shadowOf(main).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        return chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun sendCurrentLocationSharesAMapsLinkOfWhereTheMapIsCentred() {
        grant()
        openSendLocation()
        val map = map(screen()!!.requireView())
        AppHost.idleUntil { map.cameraPosition.target.latitude == 51.5 && map.cameraPosition.zoom == 16f }
        main.findViewById<View>(R.id.llSendCurrentLocation).performClick()
        assertEquals("http://maps.google.com/maps?q=51.5,-0.12", sharedText())
    }

    @Test
    fun liveLocationSharesAShortLinkWritesEachFixAndStopsAtTheAlarm() {
        grant()
        openSendLocation()
        main.findViewById<View>(R.id.llShareLiveLocation).performClick()
        main.findViewById<Spinner>(R.id.spnrTime).setSelection(1)
        AppHost.idleFor(100)
        val share = main.findViewById<View>(R.id.btnShareLiveLocation)
        assertTrue(share.isShown)
        share.performClick()
        val message = sharedText()
        assertTrue(message, message.startsWith(main.getString(R.string.lbl_live_location_message, "1 hour", "http://127.0.0.1:8089/s/")))
        AppHost.idleFor(600)
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component!!.className == LocationSharingService::class.java.name }
        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == LocationSharingReceiver::class.java.name }
        assertEquals(3_600_000.0, (alarm.triggerAtTime - System.currentTimeMillis()).toDouble(), 5_000.0)

        val service = Robolectric.buildService(LocationSharingService::class.java, start).create().startCommand(0, 1)
        locations.simulateLocation(fix(51.51, -0.13))
        AppHost.idleFor(100)
        assertEquals("51.51,-0.13" to 1, shared().location to shared().status)

        while (shadowOf(app).nextStoppedService != null) continue
        alarms.fireAlarm(alarm)
        AppHost.idleFor(50)
        assertEquals(LocationSharingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        assertEquals(0, shared().status)
    }

    @Test
    fun theStopButtonOfTheSharingNotificationEndsTheSharing() {
        grant()
        main = AppHost.launch() as MainActivity
        AppHost.idleUntil { SosApplication.instance.getCurrentLocation() != null }
        val service = Robolectric.buildService(LocationSharingService::class.java).create().startCommand(0, 1)
        val stop = shadowOf(service.get()).lastForegroundNotification.actions[0]
        assertEquals(main.getString(R.string.lbl_stop_sharing), stop.title.toString())
        service.withIntent(shadowOf(stop.actionIntent).savedIntent).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertEquals("51.5,-0.12" to 0, shared().location to shared().status)
    }

    @Test
    fun theTimelineFromSettingsMarksAndListsTheSavedLocationsBySource() {
        grant()
        main = AppHost.launch() as MainActivity
        AppHost.post("/2017/checkin", "hash" to user.hash, "location" to "51.52,-0.1", "msg" to "Home")
        AppHost.post("/2017/help", "hash" to user.hash, "location" to "51.53,-0.11", "msg" to "Help")
        val menu = main.findViewById<ListView>(R.id.activity_main_left_lv_menulist)
        menu.adapter.getView(3, null, menu).findViewById<View>(R.id.row_item_leftmenu_ll_item).performClick()
        AppHost.idleUntil { screen() is SettingFragment }
        main.findViewById<View>(R.id.rlTimeline).performClick()
        AppHost.idleUntil { main.supportFragmentManager.fragments.any { it is FindMeFragment && it.view != null } }

        val findMe = main.supportFragmentManager.fragments.first { it is FindMeFragment }
        val map = map(findMe.requireView())
        AppHost.idleUntil { map.markers.size == 4 }
        val bySource = map.markers.drop(1).associate { it.title to (it.icon.hue to it.position.latitude) }
        assertEquals(mapOf(main.getString(R.string.lbl_source_location) to (BitmapDescriptorFactory.HUE_MAGENTA to 51.5),
            main.getString(R.string.lbl_source_checkin) to (BitmapDescriptorFactory.HUE_BLUE to 51.52),
            main.getString(R.string.lbl_source_alert) to (BitmapDescriptorFactory.HUE_GREEN to 51.53)), bySource)
        assertEquals(51.5, map.markers[0].position.latitude, 0.0)

        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        var rows: RecyclerView? = null
        AppHost.idleUntil { rows = main.findViewById(R.id.recyclerView); rows?.childCount == 3 }
        val titles = (0 until 3).map { rows!!.getChildAt(it).findViewById<TextView>(R.id.textTimelineTitle).text.toString() }
        assertEquals(bySource.keys, titles.toSet())
        val first = rows!!.getChildAt(0)
        first.findViewById<View>(R.id.cardView).performClick()
        val place = first.findViewById<TextView>(R.id.textTimelineLocation).text.toString().replace(" , ", ",")
        assertEquals("https://www.google.com/maps?q=$place", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun withoutLocationPermissionTheScreenAsksForItThenShowsTheMap() {
        openSendLocation()
        for (asked in listOf(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
            val ask = shadowOf(main).lastRequestedPermission
            assertEquals(asked, ask.requestedPermissions.toList())
            shadowOf(app).grantPermissions(*ask.requestedPermissions)
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ask.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { PackageManager.PERMISSION_GRANTED }))
        }
        val map = map(screen()!!.requireView())
        AppHost.idleUntil { map.cameraPosition.target.latitude == 51.5 }
    }
}
