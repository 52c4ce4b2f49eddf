package com.evtavan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.BackendServer
import androidx.core.content.FileProvider
import com.evtavan.common.SharedPreferenceHelper
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowUiAutomation
import java.time.Duration
import kotlin.reflect.KClass

/** The app as its own start runs it under Robolectric, against the backend stand-in on this machine. */
object AppHost {

    /** The stand-in listens where the app's base_url points (127.0.0.1:8089), once per test JVM. */
    val backend: BackendServer by lazy { BackendServer.start(8089) }

    /**
     * Runs the main looper until [done] holds, letting the app's network calls come back. The clock moves with it, so
     * that frames are drawn: a layout pass pending on a shown screen holds back RxAndroid's main-thread results.
     */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /**
     * Each test is a new process of the app: FileProvider's paths, cached in a static map by authority, are read again
     * from this test's app folders; no snackbar of an earlier test holds the queue of Material's static SnackbarManager.
     */
    private fun freshProcess() {
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    /** The next service the app started of class [cls], passing over the others (the main screen starts some of its own). */
    fun startedService(cls: KClass<*>): Intent =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.first { it.component!!.className == cls.java.name }

    /** Runs the main looper for [ms] of the app's clock. */
    fun idleFor(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        idleUntil { SystemClock.uptimeMillis() >= end }
    }

    /**
     * Touches the middle of [view] where the screen shows it, as a finger would, holding it [holdMs] of the app's clock and
     * letting go with [release]: the window on top takes the touch (tests using it run on a 360x640 dp screen:
     * @Config(qualifiers = "w360dp-h640dp-xxhdpi")).
     */
    fun touch(view: View, holdMs: Long = 0, release: Boolean = true) {
        idleUntil { view.isShown && !view.rootView.isLayoutRequested }
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
        check(y < view.resources.displayMetrics.heightPixels) { "$view is off the screen" }
        val now = SystemClock.uptimeMillis()
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        if (holdMs > 0) idleFor(holdMs)
        if (release) ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, maxOf(now + 50, SystemClock.uptimeMillis()), MotionEvent.ACTION_UP, x, y, 0))
        idleFor(200) // past the tap timeout
    }

    /** Opens the manifest's launcher activity (with the boolean [extras] set) and follows it to the screen it starts. */
    fun launch(vararg extras: String): Activity {
        backend
        freshProcess()
        // Frames are drawn only as the clock moves: the SOS button's pulse never stops by itself.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extras.forEach { launcher.putExtra(it, true) }
        val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup()
        idleUntil { splash.get().isFinishing }
        return start(shadowOf(app).nextStartedActivity)
    }

    fun start(intent: Intent): Activity {
        backend
        freshProcess()
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().visible().get()
    }

    /** An account signed up through the backend stand-in's HTTP API: its hash, number and device id. */
    data class User(val hash: String, val number: String, val uid: String)

    /**
     * Puts the device online on Wi-Fi and signs a user up through the stand-in's HTTP API, as the registration screens do;
     * with [register] the app holds the account as registered, as after sign-up.
     */
    fun registerUser(register: Boolean = true): User {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val uid = "device-" + System.nanoTime()
        val number = "77009" + (System.nanoTime() % 100000).toString().padStart(5, '0')
        val hash = post("/v3/verify", "iso_number" to "gb@$number", "uid" to uid).getString("hash")
        post("/v3/unlock-pin", "hash" to hash, "pin" to backend.pinFor(hash), "uid" to uid)
        post("/v3/update-profile", "hash" to hash, "first_name" to "Ann", "last_name" to "Lee")
        if (register) {
            SharedPreferenceHelper.setPrefString("PREF_ACCOUNT_ID", hash)
            SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER", true)
        }
        return User(hash, number, uid)
    }

    /** Grants the location permissions (and [more]) and gives the phone a GPS fix at 51.5,-0.12. */
    fun placePhone(vararg more: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, *more)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5; longitude = -0.12 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    }

    /** Posts JSON fields to the stand-in and answers its "settings" object. */
    fun post(path: String, vararg fields: Pair<String, String?>): JSONObject {
        backend
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(fields.toMap()).toString())
        val request = Request.Builder().url("http://127.0.0.1:8089$path").post(body).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body()!!.string()).getJSONObject("settings") }
    }
}
