/*
 * Runs the SOS alert screen as a state machine kept in shared preferences. PREF_ISREGISTER gates
 * it, PREF_DISABLE_STATE marks the 12000 ms lock after a send, and PREF_ACTIVE_STATE marks a
 * running SOS. A 2000 ms hold on the button (SOSCountTimer) calls callForStartSOS, which schedules
 * the help and unlock alarms and starts SOSCancelDisableTimer. While the SOS is active, another
 * 2000 ms hold (SOSCancelServiceTimer) calls callForStopSOS, which cancels the alarms and asks the
 * server to cancel. init on each resume, onHiddenChanged, the local broadcasts and the timers all
 * reread that state and redraw the button; the message and picked media path also live in
 * preferences and are drawn by showMessageLabel.
 */
package com.evtavan.fragments

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.Const
import com.evtavan.common.Const.BUTTON_STATE_ENUM
import com.evtavan.common.LogManager
import com.evtavan.common.NotificationUtils
import com.evtavan.common.PulseView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.dialog.CameraDialog
import com.evtavan.dialog.FeedbackDialog
import com.evtavan.model.CancelRequestModel
import com.evtavan.model.ConferenceRequestModel
import com.evtavan.model.NonceRequestModel
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.receiver.AlarmReceiver
import com.evtavan.receiver.DisableListner
import com.evtavan.receiver.HelpReceiver
import com.evtavan.retrofit.ApiBuider
import com.evtavan.services.HelpImageUploadService
import com.evtavan.services.HelpVideoUploadService
import com.evtavan.services.LocationSharingService
import com.evtavan.services.ResendImageWorker
import com.evtavan.views.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sergivonavi.materialbanner.Banner
import com.sergivonavi.materialbanner.BannerInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import unnamed.WebServicesInterface

/**
 * Main alert screen. Its SOS button, center label and message box are redrawn from shared
 * preferences on every resume and on local broadcasts.
 *
 * Screen for raising an SOS alert: it handles the SOS button, attaching a photo, editing the alert
 * message, dictating it by microphone, and switching voice assist on or off.
 */
class AlertFragment : Fragment(), View.OnClickListener, View.OnTouchListener,
    EasyImage.Callbacks, CompoundButton.OnCheckedChangeListener {

    /**UI variables*/
    private var mView: View? = null
    /**
     * Shown when neither a message nor a media path is stored. showMessageLabel sets this box and
     * llViewMessageBox to opposite visibilities on each call, so only one of the two is visible
     * after it runs.
     */
    private var llAddMessageBox: LinearLayout? = null
    private var llMessage: LinearLayout? = null
    /**
     * Message editor panel. Every path in this class that shows or hides it sets clAlertView to
     * the opposite visibility: the message taps, Done/Enter, closeMessageView and a picked media
     * file.
     */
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
    /**
     * Declared internal rather than private, so code elsewhere in the module can reach it. It is
     * shown while a picked file uploads and hidden again on BROADCAST_HELP when the fragment is
     * visible.
     */
    internal var llUploadProgress: LinearLayout? = null
    private var imgUserImage: ImageView? = null
    private var flUserImage: FrameLayout? = null
    /**
     * Collects the Rx subscriptions for the nonce, cancel and conference calls. Disposing it in
     * onDestroy drops any response that arrives after the fragment is gone.
     */
    var disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Set true by activeSos and false by cancelSos, callForStopSOS and a touch-down in the normal
     * state.
     */
    private var iscancel: Boolean = false
    private var llCallStatus: LinearLayout? = null
    private var scCallStatus: SwitchCompat? = null
    private var tvLockStatus: TextView? = null
    private var tvLockStatusLabel: TextView? = null
    private var clAlertView: ConstraintLayout? = null
    /**Initialise variables
     * Global objects*/
    private var mainActivity: MainActivity? = null
    private var tvEmergencyNumber: TextView? = null
    private var imgMic1: ImageView? = null
    /**
     * Request code that onRequestPermissionsResult matches in order to open CameraDialog once the
     * camera permission is granted. REQUEST_AUDIO_PERMISSION starts dictation, and
     * REQUEST_VOICEASSIST_PERMISSION re-clicks the voice assist icon.
     */
    private val REQUEST_PERMISSION = 200
    /**
     * The three main-looper handlers hold the delayed feedback, voice-prompt and banner runnables.
     * onDestroyView clears all three, so none of those runnables touches views after the view is
     * destroyed.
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
    /**
     * Hold-to-send countdown, created on each touch-down in the normal state and cancelled on
     * release; only its onFinish sends the SOS.
     */
    private var sosCountTimer: SOSCountTimer? = null
    /**
     * Counts down the lock after a send and shows the remaining seconds. onDestroy cancels it.
     */
    private var sosCancelTimer: SOSCancelDisableTimer? = null
    /**
     * Hold-to-cancel countdown used while an SOS is active, created on touch-down and cancelled on
     * release or touch cancel.
     */
    private var sosCancelServiceTimer: SOSCancelServiceTimer? = null
    /**
     * The pulsing button and the static imgSosTemp are swapped: startPulseAnimationLambda shows
     * this one, and endPulseAnimation shows imgSosTemp during countdowns. State changes set the
     * same drawable on both, so whichever is visible shows the current state.
     */
    private var imgSos: PulseView? = null
    private var imgSosTemp: ImageView? = null
    /**
     * Request code of the HelpReceiver PendingIntent. It is stored in PREF_ALARMHELPID so that
     * cancelSos and callForStopSOS can rebuild a matching PendingIntent, which AlarmManager.cancel
     * needs in order to find the alarm.
     */
    private var _idhelp: Int = 0
    /**
     * All three are fetched from ALARM_SERVICE in onCreateView. ALARM cancels the AlarmReceiver
     * alarm on stop, ALARM_DISABLE schedules the 12 s DisableListner alarm, and ALARM_HELP
     * schedules and cancels HelpReceiver.
     */
    private var ALARM: AlarmManager? = null
    private var ALARM_DISABLE: AlarmManager? = null
    private var ALARM_HELP: AlarmManager? = null
    private val REQUEST_AUDIO_PERMISSION = 201
    /**
     * Set when the user is sent to system settings from the voice-assist dialog, or by broadcast.
     * onStart consumes it once and rechecks the permission.
     */
    private var isGrantAudioPermissionfromSetting = false
    /**
     * Makes onCreateViewVoiceAssist speak even when the voice assist setting is off. It comes from
     * the IS_FROM_GOOGLE_ASSIST argument or the Google Assistant broadcast.
     */
    private var isFromGoogleAssist: Boolean = false
    /**
     * Set from the KEY_QUICKSOS argument. init starts an SOS when it is set and then clears it, so
     * the quick send happens on the first resume only.
     */
    private var isQuickSOS: Boolean = false
    private val REQUEST_VOICEASSIST_PERMISSION = 301
    private var imgCamera2: ImageView? = null
    private var chkSavemessage: CheckBox? = null
    private val TAG = AlertFragment::class.java.simpleName
    /**
     * Last HelpReceiver PendingIntent built. The send, cancel and stop paths each rebuild it from
     * _idhelp before use.
     */
    private var sender_help: PendingIntent? = null
    private lateinit var viewModel: AlertFragmentViewmodel
    /**
     * The recognizer currently listening, if any. startSpeechToText destroys the previous one
     * before creating another, and onDestroyView destroys it with the view.
     */
    private var activeSpeechRecognizer: SpeechRecognizer? = null

    /**
     * On Android 13 (TIRAMISU) and later, media access uses READ_MEDIA_IMAGES and
     * READ_MEDIA_VIDEO; older releases ask for WRITE_EXTERNAL_STORAGE. CAMERA is first in both
     * lists, and onRequestPermissionsResult reads only grantResults[0].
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
     * One receiver object serves all nine registered actions. The if-chain handles the four
     * plain-string actions, and the when block that follows handles the actions named in Const.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                // disableSOS acts only when the user is registered and PREF_DISABLE_STATE is
                // already true. The broadcast therefore resumes a lock that is recorded in
                // preferences; it never creates one.
                if (intent.action != null && intent.action!!.equals("ACTION_DISABLEBUTTON", ignoreCase = true)) {
                    LogManager.genericMessage("$TAG : Disable SOS")
                    disableSOS()
                } else if (intent.action != null && intent.action!!.equals("ACTION_NORMAlBLUEBUTTON", ignoreCase = true)) {
                    LogManager.genericMessage("$TAG : Normal State SOS")
                    // Reattaching the touch listener lets the button accept holds again after a
                    // lock. Both images and the center label are reset to normal, and the message
                    // preview is redrawn.
                    imgSos!!.setOnTouchListener(this@AlertFragment)
                    imgSos!!.setImageResource(R.drawable.ic_normal_state)
                    imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
                    showMessageLabel()
                }else if (intent.action != null && intent.action!!.equals("BROADCAST_HELP", ignoreCase = true)) {
                    // A photo or video link that arrives after the SOS went out is sent on its own.
                    if ((SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false) || SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false))
                        && SharedPreferenceHelper.getPrefString("PREF_HELP_SCREEN_IMAGE", "")!!.startsWith("http")) {
                        // The one-time work request is queued when the SOS is locked or active and
                        // the stored media path already starts with http. This happens whether or
                        // not the screen is visible, because only preferences are checked.
                        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(ResendImageWorker::class.java))
                    }
                    // Views are touched only while the fragment is visible. The progress row is
                    // hidden and the preview is redrawn from the stored path.
                    if (isVisible) {
                        llUploadProgress!!.visibility = View.GONE
                        showMessageLabel()
                    }
                } else if (intent.action != null && intent.action!!.equals("BROADCAST_CONFERENCE", ignoreCase = true) && isVisible) {
                    // Nothing happens offline. Online, a conference is offered only with a
                    // subscription or a positive PREF_CONFERENCE_COUNT and no maintenance flag.
                    // For example, subscription false, count 2 and maintenance false shows the
                    // dialog, while count 0 without a subscription shows nothing.
                    if (Utils.isInternetAvail(requireContext())) {
                        val isSubscription: Boolean = SharedPreferenceHelper.getPrefBoolean("PREF_SUBSCRIPTION", false)
                        val iConferenceCount: Int = SharedPreferenceHelper.getPrefInt("PREF_CONFERENCE_COUNT", 0)
                        val iConferenceUnderMaintance: Boolean = SharedPreferenceHelper.getPrefBoolean("IS_CONFERENCE_UNDER_MAINTENANCE", false)
                        if ((isSubscription || iConferenceCount > 0) && !iConferenceUnderMaintance) {
                            // Confirming calls updateConference; the cancel button's listener does
                            // nothing.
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
            // The actions named in Const follow; none of them matches a string action above.
            if (intent == null) return
            LogManager.genericMessage("$TAG : onReceive Action ${intent.action}")
            when {
                intent.action.equals(Const.ACTION_BUTTON_ENABLE, true) -> {
                    // Acts only when the TIMER_ENABLE extra is present. true disables the button;
                    // false re-enables it and resets both images and the center label to the
                    // normal state.
                    if (intent.hasExtra("TIMER_ENABLE")) {
                        val isTimer: Boolean = intent.getBooleanExtra("TIMER_ENABLE", true)
                        if (isTimer) {
                            imgSos?.isEnabled = false
                        } else {
                            imgSos?.isEnabled = true
                            imgSos?.setImageResource(R.drawable.ic_normal_state)
                            imgSosTemp?.setImageResource(R.drawable.ic_normal_state)
                            changeCenterButtonState(BUTTON_STATE_ENUM.NORMAL.state)
                        }
                    }
                }
                intent.action.equals(Const.ACTION_REFRESH_LABEL, true) -> showMessageLabel()
                // The state an SOS sent or cancelled from the watch reached (phone's DataLayerListenerService).
                intent.action.equals(Const.BUTTON_KEY, true) -> changeButtonState(intent.getIntExtra(Const.BUTTON_STATE, 0))
                // onCreateViewVoiceAssist (at once, for the shown screen) and onStart read these flags
                // and clear them, so each broadcast acts once.
                intent.action.equals(Const.ACTION_GOOGLE_ASSIST_ACTIVE, true) -> { isFromGoogleAssist = true; onCreateViewVoiceAssist() }
                intent.action.equals(Const.ACTION_GRANT_AUDIO_PERMISSION_FROM_SETTING, true) -> isGrantAudioPermissionfromSetting = true
            }
        }
    }


    /**
     * Reports whether the editor panel is showing. It throws if called before onCreateView binds
     * llMessageView, because of the !!.
     */
    fun isMessageViewOpen(): Boolean {
        return llMessageView!!.visibility == View.VISIBLE
    }

    /**
     * Binds the views, attaches listeners and the 140-character limit, resumes a lock countdown
     * recorded in preferences, registers the receiver, and schedules the invite banner and the
     * voice prompt. The button's own state is drawn later by init in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Add Firebase and Facebook analytics events
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_help_open), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_help_open), bundle)

        /**Set the MainActivity Object*/
        mainActivity = activity as MainActivity
        if(mainActivity != null){
            mainActivity!!.setToolbarText(getString(R.string.page_help))
        }

        mainActivity?.setSelectedCurrentListviewItem(0)

        mainActivity?.changeToolbarColor(ContextCompat.getDrawable(requireContext(), R.drawable.bg_alert_header_gradient)!!)
        // The location image shows while this screen does, as onHiddenChanged and onDestroyView keep it.
        mainActivity?.imgUserLocation?.visibility = View.VISIBLE


        // Both flags are read before any view is inflated. KEY_QUICKSOS is consumed by init, and
        // IS_FROM_GOOGLE_ASSIST by the delayed voice prompt.
        arguments?.let {
            isQuickSOS = it.getBoolean("KEY_QUICKSOS", false)
            isFromGoogleAssist = it.getBoolean("IS_FROM_GOOGLE_ASSIST", false)
        }

        mView = inflater.inflate(R.layout.fragment_alert_new, container, false)

        etAlertMessage = mView!!.findViewById<View>(R.id.fragment_alert_et_alert_message) as EditText


        tvWordCount = mView!!.findViewById<View>(R.id.fragment_alert_tvcharactercount) as TextView
        tvMessage = mView!!.findViewById<View>(R.id.fragment_alert_tvMessage) as TextView

        llMessage = mView!!.findViewById<View>(R.id.fragment_alert_llMessage) as LinearLayout
        imgSos = mView!!.findViewById(R.id.fragment_alert_imgalert)
        imgSosTemp = mView!!.findViewById(R.id.fragment_alert_imgalert_temp)
        imgCamera = mView!!.findViewById<View>(R.id.fragment_alert_imgCamera) as ImageView
        imgMic = mView!!.findViewById<View>(R.id.fragment_alert_imgMic) as ImageView
        imgMic1 = mView!!.findViewById<View>(R.id.fragment_alert_imgMic1) as ImageView
        imgVoiceAssist = mView!!.findViewById<View>(R.id.imgVoiceAssist) as ImageView
        llCallStatus = mView!!.findViewById(R.id.llCallStatus) as LinearLayout
        chkSavemessage = mView!!.findViewById<View>(R.id.chSaveMessage) as CheckBox
        tvLockStatus = mView!!.findViewById(R.id.tvLockStatus) as TextView
        tvLockStatusLabel = mView!!.findViewById(R.id.tvLockStatusLabel) as TextView
        tvKeepPressed = mView!!.findViewById(R.id.tvKeepPressed) as TextView
        imgKeepPressed = mView!!.findViewById(R.id.ivKeepPressed) as ImageView

        // Setting isChecked here fires no analytics and no preference write, because the checkbox
        // listener is attached further down.
        if (chkSavemessage != null)
            chkSavemessage!!.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_HELP_SAVE_MESSAGE", false)


        llMessageView = mView!!.findViewById<View>(R.id.fragment_alert_llMessageView) as LinearLayout
        clAlertView = mView!!.findViewById<View>(R.id.fragment_alert_llAlertView) as ConstraintLayout
        llAddMessageBox = mView!!.findViewById<View>(R.id.fragment_alert_llAddMessagebox) as LinearLayout
        llViewMessageBox = mView!!.findViewById<View>(R.id.fragment_alert_llviewMessageBox) as RelativeLayout

        flUserImage = mView!!.findViewById<View>(R.id.fragment_alert_flUserImage) as FrameLayout
        tvEmergencyNumber = mView!!.findViewById<View>(R.id.tvEmergencyNumber) as TextView
        imgUserImage = mView!!.findViewById<View>(R.id.fragment_alert_imgUserImage) as ImageView

        imgCamera2 = mView!!.findViewById<View>(R.id.fragment_alert_imgCamera2) as ImageView
        imgClear = mView!!.findViewById<View>(R.id.fragment_alert_imgClose) as ImageView
        llUploadProgress = mView!!.findViewById<View>(R.id.llProgress) as LinearLayout


        banner = mView!!.findViewById(R.id.banner)
        scCallStatus = mView!!.findViewById(R.id.scCallStatus)

        imgCamera2!!.setOnClickListener(this)
        llMessage!!.setOnClickListener(this)
        imgClear!!.setOnClickListener(this)

        flUserImage!!.setOnClickListener(this)
        llViewMessageBox!!.setOnClickListener(this)

        imgCamera!!.setOnClickListener(this)
        tvMessage!!.setOnClickListener(this)
        imgMic!!.setOnClickListener(this)
        imgMic1!!.setOnClickListener(this)

        imgVoiceAssist!!.setOnClickListener(this)
        tvMessage!!.movementMethod = ScrollingMovementMethod()

        ALARM = requireActivity().getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        ALARM_DISABLE = requireActivity().getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        ALARM_HELP = requireActivity().getSystemService(Context.ALARM_SERVICE) as? AlarmManager


        showEmergencyCallOption(true)

        etAlertMessage!!.setText(SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", ""))
        // Input past 140 characters is dropped. The counter is formatted from the current length
        // and the fixed "140", so 25 typed characters pass "25" and "140" to the string resource.
        etAlertMessage!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(140))
        tvWordCount!!.text = getString(R.string.message_char_count, etAlertMessage!!.text.length.toString(), "140")
        etAlertMessage!!.imeOptions = EditorInfo.IME_ACTION_DONE
        // The plain-text raw input type goes with the Done IME action set above, which
        // onCreateViewEditorAction handles.
        etAlertMessage!!.setRawInputType(InputType.TYPE_CLASS_TEXT)

        //Set the Event over editbox
        etAlertMessage!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                tvWordCount!!.text = getString(R.string.message_char_count, s.length.toString(), "140")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Each edit is written to PREF_ALERT_MESSAGE at once. showMessageLabel and a later
                // onCreateView therefore read the typed text without waiting for Done.
                SharedPreferenceHelper.setPrefString("PREF_ALERT_MESSAGE", etAlertMessage!!.text.toString())
            }
        })

        if (chkSavemessage != null)
            chkSavemessage!!.setOnCheckedChangeListener { compoundButton, b ->
                val bundle = Bundle()
                bundle.putString("ACTIVE", b.toString())

                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_save_message_helpscreen), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_save_message_helpscreen), bundle)

                SharedPreferenceHelper.setPrefBoolean("PREF_HELP_SAVE_MESSAGE", b)
            }


        // The Done action set above is handled by onCreateViewEditorAction.
        etAlertMessage!!.setOnEditorActionListener { textView, i, keyEvent -> onCreateViewEditorAction(textView, i, keyEvent) }

        // A lock started earlier is resumed from its start stamp, with remaining = 12000 - (now -
        // PREF_ALARMDISABLETIME). A stamp 5000 ms old gives 7000 ms of countdown and progress. A
        // stamp 20000 ms old gives -8000, so a full 12000 ms lock is restamped. A stamp that is
        // not in the past gives 12000 or more, matches neither branch and starts nothing.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            if (SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {
                val totaltime = 12000L - (System.currentTimeMillis() - SharedPreferenceHelper.getPrefLong("PREF_ALARMDISABLETIME", 0))

                if (totaltime < 0) {
                    SharedPreferenceHelper.setPrefLong("PREF_ALARMDISABLETIME", System.currentTimeMillis())

                    sosCancelTimer = SOSCancelDisableTimer(12000L, 1000)
                    sosCancelTimer!!.start()
                    endPulseAnimation(12000, true)
                } else if (totaltime < 12000L) {

                    sosCancelTimer = SOSCancelDisableTimer(totaltime, 1000)
                    sosCancelTimer!!.start()
                    endPulseAnimation(totaltime.toInt(), true)
                }

            } else {
                // With no lock recorded, the pulse starts after its 200 ms delay.
                startPulseAnimation()
            }


        }

        // Each action gets its own filter and its own registration of the same receiver object.
        val intentfilter = IntentFilter("ACTION_DISABLEBUTTON")
        val intentFilterEnabled = IntentFilter("ACTION_NORMAlBLUEBUTTON")
        val helpFilter = IntentFilter("BROADCAST_HELP")
        val confrenceFilter = IntentFilter("BROADCAST_CONFERENCE")
        val buttonEnableFilter = IntentFilter(Const.ACTION_BUTTON_ENABLE)
        val refreshLabelFilter = IntentFilter(Const.ACTION_REFRESH_LABEL)
        val watchButtonFilter = IntentFilter(Const.BUTTON_KEY)
        val googleAssistFilter = IntentFilter(Const.ACTION_GOOGLE_ASSIST_ACTIVE)
        val audioPermissionFilter = IntentFilter(Const.ACTION_GRANT_AUDIO_PERMISSION_FROM_SETTING)
        if (activity != null) {
            // One receiver handles all nine actions: disable, re-enable, help and conference, and the
            // five Const actions (button enable, label refresh, watch button state, Google Assistant,
            // audio permission).
            // All come from this app, so the receiver is not exported.
            ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, intentfilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, intentFilterEnabled, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, helpFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, confrenceFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, buttonEnableFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, refreshLabelFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, watchButtonFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, googleAssistFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, audioPermissionFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }



        // The voice assist icon is shown only when PREF_SETTING_SHOW_VOICE_ASSIST is true.
        // isShowLockStatus also hides it while the lock or cancel label is shown.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SHOW_VOICE_ASSIST", false)) {
            imgVoiceAssist?.setVisibility(View.VISIBLE)
        } else
            imgVoiceAssist?.setVisibility(View.GONE)

        // The selected state mirrors PREF_SETTING_VOICE_ASSIST. Clicking the icon toggles both
        // together.
        imgVoiceAssist?.setSelected(SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VOICE_ASSIST", false))

        mainActivity?.checkLocationPermission()

        if (banner != null)
            // Left is the dismissive "later" button, right the confirming "ok" (invite) button.
            banner!!.setLeftButtonListener { bannerInterface -> onCreateViewInviteLater(bannerInterface) }

        if (banner != null)
            banner!!.setRightButtonListener { bannerInterface -> onCreateViewInviteOk(bannerInterface) }

        // The banner is scheduled 5000 ms later while PREF_SHOW_INVITE_BANNER is true.
        // onCreateViewBannerShow clears the flag when it actually shows the banner.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_INVITE_BANNER", true)) {
            handlerForShowBanner.postDelayed({ onCreateViewBannerShow() }, 5000)
        }

        // The voice prompt waits 1000 ms when MainActivity reports speech ready and 3000 ms
        // otherwise, including when mainActivity is null.
        val delay = if (mainActivity != null && mainActivity!!.isSpeechToTextInitialize()) 1000L else 3000L
        handlerForVoiceAssist.postDelayed({ onCreateViewVoiceAssist() }, delay)
        showEmergencyContact()
        // The listener is attached after showEmergencyContact has set isChecked, so that initial
        // state fires no analytics and no preference writes through onCheckedChanged.
        scCallStatus!!.setOnCheckedChangeListener(this)
        return mView
    }

    /**
     * Handles the Done action or an Enter key-down: it hides the keyboard, swaps back to the alert
     * view, turns the back arrow off and redraws the preview. It returns true so the event is
     * consumed; any other action returns false and the editor keeps it.
     */
    private fun onCreateViewEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE || keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
            Utils.hideSoftKeyBoard(requireActivity(), etAlertMessage!!)
            llMessageView!!.visibility = View.GONE
            clAlertView!!.visibility = View.VISIBLE
            mainActivity?.showBackEnable(false)
            showMessageLabel()
            return true
        }
        return false
    }

    /**
     * Opens a share chooser with PREF_INVITE_MESSAGE, or the built-in invite text when that
     * preference is unset. It then dismisses the banner and logs the ok event.
     */
    private fun onCreateViewInviteOk(bi: BannerInterface) {
        composeSmsMessage(SharedPreferenceHelper.getPrefString("PREF_INVITE_MESSAGE", "I’m using Beacon Circle Alert system, you will receive a phone call & SMS from Beacon Circle asking you to help me. Please can you respond.  \nThis link explains a little more; \n\nhttps://www.beaconcircle.example/helpcontacts/\n"))
        banner?.dismiss()

        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_sos_contact_know_ok), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_sos_contact_know_ok), bundle)
    }

    private fun onCreateViewInviteLater(bi: BannerInterface) {
        banner?.dismiss()

        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_sos_contact_know_later), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_sos_contact_know_later), bundle)
    }

    /**
     * Shows the banner only if no help has ever been sent, and only then clears
     * PREF_SHOW_INVITE_BANNER. If help was already sent, the flag stays true and the check is
     * scheduled again on each onCreateView.
     */
    private fun onCreateViewBannerShow() {
        if (!SharedPreferenceHelper.getPrefBoolean("PREF_IS_HELP_SEND", false)) {
            banner?.show()
            SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_INVITE_BANNER", false)
        }
    }

    /**
     * Runs when the voice setting is on or a Google Assistant trigger is pending, and clears the
     * trigger first so one trigger gives one prompt. It stays silent while MainActivity reports a
     * pop-up. Otherwise it speaks one of three messages: the greeting, or the record-permission
     * prompt when RECORD_AUDIO is missing, or the already-active message during an SOS.
     */
    private fun onCreateViewVoiceAssist() {
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VOICE_ASSIST", false) || isFromGoogleAssist) {
            isFromGoogleAssist = false
            // A plain cast: if the host is not a MainActivity, this throws.
            if (!(activity as MainActivity).isPopUpViewIsVisible()) {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
                    if (hasPermissions(mainActivity, Manifest.permission.RECORD_AUDIO)) {
                        // The user's name goes into the greeting only while
                        // PREF_SETTING_SAY_MYNAME is true, which is the default. Otherwise an
                        // empty string is formatted in.
                        val userName = if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SAY_MYNAME", true)) {
                            SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")
                        } else {
                            ""
                        }
                        mainActivity?.speech(getString(R.string.lbl_voice_interation_msg, userName), System.currentTimeMillis().toString())
                    } else
                    mainActivity?.speech(getString(R.string.lbl_audio_record_permission), "sos_success" + System.currentTimeMillis())
                } else {
                    mainActivity?.speech(getString(R.string.lbl_sos_active_google_assistant), "sos_success" + System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * Restyles the center icon and the keep-pressed label for NORMAL, ACTIVE or LOCKED. Any other
     * state value changes nothing.
     */
    private fun changeCenterButtonState(state: Int) {
        if (state == BUTTON_STATE_ENUM.NORMAL.state) {
            tvKeepPressed?.isPressed = false
            tvKeepPressed?.visibility = View.VISIBLE
            imgKeepPressed?.setImageResource(R.drawable.ic_normal_center)
            tvKeepPressed?.background = ContextCompat.getDrawable(requireActivity(), R.drawable.drawble_text_bg_normal)
            tvKeepPressed?.setTextColor(ContextCompat.getColorStateList(requireActivity(), R.color.drawble_text_color_normal))
        } else if (state == BUTTON_STATE_ENUM.ACTIVE.state) {
            tvKeepPressed?.isPressed = false
            tvKeepPressed?.visibility = View.VISIBLE
            imgKeepPressed?.setImageResource(R.drawable.ic_active_center)
            tvKeepPressed?.background = ContextCompat.getDrawable(requireActivity(), R.drawable.drawble_text_bg_active)
            tvKeepPressed?.setTextColor(ContextCompat.getColorStateList(requireActivity(), R.color.drawble_text_color_active))
        } else if (state == BUTTON_STATE_ENUM.LOCKED.state) {
            // A locked button shows no keep-pressed label, only the locked center icon.
            tvKeepPressed?.visibility = View.GONE
            imgKeepPressed?.setImageResource(R.drawable.ic_locked_center)
        }
    }

    /**
     * Finishes a permission trip to settings. When the flag is set and the fragment is visible, an
     * ALLOWED status replays the voice assist click, so the toggle completes as if the user had
     * tapped it again.
     */
    override fun onStart() {
        super.onStart()
        if (isGrantAudioPermissionfromSetting && isVisible) {
            isGrantAudioPermissionfromSetting = false
            when (PermissionUtils.checkAndRequestPermissions(requireActivity(), this, Manifest.permission.RECORD_AUDIO, REQUEST_VOICEASSIST_PERMISSION, true).finalStatus) {
                PermissionStatus.ALLOWED -> {
                    imgVoiceAssist?.performClick()
                }
                // Denied or not yet given: nothing is done here.
                else -> {}
            }
        }
    }

    /**
     * Redraws the button from preferences on every resume. This catches state changes made by
     * alarms or other screens while this screen was not resumed.
     */
    override fun onResume() {
        super.onResume()
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pending banner, voice and feedback runnables so they cannot reach views of a
        // destroyed layout.
        handlerForShowBanner.removeCallbacksAndMessages(null)
        handlerForVoiceAssist.removeCallbacksAndMessages(null)
        handlerForFeedback.removeCallbacksAndMessages(null)
        activeSpeechRecognizer?.destroy()
        activeSpeechRecognizer = null
        try {
            if (activity != null) requireActivity().unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mainActivity?.imgUserLocation?.visibility = View.GONE
        mainActivity?.getPbHelpProgress()!!.visibility = View.GONE
    }

    /**
     * Stops the lock countdown and disposes the pending network calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        sosCancelTimer?.cancel()
        try {
            // The receiver may already have been unregistered in onDestroyView. Unregistering it
            // again throws IllegalArgumentException, which the catch absorbs.
            if (activity != null) requireActivity().unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        disposable.dispose()
    }

    /**
     * Chooses between the empty add-message box and the preview. If both the media path and the
     * message are empty, the add box shows. Otherwise the preview loads the media path with Glide
     * and shows the message text when one is stored.
     */
    fun showMessageLabel() {
        val imageUrl: String? = SharedPreferenceHelper.getPrefString("PREF_HELP_SCREEN_IMAGE", "")
        if (imageUrl.isNullOrEmpty() && SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", "").isNullOrEmpty()) {
            llViewMessageBox!!.visibility = View.GONE
            llAddMessageBox!!.visibility = View.VISIBLE
        } else {
            llViewMessageBox!!.visibility = View.VISIBLE
            llAddMessageBox!!.visibility = View.GONE
            // Only an https path shows the progress row here; a local file path leaves the row as
            // it is.
            if (imageUrl?.startsWith("https://", true)!!) {
                llUploadProgress?.visibility = View.VISIBLE
            }
            // SIZE_ORIGINAL loads the image at its full pixel size rather than the view size. The
            // listener hides the progress once an uploaded (https) image has loaded or failed; a
            // local file still uploading keeps it until BROADCAST_HELP.
            Glide.with(requireActivity()).setDefaultRequestOptions(Utils.requestOption)
                .load(imageUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .addListener(HelpImageRequestListener(imageUrl.orEmpty(), this))
                .into(imgUserImage!!)
            if (!SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", "").isNullOrEmpty()) {
                tvMessage!!.text = SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", "")
                tvMessage!!.visibility = View.VISIBLE
            } else {
                tvMessage!!.text = ""
                tvMessage!!.visibility = View.GONE
            }
        }
    }

    /**
     * Draws the button from preferences. Registered users get the locked look, activeSos, a
     * quick-SOS send, or the normal state. Unregistered users get a click listener instead of the
     * hold listener, so a tap shows the inactive dialog through onClick.
     */
    private fun init() {
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            // Registered users always get the hold listener here, even in the locked branch, where
            // the button is disabled instead.
            imgSos!!.setOnTouchListener(this)
            if (SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {
                LogManager.genericMessage("$TAG : SOS Disable")
                imgSos!!.isEnabled = false
                imgSos!!.setImageResource(R.drawable.ic_lock_state)
                imgSosTemp!!.setImageResource(R.drawable.ic_lock_state)
                changeCenterButtonState(BUTTON_STATE_ENUM.LOCKED.state)
                showMessageLabel()
                imgSos!!.tag = "SOS Call schedule"
                SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", true)
            } else if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
                LogManager.genericMessage("$TAG : SOS is Active now")
                activeSos()
            } else {
                if (isQuickSOS && !SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false) && !SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {
                    LogManager.genericMessage("$TAG : callForStartSOS")
                    callForStartSOS()
                } else {
                    imgSos!!.setOnTouchListener(this)
                    imgSos!!.setImageResource(R.drawable.ic_normal_state)
                    imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
                    changeCenterButtonState(BUTTON_STATE_ENUM.NORMAL.state)
                    showMessageLabel()
                }
            }
        } else {
            // Removing the touch listener lets normal click handling reach onClick, which shows
            // the inactive-account dialog.
            LogManager.genericMessage("$TAG : App is not active")
            imgSos!!.setOnTouchListener(null)
            imgSos!!.setOnClickListener(this)
            imgSos!!.setImageResource(R.drawable.ic_normal_state)
            imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
            changeCenterButtonState(BUTTON_STATE_ENUM.NORMAL.state)
            showMessageLabel()
        }
        // Cleared on every resume, so a quick SOS from the arguments fires at most once.
        isQuickSOS = false
    }

    /**
     * Runs when the fragment is shown or hidden in place rather than recreated. On show, it
     * restores the toolbar and icons and redraws the button. On hide, it removes the location and
     * quick-timer icons from the toolbar.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (activity != null) {
                if (mainActivity != null)
                    mainActivity!!.changeToolbarColor(ContextCompat.getDrawable(requireContext(), R.drawable.bg_alert_header_gradient)!!)
                if (mainActivity != null)
                    mainActivity!!.toolbarText = getString(R.string.page_help)
            }
            mainActivity?.showBackEnable(false)
            mainActivity?.imgInfo?.visibility = View.GONE
            mainActivity?.imgRefresh?.visibility = View.GONE
            mainActivity?.imgUserLocation?.visibility = View.VISIBLE
            mainActivity?.imgQuickTimer?.visibility=View.VISIBLE
            mainActivity?.setSelectedCurrentListviewItem(0)
            // Active wins over locked; with neither flag set, state 1 redraws the normal button.
            if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false))
                activeSos()
            else if (SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false))
                disableSOS()
            else
                changeButtonState(1)
        } else {
            mainActivity?.imgUserLocation?.visibility=View.GONE
            mainActivity?.imgQuickTimer?.visibility=View.GONE
        }
    }
    /**
     * Dispatches by view identity. The camera views check the camera and media permissions, the
     * message views open the editor, the mic views check audio before dictation, and the voice
     * assist icon checks audio before toggling.
     */
    override fun onClick(v: View) {
        when (v) {
            // Registered users get no action here; for them, holds on the button are handled in
            // onTouch.
            imgSos -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_fail_inactive), requireActivity())
            }
            // The first helper call's status picks the branch. ALLOWED opens the camera dialog,
            // and a permanent denial offers a route to settings. Any other status calls the helper
            // again without the trailing true, whose result arrives in onRequestPermissionsResult
            // under REQUEST_PERMISSION.
            imgCamera, flUserImage, imgCamera2 -> {
                when (PermissionUtils.checkAndRequestPermissions(
                    requireActivity(),
                    this,
                    cameraPermission,
                    REQUEST_PERMISSION,
                    true
                ).finalStatus) {
                    PermissionStatus.ALLOWED -> {
                        CameraDialog(requireActivity(), this).show()
                    }
                    PermissionStatus.DENIED_PERMANENTLY -> {
                        AlertDialogHelper.displayTwoButtonDialogWithButtonName(getString(R.string.app_name),
                            getString(R.string.ask_write_permission),
                            getString(R.string.lbl_allow),
                            getString(R.string.lbl_not_allow),
                            requireContext(),
                            DialogInterface.OnClickListener { _, _ ->
                                PermissionUtils.askUserToRequestPermissionExplicitly(
                                    requireActivity()
                                )
                            }, DialogInterface.OnClickListener { _, _ ->

                            })
                    }
                    else -> {
                        PermissionUtils.checkAndRequestPermissions(
                            requireActivity(),
                            this,
                            cameraPermission,
                            REQUEST_PERMISSION
                        )
                    }
                }
            }
            // Clears nothing until the warning dialog is confirmed. The negative button has no
            // listener, so it only closes the dialog.
            imgClear -> {
                var bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_clear_photo_help), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_clear_photo_help), bundle)

                AlertDialogHelper.displayTwoButtonDialog(getString(R.string.lbl_dialog_warning), getString(R.string.warning_timer_clear_content), requireContext(),
                    DialogInterface.OnClickListener { _, _ ->
                        clearSOSMessageAndImage()
                    }, null)
            }
            // The editor is refilled from preferences and the counter is recomputed before the
            // swap, so it shows the stored text even if the field was changed without saving.
            llMessage, llViewMessageBox, tvMessage -> {
                var bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_add_text_help), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_add_text_help), bundle)

                etAlertMessage!!.setText(SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", ""))
                tvWordCount!!.text = getString(R.string.message_char_count, etAlertMessage!!.text.length.toString(), "140")
                llMessageView!!.visibility = View.VISIBLE
                clAlertView!!.visibility = View.GONE
                mainActivity?.showBackEnable(true)
            }
            // Same permission flow as the camera, using REQUEST_AUDIO_PERMISSION. A grant arriving
            // through onRequestPermissionsResult also calls startSpeechtotext.
            imgMic, imgMic1 -> {
                var bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_add_message_from_mic_help), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_add_message_from_mic_help), bundle)

                when (PermissionUtils.checkAndRequestPermissions(
                    requireActivity(),
                    this,
                    "android.permission.RECORD_AUDIO",
                    REQUEST_AUDIO_PERMISSION,
                    true
                ).finalStatus) {
                    PermissionStatus.ALLOWED -> {
                        startSpeechtotext()
                    }
                    PermissionStatus.DENIED_PERMANENTLY -> {
                        AlertDialogHelper.displayTwoButtonDialogWithButtonName(getString(R.string.app_name),
                            getString(R.string.ask_audio_permission),
                            getString(R.string.lbl_allow),
                            getString(R.string.lbl_not_allow),
                            requireContext(),
                            DialogInterface.OnClickListener { _, _ ->
                                PermissionUtils.askUserToRequestPermissionExplicitly(
                                    requireActivity()
                                )
                            }, DialogInterface.OnClickListener { _, _ ->

                            })
                    }
                    else -> {
                        PermissionUtils.checkAndRequestPermissions(
                            requireActivity(),
                            this,
                            "android.permission.RECORD_AUDIO",
                            REQUEST_AUDIO_PERMISSION
                        )
                    }
                }
            }
            // Toggles voice assist. When selected, it stops MainActivity's speech-to-text and
            // clears the setting. When not selected, it sets the setting and greets the user
            // unless an SOS is active. The new state is then logged as the ACTIVE analytics value.
            imgVoiceAssist -> {
                when (PermissionUtils.checkAndRequestPermissions(
                    requireActivity(),
                    this,
                    "android.permission.RECORD_AUDIO",
                    REQUEST_VOICEASSIST_PERMISSION,
                    true
                ).finalStatus) {
                    PermissionStatus.ALLOWED -> {
                        if (imgVoiceAssist!!.isSelected) {
                            mainActivity!!.stopSpeechToText()
                            imgVoiceAssist?.isSelected = false
                            SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_VOICE_ASSIST", false)
                        } else {
                            imgVoiceAssist?.isSelected = true
                            SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_VOICE_ASSIST", true)
                            if (!SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE",false)) {
                                val userName = if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SAY_MYNAME", true))
                                    SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")
                                else
                                    ""
                                mainActivity?.speech(getString(R.string.lbl_voice_interation_msg, userName),System.currentTimeMillis().toString())
                            }
                        }
                        var bundle = Bundle()
                        bundle.putString("ACTIVE", imgVoiceAssist?.isSelected!!.toString())
                        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_voice_assist), bundle)
                        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_voice_assist), bundle)
                    }
                    PermissionStatus.DENIED_PERMANENTLY -> {
                        AlertDialogHelper.displayTwoButtonDialogWithButtonName(getString(R.string.app_name),
                            getString(R.string.ask_audio_permission),
                            getString(R.string.lbl_allow),
                            getString(R.string.lbl_not_allow),
                            requireContext(),
                            DialogInterface.OnClickListener { _, _ ->
                                isGrantAudioPermissionfromSetting = true
                                // The flag is set before leaving for settings, so onStart replays
                                // this click when the user returns with the permission granted.
                                PermissionUtils.askUserToRequestPermissionExplicitly(
                                    requireActivity()
                                )
                            }, DialogInterface.OnClickListener { _, _ ->

                            })
                    }
                    else -> {
                        PermissionUtils.checkAndRequestPermissions(
                            requireActivity(),
                            this,
                            "android.permission.RECORD_AUDIO",
                            REQUEST_VOICEASSIST_PERMISSION
                        )
                    }
                }
            }
        }
    }

    /**
     * Below API 23, or with a null context, returns true without checking. Otherwise it returns
     * false at the first permission not granted, and true if every listed permission is granted.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Tints both mic icons with the enabled color before listening. onEndOfSpeech in the
     * recognition listener turns them back to the disabled color.
     */
    private fun startSpeechtotext() {
        imgMic?.setColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                R.color.mic_enabled_color
            )
        )
        imgMic1?.setColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                R.color.mic_enabled_color
            )
        )
        startSpeechToText()
    }

    /**
     * Empties both preferences and redraws, which brings back the add-message box.
     */
    private fun clearSOSMessageAndImage() {
        SharedPreferenceHelper.setPrefString("PREF_ALERT_MESSAGE", "")
        SharedPreferenceHelper.setPrefString("PREF_HELP_SCREEN_IMAGE", "")
        showMessageLabel()
    }

    /**
     * Checks only grantResults[0] for each code. For the camera request, that is CAMERA, because
     * it is first in cameraPermission. An empty result array, as from an interrupted request, does
     * nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogManager.genericMessage("$TAG : Camera permission granted")

                val cameraDialog = CameraDialog(requireActivity(), this)
                cameraDialog.show()
            } else {
                LogManager.genericMessage("$TAG : Camera permission not granted")
            }
        } else if (requestCode == REQUEST_AUDIO_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogManager.genericMessage("$TAG : Audio permission granted")
                startSpeechtotext()
            } else {
                LogManager.genericMessage("$TAG : Audio permission not granted")
            }
        } else if (requestCode == REQUEST_VOICEASSIST_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imgVoiceAssist?.performClick()
            } else {
                LogManager.genericMessage("$TAG : Audio permission not granted")
            }
        }
    }

    /**
     * Same close sequence as the Done action. The speech listener calls it after storing a
     * recognized phrase.
     */
    fun closeMessageView() {
        Utils.hideSoftKeyBoard(requireActivity(), etAlertMessage!!)
        llMessageView!!.visibility = View.GONE
        clAlertView!!.visibility = View.VISIBLE
        mainActivity?.showBackEnable(false)
        showMessageLabel()
    }

    /**
     * Two hold modes on the button. While an SOS is active, holding 2000 ms cancels it, and
     * releasing early restores the active look. Otherwise, holding 2000 ms sends, and releasing
     * early restores the normal look.
     */
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        WriteLog.E("Mobile", "OnTouchAction" + motionEvent.action)
        if (v === imgSos) {
            if (SharedPreferenceHelper.getPrefBoolean(
                    "PREF_ACTIVE_STATE",
                    false
                )
            ) {
                // Touch-down switches the label to its pressed text and swaps to the static image
                // with a 2000 ms progress ring.
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    tvKeepPressed?.isPressed = true
                    tvKeepPressed?.text = getString(R.string.lbl_keep_pressed1)
                    // Releasing before 2000 ms cancels this timer and keeps the SOS active. If the
                    // timer finishes, callForStopSOS runs.
                    sosCancelServiceTimer = SOSCancelServiceTimer(2000, 1000)
                    sosCancelServiceTimer!!.start()
                    endPulseAnimation(2000, false)
                } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                    // An early release or a cancelled gesture stops the cancel countdown. The
                    // button returns to the active look with the blue cancel label.
                    sosCancelServiceTimer?.cancel()
                    startPulseAnimation()
                    tvKeepPressed?.isPressed = false
                    tvKeepPressed?.text = getString(R.string.lbl_keep_pressed)
                    imgSos!!.setImageResource(R.drawable.ic_active_state)
                    imgSosTemp!!.setImageResource(R.drawable.ic_active_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.ACTIVE.state)
                    isShowLockStatus(true)
                    tvLockStatus?.text = ""
                    tvLockStatusLabel?.text = getString(R.string.lbl_cancel)
                    tvLockStatusLabel?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_blue
                        )
                    )
                }
            } else {
                // Normal mode: touch-down arms the send countdown unless an SOS is already active
                // or the tag says "SOS Cancel".
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    tvKeepPressed?.isPressed = true
                    tvKeepPressed?.text = getString(R.string.lbl_keep_pressed1)
                    WriteLog.E("EVENT", "OnTouch ActionDown")
                    if (iscancel) {
                        iscancel = false
                    }
                    // The tag is set to "SOS" here, so the "SOS Cancel" check below depends only
                    // on the PREF_ACTIVE_STATE test.
                    imgSos!!.tag = "SOS"
                    if (imgSos!!.tag != null) {
                        if (!imgSos!!.tag.toString()
                                .equals(
                                    "SOS Cancel",
                                    ignoreCase = true
                                ) && !SharedPreferenceHelper.getPrefBoolean(
                                "PREF_ACTIVE_STATE",
                                false
                            )
                        ) {
                            LogManager.genericMessage("$TAG : Sending SOS throgh button press")

                            // The SOS is sent only when this runs its full 2000 ms. ACTION_UP
                            // cancels it earlier. The 100 ms tick only logs.
                            sosCountTimer = SOSCountTimer(2000, 100)
                            sosCountTimer!!.start()

                            endPulseAnimation(2000, false)
                            showMessageLabel()
                        }
                    }
                } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                    WriteLog.E("EVENT", "OnTouch ActionUp")
                    tvKeepPressed?.isPressed = false
                    tvKeepPressed?.text = getString(R.string.lbl_keep_pressed)
                    // Release before the countdown finishes: the send is abandoned and the normal
                    // look, lock row and pulse are restored.
                    showMessageLabel()
                    imgSos!!.setImageResource(R.drawable.ic_normal_state)
                    imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
                    changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)

                    sosCountTimer?.cancel()

                    isShowLockStatus(false)

                    startPulseAnimation()
                }
            }
        }
        // Returning true consumes every event on the button, so the view's own click handling does
        // not run while this listener is attached. In this class, onClick for imgSos is reached
        // only after init swaps this listener for a click listener.
        return true
    }

    /**
     * Maps a numeric state (1 normal, 2 locked, 3 active, 4 lock after a send) onto the button
     * through runOnUiThread, so receivers can call it. Nothing runs when mainActivity is null, and
     * other numbers change nothing. The catch covers the block only when the caller is already on
     * the UI thread, because runOnUiThread then runs it at once instead of posting it.
     */
    fun changeButtonState(buttonstate: Int) {
        try {
            mainActivity?.runOnUiThread {
                when (buttonstate) {
                    // Normal
                    1 -> {
                        imgSos!!.setImageResource(R.drawable.ic_normal_state)
                        imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
                        changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
                        isShowLockStatus(false)
                        showMessageLabel()
                        imgSos!!.isEnabled = true
                        imgSos!!.setOnTouchListener(this)
                        imgSos!!.setOnClickListener(null)
                    }

                    // Locked
                    2 -> {
                        // State 2 only redraws: it leaves the listeners and tag as they were and
                        // starts no countdown.
                        imgSos!!.isEnabled = true
                        showMessageLabel()
                        imgSos!!.setImageResource(R.drawable.ic_lock_state)
                        imgSosTemp!!.setImageResource(R.drawable.ic_lock_state)
                        changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
                    }

                    // Active
                    3 -> {
                        // State 3 draws the active SOS without writing PREF_ACTIVE_STATE, unlike
                        // activeSos.
                        startPulseAnimation()
                        imgSos!!.setImageResource(R.drawable.ic_active_state)
                        imgSosTemp!!.setImageResource(R.drawable.ic_active_state)
                        changeCenterButtonState(Const.BUTTON_STATE_ENUM.ACTIVE.state)
                        isShowLockStatus(true)
                        tvLockStatusLabel?.text = getString(R.string.lbl_cancel)
                        tvLockStatusLabel?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.color_blue
                            )
                        )
                        showMessageLabel()
                        imgSos!!.isEnabled = true
                        imgSos!!.setOnTouchListener(this)
                        imgSos!!.setOnClickListener(this)
                    }

                    // Disabled for a while after an SOS was sent
                    4 -> {
                        imgSos!!.setImageResource(R.drawable.ic_lock_state)
                        imgSosTemp!!.setImageResource(R.drawable.ic_lock_state)
                        changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
                        showMessageLabel()
                        imgSos!!.isEnabled = false
                        // Same remaining-time rule as onCreateView and disableSOS. A stamp 3000 ms
                        // old gives 9000 ms of countdown; a stamp more than 12000 ms old restamps
                        // now and runs the full 12000 ms.
                        val time =
                            12000 - (System.currentTimeMillis() - SharedPreferenceHelper.getPrefLong(
                                "PREF_ALARMDISABLETIME",
                                0
                            ))
                        if (time < 0) {
                            SharedPreferenceHelper.setPrefLong(
                                "PREF_ALARMDISABLETIME",
                                System.currentTimeMillis()
                            )
                            sosCancelTimer = SOSCancelDisableTimer(12000, 1000)
                            sosCancelTimer!!.start()
                            endPulseAnimation(12000, true)
                        } else if (time < 12000) {
                            sosCancelTimer = SOSCancelDisableTimer(time, 1000)
                            sosCancelTimer!!.start()
                            endPulseAnimation(time.toInt(), true)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the active SOS and records it: PREF_ACTIVE_STATE becomes true and PREF_DISABLE_STATE
     * false. The "SOS Cancel" tag keeps a new hold in onTouch from arming a send.
     */
    fun activeSos() {
        imgSos!!.setOnTouchListener(this)
        imgSos!!.isEnabled = true
        showMessageLabel()
        startPulseAnimation()
        imgSos!!.setImageResource(R.drawable.ic_active_state)
        imgSosTemp!!.setImageResource(R.drawable.ic_active_state)
        changeCenterButtonState(Const.BUTTON_STATE_ENUM.ACTIVE.state)
        isShowLockStatus(true)
        tvLockStatusLabel?.text = getString(R.string.lbl_cancel)
        tvLockStatusLabel?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_blue
            )
        )
        // Marks that a release should be treated as cancel-capable; cancelSos and callForStopSOS
        // reset it.
        iscancel = true
        imgSos!!.tag = "SOS Cancel"
        SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", true)
        SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", false)
    }

    /**
     * Resets the button and both state flags to normal and cancels the pending help alarm. Unlike
     * callForStopSOS, it makes no server call and sends no notification.
     */
    fun cancelSos() {
        imgSos!!.setImageResource(R.drawable.ic_normal_state)
        imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
        changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
        showMessageLabel()
        isShowLockStatus(false)
        imgSos!!.setOnTouchListener(this)
        iscancel = false
        SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", false)
        SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", false)
        // The PendingIntent must be rebuilt with the stored request code and the same HelpReceiver
        // component. AlarmManager.cancel matches on both, and a different code would leave the
        // alarm in place.
        _idhelp = SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0)

        val intent_help = Intent(
            requireActivity(),
            HelpReceiver::class.java
        )
        sender_help = PendingIntent.getBroadcast(
            requireActivity(),
            _idhelp, intent_help, PendingIntent.FLAG_IMMUTABLE
        )
        ALARM_HELP!!.cancel(sender_help)
    }

    // The SOS start, stop and cancel flow, the headset trigger handling, and the pulse animation
    // start.

    private fun disableSOS() {
        // Acts only for a registered user whose lock flag is set. The remaining time is computed
        // as in onCreateView: a stamp 4000 ms old resumes with 8000 ms, and an expired stamp
        // restarts a full 12000 ms.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false) && SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {
            val timeIneterval = 12 * 1000 - (System.currentTimeMillis() - SharedPreferenceHelper.getPrefLong(
                    "PREF_ALARMDISABLETIME",
                    0
                )
            )
            if (timeIneterval < 0)
            // use default disable time
            {
                // store alarm time
                SharedPreferenceHelper.setPrefLong("PREF_ALARMDISABLETIME", System.currentTimeMillis())
                sosCancelTimer = SOSCancelDisableTimer((12 * 1000).toLong(), 1000)
                sosCancelTimer!!.start()
                endPulseAnimation(12 * 1000, true)
            } else if (timeIneterval < 12 * 1000)
            // use old alarm time
            {
                sosCancelTimer = SOSCancelDisableTimer(timeIneterval, 1000)
                sosCancelTimer!!.start()
                endPulseAnimation(timeIneterval.toInt(), true)
            }


            // The locked look, disabled button and schedule tag are applied even when neither
            // timer branch ran.
            imgSos!!.isEnabled = false
            imgSos!!.setImageResource(R.drawable.ic_lock_state)
            imgSosTemp!!.setImageResource(R.drawable.ic_lock_state)
            changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
            showMessageLabel()
            imgSos!!.tag = "SOS Call schedule"

            SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", true)
        }
    }

    /**
     * Requests a one-time nonce for the current phone number before cancelling. The success
     * handler receives this fragment and the error handler only the context.
     */
    private fun getNonce(context: Context) {
        val model = NonceRequestModel()
        model.phone_number = Utils.getPhoneNumber()
        disposable.add(ApiBuider.getClient().create(WebServicesInterface::class.java)
            .getNonce(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // The response holds the nonce; the device check runs before the cancel.
            .subscribe(GetNonceResponseHandler(context, this), GetNonceErrorHandler(context)))
    }

    /**
     * Stops location sharing first, whatever the network state. Online, it posts the cancel
     * request built from the stored ids and the nonce. Offline, or when the request fails, it
     * texts the offline-cancel message to the predefined contact, if one is set.
     */
    internal fun cancelSoSService(context: Context?, nonce: String) {
        if (activity != null) {
            activity!!.stopService(Intent(activity, LocationSharingService::class.java))
        }
        // The network check uses mainActivity, so a null mainActivity takes the SMS branch.
        if (mainActivity != null && Utils.isInternetAvail(mainActivity!!)) {
            val model = CancelRequestModel()

            model.gid = SharedPreferenceHelper.getPrefString("PREF_GCM_REG_ID", "")
            model.uid = SosApplication.getInstance().android_id
            model.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            model.isoNumber = SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")
            model.nonce = nonce

            // The error lambda covers a failed request only. A successful response is handed to
            // CancelSoSServiceResponseHandler.
            disposable.add(ApiBuider.getClient().create(WebServicesInterface::class.java).cancelSos(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(CancelSoSServiceResponseHandler, {
                // Send Cancel SMS for Offline Cancel
                if (!TextUtils.isEmpty(if (SosApplication.getInstance().predefine_contact != null) SosApplication.getInstance().predefine_contact else "")) {
                    LogManager.genericMessage("$TAG : Cancel SOS Service failed. Cancel help via SMS")
                    Utils.sendSMSForHelp(SosApplication.getInstance().predefine_contact, getString(R.string.alert_offline_cancel), requireContext())
                }

            }))
        } else {
            // Send Cancel SMS for Offline Cancel
            if (!TextUtils.isEmpty(if (SosApplication.getInstance().predefine_contact != null) SosApplication.getInstance().predefine_contact else "")) {
                LogManager.genericMessage("$TAG : Cancel SOS Service failed. Cancel help via SMS")
                context?.let { Utils.sendSMSForHelp(SosApplication.getInstance().predefine_contact, requireContext().getString(R.string.alert_offline_cancel), it) }
            }

        }
    }

    /**
     * Send SOS to User
     */
    fun callForStartSOS() {
        // An unregistered user gets the inactive dialog and nothing is scheduled.
        if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_fail_inactive), requireActivity())
        } else {

            // The button is disabled at once, so a second hold cannot send again during the 12 s
            // lock. The widget is set to status 4 and the tile is told to refresh.
            imgSos!!.isEnabled = false
            Utils.updateAppWidgetStatus(requireActivity(), 4)
            val intent = Intent()
            intent.action = "ACTION_TILE_REFRESH"
            requireActivity().sendBroadcast(intent)
            imgSos!!.setImageResource(R.drawable.ic_lock_state)
            imgSosTemp!!.setImageResource(R.drawable.ic_lock_state)
            changeCenterButtonState(Const.BUTTON_STATE_ENUM.LOCKED.state)
            showMessageLabel()
            imgSos!!.tag = "SOS Call schedule"

            // disable button for next 12 sec
            val disableAlarmId = System.currentTimeMillis().toInt()
            // currentTimeMillis().toInt() keeps the low 32 bits, which become the alarm request
            // codes. The help code is the same value plus 2, and is recomputed below.
            _idhelp = System.currentTimeMillis().toInt() + 2

            // Register Alarmmanager to disable the disabled button to receive events
            val alarmCalendar = Calendar.getInstance()
            // The DisableListner alarm fires 12000 ms from now. The SOSCancelDisableTimer started
            // below shows the same window on screen.
            alarmCalendar.add(Calendar.MILLISECOND, (12 * 1000))
            val alarmIntent = Intent(activity, DisableListner::class.java)

            val sender = PendingIntent.getBroadcast(
                    activity, disableAlarmId,
                    alarmIntent, PendingIntent.FLAG_IMMUTABLE
            )
            // An exact RTC_WAKEUP alarm also fires while the device sleeps.
            ALARM_DISABLE!!.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.timeInMillis, sender)
            WriteLog.E("FORCE_CANCEL", "DisableListner START")

            // Animation call for 12 seconds
            endPulseAnimation(12 * 1000, true)
            // The timer's onFinish turns the button to the active look when the 12 s lock ends.
            sosCancelTimer = SOSCancelDisableTimer((12 * 1000).toLong(), 1000)
            sosCancelTimer!!.start()

            // store alarm id for disable time
            SharedPreferenceHelper.setPrefInt("PREF_ALARMDISABLEID", disableAlarmId)
            // PREF_ALARMDISABLEID keeps the unlock alarm's request code. The lock start stamp
            // below is written only when none is stored (0), so a non-zero stamp already stored is
            // kept as it is.
            SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", true)

            // store alarm time
            if (SharedPreferenceHelper.getPrefLong("PREF_ALARMDISABLETIME", 0) == 0.toLong()) SharedPreferenceHelper.setPrefLong("PREF_ALARMDISABLETIME", System.currentTimeMillis())
            NotificationUtils.sendAlertNotification(requireActivity(), getString(R.string.aler_sendsos))
            // start disable button
            SharedPreferenceHelper.setPrefBoolean("PREF_DISABLE_STATE", true)

            // Register Alarm_Help for helpcall at specific interval
            _idhelp = if (SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0) == 0) {
                System.currentTimeMillis().toInt() + 2
            } else {
                SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0)
            }
            // A stored help id is reused rather than replaced, so cancelSos and callForStopSOS
            // rebuild the same PendingIntent that is scheduled here.
            SharedPreferenceHelper.setPrefInt("PREF_ALARMHELPID", _idhelp)
            val alarmintentHelp = Intent(mainActivity, HelpReceiver::class.java)
            sender_help = PendingIntent.getBroadcast(
                    activity, _idhelp,
                    alarmintentHelp, PendingIntent.FLAG_IMMUTABLE
            )
            // Cancelling before setting drops any earlier alarm with this id. The exact alarm at
            // the current time then fires HelpReceiver immediately.
            ALARM_HELP!!.cancel(sender_help)
            ALARM_HELP!!.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), sender_help)
            Utils.sendBroadcastToAuto(requireContext())

            LogManager.genericMessage("$TAG : Making Call for Help request")
            val syncAutocall = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", false)
            val syncBSL999 = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_BSL999_SYNC", false)
            // The bottom sheet is offered only when auto-call to a number or the BSL999 option is
            // switched on.
            if (syncAutocall || syncBSL999) {
                showBottomSheetDialog()
            }
        }
    }

    /**
     * Cancel SOS to User
     */
    fun callForStopSOS() {

        // Does nothing for an unregistered user. Otherwise it cancels the AlarmReceiver alarm
        // stored under ALARMID_MOBILE and the help alarm, resets the button, clears
        // PREF_ACTIVE_STATE, updates the widget to status 1 and the tile, notifies the user, and
        // then cancels on the server.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            val sosAlarmId = SharedPreferenceHelper.getPrefInt("ALARMID_MOBILE", 0)

            val alarmIntent = Intent(activity, AlarmReceiver::class.java)
            val sender = PendingIntent.getBroadcast(
                    activity, sosAlarmId,
                    alarmIntent, PendingIntent.FLAG_IMMUTABLE
            )

            _idhelp = SharedPreferenceHelper.getPrefInt("PREF_ALARMHELPID", 0)

            val alarmintentHelp = Intent(activity, HelpReceiver::class.java)
            sender_help = PendingIntent.getBroadcast(
                    activity, _idhelp,
                    alarmintentHelp, PendingIntent.FLAG_IMMUTABLE
            )
            // Both PendingIntents are rebuilt with the stored request codes and receivers, so
            // these cancels match the scheduled alarms.
            ALARM!!.cancel(sender)
            ALARM_HELP!!.cancel(sender_help)
            imgSos!!.setOnTouchListener(this)
            imgSos!!.setImageResource(R.drawable.ic_normal_state)
            imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
            changeCenterButtonState(Const.BUTTON_STATE_ENUM.NORMAL.state)
            showMessageLabel()
            SharedPreferenceHelper.setPrefBoolean("PREF_ACTIVE_STATE", false)
            iscancel = false
            Utils.updateAppWidgetStatus(requireActivity(), 1)
            val intent = Intent()
            intent.action = "ACTION_TILE_REFRESH"
            requireActivity().sendBroadcast(intent)
            Utils.sendBroadcastToAuto(requireContext())
            NotificationUtils.sendAlertNotification(
                    requireActivity(),
                    getString(R.string.alert_sos_cancel)
            )
            // With API security on, the cancel waits for a nonce from getNonce; otherwise
            // cancelSoSService runs at once with an empty nonce.
            activity?.let {
                if (SharedPreferenceHelper.getPrefBoolean("PREF_ALLOW_API_SECURITY", false))
                    getNonce(it)
                else
                    cancelSoSService(it, "")
            }
        }
    }

    /**
     * Headset Call for any event
     */
    fun getHeadsetEvent() {
        // Headset key handling. An active SOS is stopped; with no SOS and no lock, an SOS is sent;
        // during a lock nothing happens. An unregistered user gets the inactive dialog.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            // Stop SOS Service if its On in press of any key from HeadSet
            if (SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
                val bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(mainActivity!!.getString(R.string.event_cancel_sos_remote_triger), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_cancel_sos_remote_triger), bundle)
                LogManager.genericMessage("$TAG : Cancel SOS via Headset")
                callForStopSOS()
                isShowLockStatus(false)
            } else if (!SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {
                // Start Sending SOS If its not there before
                val bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(mainActivity!!.getString(R.string.event_send_sos_remote_triger), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_send_sos_remote_triger), bundle)
                LogManager.genericMessage("$TAG : Sending SOS via Headset")
                callForStartSOS()
            }
        } else {
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_fail_inactive), requireActivity())
        }
    }

    /**
     * Each call posts onto a new main-looper handler, so the swap happens 200 ms later and is not
     * cleared by onDestroyView.
     */
    private fun startPulseAnimation() {
        val handler = Handler(Looper.getMainLooper())
        // Shows the pulsing button, hides the static copy and resets the progress ring, then
        // starts the pulse.
        handler.postDelayed({
            LogManager.debugMessage("$TAG : Arranging SMS pulse animation")
            startPulseAnimationLambda()
            imgSos!!.startPulse()
        }, 200)
    }

    private fun startPulseAnimationLambda() {
        imgSos!!.visibility = View.VISIBLE
        imgSosTemp!!.visibility = View.INVISIBLE
        stopCircularProgressbarAnimation()
    }

    /**
     * Reverse of startPulseAnimation, also 200 ms later. It shows the static image and, for a
     * positive timer, runs the progress ring for that many milliseconds. With both helpers delayed
     * equally, the one posted last decides which image is visible.
     */
    private fun endPulseAnimation(timer: Int, isForDisableSOS: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed({
            imgSos!!.visibility = View.INVISIBLE
            imgSosTemp!!.visibility = View.VISIBLE
            if (timer > 0)
                startCircularProgressbarAnimation(timer, isForDisableSOS)
        }, 200L)
    }

    private var circularProgressBar: CircularProgressBar? = null

    /**
     * Fills the ring to 100 over the timer's milliseconds, and animates MainActivity's progress
     * bar from 0 to 100 linearly over the same time. For example, a 7000 ms lock fills both in 7
     * s. A lock uses the grey color and drawable, and a hold uses blue.
     */
    private fun startCircularProgressbarAnimation(timer: Int, isForDisableSOS: Boolean) {
        try {
            circularProgressBar = mView!!.findViewById(R.id.fragment_alert_pb_progress)
            circularProgressBar!!.visibility = View.VISIBLE
            circularProgressBar!!.setProgressWithAnimation(100f, timer)
            if (isForDisableSOS) {
                circularProgressBar!!.setColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_leftmenu_bg
                    )
                )
                mainActivity?.getPbHelpProgress()?.progressDrawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.grey_progress)
            } else {
                circularProgressBar!!.setColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.pb_blue_color
                    )
                )
                mainActivity?.getPbHelpProgress()?.progressDrawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.blue_progress)
            }

            mainActivity?.getPbHelpProgress()?.visibility = View.VISIBLE
            val animation = ObjectAnimator.ofInt(
                mainActivity?.getPbHelpProgress(), "progress", 0, 100 // see this max value coming back here, we animate towards that value
            )
            animation.duration = timer.toLong() //in milliseconds
            animation.interpolator = LinearInterpolator()
            animation.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing until the ring has been looked up by a first start, so MainActivity's progress
     * bar is left untouched before then.
     */
    private fun stopCircularProgressbarAnimation() {
        if (circularProgressBar != null) {
            circularProgressBar!!.progress = 0f
            circularProgressBar!!.setProgressWithAnimation(0f)
            circularProgressBar!!.visibility = View.INVISIBLE
            mainActivity?.getPbHelpProgress()?.progress = 0
            mainActivity?.getPbHelpProgress()?.visibility = View.GONE
        }
    }

    /**
     * The four pickers log an analytics event and hand this fragment to the shared EasyImage
     * instance as its callback. Results come back through onActivityResult into
     * onMediaFilesPicked.
     */
    fun pickImageFromGallery() {
        LogManager.genericMessage("$TAG : Request for Pick image from gallery")
        val bundle = Bundle()
        SosApplication.getInstance()
                .mFirebaseAnalytics!!.logEvent(getString(R.string.event_pick_photo_help), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_pick_photo_help), bundle)
        SosApplication.getInstance().easyImage.openGallery(this)
    }

    fun pickVideoFromGallery() {
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_pick_video_help), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_pick_video_help), bundle)
        SosApplication.getInstance().easyImage.openVideoGallery(this)
    }

    fun openCameraIntent() {
        LogManager.genericMessage("$TAG : Request for Pick image from Camera")
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_capture_photo_help), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_capture_photo_help), bundle)
        SosApplication.getInstance().easyImage.openCameraForImage(this)
    }

    fun openVideoIntent() {
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_capture_video_help), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_capture_video_help), bundle)
        SosApplication.getInstance().easyImage.openCameraForVideo(this)
    }

    /**
     * Any picker error shows a generic message dialog, and no media path is stored.
     */
    override fun onImagePickerError(error: Throwable, source: MediaSource) {
        Utils.displayDialogNormalMessage(
            getString(R.string.app_name),
            getString(R.string.lbl_alert_empty_gcm),
            requireContext()
        )
    }

    @Throws(IOException::class)
    override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
        llMessageView!!.visibility = View.GONE
        clAlertView!!.visibility = View.VISIBLE
        mainActivity?.showBackEnable(false)
        var path: String?
        var settingsPath: String?
        if (source == MediaSource.CAMERA_IMAGE) {
            // The camera photo's own path is stored, so showMessageLabel previews the local file
            // until the upload reports back.
            path = imageFiles[0].file.path
            settingsPath = imageFiles[0].file.path
            SharedPreferenceHelper.setPrefString(
                "PREF_HELP_SCREEN_IMAGE",
                path
            )
            run {
                val intent_upload = Intent(activity, HelpImageUploadService::class.java)
                intent_upload.putExtra(
                    "HELP_SOURCEFILE",
                    settingsPath
                )
                mainActivity?.startService(intent_upload)
                llUploadProgress!!.visibility = View.VISIBLE
                showMessageLabel()
            }
        } else if (source == MediaSource.GALLERY || source == MediaSource.DOCUMENTS || source == MediaSource.CHOOSER) {
            // The length check applies only to video files; a too-long video shows the limit
            // message and nothing is stored.
            if (Utils.isVideoFile(imageFiles[0].file.absolutePath))
                if(!Utils.checkVideoFileLength(requireActivity(),imageFiles[0].file)) {
                    Utils.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.video_length_limit, "30 secs"),
                        requireActivity()
                    )
                    return
            }

            // A failure to create or copy the file returns early, with no path stored and no
            // upload started.
            var settingsFile: File
            try {
                settingsFile = if (Utils.isVideoFile(imageFiles[0].file.absolutePath))
                    Utils.createVideoFile(requireContext())
                else
                    Utils.createImageFile(requireContext())
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
            try {
                Utils.copyFile(imageFiles[0].file, settingsFile)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }

            // The stored path is the copy in the app's file, not the picked original.
            path = settingsFile.path
            settingsPath = settingsFile.path

            SharedPreferenceHelper.setPrefString(
                "PREF_HELP_SCREEN_IMAGE",
                path
            )
            // The copy's file type selects the upload service: video files go to
            // HelpVideoUploadService and all others to HelpImageUploadService.
            if (Utils.isVideoFile(settingsFile.path)) {
                val intent_upload = Intent(activity, HelpVideoUploadService::class.java)
                intent_upload.putExtra(
                    "HELP_SOURCEFILE",
                    settingsFile.path
                )
                requireActivity().startService(intent_upload)
            } else {
                val intent_upload = Intent(activity, HelpImageUploadService::class.java)
                intent_upload.putExtra(
                    "HELP_SOURCEFILE",
                    settingsPath
                )
                requireActivity().startService(intent_upload)
            }
            llUploadProgress!!.visibility = View.VISIBLE
            showMessageLabel()
        } else if (source == MediaSource.CAMERA_VIDEO) {
            // A camera video that fails the length check is neither stored nor uploaded.
            if(Utils.checkVideoFileLength(requireActivity(),imageFiles[0].file)) {
                path = imageFiles[0].file.path
                settingsPath = imageFiles[0].file.path
                SharedPreferenceHelper.setPrefString(
                    "PREF_HELP_SCREEN_IMAGE",
                    path
                )
                val intent_upload = Intent(activity, HelpVideoUploadService::class.java)
                intent_upload.putExtra(
                    "HELP_SOURCEFILE", settingsPath
                )
                mainActivity?.startService(intent_upload)
                llUploadProgress!!.visibility = View.VISIBLE
                showMessageLabel()
            }else{
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.video_length_limit, "30 secs"),
                    requireActivity()
                )
            }
        }
    }

    /**
     * Request code 2202 with RESULT_OK treats the returned Uri's path as a local video file,
     * stores it and starts the video upload. Other codes, including 2202 with another result, go
     * to EasyImage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //Handle the image
        if (requestCode == 2202) {
            if (resultCode == Activity.RESULT_OK) {
                var path: String?
                var settingsPath: String?
                val videoUri = data!!.data
                var settingsFile: File
                try {
                    settingsFile = File(videoUri?.path!!)
                    path = settingsFile.path
                    settingsPath = settingsFile.path
                    SharedPreferenceHelper.setPrefString(
                        "PREF_HELP_SCREEN_IMAGE",
                        path
                    )
                    val intent_upload = Intent(activity, HelpVideoUploadService::class.java)
                    intent_upload.putExtra(
                        "HELP_SOURCEFILE",
                        settingsFile.path
                    )
                    requireActivity().startService(intent_upload)
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }
                llUploadProgress!!.visibility = View.VISIBLE
                showMessageLabel()
            }
        } else {
            // EasyImage reports back through onMediaFilesPicked, onImagePickerError or onCanceled.
            SosApplication.getInstance().easyImage.handleActivityResult(
                requestCode,
                resultCode,
                data,
                mainActivity!!,
                this
            )
        }
    }

    /**
     * PREF_SHOW_FEEDBACK is cleared before the dialog opens, so the long-press cancel stops
     * scheduling feedback even if showing the dialog throws.
     */
    private fun showFeedbackDialog() {
        try {
            SharedPreferenceHelper.setPrefBoolean(
                "PREF_SHOW_FEEDBACK",
                false
            )
            FeedbackDialog(mainActivity!!).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts speech recognition and stores the first recognized phrase as the alert message.
     */
    private fun startSpeechToText() {
        // Destroying the previous recognizer first keeps one listener at a time.
        activeSpeechRecognizer?.destroy()
        val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireActivity())
        activeSpeechRecognizer = speechRecognizer
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        // Recognition uses the device's default locale, given as a language tag.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())

        val recognitionListener = object : RecognitionListener {

            override fun onReadyForSpeech(p0: Bundle?) {
            }

            override fun onBeginningOfSpeech() {
            }

            override fun onRmsChanged(p0: Float) {
            }

            override fun onBufferReceived(p0: ByteArray?) {
            }

            // The end of speech restores the disabled tint on both mic icons.
            override fun onEndOfSpeech() {

                if (imgMic != null) {
                    imgMic!!.setColorFilter(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.mic_disabled_color
                        )
                    )
                }

                if (imgMic1 != null) {
                    imgMic1!!.setColorFilter(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.mic_disabled_color
                        )
                    )
                }


            }

            override fun onError(p0: Int) {
            }

            /**
             * Stores the first recognized phrase and closes the message view.
             */
            override fun onResults(data: Bundle) {

                val dataArry = data.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (dataArry != null) {
                    // The first entry of the results list replaces the stored message.
                    // closeMessageView then redraws the preview from that preference.
                    SharedPreferenceHelper.setPrefString("PREF_ALERT_MESSAGE", dataArry[0])
                    closeMessageView()
                }
            }

            override fun onPartialResults(p0: Bundle?) {
            }

            override fun onEvent(p0: Int, p1: Bundle?) {
            }
        }
        speechRecognizer.setRecognitionListener(recognitionListener)
        speechRecognizer.startListening(speechRecognizerIntent)

    }

    /**
     * Opens a share chooser with the given message.
     */
    private fun composeSmsMessage(message: String?) {
        try {
            LogManager.genericMessage("$TAG Invite message is $message")

            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, message)
            sendIntent.type = "text/plain"
            startActivity(
                Intent.createChooser(
                    sendIntent,
                    getString(R.string.lbl_share_to)
                )
            )
        } catch (e: ActivityNotFoundException) {
            // A missing target app for the send intent shows a long toast instead of crashing.
            e.printStackTrace()
            Toast.makeText(
                activity,
                getString(R.string.alert_no_sms_app_install),
                Toast.LENGTH_LONG
            ).show()
        }

    }

    /**
     * Handles auto dial toggle state based on the user selection and updates preferences.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, checked: Boolean) {
        // With the default EMERGENCY_NUMBER option, turning the switch on needs call permission.
        // Without it, the permission is requested and the switch is set back to false, which
        // re-enters this listener with false and writes PREF_SETTING_AUTOCALL_SYNC false. With any
        // other option, only PREF_SETTING_AUTOCALL_BSL999_SYNC follows the switch.
        if (compoundButton === scCallStatus) {

            if (SharedPreferenceHelper.getPrefString(
                    "PREF_SETTING_DEFUALT_AUTOCALL_OPTION",
                    "EMERGENCY_NUMBER"
                ) == "EMERGENCY_NUMBER"
            ) {
                if (checked) {
                    if (!mainActivity?.hasCallPermission()!!) {
                        mainActivity?.requestCallPermission()
                        scCallStatus!!.isChecked = false
                        return
                    }
                }

                if (checked) {

                    val bundle = Bundle()
                    bundle.putString("enable_autodial", "true")
                    AnalyticsHelper.trackFirebaseEvent(
                        getString(R.string.event_enable_autodial),
                        bundle
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        getString(R.string.event_enable_autodial),
                        Bundle()
                    )
                } else {
                    val bundle = Bundle()
                    bundle.putString("enable_autodial", "false")
                    AnalyticsHelper.trackFirebaseEvent(
                        getString(R.string.event_disable_autodial),
                        bundle
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        getString(R.string.event_disable_autodial),
                        bundle
                    )
                }

                // Setting isChecked to the value it already has does not fire the listener again,
                // so no loop follows.
                scCallStatus!!.isChecked = checked
                SharedPreferenceHelper.setPrefBoolean(
                    "PREF_SETTING_AUTOCALL_SYNC",
                    checked
                )
            } else {
                scCallStatus!!.isChecked = checked
                SharedPreferenceHelper.setPrefBoolean(
                    "PREF_SETTING_AUTOCALL_BSL999_SYNC",
                    checked
                )
            }

        }
    }

    /**
     * Shows a bottom sheet with emergency call options for the configured country.
     */
    private fun showBottomSheetDialog() {
        // Builds the sheet's title from the auto-dial number or from the BSL999 label for one of
        // the two country codes. Tapping the title calls the number or opens that country's web
        // page in a custom tab, then closes the sheet. Cancel only closes it.
        val dialog: BottomSheetDialog? =
            activity?.let { BottomSheetDialog(it, R.style.MyDialogStyle) }
        dialog?.setContentView(R.layout.bottom_sheet_emergency_dialog)
        val tvTitle = dialog?.findViewById<TextView>(R.id.tvTitle)
        val tvCancel = dialog?.findViewById<TextView>(R.id.tvCancel)
        var phoneNumer: String? = ""
        val autoDialStatus = SharedPreferenceHelper.getPrefBoolean(
            "PREF_SETTING_AUTOCALL_SYNC",
            false
        )

        //Change label for auto dial BSL 999 setting
        val bsl999AutoDial = SharedPreferenceHelper.getPrefBoolean(
            "PREF_SETTING_AUTOCALL_BSL999_SYNC",
            false
        )
        // Auto-call to a number takes priority over BSL999. The number falls back from the
        // auto-dial contact to the default emergency contact, then to Utils.emergencyNumber.
        if (autoDialStatus) {
            phoneNumer = SharedPreferenceHelper.getPrefString(
                "PREF_AUTODIAL_CONTACT",
                SharedPreferenceHelper.getPrefString(
                    "PREF_DEFAULT_EMERGENCY_CONTACT",
                    Utils.emergencyNumber
                )
            )
            phoneNumer = if (phoneNumer != null) Utils.getLast3CharFromString(phoneNumer) else null
            if (tvTitle != null) {
                tvTitle.text = getString(R.string.lbl_call, phoneNumer)
            }
        } else if (bsl999AutoDial) {
            // Country codes other than the two compared here leave the title unchanged.
            phoneNumer = SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", "")
            if (phoneNumer == "+1000111") {
                if (tvTitle != null) {
                    tvTitle.text = getString(R.string.lbl_bsl999_uk)
                }
            } else if (phoneNumer == "+33") {
                if (tvTitle != null) {
                    tvTitle.text = getString(R.string.lbl_bsl999_france)
                }
            }
        }

        dialog?.show()
        tvTitle?.setOnClickListener {
            if (autoDialStatus) {
                Utils.makeCall(requireActivity())
            } else if (bsl999AutoDial) {
                val bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(
                    getString(R.string.event_bsl_999),
                    bundle
                )
                AnalyticsHelper.trackFacebookEvent(
                    getString(R.string.event_bsl_999),
                    Bundle()
                )

                val countryCode =
                    SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", "")
                if (countryCode == "+1000111") {
                    Utils.openChromeCustomTab(
                        "https://call.999bsl.co.uk/",
                        requireActivity()
                    )
                } else if (countryCode == "+33") {
                    Utils.openChromeCustomTab(
                        "https://www.appel.urgence114.fr/",
                        requireActivity()
                    )
                }


            }

            dialog?.dismiss()
        }
        tvCancel?.setOnClickListener { dialog?.dismiss() }
    }

    /**
     * Toggles the visibility of lock status label and voice assist icon.
     */
    private fun isShowLockStatus(isDisplay: Boolean) {
        // While the lock or cancel label is showing, the emergency call row and the voice assist
        // icon are hidden. Hiding the label restores the row, and the icon according to its
        // setting.
        if (isDisplay) {

            tvLockStatusLabel?.visibility = View.VISIBLE
            imgVoiceAssist?.visibility = View.GONE
            showEmergencyCallOption(false)
        } else {
            tvLockStatusLabel?.visibility = View.GONE
            showEmergencyCallOption(true)

            // Show voice assist
            if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SHOW_VOICE_ASSIST", false)) {
                imgVoiceAssist?.visibility = View.VISIBLE
            } else {
                imgVoiceAssist?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows or hides the emergency call shortcut row based on app settings.
     */
    private fun showEmergencyCallOption(isDisplay: Boolean) {

        // The row is shown when PREF_SETTING_SHOW_CALL_BUTTON is false, which is its default, and
        // hidden when it is true.
        if (isDisplay) {
            if (!SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SHOW_CALL_BUTTON", false)) {
                llCallStatus!!.visibility = View.VISIBLE
            } else {
                llCallStatus!!.visibility = View.GONE
            }
        } else {
            llCallStatus!!.visibility = View.GONE
        }
    }

    /**
     * Sends the conference URL to the server, stores the returned conference count
     * and opens the conference screen on success.
     */
    private fun updateConference() {
        // The progress dialog is dismissed in both the success and error lambdas before anything
        // else is shown.
        progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        val accountID = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")

        val conferenceURL =
            SharedPreferenceHelper.getPrefString("PREF_CONFERENCE_URL", "").toString()

        val model = ConferenceRequestModel()
        model.setHash(accountID)
        model.setConferenceURL(conferenceURL)

        val observable = ApiBuider.client.create(WebServicesInterface::class.java).updateConference(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable.add(observable.subscribe({ t ->
            val stringData = Utils.getStringFromResponse(t)
            Utils.dismissProgressDialog(progressDialog)
            try {
                // The reply is expected to contain a settings object. success true stores
                // conference_count and opens the conference screen, and success false shows the
                // error dialog. A malformed reply is only printed.
                val jObject = JSONObject(stringData).getJSONObject("settings")
                if (jObject.getBoolean("success")) {
                    SharedPreferenceHelper.setPrefInt("PREF_CONFERENCE_COUNT", jObject.getInt("conference_count"))
                    openConferenceFragment()
                } else {
                    AlertDialogHelper.displaySingleButtonDialog(
                        getString(R.string.app_name),
                        getString(R.string.api_conference_error),
                        requireActivity(),
                        null
                    )
                }
            } catch (je: Exception) {
                je.printStackTrace()
            }
        }) { t ->
            WriteLog.E(TAG, "Error")
            // A failed request shows the same conference error dialog as a false success.
            Utils.dismissProgressDialog(progressDialog)
            AlertDialogHelper.displaySingleButtonDialog(
                getString(R.string.app_name),
                getString(R.string.api_conference_error),
                requireActivity(),
                null
            )
        })
    }

    /**
     * Adds ConferenceFragment to the main container.
     */
    private fun openConferenceFragment() {
        // Adds the conference screen to the activity's main container, with this fragment passed
        // as the one it is added from.
        mainActivity!!.addFragment(
            R.id.activity_main_container,
            this, ConferenceFragment(), true
        )
    }

    /**
     * Fills the emergency label and the call switch from preferences. The number falls back from
     * the auto-dial contact to the default contact, then to Utils.getEmergencyNumber(), and the
     * label shows the result of Utils.getLast3CharFromString.
     */
    fun showEmergencyContact() {
        val num = SharedPreferenceHelper.getPrefString("PREF_AUTODIAL_CONTACT", SharedPreferenceHelper.getPrefString("PREF_DEFAULT_EMERGENCY_CONTACT", Utils.getEmergencyNumber()))

        val countryCode: String? = SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", "")
        // For the two country codes compared here, auto-call sync shows the number and checks the
        // switch, and BSL999 sync shows the country label and checks it. The BSL999 default option
        // shows the label but leaves the switch alone, and the remaining case shows the number.
        if (countryCode == "+1000111" || countryCode == "+33") {
            var autoCallOption: String? = SharedPreferenceHelper.getPrefString("PREF_SETTING_DEFUALT_AUTOCALL_OPTION", "EMERGENCY_NUMBER")
            val isSync: Boolean = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", false)
            val isBSL999: Boolean = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_BSL999_SYNC", false)

            if (isSync) {
                val lastDigits: CharSequence? = num?.let { Utils.getLast3CharFromString(it) }
                tvEmergencyNumber!!.text = if (!TextUtils.isEmpty(lastDigits)) lastDigits else ""
                scCallStatus!!.isChecked = true
            } else if (isBSL999) {
                if (countryCode == "+1000111") {
                    tvEmergencyNumber!!.text = getString(R.string.lbl_bsl999_uk)
                } else if (countryCode == "+33") {
                    tvEmergencyNumber!!.text = getString(R.string.lbl_bsl999_france)
                }
                scCallStatus!!.isChecked = true
            } else if (autoCallOption!=null && autoCallOption == "BSL999") {
                // This branch leaves the switch's checked state unchanged.
                if (countryCode == "+1000111") {
                    tvEmergencyNumber!!.text = getString(R.string.lbl_bsl999_uk)

                } else if (countryCode == "+33") {
                    tvEmergencyNumber!!.text = getString(R.string.lbl_bsl999_france)

                }
            } else {
                val lastDigits: CharSequence? = num?.let { Utils.getLast3CharFromString(it) }
                tvEmergencyNumber!!.text = if (!TextUtils.isEmpty(lastDigits)) lastDigits else ""
            }
        } else {
            // Any other country shows the number, and the switch follows
            // PREF_SETTING_AUTOCALL_SYNC.
            val lastDigits: CharSequence? = num?.let { Utils.getLast3CharFromString(it) }
            tvEmergencyNumber!!.text = if (!TextUtils.isEmpty(lastDigits)) lastDigits else ""
            scCallStatus!!.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", false)
        }
    }

    /**
     * A cancelled pick changes nothing; no path is stored.
     */
    override fun onCanceled(source: MediaSource) {
    }


    /**
     * Lock countdown with 1000 ms ticks. Each tick shows the remaining whole seconds plus one, and
     * onFinish switches the button to the active look with the blue cancel label.
     */
    private inner class SOSCancelDisableTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Ticks after the fragment is detached are ignored, so no view or resource is touched
            // without an activity.
            if (activity != null && this@AlertFragment.isAdded) {
                if (tvLockStatus != null && tvLockStatus?.visibility == View.GONE) {
                    tvLockStatus?.visibility = View.VISIBLE
                    this@AlertFragment.isShowLockStatus(true)
                    tvLockStatusLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                    tvLockStatusLabel?.text = getString(R.string.lbl_locked)
                }
                // For example, 11400 ms left gives 11 + 1 = 12, and 400 ms left gives 0 + 1 = 1,
                // so the label never shows 0 while counting.
                tvLockStatus?.text = java.lang.Long.toString(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1)
            }
        }

        /**
         * Hides the seconds label and redraws the active state, with exceptions printed rather
         * than thrown. It writes no preference; PREF_DISABLE_STATE is left as set.
         */
        override fun onFinish() {
            try {
                this@AlertFragment.tvLockStatus?.visibility = View.GONE
                this@AlertFragment.startPulseAnimation()
                this@AlertFragment.imgSos!!.setImageResource(R.drawable.ic_active_state)
                this@AlertFragment.imgSosTemp!!.setImageResource(R.drawable.ic_active_state)
                this@AlertFragment.changeCenterButtonState(Const.BUTTON_STATE_ENUM.ACTIVE.state)
                this@AlertFragment.isShowLockStatus(true)
                this@AlertFragment.tvLockStatusLabel?.text = getString(R.string.lbl_cancel)
                this@AlertFragment.tvLockStatusLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_blue))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Hold-to-cancel countdown. Ticks only log the remaining milliseconds, and onFinish cancels
     * the SOS.
     */
    private inner class SOSCancelServiceTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(milliseconds: Long) {
            WriteLog.E("Mobie", "Time$milliseconds")
        }

        /**
         * Runs only if the button was held the full 2000 ms; an early release cancels the timer in
         * onTouch first.
         */
        override fun onFinish() {
            val bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(mainActivity!!.getString(R.string.event_cancel_sos_longpress_help_button), bundle)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_cancel_sos_longpress_help_button), bundle)

            LogManager.genericMessage("$TAG : Stop SOS throgh button")

            // Feedback is asked for once: showFeedbackDialog clears PREF_SHOW_FEEDBACK, so later
            // long-press cancels skip the 3000 ms runnable.
            val bShowFeedback: Boolean = SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_FEEDBACK", true)

            if(bShowFeedback) {
                // The rate-us event and the feedback dialog follow 3000 ms later on the main looper,
                // after callForStopSOS() below has already run.
                handlerForFeedback.postDelayed(runnableForFeedback, 3000)
            }
            callForStopSOS()
        }
    }

    /**
     * Posted 3000 ms after a long-press cancel: logs the rate-us event, then shows the feedback
     * dialog through showFeedbackDialog().
     */
    private val runnableForFeedback = Runnable {
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_rate_us_pop_up), bundle)
        showFeedbackDialog()
    }
    /**
     * Hold-to-send countdown. Ticks only log, and onFinish sends the SOS and restarts the lock
     * visuals.
     */
    private inner class SOSCountTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(milliseconds: Long) {
            // Integer division on the remaining milliseconds: 1900 / 2000 = 0, so ticks below 2000
            // ms log 0, and 2000 ms would log 2000 / 2000 * 200 = 200.
            val seconds = (milliseconds / (1000 * 2) * 5 * 10 * 2)

            WriteLog.E("Mobie", "Time$seconds")
        }

        override fun onFinish() {
            val bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(mainActivity!!.getString(R.string.event_sent_sos_longpress_help_button), bundle)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_sent_sos_longpress_help_button), bundle)

            //Start SOS
            callForStartSOS()
            // callForStartSOS already posted a 12000 ms ring. Stopping and posting again makes the
            // ring restart from 0 when the second post runs 200 ms later.
            stopCircularProgressbarAnimation()
            endPulseAnimation(12000, true)
        }
    }

}
