/*
 * Runs a countdown screen: the user picks hours and five-minute steps, attaches a note of typed or
 * dictated text and optionally a picture or video, and then starts, pauses, resumes or cancels a
 * TimerService that does the counting. The timer's state lives in SharedPreferenceHelper keys such
 * as GIVENTIME, TIME, STARTBUTTONTAG, PUASEBUTTONTAG, ISSERVICESTART and PREF_SHOW_COUNTDOWN, and
 * the tags on the two buttons mirror those keys, so init can rebuild the screen after recreation.
 * While the service is bound, a main-looper runnable copies its timestamp into the view once a
 * second. Starting, and stopping, pausing or resuming while bound, report to a web service through
 * callTimerService, which falls back to SMS. Picked media is copied if needed and handed to upload
 * services, and two local broadcasts refresh the note or reset the screen.
 */
package com.evtavan.fragments

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.AlarmClock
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
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.LogManager
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.dialog.CameraDialog
import com.evtavan.model.TimerRequestModel
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.retrofit.ApiBuider
import com.evtavan.services.TimerImageUploadService
import com.evtavan.services.TimerService
import com.evtavan.services.TimerVideoUploadService
import com.evtavan.views.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import org.json.JSONObject
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import retrofit2.Response
import unnamed.WebServicesInterface

/**
 * The fragment is the listener for every clickable view, both pickers and the media picker, so
 * onClick tells its sources apart by reference identity.
 */
class TimerFragment : Fragment(), View.OnClickListener, NumberPicker.OnValueChangeListener, EasyImage.Callbacks {
    private val TAG = TimerFragment::class.java.simpleName

    private var tvStartTimer: TextView? = null
    private var tvCancelTimer: TextView? = null
    private var tvRemaingTime: TextView? = null
    private var tvNewTime: TextView? = null
    private var npMin: NumberPicker? = null
    private var npHour: NumberPicker? = null
    private var btnSetTimer: Button? = null
    private var llMessagebox: LinearLayout? = null
    private var rlTimerbox: RelativeLayout? = null
    private var etMessage: EditText? = null
    private var mView: View? = null
    private var lltimer: LinearLayout? = null
    private var imgMic1: ImageView? = null
    private var imgMic: ImageView? = null
    private var imgCamera1: ImageView? = null
    private var chkSavemessage: CheckBox? = null

    private var imgCamera: ImageView? = null
    private var tvNote: TextView? = null
    private var imgUserImage: ImageView? = null
    private var flUserImage: FrameLayout? = null
    private var imgClear: ImageView? = null
    /**
     * True only between onServiceConnected and an explicit unbind or a lost connection. Every
     * unbindService call is guarded by it, because unbinding a connection that is not registered
     * throws IllegalArgumentException.
     */
    internal var mServiceBound = false
    /**
     * Set in onServiceConnected and never cleared, so after an unbind it still points at the last
     * service; the countdown runnable stops only through removeCallbacks once this is non-null.
     */
    private var mTimerService: TimerService? = null
    private var llAddNote: LinearLayout? = null
    private var llAddUserMessageBox: LinearLayout? = null
    private var llRemoveNote: RelativeLayout? = null
    private var mainActivity: MainActivity? = null
    var llUploadProgress: LinearLayout? = null
    private var tvSubHeader: TextView? = null
    private var llRemainingTime: LinearLayout? = null
    /**
     * Hour and minute selection feeding giventime. After a picker change, min holds minutes in
     * steps of five; in onCreate and setTimer it is used as the minute picker's index.
     */
    private var hour = 0
    private var min = 0
    private var sec = 0
    /**
     * Requested duration in milliseconds, written only by onValueChange; for example 1 hour and 15
     * minutes gives 3,600,000 + 900,000 = 4,500,000.
     */
    private var giventime: Long = 0
    /**
     * Bound to the main looper so runnableCountDownTimer can touch views directly.
     */
    private val handlerCountDownTimer = Handler(Looper.getMainLooper())

    /**
     * Path of the last captured or copied media file; it is what gets stored under
     * PREF_TIMER_SCREEN_IMAGE.
     */
    private var imageFilePath: String = ""
    /**
     * Distinct request codes let onRequestPermissionsResult tell the camera request from the
     * microphone request.
     */
    private val REQUEST_PERMISSION = 200
    private val REQUEST_AUDIO_PERMISSION = 201

    /**
     * From API 33 the broad storage permission is replaced by separate media read permissions, so
     * the list depends on the running SDK level; CAMERA comes first in both lists.
     */
    private val cameraPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        mutableListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
        )
    } else {
        mutableListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * init links these two so that starting zoomin plays zoomin and then zoomout as one pulse on
     * the remaining-time text.
     */
    private var zoomin: Animation? = null
    private var zoomout: Animation? = null
    private var sourceFile: File? = null
    /**
     * Holds the network subscriptions from callTimerService; onDestroy disposes it so replies that
     * arrive later run no callbacks.
     */
    var disposable = CompositeDisposable()

    /**
     * True while the message editor panel is showing. It dereferences llMessagebox with !!, so it
     * must only be called after onCreateView has run init.
     */
    fun isMessageViewOpen(): Boolean {
        return llMessagebox!!.visibility == View.VISIBLE
    }

    /**
     * Logs the screen-open event and, when arguments are present, presets the pickers from the
     * "TIME" argument. If arguments exist, that argument must be present and in HH:mm:ss form, or
     * the !! or the parse throws. Seconds are ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val analytic = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_timer_open), analytic)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_timer_open), analytic)

        if (arguments != null) {
            val strDate = requireArguments().getString("TIME")
            val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val date = sdf.parse(strDate!!)
            val cal = Calendar.getInstance()
            cal.time = date!!
            hour = cal[Calendar.HOUR_OF_DAY]
            // Turns minutes into the minute picker's index, truncating. For example "01:37:00"
            // gives hour 1 and min 37 / 5 = 7, the position that shows "35".
            min = cal[Calendar.MINUTE] / 5
        }
    }

    /**
     * Inflates the layout, registers the broadcast receiver and then runs init, which needs mView
     * to already be set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_timer, container, false)
        // The application-wide giventime is refilled from GIVENTIME only when it is zero, so a
        // value already held in memory takes precedence over the stored one.
        if (SosApplication.instance.giventime == 0L) {
            SosApplication.instance.giventime = SharedPreferenceHelper.getPrefLong("GIVENTIME", 0)
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("BROADCAST_TIMER")
        intentFilter.addAction("BROADCAST_CANCEL_TIMER")
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The receiver is registered
        // on the activity, so onDestroyView must unregister it from that same activity.
        ContextCompat.registerReceiver(
            requireActivity(),
            broadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        init()

        return mView
    }

    /**
     * Finds the views, wires the listeners and restores the saved state. The order matters: the
     * note and pickers are drawn first, then the button tags are read back from preferences, then
     * updateTimerButtonUI picks a layout, then PREF_SHOW_COUNTDOWN may override it, and last a
     * running, unpaused service is rebound.
     */
    private fun init() {
        // The cast throws unless the host is MainActivity, and every later mainActivity!! call
        // depends on it.
        mainActivity = activity as MainActivity
        mainActivity!!.setToolbarText(getString(R.string.page_timer))
        mainActivity!!.showBackEnable(false)
        mainActivity!!.changeToolbarColor(ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_timer_header_gradient)!!)
        mainActivity!!.setSelectedCurrentListviewItem(1)
        mainActivity!!.imgQuickSOS!!.setImageResource(R.drawable.ic_quicksos_white)

        llMessagebox = mView!!.findViewById(R.id.fragment_timer_llMessage)
        llRemainingTime = mView!!.findViewById(R.id.fragment_timer_llRemainingTime)
        rlTimerbox = mView!!.findViewById(R.id.fragment_timer_llTimerbox)
        etMessage = mView!!.findViewById(R.id.fragment_timer_etMessage)
        // The Done IME action, together with the plain text input type, gives the keyboard the
        // action that the editor action listener below treats as "save and close".
        etMessage!!.imeOptions = EditorInfo.IME_ACTION_DONE
        etMessage!!.setRawInputType(InputType.TYPE_CLASS_TEXT)
        btnSetTimer = mView!!.findViewById(R.id.fragment_timer_btnSetTimer)
        tvCancelTimer = mView!!.findViewById(R.id.fragment_timer_tvCancelTimer)
        tvStartTimer = mView!!.findViewById(R.id.fragment_timer_tvStartTimer)
        tvRemaingTime = mView!!.findViewById(R.id.fragment_timer_tvremainingtime)
        tvNewTime = mView!!.findViewById(R.id.fragment_timer_tvNewTime)
        val tvInActiveLabel = mView!!.findViewById<TextView>(R.id.fragment_timer_tvInActiveLabel)
        tvSubHeader = mView!!.findViewById(R.id.fragment_timer_tvsubheader)
        npMin = mView!!.findViewById(R.id.fragment_timer_npMin)
        npHour = mView!!.findViewById(R.id.fragment_timer_npHour)
        lltimer = mView!!.findViewById(R.id.fragment_timer_lltimer)
        zoomin = AnimationUtils.loadAnimation(activity, R.anim.zoomin)
        zoomout = AnimationUtils.loadAnimation(activity, R.anim.zoomout)

        imgCamera1 = mView!!.findViewById(R.id.fragment_timer_imgCamera1)
        imgMic = mView!!.findViewById(R.id.fragment_timer_imgMic)
        imgMic1 = mView!!.findViewById(R.id.fragment_timer_imgMic1)
        chkSavemessage = mView!!.findViewById(R.id.chSaveMessage)
        chkSavemessage!!.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_TIMER_SAVE_MESSAGE", false)
        tvNote = mView!!.findViewById(R.id.fragment_timer_tvNote)
        imgUserImage = mView!!.findViewById(R.id.fragment_timer_imgUserImage)
        flUserImage = mView!!.findViewById(R.id.fragment_timer_flUserImage)
        imgClear = mView!!.findViewById(R.id.fragment_timer_imgClose)
        llRemoveNote = mView!!.findViewById(R.id.fragment_timer_llRemoveNote)
        imgCamera = mView!!.findViewById(R.id.fragment_timer_imgCamera)
        llAddNote = mView!!.findViewById(R.id.fragment_timer_llAddNote)
        llAddUserMessageBox = mView!!.findViewById(R.id.fragment_timer_llUserInputBox)
        llUploadProgress = mView!!.findViewById(R.id.llProgress)

        // The cap of 140 characters matches the "140" passed to the character counter below and in
        // onClick.
        etMessage!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(140))

        val typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/Baskerville.ttc")
        tvRemaingTime!!.typeface = typeface

        tvStartTimer!!.setOnClickListener(this)
        tvCancelTimer!!.setOnClickListener(this)
        tvRemaingTime!!.setOnClickListener(this)
        npHour!!.setOnValueChangedListener(this)
        npMin!!.setOnValueChangedListener(this)
        btnSetTimer!!.setOnClickListener(this)
        imgCamera1!!.setOnClickListener(this)
        tvNote!!.movementMethod = ScrollingMovementMethod()
        tvNote!!.setOnClickListener(this)
        flUserImage!!.setOnClickListener(this)
        imgClear!!.setOnClickListener(this)
        llRemoveNote!!.setOnClickListener(this)
        imgCamera!!.setOnClickListener(this)
        llAddNote!!.setOnClickListener(this)
        imgMic!!.setOnClickListener(this)
        imgMic1!!.setOnClickListener(this)

        // Refreshes the counter on every edit; with 12 characters typed, message_char_count is
        // filled with "12" and "140".
        etMessage!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                tvSubHeader!!.text = getString(R.string.message_char_count, s.length.toString(), "140")
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Done is tested first, so for that action the key event is never read. Either Done or an
        // Enter key-down saves the text through closeMessageView and consumes the event.
        etMessage!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                closeMessageView()
                return@setOnEditorActionListener true
            }
            false
        }
        // The checkbox state is stored at once under PREF_TIMER_SAVE_MESSAGE and read back when
        // init runs again.
        chkSavemessage?.setOnCheckedChangeListener { compoundButton, b ->
            val analytic = Bundle()
            analytic.putString("ACTIVE", b.toString())
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_save_message_timer_screen), analytic)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_save_message_timer_screen), analytic)
            SharedPreferenceHelper.setPrefBoolean("PREF_TIMER_SAVE_MESSAGE", b)
        }

        showNoteContent(false,"")
        // Applies the hour and min preset by onCreate, or zeros, to the pickers.
        setTimer()

        // tvCancelTimer's tag holds whether a timer exists (STARTTIMER means idle, STOPTIMER means
        // running or paused). tvStartTimer's tag holds whether a timer that exists is paused
        // (PAUSETIMER means running, RESUMETIMER means paused). The defaults describe an idle,
        // unpaused screen.
        tvCancelTimer!!.tag = SharedPreferenceHelper.getPrefString("STARTBUTTONTAG", "STARTTIMER")
        tvStartTimer!!.tag = SharedPreferenceHelper.getPrefString("PUASEBUTTONTAG", "PAUSETIMER")

        updateTimerButtonUI()

        // PREF_SHOW_COUNTDOWN stays true while a timer runs or is paused. The saved end time and
        // the remaining time stored in TIME, formatted by getTimestamp, are shown until the
        // service connects and the runnable takes over.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_COUNTDOWN", false)) {
            lltimer!!.visibility = View.GONE
            llRemainingTime!!.visibility = View.VISIBLE
            tvNewTime!!.text = SharedPreferenceHelper.getPrefString("PREF_TIMER_NEWTIME", "")
            tvRemaingTime!!.text =
                getTimestamp(SharedPreferenceHelper.getPrefLong("TIME", 0))


        } else {
            lltimer!!.visibility = View.VISIBLE
            llRemainingTime!!.visibility = View.GONE
        }


        // pauseTimer clears ISSERVICESTART, so only a service that is running and not paused is
        // rebound here; binding then starts the per-second refresh in onServiceConnected.
        if (SharedPreferenceHelper.getPrefBoolean("ISSERVICESTART", false)) {
          val str=   SharedPreferenceHelper.getPrefString("PUASEBUTTONTAG", "PAUSETIMER")
            if(str!!.equals("PAUSETIMER",true)){
                val intent: Intent
                intent = Intent(activity, TimerService::class.java)
                requireActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
                handlerCountDownTimer.post(runnableCountDownTimer)

            }
        }

        // An unregistered account shows the inactive label and replaces the cancel button's text;
        // the tag-driven logic is unchanged.
        if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            tvInActiveLabel.visibility = View.VISIBLE
            tvCancelTimer!!.setText(R.string.timer_inactive)
        } else {
            tvInActiveLabel.visibility = View.GONE
        }

        // Chains zoomout onto the end of zoomin so that one startAnimation(zoomin) call plays the
        // whole pulse.
        zoomin!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                tvRemaingTime!!.startAnimation(zoomout)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        mainActivity!!.checkLocationPermission()
    }

    /**
     * Chooses the layout from the two tags. The STARTTIMER tag shows the pickers and stops the
     * refresh. Any other tag shows the countdown, labels the start button Pause or Resume from its
     * own tag, and posts the refresh runnable.
     */
    private fun updateTimerButtonUI() {
        if (tvCancelTimer!!.tag.toString().equals("STARTTIMER", ignoreCase = true)) {
            tvStartTimer!!.text = getString(R.string.timer_start)
            tvStartTimer!!.setBackgroundResource(R.drawable.green_rounded_bg)
            lltimer!!.visibility = View.VISIBLE
            llRemainingTime!!.visibility = View.GONE
            handlerCountDownTimer.removeCallbacks(runnableCountDownTimer)
        } else {
            if (tvStartTimer!!.tag.toString().equals("PAUSETIMER", ignoreCase = true)) {
                tvStartTimer!!.text = getString(R.string.timer_pause)
                tvStartTimer!!.setBackgroundResource(R.drawable.orange_rounded_bg)
            } else {
                tvStartTimer!!.text = getString(R.string.timer_resume)
                tvStartTimer!!.setBackgroundResource(R.drawable.green_rounded_bg)
            }
            lltimer!!.visibility = View.GONE
            llRemainingTime!!.visibility = View.VISIBLE
            handlerCountDownTimer.post(runnableCountDownTimer)
        }
    }

    /**
     * Renders the saved note. If both PREF_TIMER_MESSAGE and PREF_TIMER_SCREEN_IMAGE are empty,
     * only the "add note" box is shown. Otherwise the note panel shows the text and loads the
     * image with Glide, from localpath when isLocalImage is true (a file just picked) and
     * otherwise from the stored value.
     */
    private fun showNoteContent(isLocalImage: Boolean, localpath: String) {
        val strContentImage =
            SharedPreferenceHelper.getPrefString("PREF_TIMER_SCREEN_IMAGE", "")

        if (TextUtils.isEmpty(SharedPreferenceHelper.getPrefString("PREF_TIMER_MESSAGE", "")) && TextUtils.isEmpty(
                strContentImage
            )
        ) {
            llRemoveNote!!.visibility = View.GONE
            llAddUserMessageBox!!.visibility = View.VISIBLE
        } else {
            llRemoveNote!!.visibility = View.VISIBLE
            llAddUserMessageBox!!.visibility = View.GONE
            tvNote!!.text = SharedPreferenceHelper.getPrefString("PREF_TIMER_MESSAGE", "")

            if (strContentImage?.startsWith("https://",true)!!) {
                llUploadProgress?.visibility = View.VISIBLE
            }

            if (isLocalImage) {
                Glide.with(requireActivity())
                    .setDefaultRequestOptions(Utils.requestOption)
                    .load(localpath)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .addListener(TimerNoteImageListener1(strContentImage, this))
                    .into(imgUserImage!!)
            } else {
                Glide.with(requireActivity())
                    .setDefaultRequestOptions(Utils.requestOption)
                    .load(strContentImage)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .addListener(TimerNoteImageListener2(strContentImage, this))
                    .into(imgUserImage!!)
            }
        }
    }

    /**
     * Saves the editor text to PREF_TIMER_MESSAGE before calling showNoteContent, so the note
     * panel shows what was just typed. It then swaps the editor back for the timer box.
     */
    fun closeMessageView() {
        mainActivity!!.showBackEnable(false)
        Utils.hideSoftKeyBoard(requireActivity(), etMessage!!)
        SharedPreferenceHelper.setPrefString("PREF_TIMER_MESSAGE", etMessage!!.text.toString())

        showNoteContent(false,"")
        llMessagebox!!.visibility = View.GONE
        rlTimerbox!!.visibility = View.VISIBLE
    }

    /**
     * Configures both pickers. Hours run from 0 to 24. Minutes use indexes 0 to 12 that display 0
     * to 60 in steps of five, so index i means i × 5 minutes. With both pickers at their maximum,
     * 24 h + 60 min = 90,000,000 ms, which onClick rejects as not below 86,400,000.
     */
    private fun setTimer() {
        npHour!!.minValue = 0
        npHour!!.maxValue = 24
        val displayedValues = arrayOf(
            "0",
            "5",
            "10",
            "15",
            "20",
            "25",
            "30",
            "35",
            "40",
            "45",
            "50",
            "55",
            "60"
        )
        npMin!!.minValue = 0
        npMin!!.maxValue = displayedValues.size - 1
        npMin!!.displayedValues = displayedValues
        npHour!!.wrapSelectorWheel = true
        npMin!!.wrapSelectorWheel = true
        // Restores the pickers; min is applied as an index here, matching the value onCreate
        // derives.
        npHour!!.value = hour
        npMin!!.value = min
    }

    /**
     * Dispatches on which view was clicked. Note editing, media attaching and clearing are refused
     * with error_timer_message while PREF_SHOW_COUNTDOWN is true, so the note is locked while a
     * timer runs or is paused. The microphone has no such check.
     */
    override fun onClick(v: View) {
        if (v === tvStartTimer) {
            // With the STARTTIMER tag the button starts a new timer; otherwise it toggles between
            // pause and resume according to its own tag.
            if (tvCancelTimer!!.tag.toString().equals("STARTTIMER", ignoreCase = true)) {
                // Starting needs note text. tvNote only ever holds PREF_TIMER_MESSAGE, so a note
                // with an image but no text is refused and the dialog offers the editor instead.
                if (tvNote!!.text.length > 0) {
                    val analytic = Bundle()
                    AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_start_timer), analytic)
                    AnalyticsHelper.trackFacebookEvent(getString(R.string.event_start_timer), analytic)

                    // The duration must be non-zero and shorter than 24 hours (86,400,000 ms).
                    // Because it is below that limit, toInt below cannot overflow.
                    if (giventime != 0L) {
                        if (giventime < 86400000) {
                            val cal = Calendar.getInstance()
                            // The end time is now plus the duration, formatted as hh:mm a. For
                            // example, starting at 10:50 AM with 4,500,000 ms gives 12:05 PM,
                            // which is saved so the screen can show it after recreation.
                            cal.add(Calendar.MILLISECOND, giventime.toInt())
                            val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
                            val strTime = sdf.format(cal.timeInMillis)
                            SharedPreferenceHelper.setPrefString("PREF_TIMER_NEWTIME", strTime)
                            tvNewTime!!.text = strTime
                            LogManager.genericMessage("$TAG : Timer start time with $giventime")
                            startTimer()
                        } else {
                            Utils.displayDialogNormalMessage(
                                getString(R.string.app_name),
                                getString(R.string.alert_invalid_timer),
                                requireActivity()
                            )
                        }
                    } else {
                        Utils.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            getString(R.string.alert_set_timer),
                            requireActivity()
                        )
                    }
                } else {
                    AlertDialogHelper.displaySingleButtonDialog(
                        getString(R.string.app_name),
                        getString(R.string.empty_timer_message),
                        mainActivity!!,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                // Clicking llAddNote sends the flow back through onClick and opens
                                // the message editor.
                                llAddNote?.performClick()
                            }
                        })
                }
            } else {
                if (tvStartTimer!!.tag.toString().equals("PAUSETIMER", ignoreCase = true)) {
                    val analytic = Bundle()
                    AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_puase_timer), analytic)
                    AnalyticsHelper.trackFacebookEvent(getString(R.string.event_puase_timer), analytic)

                    LogManager.genericMessage("$TAG : Timer pause timer")
                    pauseTimer()
                    // Sets the green background again after pauseTimer has relabeled the button
                    // Resume.
                    tvStartTimer!!.setBackgroundResource(R.drawable.green_rounded_bg)
                } else {
                    val analytic = Bundle()
                    AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_resume_timer), analytic)
                    AnalyticsHelper.trackFacebookEvent(getString(R.string.event_resume_timer), analytic)

                    LogManager.genericMessage("$TAG : Timer Resume timer")
                    val cal = Calendar.getInstance()
                    // On resume the end time is recomputed as now plus the remaining time saved in TIME.
                    cal.add(Calendar.MILLISECOND, SharedPreferenceHelper.getPrefLong("TIME", 0).toInt())
                    val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
                    val strTime = sdf.format(cal.timeInMillis)
                    SharedPreferenceHelper.setPrefString("PREF_TIMER_NEWTIME", strTime)
                    tvNewTime!!.text = strTime
                    resumeTimer()
                    // The orange background marks the running state, matching the Pause label that
                    // resumeTimer sets.
                    tvStartTimer!!.setBackgroundResource(R.drawable.orange_rounded_bg)
                }
            }
        } else if (v === tvCancelTimer) {
            // Cancel clears the saved end time and runs stopTimer. stopTimer sets the STARTTIMER
            // tag, so updateTimerButtonUI then shows the pickers and stops the refresh. Finally
            // the notification with that id is removed.
            val analytic = Bundle()
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_cancel_timer), analytic)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_cancel_timer), analytic)

            SharedPreferenceHelper.setPrefString("PREF_TIMER_NEWTIME", "")
            tvNewTime!!.text = ""
            stopTimer()
            updateTimerButtonUI()
            NotificationManagerCompat.from(requireContext()).cancel(9966)
            LogManager.genericMessage("$TAG : Timer Cancel timer")
        } else if (v === btnSetTimer) {
            Utils.hideSoftKeyBoard(requireActivity(), etMessage!!)
            if (!TextUtils.isEmpty(etMessage!!.text.toString())) {
                closeMessageView()
                val analytic = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_write_timer_messase), analytic)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_write_timer_messase), analytic)
            } else {
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.empty_timer_message),
                    requireActivity()
                )
            }
        } else if (v === tvNote || v === llAddNote || v === llRemoveNote) {
            if (!SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_COUNTDOWN", false)) {
                llAddUserMessageBox!!.visibility = View.GONE
                llRemoveNote!!.visibility = View.GONE

                llMessagebox!!.visibility = View.VISIBLE
                rlTimerbox!!.visibility = View.GONE
                mainActivity!!.showBackEnable(true)

                etMessage!!.setText(
                    SharedPreferenceHelper.getPrefString(
                        "PREF_TIMER_MESSAGE",
                        ""
                    )
                )
                tvSubHeader!!.text = getString(
                    R.string.message_char_count,
                    etMessage!!.text.length.toString(),
                    "140"
                )
                val analytic = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_add_note), analytic)
            } else {
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.error_timer_message),
                    requireActivity()
                )
            }
        } else if (v === imgCamera || v === imgCamera1 || v === flUserImage) {
            if (!SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_COUNTDOWN", false)) {
                // The finalStatus of the first permission check decides the path: ALLOWED opens
                // CameraDialog, DENIED_PERMANENTLY offers the route to grant it explicitly, and
                // any other status calls the four-argument check. A grant that arrives later is
                // handled in onRequestPermissionsResult under REQUEST_PERMISSION.
                when(PermissionUtils.checkAndRequestPermissions(requireActivity(),this,cameraPermission,REQUEST_PERMISSION,true).finalStatus){
                    PermissionStatus.ALLOWED ->{
                        CameraDialog(requireActivity(),this).show()
                    }
                    PermissionStatus.DENIED_PERMANENTLY ->{
                        AlertDialogHelper.displayTwoButtonDialogWithButtonName(getString(R.string .app_name),getString(R.string.ask_write_permission),getString(R.string.lbl_allow),getString(R.string.lbl_not_allow),requireContext(),
                            { dialog, which ->
                                PermissionUtils.askUserToRequestPermissionExplicitly(requireActivity())
                            },
                            { dialog, which -> })
                    }
                    else ->{
                        PermissionUtils.checkAndRequestPermissions(
                            requireActivity(),
                            this,
                            cameraPermission,
                            REQUEST_PERMISSION
                        )
                    }
                }



            } else {
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.error_timer_message),
                    requireActivity()
                )
            }
        } else if (v === imgClear) {
            if (!SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_COUNTDOWN", false)) {
                // After confirmation, both the stored text and the stored media reference are
                // cleared and the "add note" box comes back. The files themselves and any upload
                // already running are not touched here.
                AlertDialogHelper.displayTwoButtonDialog(
                    getString(R.string.lbl_dialog_warning),
                    getString(R.string.warning_timer_clear_content),
                    mainActivity!!,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            SharedPreferenceHelper.setPrefString("PREF_TIMER_MESSAGE", "")
                            SharedPreferenceHelper.setPrefString("PREF_TIMER_SCREEN_IMAGE", "")
                            etMessage!!.setText(
                                SharedPreferenceHelper.getPrefString(
                                    "PREF_TIMER_MESSAGE",
                                    ""
                                )
                            )
                            llRemoveNote!!.visibility = View.GONE
                            llAddUserMessageBox!!.visibility = View.VISIBLE
                            tvNote!!.text = ""
                        }
                    },
                    null
                )
            } else {
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.error_timer_message),
                    requireActivity()
                )
            }
        } else if (v === imgMic || v === imgMic1) {
            val analytic = Bundle()
            AnalyticsHelper.trackFirebaseEvent(
                getString(R.string.event_add_message_from_mic_timer),
                analytic
            )
            AnalyticsHelper.trackFacebookEvent(
                getString(R.string.event_add_message_from_mic_timer),
                analytic
            )
            // Same three-way permission handling as the camera, for RECORD_AUDIO; a grant reached
            // later starts dictation from onRequestPermissionsResult.
            when (PermissionUtils.checkAndRequestPermissions(
                requireActivity(),
                this,
                Manifest.permission.RECORD_AUDIO,
                REQUEST_AUDIO_PERMISSION,
                true
            ).finalStatus) {
                PermissionStatus.ALLOWED -> {
                    startSpeechtotext()
                }

                PermissionStatus.DENIED_PERMANENTLY -> {
                    AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                        getString(R.string.app_name),
                        getString(R.string.ask_audio_permission),
                        getString(R.string.lbl_allow),
                        getString(R.string.lbl_not_allow),
                        requireContext(),
                        { dialog, which -> PermissionUtils.askUserToRequestPermissionExplicitly(requireActivity()) },
                        { dialog, which -> })
                }

                else -> {
                    PermissionUtils.checkAndRequestPermissions(
                        requireActivity(),
                        this,
                        Manifest.permission.RECORD_AUDIO,
                        REQUEST_AUDIO_PERMISSION
                    )
                }
            }
        }
    }

    /**
     * Tints both microphone icons to the enabled color and then starts recognition in
     * startSpeechToText, whose onEndOfSpeech restores the disabled color. The two method names
     * differ only in letter case.
     */
    private fun startSpeechtotext() {
        if (imgMic != null) {
            imgMic!!.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_enabled_color))
        }
        if (imgMic1 != null) {
            imgMic1!!.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_enabled_color))
        }
        startSpeechToText()
    }

    /**
     * Only grantResults[0], the first permission in the request, is checked. For the camera list
     * that is CAMERA, so the dialog can open even if the storage permissions were refused.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogManager.genericMessage("$TAG : Camera permission granted")
                CameraDialog(requireActivity(), this).show()
            }
        } else if (requestCode == REQUEST_AUDIO_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogManager.genericMessage("$TAG : Audio permission granted")
                startSpeechtotext()
            }
        }
    }

    /**
     * Starts a new countdown. GIVENTIME must be non-zero, which onValueChange guarantees whenever
     * it writes it. The method switches the UI to the countdown, starts and binds TimerService,
     * and stores ISSERVICESTART and CURRENT_STATE 1. It then reports the duration with status 1,
     * sets PREF_SHOW_COUNTDOWN and, one second later, offers to set a system alarm.
     */
    private fun startTimer() {
        if (SharedPreferenceHelper.getPrefLong("GIVENTIME", 0) != 0L) {

            lltimer!!.visibility = View.GONE
            llRemainingTime!!.visibility = View.VISIBLE
            tvRemaingTime!!.startAnimation(zoomin)
            tvCancelTimer!!.tag = "STOPTIMER"
            SharedPreferenceHelper.setPrefString("STARTBUTTONTAG", "STOPTIMER")

            // Copies the stored duration into the application object before the service is
            // started.
            SosApplication.instance.giventime = SharedPreferenceHelper.getPrefLong("GIVENTIME", 0)
            val intent: Intent
            // From API 26 a service started this way must be started with startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = Intent(activity, TimerService::class.java)
                requireActivity().startForegroundService(intent)
            } else {
                intent = Intent(activity, TimerService::class.java)
                requireActivity().startService(intent)
            }
            // Binding with the same intent triggers onServiceConnected, which starts the
            // per-second refresh.
            requireActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)

            SharedPreferenceHelper.setPrefBoolean("ISSERVICESTART", true)
            SharedPreferenceHelper.setPrefInt("CURRENT_STATE", 1)

            // Splits the duration into zero-padded hour and minute strings. For 4,500,000 ms,
            // toHours gives 1 ("01") and toMinutes gives 75 − 60 = 15 ("15"), so the report is
            // callTimerService(1, "01", "15").
            val hours = "" + String.format(
                FORMAT_HOUR,
                TimeUnit.MILLISECONDS.toHours(giventime)
            )
            val minutes = String.format(
                FORMAT_MIN,
                TimeUnit.MILLISECONDS.toMinutes(giventime) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(giventime)
                )
            )
            callTimerService(1, hours, "" + minutes)

            // After a stop, the tag is PAUSETIMER, so a fresh start normally shows the orange
            // Pause button.
            if (tvStartTimer!!.tag.toString().equals("PAUSETIMER", ignoreCase = true)) {
                tvStartTimer!!.text = getString(R.string.timer_pause)
                tvStartTimer!!.setBackgroundResource(R.drawable.orange_rounded_bg)
            } else {
                tvStartTimer!!.text = getString(R.string.timer_resume)
                tvStartTimer!!.setBackgroundResource(R.drawable.green_rounded_bg)
            }
            SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_COUNTDOWN", true)

            // The delayed dialog checks isAdded first, because the user may have left the screen
            // within that second and getString or requireContext would then throw.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) return@postDelayed
                val strTime = SharedPreferenceHelper.getPrefString("PREF_TIMER_NEWTIME", "")
                AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                    getString(R.string.app_name),
                    getString(R.string.des_set_alarm,strTime),
                    getString(R.string.lbl_yes),
                    getString(R.string.lbl_no),
                    requireContext(),
                    { dialog, which ->
                        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_set_native_alarm), Bundle())
                        // ACTION_SET_ALARM carries no time here, so the clock app opens empty. The
                        // resolveActivity check skips startActivity when no app handles the
                        // action, which would otherwise throw ActivityNotFoundException.
                        val alarmIntent = Intent(AlarmClock.ACTION_SET_ALARM)
                        val currentActivity = activity
                        if (currentActivity != null && alarmIntent.resolveActivity(currentActivity.packageManager) != null) {
                            startActivity(alarmIntent)
                        }
                    }, { dialog, which -> })
            }, 1000)

        } else {
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_set_timer), requireActivity())
        }
    }

    /**
     * Returns everything to idle. The stop is reported with status 0 using the service's own hour
     * and min, but only while bound, and before unbinding because those values are read through
     * mTimerService. Both unbind and stopService are needed, since a started and bound service
     * ends only once it is stopped and has no bindings. All duration and countdown keys are reset,
     * CURRENT_STATE becomes 2, and the pickers go back to zero.
     */
    private fun stopTimer() {
        tvCancelTimer!!.tag = "STARTTIMER"
        lltimer!!.visibility = View.VISIBLE
        llRemainingTime!!.visibility = View.GONE
        SharedPreferenceHelper.setPrefString("STARTBUTTONTAG", "STARTTIMER")
        if (mServiceBound) {
            callTimerService(0, mTimerService!!.hour, mTimerService!!.min)
            requireActivity().unbindService(mServiceConnection)
            mServiceBound = false
        }
        handlerCountDownTimer.removeCallbacks(runnableCountDownTimer)
        val intent = Intent(activity, TimerService::class.java)
        requireActivity().stopService(intent)
        SharedPreferenceHelper.setPrefBoolean("ISSERVICESTART", false)
        SharedPreferenceHelper.setPrefInt("CURRENT_STATE", 2)
        SharedPreferenceHelper.setPrefString("PUASEBUTTONTAG", "PAUSETIMER")
        WriteLog.E(TimerService::class.java.simpleName, "Stop Service")
        SharedPreferenceHelper.setPrefLong("TIME", 0)
        SharedPreferenceHelper.setPrefLong("GIVENTIME", 0)
        SharedPreferenceHelper.setPrefInt("TIMER_HOUR", 0)
        SharedPreferenceHelper.setPrefInt("TIMER_MIN", 0)
        hour = 0
        min = 0
        sec = 0
        tvRemaingTime!!.text = getString(R.string.lbl_zero)
        SharedPreferenceHelper.setPrefString("PREF_TIMER_NEWTIME", "")
        tvNewTime!!.text = ""
        giventime = 0
        setTimer()
        tvStartTimer!!.text = getString(R.string.lbl_PAUSE)
        // Resets the pause tag so the next start shows Pause and runs; PREF_SHOW_COUNTDOWN false
        // unlocks note editing.
        tvStartTimer!!.tag = "PAUSETIMER"
        SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_COUNTDOWN", false)

    }

    /**
     * Pauses by stopping the service, reporting status 0 first if bound. It sets the RESUMETIMER
     * tag, clears ISSERVICESTART so init will not rebind, and sets CURRENT_STATE 3.
     * PREF_SHOW_COUNTDOWN stays true so the countdown view remains, and TIME is not touched, since
     * resume reads the remaining time from it.
     */
    private fun pauseTimer() {
        tvStartTimer!!.text = getString(R.string.timer_resume)
        tvStartTimer!!.tag = "RESUMETIMER"
        SharedPreferenceHelper.setPrefBoolean("ISSERVICESTART", false)
        SharedPreferenceHelper.setPrefString("PUASEBUTTONTAG", "RESUMETIMER")
        SharedPreferenceHelper.setPrefInt("CURRENT_STATE", 3)
        if (mServiceBound) {
            callTimerService(0, mTimerService!!.hour, mTimerService!!.min)
            requireActivity().unbindService(mServiceConnection)
            mServiceBound = false
        }
        handlerCountDownTimer.removeCallbacks(runnableCountDownTimer)
        val intent = Intent(activity, TimerService::class.java)
        requireActivity().stopService(intent)
        SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_COUNTDOWN", true)
    }

    /**
     * Restarts and rebinds the service with the PAUSETIMER tag and CURRENT_STATE 4. The report
     * with status 1 waits two seconds so the binding can connect and mTimerService can supply hour
     * and min; if it is still unbound by then, no report is sent.
     */
    private fun resumeTimer() {
        tvStartTimer!!.text = getString(R.string.timer_pause)
        tvStartTimer!!.tag = "PAUSETIMER"

        SharedPreferenceHelper.setPrefString("PUASEBUTTONTAG", "PAUSETIMER")
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = Intent(activity, TimerService::class.java)
            requireActivity().startForegroundService(intent)
        } else {
            intent = Intent(activity, TimerService::class.java)
            requireActivity().startService(intent)
        }
        SharedPreferenceHelper.setPrefBoolean("ISSERVICESTART", true)
        SharedPreferenceHelper.setPrefInt("CURRENT_STATE", 4)
        requireActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
        SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_COUNTDOWN", true)

        Handler(Looper.getMainLooper()).postDelayed({
            if (mServiceBound) {
                callTimerService(1, mTimerService!!.hour, mTimerService!!.min)
            }
        }, 2000)
    }

    /**
     * Binding only works in-process, because the binder is cast to TimerService.MyBinder.
     * onServiceDisconnected runs when the connection is lost, not after unbindService, so it only
     * clears the flag.
     */
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            mServiceBound = false
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val myBinder = service as TimerService.MyBinder
            mTimerService = myBinder.service
            mServiceBound = true
            // Always true at this point, because the flag was set on the line before.
            if (mServiceBound) {
                handlerCountDownTimer.post(runnableCountDownTimer)
                lltimer!!.visibility = View.GONE
                tvRemaingTime!!.visibility = View.VISIBLE
                tvNewTime!!.text = SharedPreferenceHelper.getPrefString("PREF_TIMER_NEWTIME", "")
            }
        }
    }
    /**
     * Unbinds and stops the refresh but does not stop the service, so a running countdown
     * continues without the view. unregisterReceiver is wrapped because it throws if the receiver
     * is not registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mServiceBound) {
            requireActivity().unbindService(mServiceConnection)
            mServiceBound = false
        }

        try {
            requireActivity().unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        handlerCountDownTimer.removeCallbacks(runnableCountDownTimer)
    }

    /**
     * When no countdown is active, the stored duration is cleared so the next screen starts at
     * zero; pending network callbacks are disposed in all cases.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_COUNTDOWN", false)) {
            SharedPreferenceHelper.setPrefLong("GIVENTIME", 0)
            SharedPreferenceHelper.setPrefInt("TIMER_HOUR", 0)
            SharedPreferenceHelper.setPrefInt("TIMER_MIN", 0)
        }
        disposable.dispose()

    }

    /**
     * An hour change also re-reads the minute picker's index, because min may still hold an index
     * rather than minutes. For example, hour 2 and minute index 3 give 2 × 3,600,000 + 15 × 60,000
     * = 8,100,000 ms. The largest value, 90,000,000, still fits in Int.
     */
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (picker === npHour) {
            hour = newVal
            min = npMin!!.value * 5
        } else if (picker === npMin) {
            min = newVal * 5
        }
        giventime = (hour * 3600000 + min * 60000).toLong()
        // Only non-zero durations are stored, so moving both pickers back to zero leaves the
        // previous GIVENTIME in preferences; onClick still refuses because it checks the in-memory
        // giventime.
        if (giventime != 0L) {
            SharedPreferenceHelper.setPrefLong("GIVENTIME", giventime)
            SharedPreferenceHelper.setPrefInt("TIMER_HOUR", hour)
            SharedPreferenceHelper.setPrefInt("TIMER_MIN", min)
        }
    }

    /**
     * Copies the service's timestamp into the view and schedules itself again one second later. It
     * stops on its own only while no service has ever connected; otherwise removeCallbacks is what
     * ends it.
     */
    var runnableCountDownTimer: Runnable = object : Runnable {
        override fun run() {
            if (mTimerService != null) {
                tvRemaingTime!!.text = mTimerService!!.timestamp
                handlerCountDownTimer.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Breaks a millisecond count into whole hours, leftover minutes and leftover seconds for
     * TimerService.FORMAT. For example, 5,430,000 ms gives 1 hour, 90 − 60 = 30 minutes and 5,430
     * − 5,400 = 30 seconds.
     */
    private fun getTimestamp(countdowntime: Long): String {
        return "" +
                String.format(
                    TimerService.FORMAT,
                    TimeUnit.MILLISECONDS.toHours(countdowntime),
                    TimeUnit.MILLISECONDS.toMinutes(countdowntime) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(countdowntime)
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(countdowntime) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(countdowntime)
                    )
                )
    }

    /**
     * Ends the countdown locally: it unbinds if bound, stops the refresh and the service, clears
     * the editor and note box, and resets the pickers. It then navigates back and sets the help
     * title. Unlike stopTimer, it sends no report and leaves the timer preferences as they are.
     */
    fun finishCountDownTimer() {
        tvCancelTimer!!.tag = "STARTTIMER"
        if (mServiceBound) {
            requireActivity().unbindService(mServiceConnection)
            mServiceBound = false
        }
        handlerCountDownTimer.removeCallbacks(runnableCountDownTimer)
        val intent = Intent(activity, TimerService::class.java)
        requireActivity().stopService(intent)
        if (etMessage != null) etMessage!!.text.clear()
        llRemoveNote!!.visibility = View.GONE
        llAddUserMessageBox!!.visibility = View.VISIBLE
        setTimer()
        mainActivity!!.onBackPressed()
        mainActivity!!.setToolbarText(getString(R.string.page_help))
    }

    /**
     * Reacts only while the fragment is visible, so a hidden screen ignores both actions.
     * BROADCAST_TIMER hides the upload progress and redraws the note; BROADCAST_CANCEL_TIMER
     * resets the UI to idle, reports status 0 if bound, unbinds and stops the service.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action!!.equals("BROADCAST_TIMER", true)) {
                if (isVisible) {
                    llUploadProgress!!.visibility = View.GONE
                    showNoteContent(false,"")
                }
            } else if (intent.action!!.equals("BROADCAST_CANCEL_TIMER", true)) {
                if (isVisible) {
                    tvNewTime!!.text = ""
                    tvCancelTimer!!.tag = "STARTTIMER"
                    lltimer!!.visibility = View.VISIBLE
                    llRemainingTime!!.visibility = View.GONE
                    handlerCountDownTimer.removeCallbacks(runnableCountDownTimer)
                    hour = 0
                    min = 0
                    sec = 0
                    tvRemaingTime!!.text = getString(R.string.lbl_zero)
                    tvNewTime!!.text = ""
                    giventime = 0
                    setTimer()
                    tvStartTimer!!.text = getString(R.string.lbl_PAUSE)
                    tvStartTimer!!.tag = "PAUSETIMER"
                    // Because the tag was just set to STARTTIMER, this selects the idle layout and
                    // removes the refresh callbacks.
                    updateTimerButtonUI()
                    if (mServiceBound) {
                        callTimerService(0, mTimerService!!.hour, mTimerService!!.min)
                        requireActivity().unbindService(mServiceConnection)
                        mServiceBound = false
                    }
                    val intent = Intent(activity, TimerService::class.java)
                    requireActivity().stopService(intent)
                }
            }
        }
    }

    /**
     * Reports the timer state. In this fragment, status 1 follows a start or resume and status 0 a
     * stop, pause or cancel. The request carries the current or last saved location and the note
     * text joined with the media reference. A reply with success true shows a snackbar. A network
     * error, or no connection at all, sends the same data by SMS, but only when a predefined
     * contact exists.
     */
    private fun callTimerService(status: Int, hour: String, min: String) {
        val strLatLong: String?
        strLatLong = if (SosApplication.instance.currentLocation != null) SosApplication.instance
            .currentLocation!!
            .latitude.toString() + "," + SosApplication.instance.currentLocation!!.longitude
        else
            SharedPreferenceHelper.getPrefString("PREF_LOCATION", "00.00000,00.00000")
        val strMsg = Utils.appendMessage(
            SharedPreferenceHelper.getPrefString(
                "PREF_TIMER_MESSAGE",
                ""
            )!!,
            SharedPreferenceHelper.getPrefString("PREF_TIMER_SCREEN_IMAGE", "")!!, ""
        )
        if (Utils.isInternetAvail(requireActivity())) {
            val timerRequestModel = TimerRequestModel()
            timerRequestModel.gid = SharedPreferenceHelper.getPrefString("PREF_GCM_REG_ID", "")
            timerRequestModel.uid = SosApplication.instance.android_id
            timerRequestModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            timerRequestModel.number = SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")
            timerRequestModel.location = strLatLong
            timerRequestModel.tag = "timer"
            timerRequestModel.msg = strMsg
            timerRequestModel.hours = hour
            timerRequestModel.minutes = min
            timerRequestModel.bool = "" + status
            // The request runs on the io scheduler and its result is handled on the main thread,
            // because the handlers show a Snackbar and read the activity.
            val apiService = ApiBuider.getClient().create(
                WebServicesInterface::class.java
            )
            disposable.add(apiService.sendhelpFromTimer(timerRequestModel)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { response: Response<ResponseBody> ->
                        val result = Utils.getStringFromResponse(response)
                        try {
                            val json = JSONObject(result)
                            val settings = json.getJSONObject("settings")
                            // A reply with success false, or a body that can't be read, falls back
                            // to SMS in the same format.
                            if (!settings.getBoolean("success")) {
                                LogManager.genericMessage(
                                    """$TAG : Timer service failed and send request via SMS"""
                                )
                                // The SMS body is hour#min#status#location#message; for a start of
                                // 1 h 15 min it begins "01#15#1#", followed by the location and
                                // the message.
                                val message = hour + "#" + min + "#" + status + "#" + strLatLong + "#" + strMsg
                                Utils.sendSMSForTimerSync(
                                    SosApplication.instance.predefine_contact,
                                    requireActivity().getString(R.string.alert_offline_Timer, message),
                                    requireActivity()
                                )
                            } else {
                                // mView is the layout inflated in onCreateView and serves as the
                                // Snackbar's anchor.
                                Snackbar.make(mView!!,getString(R.string.msg_timer_sync),Snackbar.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val message = hour + "#" + min + "#" + status + "#" + strLatLong + "#" + strMsg
                            Utils.sendSMSForTimerSync(SosApplication.instance.predefine_contact, requireActivity().getString(R.string.alert_offline_Timer, message), requireActivity())
                        }
                    },
                    { error: Throwable? ->
                        if (!android.text.TextUtils.isEmpty(SosApplication.instance.predefine_contact)) {
                            LogManager.genericMessage("""$TAG : Timer service failed and send request via SMS""")
                            val message = hour + "#" + min + "#" + status + "#" + strLatLong + "#" + strMsg
                            Utils.sendSMSForTimerSync(
                                SosApplication.instance.predefine_contact,
                                requireActivity().getString(R.string.alert_offline_Timer, message),
                                requireActivity()
                            )
                        }
                    }
                )
            )
        } else if (!android.text.TextUtils.isEmpty(SosApplication.instance.predefine_contact)) {
            LogManager.genericMessage("""$TAG : Timer service failed and send request via SMS""")
            val message = hour + "#" + min + "#" + status + "#" + strLatLong + "#" + strMsg
            Utils.sendSMSForTimerSync(SosApplication.instance.predefine_contact, getString(R.string.alert_offline_Timer, message), requireActivity())
        }
    }

    /**
     * When the fragment is shown again after being hidden, the toolbar title, color, menu
     * selection and quick-SOS icon are reapplied. getString throws IllegalStateException if the
     * fragment is not attached, which the catch absorbs.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            try {
                mainActivity!!.setToolbarText(getString(R.string.page_timer))
                mainActivity!!.changeToolbarColor(
                    ContextCompat.getDrawable(
                        mainActivity!!,
                        R.drawable.bg_timer_header_gradient
                    )!!
                )
                mainActivity!!.setSelectedCurrentListviewItem(1)
                mainActivity!!.showBackEnable(false)
                mainActivity!!.imgQuickSOS!!.setImageResource(R.drawable.ic_quicksos_white)
                mainActivity!!.imgQuickSOS!!.visibility = View.VISIBLE
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears the stored text and media reference, the editor and the note panel in one step,
     * without the confirmation dialog that the clear button uses.
     */
    private fun clearTimerMessageImage() {
        SharedPreferenceHelper.setPrefString("PREF_TIMER_SCREEN_IMAGE", "")
        SharedPreferenceHelper.setPrefString("PREF_TIMER_MESSAGE", "")
        if (etMessage != null) {
            etMessage!!.text.clear()
        }
        llRemoveNote!!.visibility = View.GONE
        llAddUserMessageBox!!.visibility = View.VISIBLE
        tvNote!!.text = ""
    }

    /**
     * The four pickers below open EasyImage sources with this fragment as the caller; results come
     * back through onActivityResult into onMediaFilesPicked.
     */
    fun pickImageFromGallery() {
        val analytic = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_pick_image_timer), analytic)
        SosApplication.instance.easyImage.openGallery(this)
    }

    fun openCameraIntent() {
        val analytic = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_capture_image_timer), analytic)
        SosApplication.instance.easyImage.openCameraForImage(this)
    }

    fun openVideoIntent() {
        val analytic = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_capture_video_timer), analytic)
        SosApplication.instance.easyImage.openCameraForVideo(this)
    }

    fun pickVideoFromGallery() {
        val analytic = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_pick_video_timer), analytic)
        SosApplication.instance.easyImage.openVideoGallery(this)
    }

    /**
     * Every activity result is handed to EasyImage, which calls back onMediaFilesPicked,
     * onImagePickerError or onCanceled on this fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        SosApplication.instance.easyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), this)
    }

    override fun onImagePickerError(error: Throwable, source: MediaSource) {
        Utils.displayDialogNormalMessage(getString(R.string.app_name),getString(R.string.lbl_alert_empty_gcm),requireContext())
    }

    /**
     * A cancelled pick leaves the editor and the stored note unchanged.
     */
    override fun onCanceled(source: MediaSource) {}
    /**
     * Only the first returned file is used, and sources not listed below are ignored. Each
     * accepted branch starts an upload service with the file path in TIMER_SOURCEFILE. It then
     * stores the path under PREF_TIMER_SCREEN_IMAGE, overwrites PREF_TIMER_MESSAGE with the
     * editor's current text, draws the note from the local file and closes the editor.
     */
    override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
        // A camera photo is already a file of this app, so it is uploaded in place without
        // copying.
        if (source == MediaSource.CAMERA_IMAGE) {
            imageFilePath = imageFiles[0].file.path
            sourceFile = imageFiles[0].file
            llUploadProgress!!.visibility = View.VISIBLE
            val intent = Intent(activity, TimerImageUploadService::class.java)
            intent.putExtra("TIMER_SOURCEFILE", sourceFile!!.path)
            requireActivity().startService(intent)
            mainActivity!!.showBackEnable(false)
            SharedPreferenceHelper.setPrefString("PREF_TIMER_SCREEN_IMAGE", imageFilePath)
            SharedPreferenceHelper.setPrefString(
                "PREF_TIMER_MESSAGE",
                etMessage!!.text.toString()
            )
            showNoteContent(true,imageFilePath)
            llMessagebox!!.visibility = View.GONE
            rlTimerbox!!.visibility = View.VISIBLE
        }
        else if (source == MediaSource.GALLERY || source == MediaSource.DOCUMENTS || source == MediaSource.CHOOSER) {
            // Gallery, document and chooser picks are videos or images; a video must pass the
            // length check before anything is copied, and otherwise a dialog states the "30 secs"
            // limit.
            val isVideoFile = Utils.isVideoFile(imageFiles[0].file.absolutePath)
            if (isVideoFile) {
                val isCheckVideoLength = Utils.checkVideoFileLength(
                    requireActivity(),
                    imageFiles[0].file
                )
                if (!isCheckVideoLength) {
                    Utils.displayDialogNormalMessage(getString(R.string.app_name),getString(R.string.video_length_limit,"30 secs"),requireActivity())
                    return
                }
            }

            try {
                // The copy target is a new app file of the matching kind, so the upload works on
                // its own copy rather than on the picked source.
                sourceFile = if (Utils.isVideoFile(imageFiles[0].file.absolutePath)) {
                    Utils.createVideoFile(requireContext())
                } else {
                    Utils.createImageFile(requireContext())
                }
                imageFilePath = sourceFile!!.path
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }

            try {
                // A failed copy is logged, and nothing is uploaded or stored.
                Utils.copyFile(imageFiles[0].file, sourceFile!!)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }


            llUploadProgress!!.visibility = View.VISIBLE
            // The upload service is chosen from the copied file's path, video or image.
            if (Utils.isVideoFile(sourceFile!!.path)) {
                val intent = Intent(activity, TimerVideoUploadService::class.java)
                intent.putExtra("TIMER_SOURCEFILE", sourceFile!!.path)
                requireActivity().startService(intent)
            } else {
                val intent = Intent(activity, TimerImageUploadService::class.java)
                intent.putExtra("TIMER_SOURCEFILE", sourceFile!!.path)
                requireActivity().startService(intent)
            }
            mainActivity!!.showBackEnable(false)
            SharedPreferenceHelper.setPrefString("PREF_TIMER_SCREEN_IMAGE", imageFilePath)
            SharedPreferenceHelper.setPrefString(
                "PREF_TIMER_MESSAGE",
                etMessage!!.text.toString()
            )
            showNoteContent(true,imageFilePath)
            llMessagebox!!.visibility = View.GONE
            rlTimerbox!!.visibility = View.VISIBLE
        } else if (source == MediaSource.CAMERA_VIDEO) {
            // A recorded video is length-checked and then uploaded in place, like a camera photo.
            val isCheckVideoLength = Utils.checkVideoFileLength(requireActivity(),imageFiles[0].file)
            if (isCheckVideoLength) {
                imageFilePath = imageFiles[0].file.path
                sourceFile = imageFiles[0].file
                llUploadProgress!!.visibility = View.VISIBLE
                val intent = Intent(activity, TimerVideoUploadService::class.java)
                intent.putExtra("TIMER_SOURCEFILE", sourceFile!!.path)
                requireActivity().startService(intent)
                mainActivity!!.showBackEnable(false)
                SharedPreferenceHelper.setPrefString("PREF_TIMER_SCREEN_IMAGE", imageFilePath)
                SharedPreferenceHelper.setPrefString(
                    "PREF_TIMER_MESSAGE",
                    etMessage!!.text.toString()
                )
                showNoteContent(true,imageFilePath)
                llMessagebox!!.visibility = View.GONE
                rlTimerbox!!.visibility = View.VISIBLE
            } else {
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name), getString(
                        R.string.video_length_limit,
                        "30 secs"
                    ), requireActivity()
                )
            }
        }
    }

    /**
     * Creates a recognizer for each request, asking for free-form dictation in the device locale's
     * language tag. The recognizer is destroyed on error or after results. The first result
     * replaces the editor text, and closeMessageView then stores it and shows the note panel; when
     * the results list is null, the editor stays open.
     */
    private fun startSpeechToText() {
        val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireActivity())
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(bundle: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(v: Float) {}
            override fun onBufferReceived(bytes: ByteArray?) {}
            // Restores the disabled tint that startSpeechtotext changed when listening began.
            override fun onEndOfSpeech() {
                if (imgMic != null) {
                    imgMic!!.setColorFilter(ContextCompat.getColor(requireActivity(),R.color.mic_disabled_color))
                }
                if (imgMic1 != null) {
                    imgMic1!!.setColorFilter(ContextCompat.getColor(requireActivity(),R.color.mic_disabled_color))
                }
            }

            override fun onError(i: Int) {
                speechRecognizer.destroy()
            }
            override fun onResults(bundle: Bundle) {
                val data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                speechRecognizer.destroy()
                if (data != null) {
                    etMessage!!.setText(data[0])
                    closeMessageView()
                }
            }

            override fun onPartialResults(bundle: Bundle) {}
            override fun onEvent(i: Int, bundle: Bundle?) {}
        })
        speechRecognizer.startListening(speechRecognizerIntent)
    }

    var name: String? = "Mindorks"
    val value: Int = name?.length ?: -1

    /**
     * Both formats zero-pad to two digits, so 5 becomes "05"; startTimer uses them for the hours
     * and minutes it reports.
     */
    companion object {
        private const val FORMAT_HOUR = "%02d"
        private const val FORMAT_MIN = "%02d"
    }
}
