package com.evtavan

import android.Manifest
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.views.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The project's screens used by touch on a small phone, 360×640 dp. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class LayoutsTest {

    /** Touches the middle of [id] in [window] where the screen shows it, as a finger would, and lets the tap run. */
    private fun touch(window: View, id: Int, holdMs: Long = 0) = AppHost.touch(window.findViewById(id), holdMs)

    @Test
    fun theSosMessageIsWrittenKeptAndGivenAPhotoByTouchOnTheAlertScreen() {
        AppHost.registerUser()
        AppHost.placePhone(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val main = AppHost.launch() as MainActivity
        val screen = main.window.decorView
        touch(screen, R.id.fragment_alert_llMessage)
        touch(screen, R.id.chSaveMessage)
        assertTrue(SharedPreferenceHelper.getPrefBoolean("PREF_HELP_SAVE_MESSAGE", false))

        touch(screen, R.id.fragment_alert_imgCamera2)
        touch(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tvCaptureImage)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).nextStartedActivityForResult.intent.action)

        val editor = main.findViewById<EditText>(R.id.fragment_alert_et_alert_message)
        assertTrue(editor.isShown)
        editor.setText("Car broke down")
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val message = main.findViewById<TextView>(R.id.fragment_alert_tvMessage)
        assertTrue(message.isShown)
        assertEquals("Car broke down", message.text.toString())
        touch(screen, R.id.fragment_alert_tvMessage)
        assertEquals("Car broke down", editor.text.toString())
    }

    @Test
    fun aTestSosMessageIsTypedAndSentByTouchOnTheTestScreen() {
        val user = AppHost.registerUser()
        AppHost.post("/v3/update-contacts", "hash" to user.hash, "first_name" to "Bob", "mobile_iso" to "gb", "mobile_number" to "7700900999")
        AppHost.placePhone()
        val main = AppHost.launch() as MainActivity
        val screen = main.window.decorView
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        AppHost.touch(main.findViewById<Toolbar>(R.id.activity_main_toolbar).children.first { it is ImageButton })
        // The drawer slides as frames are drawn, each draw taking its next step (a frame past the end clears its shade).
        AppHost.idleUntil { drawer.isDrawerOpen(GravityCompat.START).also { drawer.computeScroll() } }
        AppHost.touch(main.findViewById<ListView>(R.id.activity_main_left_lv_menulist).getChildAt(5))
        AppHost.idleUntil { (!drawer.isDrawerVisible(GravityCompat.START)).also { drawer.computeScroll() } }

        touch(screen, R.id.llMessage)
        val editor = main.findViewById<EditText>(R.id.et_alert_message)
        assertTrue(editor.isShown)
        editor.setText("Car broke down")
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("Car broke down", main.findViewById<TextView>(R.id.tvMessage).text.toString())
        touch(screen, R.id.imgalert, holdMs = 2100)
        AppHost.idleUntil { AppHost.backend.testsOf(user.hash).isNotEmpty() }
        assertEquals("Car broke down", AppHost.backend.testsOf(user.hash)[0].get("msg").asString)
    }
}
