package com.evtavan.fragments

import android.Manifest
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.evtavan.R
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.Const
import com.evtavan.common.LogManager
import com.evtavan.common.PulseView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.views.MainActivity
import com.sergivonavi.materialbanner.Banner
import io.reactivex.disposables.CompositeDisposable
import pl.aprilapps.easyphotopicker.EasyImage

class AlertFragment : Fragment(), View.OnClickListener, View.OnTouchListener,
    EasyImage.Callbacks, CompoundButton.OnCheckedChangeListener {

    private lateinit var mView: View
    private var llAddMessageBox: LinearLayout? = null
    private var llMessage: LinearLayout? = null
    private var llMessageView: LinearLayout? = null
    private var tvMessage: TextView? = null
    private var tvWordCount: TextView? = null
    private var imgVoiceAssist: ImageView? = null
    private var imgKeepPressed: ImageView? = null
    private var tvKeepPressed: TextView? = null
    private var banner: Banner? = null
    private var llViewMessageBox: RelativeLayout? = null
    private var etAlertMessage: EditText? = null
    private var progressDialog: Dialog? = null
    private var imgClear: ImageView? = null
    private var imgMic: ImageView? = null
    private var imgCamera: ImageView? = null
    private var llUploadProgress: LinearLayout? = null
    private var imgUserImage: ImageView? = null
    private var flUserImage: FrameLayout? = null
    var disposable: CompositeDisposable = CompositeDisposable()
    private var circularProgressBar: CircularProgressBar? = null
    private var iscancel: Boolean = false
    private var llCallStatus: LinearLayout? = null
    private var scCallStatus: SwitchCompat? = null
    private var tvLockStatus: TextView? = null
    private var tvLockStatusLabel: TextView? = null
    private var clAlertView: ConstraintLayout? = null
    private var mainActivity: MainActivity? = null
    private var tvEmergencyNumber: TextView? = null
    private var imgMic1: ImageView? = null
    /**
     * The request codes 200, 201 and 301 differ, so each permission result can be told apart.
     */
    private val REQUEST_PERMISSION = 200
    /**
     * The handlers use the main looper because their runnables change views, which must happen on
     * the UI thread.
     */
    private val handlerForFeedback = Handler(
        Looper.getMainLooper()
    )
    private val handlerForVoiceAssist = Handler(
        Looper.getMainLooper()
    )
    private val handlerForShowBanner = Handler(
        Looper.getMainLooper()
    )
    private var sosCountTimer: SOSCountTimer? = null
    private var sosCancelTimer: SOSCancelDisableTimer? = null
    private var sosCancelServiceTimer: SOSCancelServiceTimer? = null
    private var imgSos: PulseView? = null
    private var imgSosTemp: ImageView? = null
    private var _idhelp: Int = 0
    private var ALARM: AlarmManager? = null
    private var ALARM_DISABLE: AlarmManager? = null
    private var ALARM_HELP: AlarmManager? = null
    private val REQUEST_AUDIO_PERMISSION = 201
    private var isGrantAudioPermissionfromSetting = false
    private var isFromGoogleAssist: Boolean = false
    private var isQuickSOS: Boolean = false
    private val REQUEST_VOICEASSIST_PERMISSION = 301
    private var imgCamera2: ImageView? = null
    private var chkSavemessage: CheckBox? = null
    private val TAG = AlertFragment::class.java.simpleName
    private lateinit var sender_help: PendingIntent

    /**
     * From API 33 (TIRAMISU) media reads use READ_MEDIA_IMAGES and READ_MEDIA_VIDEO. Older
     * releases ask for WRITE_EXTERNAL_STORAGE instead. CAMERA is requested on every release.
     */
    private val cameraPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        mutableListOf<String>(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
        )
    } else {
        mutableListOf<String>(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }


    /**
     * Receives SOS state changes by action name, compared ignoring case. A null intent or a null
     * action does nothing.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                // Disabling SOS runs even when the fragment is not visible.
                if (intent.action != null && intent.action!!.equals("ACTION_DISABLEBUTTON", ignoreCase = true)) {
                    LogManager.genericMessage("$TAG : Disable SOS")
                    disableSOS()
                } else if (intent.action != null && intent.action!!.equals("ACTION_NORMAlBLUEBUTTON", ignoreCase = true)) {
                    LogManager.genericMessage("$TAG : Normal State SOS")
                    // Touch handling on the SOS button is attached again here, so presses register
                    // once the normal state returns.
                    imgSos!!.setOnTouchListener(this@AlertFragment)
                    imgSos!!.setImageResource(R.drawable.ic_normal_state)
                    imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
                    showMessageLabel()
                }else if (intent.action != null && intent.action!!.equals("BROADCAST_HELP", ignoreCase = true)) {
                    // The views are changed only while the fragment is shown. They are
                    // force-unwrapped, so a null view would throw.
                    if (isVisible) {
                        llUploadProgress!!.visibility = View.GONE
                        showMessageLabel()
                    }
                } else if (intent.action != null && intent.action!!.equals("BROADCAST_CONFERENCE", ignoreCase = true) && isVisible) {
                    if (Utils.isInternetAvail(requireContext())) {
                        val isSubscription: Boolean = SharedPreferenceHelper.getPrefBoolean("PREF_SUBSCRIPTION", false)
                        val iConferenceCount: Int = SharedPreferenceHelper.getPrefInt("PREF_CONFERENCE_COUNT", 0)
                        val iConferenceUnderMaintance: Boolean = SharedPreferenceHelper.getPrefBoolean("IS_CONFERENCE_UNDER_MAINTENANCE", false)
                        // The conference needs a subscription or at least one remaining
                        // conference, and no maintenance flag. The stored defaults (false, 0,
                        // false) mean no prompt until they are saved.
                        if ((isSubscription || iConferenceCount > 0) && !iConferenceUnderMaintance) {
                            AlertDialogHelper.displayTwoButtonDialogWithButtonName("",
                                getString(R.string.request_conference),
                                getString(R.string.start_conferencr),
                                getString(R.string.lbl_cancel),
                                requireContext(),
                                { dialog, which ->
                                    updateConference()
                                },
                                { dialog, which -> })
                        }
                    }
                }
            }
        }
    }



    /**
     * This may run after a delay, when the fragment is no longer shown. The isVisible check keeps
     * it from touching views then.
     */
    private val runnableForFeedback: Runnable = Runnable {
        if (isVisible) {
            llUploadProgress!!.visibility = View.GONE
            showMessageLabel()
        }
    }

    /**
     * This throws if called before llMessageView is assigned.
     */
    fun isMessageViewOpen(): Boolean {
        return llMessageView!!.visibility == View.VISIBLE
    }

}
