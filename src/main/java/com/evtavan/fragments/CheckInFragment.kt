/*
 * Runs a press-and-hold check-in screen. The user holds the pulse view for three seconds, and a
 * CountDownTimer then sends the saved message, any attached media path and a location, either to a
 * web service or, with no connection, by SMS to a predefined contact. The message and media path
 * are kept in the shared preferences PREF_CHECKIN_MESSAGE and PREF_CHECKIN_SCREEN_IMAGE. The
 * editor, speech recognition, the clear dialog and the media picker write them, and
 * showNoteContent and sendCheckIn read them. Picked media goes to an upload service, and a
 * BROADCAST_CHECKIN broadcast then hides the upload progress and redraws the summary.
 */
package com.evtavan.fragments

import android.Manifest
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.PulseView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.dialog.CameraDialog
import com.evtavan.model.CheckInRequestModel
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.retrofit.ApiBuider
import com.evtavan.services.CheckInImageUploadService
import com.evtavan.services.CheckInVideoUploadService
import com.evtavan.views.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.Locale
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import unnamed.WebServicesInterface

class CheckInFragment : Fragment(), View.OnClickListener, View.OnTouchListener, EasyImage.Callbacks {

    /**
     * Root view from onCreateView. Every view lookup in init goes through it, and the finished
     * timer anchors its Snackbar on it.
     */
    private var mView: View? = null
    private var imgCheckIn: ImageView? = null
    /**
     * A new timer is created on each ACTION_DOWN. Only the most recent one is kept, so a release
     * cancels only that one.
     */
    private var checkINCountTimer: CheckInCountTimer? = null
    private var circularProgressBarCheckIn: CircularProgressBar? = null
    private var pvCheckIn: PulseView? = null
    private var flCheckin: FrameLayout? = null
    private var tvNote: TextView? = null
    private var tvHeader: TextView? = null
    private var tvSubHeader: TextView? = null
    private var flMessageBox: LinearLayout? = null
    private var etNote: EditText? = null
    private var llAddNote: LinearLayout? = null
    private var llRemoveNote: RelativeLayout? = null
    private var imgCamera: ImageView? = null
    /**
     * Request code for the camera and media permission request. onRequestPermissionsResult uses it
     * to tell this request apart from the audio one.
     */
    private val REQUEST_PERMISSION = 200
    private val REQUEST_AUDIO_PERMISSION = 201
    private var llAddUserMessageBox: LinearLayout? = null
    private var imgClear: ImageView? = null
    private var flUserImage: FrameLayout? = null
    private var imgCamera1: ImageView? = null
    /**
     * Main-looper handler used only for the tutorial runnable, so onDestroyView can remove it. The
     * 200 ms animation posts use their own Handler instances and are not tracked here.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var imgUserImage: ImageView? = null
    /**
     * Path of the last captured file or gallery copy. It is written to PREF_CHECKIN_SCREEN_IMAGE
     * and passed to showNoteContent as the local image.
     */
    private var imageFilePath: String = ""
    /**
     * On API 33 and above the request adds the media read permissions for images and video. Below
     * that it adds write access to external storage. CAMERA is first in both lists, which matters
     * because onRequestPermissionsResult checks only the first result.
     */
    private val cameraPermission: MutableList<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mutableListOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            mutableListOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    private var imgMic: ImageView? = null
    private var mainActivity: MainActivity? = null
    private var chkSavemessage: CheckBox? = null
    /**
     * Progress row shown while an upload runs or while the stored path is remote. The broadcast
     * receiver hides it again.
     */
    internal var llUploadProgress: LinearLayout? = null
    private var imgMic1: ImageView? = null
    /**
     * File handed to the upload service. For camera captures it is the captured file itself; for
     * gallery picks it is the private copy.
     */
    private var sourceFile: File? = null
    private var tvKeepPressed: TextView? = null

    /**
     * True while the message editor panel is shown. It dereferences flMessageBox with !!, so it
     * can only be read after init has run.
     */
    val isMessageViewOpen: Boolean
        get() = (flMessageBox!!.visibility == View.VISIBLE)

    /**
     * Logs the timer-open event to both analytics trackers with an empty bundle, once per fragment
     * instance rather than once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_timer_open), bundle)

        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_timer_open), bundle)
    }

    /**
     * The receiver is registered here and unregistered in onDestroyView, so each created view has
     * exactly one registration. init needs mView, so it must run after the inflate.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_checkin, container, false)
        val filter = IntentFilter()
        filter.addAction("BROADCAST_CHECKIN")
        requireActivity().registerReceiver(broadcastReceiver, filter)
        init()

        return mView
    }

    /**
     * Enlarges the check-in frame to 200 sdp and the progress bar, image and pulse view to 185
     * sdp. This happens only on non-tablet devices whose screen is larger than 6.2 inches; a 6.0
     * inch phone returns at once. It uses requireView, so it must run after the view is attached.
     */
    private fun changeHelpViewSize() {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        if (Utils.getPhoneInchSize(requireActivity()) <= 6.2 || isTablet) return

        requireView().findViewById<FrameLayout>(R.id.fragment_checkin_fl_checkin).layoutParams.height = resources.getDimension(R.dimen._200sdp).toInt()
        requireView().findViewById<FrameLayout>(R.id.fragment_checkin_fl_checkin).layoutParams.width = resources.getDimension(R.dimen._200sdp).toInt()
        requireView().findViewById<FrameLayout>(R.id.fragment_checkin_fl_checkin).requestLayout()

        requireView().findViewById<CircularProgressBar>(R.id.fragment_checkin_pbProgress).layoutParams.height = resources.getDimension(R.dimen._185sdp).toInt()
        requireView().findViewById<CircularProgressBar>(R.id.fragment_checkin_pbProgress).layoutParams.width = resources.getDimension(R.dimen._185sdp).toInt()
        requireView().findViewById<CircularProgressBar>(R.id.fragment_checkin_pbProgress).requestLayout()

        requireView().findViewById<ImageView>(R.id.fragment_checkin_imgalertTemp).layoutParams.height = resources.getDimension(R.dimen._185sdp).toInt()
        requireView().findViewById<ImageView>(R.id.fragment_checkin_imgalertTemp).layoutParams.width = resources.getDimension(R.dimen._185sdp).toInt()
        requireView().findViewById<ImageView>(R.id.fragment_checkin_imgalertTemp).requestLayout()
        requireView().findViewById<PulseView>(R.id.fragment_checkin_imgalert).layoutParams.height = resources.getDimension(R.dimen._185sdp).toInt()
        requireView().findViewById<PulseView>(R.id.fragment_checkin_imgalert).layoutParams.width = resources.getDimension(R.dimen._185sdp).toInt()
        requireView().findViewById<PulseView>(R.id.fragment_checkin_imgalert).requestLayout()

    }

    /**
     * Binds all views, wires their listeners, restores the saved message and checkbox state, and
     * shows either the add-note box or the summary. This all happens before any touch can start a
     * check-in.
     */
    private fun init() {
        // The host is assumed to be MainActivity. Every later mainActivity!! relies on this cast
        // having produced a non-null value.
        mainActivity = activity as MainActivity?
        mainActivity!!.setToolbarText(getString(R.string.page_check_in))
        mainActivity!!.setSelectedCurrentListviewItem(2)
        mainActivity!!.imgQuickSOS.setImageResource(R.drawable.ic_quicksos_white)
        mainActivity!!.imgQuickSOS.visibility = View.VISIBLE

        flCheckin = mView!!.findViewById(R.id.fragment_checkin_fl_checkin)
        etNote = mView!!.findViewById(R.id.fragment_checkin_et_message)
        // Done as the IME action, together with a plain text input type, gives a single-line
        // keyboard, so Enter reaches the editor action listener below instead of inserting a
        // newline.
        etNote!!.imeOptions = EditorInfo.IME_ACTION_DONE
        etNote!!.setRawInputType(InputType.TYPE_CLASS_TEXT)
        val mDrawable = ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_checkin_header_gradient)
        mainActivity!!.changeToolbarColor(mDrawable!!)

        tvNote = mView!!.findViewById(R.id.fragment_checkin_tvNote)
        tvHeader = mView!!.findViewById(R.id.fragment_checkin_tvheader)
        tvSubHeader = mView!!.findViewById(R.id.fragment_checkin_tvsubheader)
        llAddNote = mView!!.findViewById(R.id.fragment_checkin_llAddNote)
        llRemoveNote = mView!!.findViewById(R.id.fragment_checkin_llRemoveNote)

        pvCheckIn = mView!!.findViewById(R.id.fragment_checkin_imgalert)
        imgCheckIn = mView!!.findViewById(R.id.fragment_checkin_imgalertTemp)
        imgCamera = mView!!.findViewById(R.id.fragment_checkin_imgCamera)
        flMessageBox = mView!!.findViewById(R.id.fragment_checkin_flAddMessageBox)
        llAddUserMessageBox = mView!!.findViewById(R.id.fragment_checkin_llUserInputBox)
        flUserImage = mView!!.findViewById(R.id.fragment_checkin_flUserImage)
        imgCamera1 = mView!!.findViewById(R.id.fragment_checkin_imgCamera1)
        imgClear = mView!!.findViewById(R.id.fragment_checkin_imgClose)
        imgUserImage = mView!!.findViewById(R.id.fragment_checkin_imgUserImage)
        imgMic = mView!!.findViewById(R.id.fragment_checkin_imgmic)
        imgMic1 = mView!!.findViewById(R.id.fragment_checkin_imgMic1)
        llUploadProgress = mView!!.findViewById(R.id.llProgress)
        chkSavemessage = mView!!.findViewById(R.id.chSaveMessage)
        tvKeepPressed = mView!!.findViewById(R.id.tvKeepPressed)
        // Restores the checkbox from its preference before the change listener is attached, so
        // restoring it logs no analytics event.
        chkSavemessage!!.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_CHECKIN_SAVE_MESSAGE", false)
        tvNote!!.movementMethod = ScrollingMovementMethod()
        tvNote!!.setOnClickListener(this)
        imgCamera!!.setOnClickListener(this)
        // The screen starts on the check-in panel, with the editor panel hidden.
        flCheckin!!.visibility = View.VISIBLE
        flMessageBox!!.visibility = View.GONE
        llAddNote!!.setOnClickListener(this)
        imgCamera1!!.setOnClickListener(this)
        imgClear!!.setOnClickListener(this)
        flUserImage!!.setOnClickListener(this)
        llRemoveNote!!.setOnClickListener(this)
        imgMic!!.setOnClickListener(this)
        imgMic1!!.setOnClickListener(this)

        // Shows the tutorial one second later, and only the first time, as decided by
        // checkInTutorialRunnable.
        scheduleCheckInTutorial()

        // Chooses between the add-note box and the summary based only on the stored preferences,
        // so it does not depend on the edit field filled in below.
        showNoteContent(false, "")
        enableCheckInButton()

        // Fills the editor with the stored message. The 140-character filter is attached after
        // this call, so it limits later edits.
        etNote!!.setText(SharedPreferenceHelper.getPrefString("PREF_CHECKIN_MESSAGE", ""))
        etNote!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(140))
        tvNote!!.movementMethod = ScrollingMovementMethod()
        // Keeps the sub-header counter in step with typing. For example, 37 typed characters show
        // 37 against a limit of 140.
        etNote!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                tvSubHeader!!.text = getString(R.string.message_char_count, s.length.toString(), "140")
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Done, or an Enter key-down, saves the typed text to preferences, closes the keyboard,
        // returns to the check-in panel and re-attaches the touch listener. Returning true
        // consumes the action; any other action returns false and keeps default handling.
        etNote!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                Utils.hideSoftKeyBoard(requireActivity(), etNote!!)
                mainActivity!!.showBackEnable(false)
                SharedPreferenceHelper.setPrefString("PREF_CHECKIN_MESSAGE", etNote!!.text.toString())
                showNoteContent(false, "")
                tvHeader!!.text = getString(R.string.lbl_checkin_header)
                tvSubHeader!!.text = getString(R.string.lbl_checkin_subheader)
                flCheckin!!.visibility = View.VISIBLE
                flMessageBox!!.visibility = View.GONE
                enableCheckInButton()
                return@OnEditorActionListener true

            }
            false
        })

        // Each toggle is persisted under PREF_CHECKIN_SAVE_MESSAGE and logged with its new state
        // as the ACTIVE value.
        chkSavemessage?.setOnCheckedChangeListener { buttonView, isChecked ->
            val bundle = Bundle()
            bundle.putString("ACTIVE", isChecked.toString())
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_save_message_checkin_screen), bundle)

            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_save_message_checkin_screen), bundle)
            SharedPreferenceHelper.setPrefBoolean("PREF_CHECKIN_SAVE_MESSAGE", isChecked)
        }

        // Asks the host to check location permission as the last step of setup.
        mainActivity!!.checkLocationPermission()
    }

    /**
     * Re-syncs only the toolbar title and the selected list item. The colour and the quick SOS
     * icon are set in init and onHiddenChanged.
     */
    override fun onResume() {
        super.onResume()
        mainActivity = activity as MainActivity?
        mainActivity!!.setToolbarText(getString(R.string.page_check_in))
        mainActivity!!.setSelectedCurrentListviewItem(2)
    }

    /**
     * Posted on the tracked handler so onDestroyView can remove it if the view goes away within
     * the one-second delay.
     */
    private fun scheduleCheckInTutorial() {

        handler.postDelayed(checkInTutorialRunnable, 1000)
    }

    private fun displayCheckInTutorialDialog() {
        AlertDialogHelper.displaySingleButtonDialog(getString(R.string.app_name), getString(R.string.alert_checkin_tutorial), mainActivity!!, null)
    }

    /**
     * With no stored message and no stored media path, shows the add-note box. Otherwise shows the
     * summary with the message and loads media into imgUserImage. When isLocalImage is true, the
     * just-picked local file is displayed, but the listener receives the stored path; when false,
     * the stored path is loaded directly.
     */
    private fun showNoteContent(isLocalImage: Boolean, localpath: String) {
        val imagePath = SharedPreferenceHelper.getPrefString("PREF_CHECKIN_SCREEN_IMAGE", "")

        if (TextUtils.isEmpty(SharedPreferenceHelper.getPrefString("PREF_CHECKIN_MESSAGE", "")) && TextUtils.isEmpty(imagePath)) {
            llRemoveNote!!.visibility = View.GONE
            llAddUserMessageBox!!.visibility = View.VISIBLE
        } else {
            llRemoveNote!!.visibility = View.VISIBLE
            llAddUserMessageBox!!.visibility = View.GONE

            tvNote!!.text = SharedPreferenceHelper.getPrefString("PREF_CHECKIN_MESSAGE", "")
            if (imagePath?.startsWith("https://", ignoreCase = true)!!) {
                llUploadProgress?.visibility = View.VISIBLE
            }
            if (isLocalImage) {
                requireActivity()
                    .let {
                        // Loads at original size. The inline listener returns false from both
                        // callbacks, so Glide still sets the drawable and still calls the listener
                        // added next.
                        Glide.with(it).setDefaultRequestOptions(Utils.requestOption).load(localpath).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).addListener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>,
                                    dataSource: com.bumptech.glide.load.DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }
                            }).addListener(CheckInImageLoadListener(imagePath!!, this)).into(imgUserImage!!)
                    }
            } else {
                requireActivity()
                    .let {
                        // Same load for the stored path, with a log on success. The retry listener
                        // added next also receives the stored path.
                        Glide.with(it).setDefaultRequestOptions(Utils.requestOption).load(imagePath).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).addListener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>,
                                    dataSource: com.bumptech.glide.load.DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {

                                    WriteLog.E("CheckInUpload", "Success$imagePath")
                                    return false
                                }
                            }).addListener(CheckInImageRetryListener(imagePath!!, this)).into(imgUserImage!!)
                    }
            }
        }
    }

    /**
     * Attaching the touch listener is the only thing that arms the hold-to-send gesture. Calling
     * this again simply sets the same listener.
     */
    private fun enableCheckInButton() {
        pvCheckIn!!.setOnTouchListener(this)
    }

    /**
     * Dispatches on view identity. The branches cover opening the editor, clearing the note,
     * picking media and dictating a message.
     */
    override fun onClick(v: View) {
        // Opening the editor hides the summary, the add box and the check-in panel, enables back
        // navigation, and shows the current length against 140.
        if (v === tvNote || v === llAddNote || v === llRemoveNote) {
            llAddUserMessageBox!!.visibility = View.GONE
            llRemoveNote!!.visibility = View.GONE
            flCheckin!!.visibility = View.GONE
            flMessageBox!!.visibility = View.VISIBLE
            mainActivity!!.showBackEnable(true)
            tvHeader!!.text = getString(R.string.lbl_add_message).uppercase(Locale.ROOT)
            tvSubHeader!!.text = getString(R.string.message_char_count, etNote!!.getText().length.toString(), "140")
            val bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_add_note), bundle)

            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_add_note), bundle)

        } else if (v === pvCheckIn) {
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_empty_checkin_message), requireActivity())

        } else if (v === imgClear) {
            val bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_reset_note), bundle)

            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_reset_note), bundle)
            // The positive button clears the edit field and both preferences and shows the add box
            // again. Clearing the field also fires the TextWatcher, which resets the counter.
            AlertDialogHelper.displayTwoButtonDialog(getString(R.string.lbl_dialog_warning), getString(R.string.warning_timer_clear_content), mainActivity!!, { dialog1, which ->

                llRemoveNote!!.visibility = View.GONE
                llAddUserMessageBox!!.visibility = View.VISIBLE

                etNote!!.setText("")
                SharedPreferenceHelper.setPrefString("PREF_CHECKIN_MESSAGE", "")
                SharedPreferenceHelper.setPrefString("PREF_CHECKIN_SCREEN_IMAGE", "")
            }, null)

        } else if (v === imgCamera || v === imgCamera1 || v === flUserImage) {

            // Permission status is read through a first call with a trailing true. ALLOWED opens
            // the camera dialog. DENIED_PERMANENTLY offers to send the user to request the
            // permission explicitly. Any other status requests the permissions again, and the
            // answer arrives in onRequestPermissionsResult.
            when (PermissionUtils.checkAndRequestPermissions(requireActivity(), this@CheckInFragment, cameraPermission, REQUEST_PERMISSION, true).finalStatus) {
                PermissionStatus.ALLOWED -> CameraDialog(requireActivity(), this).show()
                PermissionStatus.DENIED_PERMANENTLY -> {
                    AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                        getString(R.string.app_name),
                        getString(R.string.ask_write_permission),
                        getString(R.string.lbl_allow),
                        getString(R.string.lbl_not_allow),
                        requireContext(),
                        { _, _ ->
                            PermissionUtils.askUserToRequestPermissionExplicitly(requireActivity())
                        }, { _, _ ->

                        }
                    )
                }

                else -> PermissionUtils.checkAndRequestPermissions(requireActivity(), this@CheckInFragment, cameraPermission, REQUEST_PERMISSION)

            }
        } else if (v === imgMic || v === imgMic1) {
            val bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_add_message_from_mic_checkin), bundle)

            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_add_message_from_mic_checkin), bundle)

            // Same three-way flow as the camera branch, for RECORD_AUDIO. A grant starts dictation
            // at once.
            when (PermissionUtils.checkAndRequestPermissions(requireActivity(), this@CheckInFragment, Manifest.permission.RECORD_AUDIO, REQUEST_AUDIO_PERMISSION, true).finalStatus) {
                PermissionStatus.ALLOWED -> startSpeechtotext()
                PermissionStatus.DENIED_PERMANENTLY -> {
                    AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                        getString(R.string.app_name),
                        getString(R.string.ask_audio_permission),
                        getString(R.string.lbl_allow),
                        getString(R.string.lbl_not_allow),
                        requireContext(),
                        { _, _ ->
                            PermissionUtils.askUserToRequestPermissionExplicitly(requireActivity())
                        }, { _, _ ->
                        })
                }

                else -> PermissionUtils.checkAndRequestPermissions(requireActivity(), this@CheckInFragment, Manifest.permission.RECORD_AUDIO, REQUEST_AUDIO_PERMISSION)
            }


        }
    }

    /**
     * Only grantResults[0] is checked: CAMERA for the camera list and RECORD_AUDIO for audio. An
     * empty result array, as from an interrupted request, is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CameraDialog(requireActivity(), this).show()
            }
        } else if (requestCode == REQUEST_AUDIO_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSpeechtotext()
            }
        }
    }

    /**
     * Tints both mic icons as active before listening starts. onEndOfSpeech and onError tint them
     * back.
     */
    private fun startSpeechtotext() {
        imgMic?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_enabled_color))
        imgMic1?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_enabled_color))
        startSpeechToText()
    }

    /**
     * Creates a new recognizer on each call, using a free-form model and the default locale tag,
     * for example en-US. Each recognizer is destroyed in onResults or onError.
     */
    private fun startSpeechToText() {
        val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireActivity())
        val recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(p0: Bundle?) {

            }

            override fun onBeginningOfSpeech() {


            }

            override fun onRmsChanged(v: Float) {


            }

            override fun onBufferReceived(p0: ByteArray?) {

            }

            // Only restores the mic tint. The recognizer stays alive until onResults or onError
            // destroys it.
            override fun onEndOfSpeech() {
                imgMic?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_disabled_color));
                imgMic1?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_disabled_color));
            }

            // On any error the mic tint is restored and the recognizer is released. The stored
            // message is left unchanged.
            override fun onError(p0: Int) {
                imgMic?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_disabled_color))
                imgMic1?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_disabled_color))
                speechRecognizer.destroy()
            }

            // Destroys the recognizer first, then applies the result only if a result list exists.
            override fun onResults(bundle: Bundle) {
                speechRecognizer.destroy()
                val stringArrayList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (stringArrayList != null) {
                    Utils.hideSoftKeyBoard(requireActivity(), etNote!!)
                    mainActivity!!.showBackEnable(false)
                    // The first recognition result replaces the stored message directly. The edit
                    // field is updated to match.
                    etNote!!.setText(stringArrayList[0])
                    SharedPreferenceHelper.setPrefString("PREF_CHECKIN_MESSAGE", stringArrayList[0])
                    showNoteContent(false, "")
                    tvHeader!!.text = getString(R.string.lbl_checkin_header)
                    tvSubHeader!!.text = getString(R.string.lbl_checkin_subheader)
                    flCheckin!!.visibility = View.VISIBLE
                    flMessageBox!!.visibility = View.GONE
                    enableCheckInButton()
                }
            }

            override fun onPartialResults(bundle: Bundle) {


            }

            override fun onEvent(p0: Int, p1: Bundle?) {

            }
        })
        speechRecognizer.startListening(recognizerIntent)
    }

    /**
     * ACTION_DOWN starts a 3000 ms timer and, after 200 ms, swaps the pulse view for the static
     * image and starts the progress animations. Release or cancel stops the timer and, after 200
     * ms, restores the pulse. A hold of 2.5 s is cancelled before onFinish, so nothing is sent.
     * Returning true keeps the gesture so the UP event arrives.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v === pvCheckIn) {

            if (event.action == MotionEvent.ACTION_DOWN) {

                tvKeepPressed?.isPressed = true
                tvKeepPressed?.text = getString(R.string.lbl_keep_pressed)

                checkINCountTimer = CheckInCountTimer(3000, 1000)
                checkINCountTimer!!.start()
                endPulseAnimationCheckIn()
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                tvKeepPressed?.isPressed = false
                tvKeepPressed?.text = getString(R.string.lbl_keep_pressed)
                WriteLog.E("Mobile", "OnTouch ActionUp")
                if (checkINCountTimer != null)
                    checkINCountTimer!!.cancel()

                startPulseAnimationCheckIn()
            }
        }
        return true
    }

    /**
     * Counts down the hold time. A check-in happens only if the timer reaches onFinish without
     * being cancelled.
     */
    private inner class CheckInCountTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Logs the remaining milliseconds, roughly 3000, 2000 and 1000 for a 3000/1000 timer.
         */
        override fun onTick(l: Long) {
            WriteLog.E("Mobie", "Time$l")
        }

        /**
         * Runs when the full three seconds pass without a release.
         */
        override fun onFinish() {

            sendCheckIn()
            // Shown once sendCheckIn returns, when the online or the SMS branch ran. The network
            // call is asynchronous, so the Snackbar does not wait for its result.
            if (Utils.isInternetAvail(requireActivity()) || !TextUtils.isEmpty(SosApplication.instance.predefine_contact))
                Snackbar.make(mView!!, R.string.lbl_sent_checkinrequest, Snackbar.LENGTH_SHORT).show()

        }
    }

    /**
     * Clears the flag before showing the dialog, so the tutorial appears at most once across
     * launches.
     */
    private val checkInTutorialRunnable = Runnable {
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_CHECKIN_INSTRUCTION", true)) {
            SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_CHECKIN_INSTRUCTION", false)
            displayCheckInTutorialDialog()
        }
    }

    /**
     * Saves the current edit text and returns to the summary and check-in panel, like the Done
     * action, but it does not re-attach the touch listener. The media picker calls it before
     * storing a new path.
     */
    fun closeMessageView() {
        mainActivity!!.showBackEnable(false)
        Utils.hideSoftKeyBoard(requireActivity(), etNote!!)
        SharedPreferenceHelper.setPrefString("PREF_CHECKIN_MESSAGE", etNote!!.text.toString())
        showNoteContent(false, "")
        tvHeader!!.text = getString(R.string.lbl_checkin_header)
        tvSubHeader!!.text = getString(R.string.lbl_checkin_subheader)
        flCheckin!!.visibility = View.VISIBLE
        flMessageBox!!.visibility = View.GONE
    }


    /**
     * Holds the network subscriptions. It is disposed only in onDestroy, so a response that
     * arrives after the view is destroyed still reaches its handlers.
     */
    var disposable = CompositeDisposable()
    /**
     * Builds the message with Utils.appendMessage(message, media path, ""). With a connection it
     * posts a CheckInRequestModel on the io scheduler and handles the result on the main thread.
     * Without one, but with a predefined contact, it sends an SMS. With neither it does nothing,
     * and onFinish then shows no Snackbar either.
     */
    private fun sendCheckIn() {

        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_send_checkin), bundle)

        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_send_checkin), bundle)

        val msg = SharedPreferenceHelper.getPrefString("PREF_CHECKIN_MESSAGE", "")
        val screenImage = SharedPreferenceHelper.getPrefString("PREF_CHECKIN_SCREEN_IMAGE", "")
        var msgWithImage = Utils.appendMessage(msg!!, screenImage!!, "")
        // The live location is formatted as "lat,lng", for example 12.5 and 77.25 give
        // "12.5,77.25". Without a live location, the stored PREF_LOCATION is used, falling back to
        // its default string.
        val location1: String? = if (SosApplication.instance.currentLocation != null) {
            SosApplication.instance.currentLocation!!.latitude.toString() + "," + SosApplication.instance.currentLocation!!.longitude.toString()
        } else SharedPreferenceHelper.getPrefString("PREF_LOCATION", "00.00000,00.00000")
        // Check network connection
        if (Utils.isInternetAvail(requireActivity())) {

            val checkInRequestModel = CheckInRequestModel()
            checkInRequestModel.gid = SharedPreferenceHelper.getPrefString("PREF_GCM_REG_ID", "")
            checkInRequestModel.uid = SosApplication.instance.android_id
            checkInRequestModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            checkInRequestModel.isoNumber = SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")
            checkInRequestModel.location = location1
            checkInRequestModel.tag = "checkin"
            checkInRequestModel.msg = msgWithImage

            val webservicesInterface = ApiBuider.getClient().create(WebServicesInterface::class.java)

            disposable.add(webservicesInterface.sendCheckIn(checkInRequestModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({

                WriteLog.E("CheckIn", "completed")
                // Success and failure are each handed the location string and this fragment, then
                // invoked with the response or the error.
                SendCheckInSuccess(location1!!, this).invoke(it)

            }, { e ->
                WriteLog.E("CheckIn", "error")
                SendCheckInFailure(location1!!, this).invoke(e)
            }))

        } else if (!TextUtils.isEmpty(SosApplication.instance.predefine_contact)) {

            // Re-reads the same two preferences, then prefixes the location with '#', for example
            // "12.5,77.25#hello", and formats it into the offline SMS text.
            val msg1 = SharedPreferenceHelper.getPrefString("PREF_CHECKIN_MESSAGE", "")
            val screenImage1 = SharedPreferenceHelper.getPrefString("PREF_CHECKIN_SCREEN_IMAGE", "")
            msgWithImage = Utils.appendMessage(msg1!!, screenImage1!!, "")
            msgWithImage = "$location1#$msgWithImage"

            Utils.sendSMSForCheckIn(SosApplication.instance.predefine_contact, getString(R.string.alert_offline_checkIN, msgWithImage), requireActivity())
        }
    }

    /**
     * Both bars fill from 0 to 100 over 3000 ms, matching the hold timer, so a full bar coincides
     * with onFinish. The host's bar gets a black progress drawable and becomes visible.
     */
    private fun startCircularProgressbarAnimationCheckIn() {
        circularProgressBarCheckIn = mView!!.findViewById(R.id.fragment_checkin_pbProgress)
        circularProgressBarCheckIn!!.visibility = View.VISIBLE

        circularProgressBarCheckIn!!.setProgressWithAnimation(100f, 3000)


        mainActivity!!.pbHelpProgress.progressDrawable = ContextCompat.getDrawable(mainActivity!!, R.drawable.black_progress)
        mainActivity!!.pbHelpProgress.visibility = View.VISIBLE
        val animation = ObjectAnimator.ofInt(mainActivity!!.pbHelpProgress, "progress", 0, 100)
        animation.duration = 3000 // in milliseconds
        animation.interpolator = LinearInterpolator()
        animation.start()
    }

    /**
     * Resets only if the circular bar has been looked up, which happens only in the start method.
     * It hides both bars and zeroes their progress.
     */
    private fun stopCircularProgressbarAnimationCheckIn() {
        if (circularProgressBarCheckIn != null) {
            circularProgressBarCheckIn!!.progress = 0f
            circularProgressBarCheckIn!!.setProgressWithAnimation(0f)
            circularProgressBarCheckIn!!.visibility = View.INVISIBLE

            mainActivity!!.pbHelpProgress.progress = 0
            mainActivity!!.pbHelpProgress.visibility = View.GONE
        }
    }

    /**
     * After 200 ms, shows the pulse view, hides the static image and resets the progress bars. It
     * is called on release or cancel.
     */
    private fun startPulseAnimationCheckIn() {
        Handler(Looper.getMainLooper()).postDelayed({
            pvCheckIn!!.visibility = View.VISIBLE
            imgCheckIn!!.visibility = View.INVISIBLE
            stopCircularProgressbarAnimationCheckIn()
        }, 200)
    }

    /**
     * After 200 ms, hides the pulse view, shows the static image and starts the three-second
     * progress animations. It is called on press.
     */
    private fun endPulseAnimationCheckIn() {
        Handler(Looper.getMainLooper()).postDelayed({
            pvCheckIn!!.visibility = View.INVISIBLE
            imgCheckIn!!.visibility = View.VISIBLE
            startCircularProgressbarAnimationCheckIn()
        }, 200)
    }


    /**
     * When the fragment is shown again, restores the host's title, list selection, back state,
     * toolbar colour and quick SOS icon. The null check covers a fragment that is no longer
     * attached.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {

            mainActivity = activity as MainActivity?
            if (mainActivity != null) {
                mainActivity!!.setToolbarText(getString(R.string.page_check_in))
                mainActivity!!.setSelectedCurrentListviewItem(2)
                mainActivity!!.showBackEnable(false)
                val mDrawable = ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_checkin_header_gradient)
                mainActivity!!.changeToolbarColor(mDrawable!!)
                mainActivity!!.imgQuickSOS.setImageResource(R.drawable.ic_quicksos_white)
                mainActivity!!.imgQuickSOS.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Removes the pending tutorial post and unregisters the receiver registered in onCreateView.
     * An exception from unregistering, such as for a receiver that was never registered, is
     * printed and ignored.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(checkInTutorialRunnable)
        try {
            requireActivity().unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reacts only to BROADCAST_CHECKIN, compared case-insensitively, and only while the fragment
     * is visible. It hides the progress row and redraws the summary from the stored preferences.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action!!.equals("BROADCAST_CHECKIN", ignoreCase = true) && isVisible) {
                llUploadProgress!!.visibility = View.GONE
                showNoteContent(false, "")
            }
        }
    }

    /**
     * Ends any in-flight check-in requests when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    /**
     * Opens the camera through the shared EasyImage instance with this fragment as the target. The
     * result comes back through onActivityResult.
     */
    fun openCameraIntent() {
        SosApplication.instance.easyImage.openCameraForImage(this)
    }

    fun pickImageFromGallery() {
        SosApplication.instance.easyImage.openGallery(this)
    }

    /**
     * Logs the video-capture event to one analytics tracker only, then opens the video camera.
     */
    fun openVideoIntent() {
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_capture_video_checkin), bundle)

        SosApplication.instance.easyImage.openCameraForVideo(this)
    }

    /**
     * Logs the video-pick event to one analytics tracker only, then opens the video gallery.
     */
    fun pickVideoFromGallery() {
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_pick_video_checkin), bundle)

        SosApplication.instance.easyImage.openVideoGallery(this)
    }

    /**
     * Every activity result is passed to EasyImage, which reports back through onMediaFilesPicked,
     * onImagePickerError or onCanceled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        SosApplication.instance.easyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), this)

    }

    /**
     * Any picker error shows one fixed message dialog. The stored note and media path stay
     * unchanged.
     */
    override fun onImagePickerError(error: Throwable, source: MediaSource) {
        Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.lbl_alert_empty_gcm), requireContext())
    }

    /**
     * Uses only the first picked file. Camera captures are uploaded in place. Gallery, document
     * and chooser picks are copied into a new app file first. Camera videos must pass the length
     * check. Each successful branch saves the path, starts the matching upload service and shows
     * the local preview.
     */
    @Throws(IOException::class)
    override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {

        // The captured file is used without copying, and the image upload service receives its
        // path.
        if (source == MediaSource.CAMERA_IMAGE) {
            imageFilePath = imageFiles[0].file.path
            sourceFile = imageFiles[0].file
            closeMessageView()
            llUploadProgress!!.visibility = View.VISIBLE


            SharedPreferenceHelper.setPrefString("PREF_CHECKIN_SCREEN_IMAGE", imageFilePath)
            val mIntent = Intent(activity, CheckInImageUploadService::class.java)
            mIntent.putExtra("CHECKIN_SOURCEFILE", sourceFile!!.path)
            requireActivity().startService(mIntent)


            showNoteContent(true, imageFilePath)
        } else if (source == MediaSource.GALLERY || source == MediaSource.DOCUMENTS || source == MediaSource.CHOOSER) {


            val path = imageFiles[0].file.absolutePath
            if (Utils.isVideoFile(path)) {
                if (!Utils.checkVideoFileLength(requireActivity(), imageFiles[0].file)) {
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.video_length_limit,"30 secs"), requireContext())
                    return
                }
            }

            // The destination type follows the source: a video gets a new video file and anything
            // else gets a new image file. An IOException here stops the flow.
            var copyFile: File? = null
            try {
                val path2 = imageFiles[0].file.absolutePath
                copyFile = if (Utils.isVideoFile(path2))
                    Utils.createVideoFile(requireContext())
                else
                    Utils.createImageFile(requireContext())

                if (copyFile != null)
                    imageFilePath = copyFile.path

            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
            sourceFile = copyFile


            try {

                // A failed copy is printed and stops the flow, so nothing is stored or
                // uploaded.
                Utils.copyFile(imageFiles[0].file, sourceFile!!)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
            // Runs only after a successful copy. From here on, the stored path, the upload and the
            // preview all use the copy.
            closeMessageView()
            llUploadProgress!!.visibility = View.VISIBLE

            SharedPreferenceHelper.setPrefString("PREF_CHECKIN_SCREEN_IMAGE", imageFilePath)


            // The upload service is chosen by the copy's path, so the video service runs only for
            // video files.
            if (Utils.isVideoFile(sourceFile!!.path)) {
                val mIntent = Intent(activity, CheckInVideoUploadService::class.java)
                mIntent.putExtra("CHECKIN_SOURCEFILE", sourceFile!!.path)
                requireActivity().startService(mIntent)
            } else {
                val mIntent = Intent(activity, CheckInImageUploadService::class.java)
                mIntent.putExtra("CHECKIN_SOURCEFILE", sourceFile!!.path)
                requireActivity().startService(mIntent)
            }


            showNoteContent(true, imageFilePath)
        } else if (source == MediaSource.CAMERA_VIDEO) {
            if (Utils.checkVideoFileLength(requireActivity(), imageFiles[0].file)) {
                imageFilePath = imageFiles[0].file.path
                sourceFile = imageFiles[0].file
                closeMessageView()
                llUploadProgress!!.visibility = View.VISIBLE


                SharedPreferenceHelper.setPrefString("PREF_CHECKIN_SCREEN_IMAGE", imageFilePath)

                val mIntent = Intent(activity, CheckInVideoUploadService::class.java)
                mIntent.putExtra("CHECKIN_SOURCEFILE", sourceFile!!.path)
                requireActivity().startService(mIntent)

                showNoteContent(true, imageFilePath)
            } else {
                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.video_length_limit,"30 secs"), requireContext())
            }
        }
    }

    /**
     * Cancelling the picker leaves the stored note, the media path and the progress row unchanged.
     */
    override fun onCanceled(source: MediaSource) {}

}
