package com.evtavan

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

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

    /** Opens the manifest's launcher activity and follows it to the screen it starts. */
    fun launch(): Activity {
        backend
        // Frames are drawn only as the clock moves: the SOS button's pulse never stops by itself.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup()
        idleUntil { splash.get().isFinishing }
        return start(shadowOf(app).nextStartedActivity)
    }

    fun start(intent: Intent): Activity {
        backend
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().visible().get()
    }
}
