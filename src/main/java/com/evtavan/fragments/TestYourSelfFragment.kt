/*
 * Drives the self-test SOS screen: holding the SOS button for two seconds sends a test help
 * request that carries the saved test message, an attached photo or video, and the current
 * location. The same screen lets the user edit that message by keyboard or speech and attach
 * media. The fragment runs inside either TestYourSelfActivity or MainActivity, chosen once by
 * isFromRegistrationScreen, and nearly every toolbar or back-button call casts the host to that
 * type. Shared preferences carry the state between steps: PREF_TEST_MESSAGE and
 * PREF_TEST_SCREEN_IMAGE are written by the editor, the speech recognizer and the media picker,
 * redrawn by showMessageLabel, and read and cleared by sendSOS. The send path runs
 * callForStartSOS, then location updates and the runnable, then onComplete, then getNonce or
 * sendSOS, then getUserInfo, whose answer may open a subscription or success dialog.
 */
package com.evtavan.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.location.Location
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
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.Const
import com.evtavan.common.LocationUpdateCallback
import com.evtavan.common.LogManager
import com.evtavan.common.NotificationUtils
import com.evtavan.common.PulseView
import com.evtavan.common.SecureApiClass
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.dialog.CameraDialog
import com.evtavan.dialog.SubscriptionDialog
import com.evtavan.dialog.TestSuccessDialog
import com.evtavan.model.HelpRequestModel
import com.evtavan.model.NonceRequestModel
import com.evtavan.model.UserModel
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.retrofit.ApiBuider
import com.evtavan.services.TestImageUploadService
import com.evtavan.services.TestVideoUploadService
import com.evtavan.views.MainActivity
import com.evtavan.views.TestYourSelfActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONObject
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import retrofit2.Response
import unnamed.WebServicesInterface

class TestYourSelfFragment : Fragment(), View.OnClickListener, View.OnTouchListener,
    EasyImage.Callbacks, LocationUpdateCallback {
    /**
     * Holds AlertFragment's simple name, so every log line this class writes with TAG carries that
     * name rather than this fragment's.
     */
    private val TAG = AlertFragment::class.java.simpleName
    private var imgCamera: ImageView? = null
    private var imgClear: ImageView? = null
    private var imgCamera2: ImageView? = null
    private var imgSosTemp: ImageView? = null
    private var mView: View? = null
    private var imgSos: PulseView? = null
    private var llMessageView: LinearLayout? = null
    var llUploadProgress: LinearLayout? = null
    private var llMessage: LinearLayout? = null
    private var llAddMessageBox: LinearLayout? = null
    private var rlAlertView: ConstraintLayout? = null
    private var tvMessage: TextView? = null
    private var flUserImage: FrameLayout? = null
    private var llViewMessageBox: RelativeLayout? = null
    private var imgUserImage: ImageView? = null
    private var etAlertMessage: EditText? = null
    private var tvWordCount: TextView? = null
    private var tvKeepPressed: TextView? = null
    private var imgKeepPressed: ImageView? = null
    private var imgMic1: ImageView? = null
    private var imgMic:ImageView? = null
    private var imgVoiceAssist: ImageView? = null
    /**
     * Collects the nonce, test-help and user-info requests so that onDestroyView can cancel all of
     * them together.
     */
    private val disposable = CompositeDisposable()
    /**
     * Request codes that onRequestPermissionsResult uses to choose its branch: 200 for the camera
     * set, 201 for the message microphone, 301 for the voice-assist toggle. Each one must stay
     * distinct, or a grant would run the wrong follow-up.
     */
    private val REQUEST_PERMISSION = 200
    private val REQUEST_AUDIO_PERMISSION = 201
    private val REQUEST_VOICEASSIST_PERMISSION = 301
    /**
     * Set just before the voice-assist dialog sends the user off to grant audio permission by
     * hand. onStart reads it once, clears it and retries the toggle.
     */
    private var isGrantAudioPermissionfromSetting =false
    /**
     * Defaults to true, so a fragment created without arguments treats its host as
     * TestYourSelfActivity and casts it that way.
     */
    private var isFromRegistrationScreen = true
    /**
     * Location string sent with the request. sendSOS rebuilds it on every call, so the "#message"
     * suffix added for the SMS fallback never builds up across sends.
     */
    private var location: String? = ""
    private var circularProgressBar: CircularProgressBar? = null
    /**
     * Keeps the running hold timer so that releasing or cancelling the touch before two seconds
     * can stop it before onFinish sends the SOS.
     */
    private var sosCountTimer: SOSCountTimer? = null
    /**
     * Main-looper handler that carries both the delayed runnable and the delayed
     * startLocationUpdate post. A single removeCallbacksAndMessages(null) on it, in the location
     * callback or in onDestroy, drops every pending post at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    var subscriptionDialog: SubscriptionDialog? = null
    var testSuccessDialog: TestSuccessDialog? = null
    /**
     * The permission list depends on the SDK level: API 33 and above ask for camera plus media
     * images and video, and older levels ask for camera plus external storage writes. CAMERA stays
     * first in both lists because onRequestPermissionsResult decides from the first grant result
     * only.
     */
    private val cameraPermission: MutableList<String> =
        when  {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> mutableListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
            else -> mutableListOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

    /**
     * Replaced with a new client on each GPS-enabled callForStartSOS, after the old client's
     * updates have been removed.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mLocationCallback: LocationCallback? = null
    /**
     * Kept so that the next recognition start and onDestroy can release the previous recognizer.
     */
    private var mSpeechRecognizer: SpeechRecognizer? = null

    fun isMessageViewOpen(): Boolean {
        // Only valid after onCreateView has bound llMessageView. The registration host's
        // back-button lambda uses it to decide whether back should close the editor.
        return llMessageView!!.visibility == View.VISIBLE
    }

    /**
     * Builds the callback that startLocationUpdate registers. Each fix refreshes the app-wide
     * currentLocation that both runnable and sendSOS read, then triggers the live-location push.
     */
    private fun createLocationCallback() {

        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                // Only the first location of a batch is stored. An empty batch leaves the previous
                // currentLocation as it was, so the push below uses the older fix.
                if (locationResult.locations.size > 0 && locationResult.locations[0] != null) {
                    SosApplication.instance.currentLocation = locationResult.locations[0]
                }
                WriteLog.E(
                    "LocationRecent-TestYourSelf",
                    SosApplication.instance.currentLocation!!.latitude.toString() + " - " + SosApplication.instance.currentLocation!!.longitude
                )
                // Clearing every pending message cancels the five-second delayed runnable from
                // callForStartSOS, so the first fix pushes the location at once instead of
                // waiting. Each later fix posts the runnable again, so it runs once per fix until
                // updates are removed.
                handler.removeCallbacksAndMessages(null)
                handler.post(runnable)
            }
        }
    }

    /**
     * Resolves which host this fragment lives in and asks that host to check location permission
     * before any view exists. A host of any other type fails the cast here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A Bundle without the key reads as false, so arguments that lack ISFROMREGISTRATION
            // select the MainActivity host even though the field defaults to true.
            isFromRegistrationScreen = requireArguments().getBoolean("ISFROMREGISTRATION")
        }
        if (isFromRegistrationScreen) {
            (activity as TestYourSelfActivity?)!!.checkLocationPermission()
        } else {
            (activity as MainActivity?)!!.checkLocationPermission()
        }
    }
    
    /**
     * Pushes the location as "lat,lon", for example "12.97,77.59". The fragment is passed as the
     * LocationUpdateCallback, and its onComplete is what sends the SOS when GPS is on.
     * callForStartSOS seeds currentLocation from lastLocation and from location results; without
     * it, onComplete runs directly and sendSOS falls back to the stored location.
     */
    internal var runnable: () -> Unit = {
            val current = SosApplication.instance.currentLocation
            if (current != null) Utils.updateLiveLocation(SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID","")!!, current.latitude.toString() + "," + current.longitude, 0,this)
            else onComplete()

    }

    /**
     * Sets up the toolbar for the host, binds and wires every view, restores the saved test
     * message into the editor, registers the upload broadcast receiver, and schedules the spoken
     * voice-assist prompt.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (isFromRegistrationScreen) {
            (activity as TestYourSelfActivity?)!!.changeToolbarColor(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_alert_header_gradient_red)!!)
        } else {
            (activity as MainActivity?)!!.changeToolbarColor(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_alert_header_gradient)!!)
            (activity as MainActivity?)!!.setToolbarText(getString(R.string.lbl_test))
            (activity as MainActivity?)!!.setSelectedCurrentListviewItem(5)
        }
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        mView = inflater.inflate(R.layout.fragment_testyourself, container, false)
        etAlertMessage = mView!!.findViewById(R.id.et_alert_message)
        tvWordCount = mView!!.findViewById(R.id.tvcharactercount)
        tvMessage = mView!!.findViewById(R.id.tvMessage)
        llMessage = mView!!.findViewById(R.id.llMessage)
        imgSos = mView!!.findViewById(R.id.imgalert)
        imgSosTemp = mView!!.findViewById(R.id.imgalert_temp)
        imgCamera = mView!!.findViewById(R.id.imgCamera)
        imgVoiceAssist = mView!!.findViewById(R.id.imgVoiceAssist)
        llMessageView = mView!!.findViewById(R.id.llMessageView)
        rlAlertView = mView!!.findViewById(R.id.llAlertView)
        llAddMessageBox = mView!!.findViewById(R.id.llAddMessagebox)
        llViewMessageBox = mView!!.findViewById(R.id.llviewMessageBox)
        flUserImage = mView!!.findViewById(R.id.flUserImage)
        tvKeepPressed = mView!!.findViewById(R.id.tvKeepPressed)
        imgKeepPressed = mView!!.findViewById(R.id.ivKeepPressed)
        imgUserImage = mView!!.findViewById(R.id.imgUserImage)
        imgCamera2 = mView!!.findViewById(R.id.imgCamera2)
        imgClear = mView!!.findViewById(R.id.imgClose)
        imgMic1 = mView!!.findViewById(R.id.imgMic1)
        imgMic = mView!!.findViewById(R.id.imgMic)
        llUploadProgress = mView!!.findViewById(R.id.llProgress)

        // All of these route to onClick, which tells them apart by identity. The SOS button gets
        // its touch or click listener later, in init, because that choice depends on registration
        // state.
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

        // Lets a long saved message scroll inside the label instead of being cut off.
        tvMessage!!.movementMethod = ScrollingMovementMethod()
        etAlertMessage!!.setText(SharedPreferenceHelper.getPrefString("PREF_TEST_MESSAGE", ""))
        // Caps typed input at 140 characters. The counter below formats the current length against
        // the fixed "140", so 12 typed characters show as 12 of 140.
        etAlertMessage!!.filters = arrayOf<InputFilter>(LengthFilter(140))
        tvWordCount!!.text = getString(R.string.message_char_count, etAlertMessage!!.text.length.toString(), "140")
        etAlertMessage!!.imeOptions = EditorInfo.IME_ACTION_DONE
        etAlertMessage!!.setRawInputType(InputType.TYPE_CLASS_TEXT)
        etAlertMessage!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Redraws the counter on every edit using the new text's length, so it follows both
            // typing and the setText calls made when the editor reopens.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                tvWordCount!!.text = getString(R.string.message_char_count, charSequence.length.toString(), "140")
            }

            override fun afterTextChanged(editable: Editable) {
                // Persists the whole text on every change. showMessageLabel and sendSOS read the
                // message only from preferences, so there is no separate save step.
                SharedPreferenceHelper.setPrefString("PREF_TEST_MESSAGE", etAlertMessage!!.text.toString())
            }
        })
        // Closes the editor on the IME Done action, or on an Enter key-down when the action is not
        // Done. Returning true consumes the event, so the keyboard does not insert anything
        // further.
        etAlertMessage!!.setOnEditorActionListener { _: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE
                || event!!.action == KeyEvent.ACTION_DOWN
                && event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                // Runs the same close sequence as closeMessageView: hide keyboard, swap panels,
                // turn off back, refresh the preview.
                Utils.hideSoftKeyBoard(requireActivity(), etAlertMessage!!)
                llMessageView!!.visibility = View.GONE
                rlAlertView!!.visibility = View.VISIBLE
                if (isFromRegistrationScreen) {
                    (activity as TestYourSelfActivity).showBackEnable(false, null)
                } else {
                    (activity as MainActivity?)!!.showBackEnable(false)
                }
                showMessageLabel()
                return@setOnEditorActionListener true
            }
            false
        }
        // Only registered users get the pulsing button, matching init, which wires the long-press
        // only for them.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            startPulseAnimation()
        }
        val filter = IntentFilter("BROADCAST_TEST")
        if (activity != null) {
            // Registered on the activity and removed in onDestroy. It listens for BROADCAST_TEST
            // to end the upload spinner.
            requireActivity().registerReceiver(broadcastReceiver, filter)
        }

        if (isFromRegistrationScreen){
            (activity as TestYourSelfActivity?)!!.showSkipButton(true)
        }else{
            (activity as MainActivity?)!!.showBackEnable(false)
        }

        // The voice-assist toggle is shown only when the setting enables it. Its selected state
        // mirrors whether voice assist is currently on.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SHOW_VOICE_ASSIST", false)) {
            imgVoiceAssist?.visibility = View.VISIBLE
        } else {
            imgVoiceAssist?.visibility = View.GONE
        }
        imgVoiceAssist?.isSelected = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VOICE_ASSIST", false)

        // Wait before the spoken prompt: 3000 ms by default, and 1000 ms when MainActivity reports
        // that speech-to-text is already initialised.
        var timerDelay = 3000L


        if (isFromRegistrationScreen){
            (activity as TestYourSelfActivity?)!!.showSkipButton(true)
        }else{
            if ((activity as MainActivity?)!!.isSpeechToTextInitialize){
                timerDelay=1000L
            }
        }

        // Delayed prompt. Because it may fire after the fragment has been removed, the isAdded
        // check stops it from touching the activity or resources then.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VOICE_ASSIST", false)) {

                val hasPermission = hasPermissions(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                )
                // With microphone permission, the greeting is spoken, optionally with the user's
                // name. Without it, the app speaks the request for audio permission instead. Each
                // call's second argument joins the current time with a fixed suffix or prefix, so
                // repeated prompts get distinct identifiers.
                if (hasPermission) {
                    var userName: String? = ""
                    // Name inclusion defaults to on, so the name is spoken unless the user turned
                    // PREF_SETTING_SAY_MYNAME off.
                    if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SAY_MYNAME", true)) {
                        userName = SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")
                    }

                    if (isFromRegistrationScreen) {
                        (activity as TestYourSelfActivity?)!!.speech(
                            getString(
                                R.string.lbl_voice_interation_msg,
                                userName
                            ), System.currentTimeMillis().toString() + "testyourself"
                        )
                    } else {
                        // In MainActivity the prompt is skipped while its pop-up view is visible.
                        // The registration host always speaks.
                        if (!(activity as MainActivity?)!!.isPopUpViewIsVisible) {
                            (activity as MainActivity?)!!.speech(
                                getString(
                                    R.string.lbl_voice_interation_msg,
                                    userName
                                ), System.currentTimeMillis().toString() + "testyourself"
                            )
                        }
                    }
                } else {
                    if (isFromRegistrationScreen) {
                        (activity as TestYourSelfActivity?)!!.speech(
                            getString(
                                R.string.lbl_audio_record_permission
                            ), "sos_success" + System.currentTimeMillis()
                        )
                    } else {
                        if (!(activity as MainActivity?)!!.isPopUpViewIsVisible) {
                            (activity as MainActivity?)!!.speech(
                                getString(
                                    R.string.lbl_audio_record_permission
                                ), "sos_success" + System.currentTimeMillis()
                            )
                        }
                    }
                }
            }
        }, timerDelay)

        return mView
    }

    override fun onResume() {
        super.onResume()
        // init runs on every resume, so the SOS button's listener and image are reapplied whenever
        // registration state may have changed.
        init()
    }

    /**
     * Stops the pending location posts, releases the recognizer, removes location updates and
     * unregisters the receiver. The try block means a failure in any of these, such as
     * unregistering twice, is only printed and does not stop the fragment being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            handler.removeCallbacksAndMessages(null)
            mSpeechRecognizer?.destroy()
            mSpeechRecognizer = null
            if (mFusedLocationClient != null && mLocationCallback != null) removeLocationUpdates()
            if (activity != null) {
                // Pairs with the registerReceiver call in onCreateView. It sits in onDestroy, not
                // onDestroyView, so the receiver outlives the view between the two callbacks.
                requireActivity().unregisterReceiver(broadcastReceiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Matches the action name without regard to case. It acts only while the fragment is visible,
     * so a hidden fragment leaves the spinner as it is.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.action != null) {
                if (intent.action!!.equals("BROADCAST_TEST", ignoreCase = true)) {
                    if (isVisible) {
                        llUploadProgress!!.visibility = View.GONE
                        showMessageLabel()
                    }
                }
            }
        }
    }


    /**
     * Redraws the message preview from preferences. When there is no image and no message, it
     * shows the add box; otherwise it shows the preview with the image loaded by Glide and the
     * message text.
     */
    fun showMessageLabel() {
        val imagePath = SharedPreferenceHelper.getPrefString("PREF_TEST_SCREEN_IMAGE", "")
        // An image alone or a message alone is enough to switch to the preview box.
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(SharedPreferenceHelper.getPrefString("PREF_TEST_MESSAGE", ""))) {
            llViewMessageBox!!.visibility = View.GONE
            llAddMessageBox!!.visibility = View.VISIBLE
        } else {
            llViewMessageBox!!.visibility = View.VISIBLE
            llAddMessageBox!!.visibility = View.GONE
            val isUpload = imagePath?.startsWith("https://", true)
            if (isUpload!!) llUploadProgress?.visibility = View.VISIBLE



            // Loads at original size. The frame around the image is hidden when loading fails, for
            // example after the path is cleared, and shown when a resource is ready.
            Glide.with(requireActivity()).setDefaultRequestOptions(Utils.getRequestOption()).load(
                SharedPreferenceHelper.getPrefString("PREF_TEST_SCREEN_IMAGE", "")
            ).override(SIZE_ORIGINAL, SIZE_ORIGINAL).addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    p0: GlideException?,
                    p1: Any?,
                    p2: com.bumptech.glide.request.target.Target<Drawable>?,
                    p3: Boolean
                ): Boolean {
                    flUserImage!!.visibility = View.GONE
                    // Returning false lets Glide continue its normal failure handling on the
                    // target instead of treating the event as consumed.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    flUserImage!!.visibility = View.VISIBLE
                    // Returning false lets Glide set the drawable into imgUserImage. Returning
                    // true would leave the view without the loaded image.
                    return false
                }
            }).addListener(TestYourSelfImageListener(imagePath.orEmpty(), this)).into(imgUserImage!!)

            // The label shows the stored message, or is emptied and hidden when there is none, so
            // a photo-only preview shows no blank text.
            if (!TextUtils.isEmpty(SharedPreferenceHelper.getPrefString("PREF_TEST_MESSAGE", ""))) {
                tvMessage!!.text = SharedPreferenceHelper.getPrefString("PREF_TEST_MESSAGE", "")
                tvMessage!!.visibility = View.VISIBLE
            } else {
                tvMessage!!.text = ""
                tvMessage!!.visibility = View.GONE
            }
        }
    }

    /**
     * Both branches reset the button images and redraw the preview. They differ only in how the
     * SOS button reacts: registered users get the hold-to-send touch handler, and others get a
     * click that explains the account is inactive.
     */
    private fun init() {

        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            imgSos!!.setOnTouchListener(this)
            imgSos!!.setImageResource(R.drawable.ic_normal_state)
            imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
            showMessageLabel()
        } else {
            LogManager.genericMessage("$TAG : App is not active")
            // Removing the touch handler is needed because a returning touch listener that
            // consumes events would stop the click from ever firing.
            imgSos!!.setOnTouchListener(null)
            imgSos!!.setOnClickListener(this)
            imgSos!!.setImageResource(R.drawable.ic_normal_state)
            imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
            showMessageLabel()
        }
    }

    /**
     * Runs when the user comes back from granting audio permission by hand. The flag is cleared
     * first, so the retry happens only once per trip to settings.
     */
    override fun onStart() {
        super.onStart()
        if (isGrantAudioPermissionfromSetting && isVisible) {
            isGrantAudioPermissionfromSetting = false
            when (PermissionUtils.checkAndRequestPermissions(
                requireActivity(),
                this,
                Manifest.permission.RECORD_AUDIO,
                REQUEST_VOICEASSIST_PERMISSION, true
            ).getFinalStatus()) {
                // performClick re-enters onClick's voice-assist branch, which now finds the
                // permission granted and toggles the assistant.
                PermissionStatus.ALLOWED -> imgVoiceAssist?.performClick()
                else ->  {

                }
            }
        }
    }
    /**
     * Dispatches by view identity. Several views share one action: the camera icons and the image
     * frame open the media picker, and the message row, preview box and label open the editor.
     */
    override fun onClick(v: View) {
        // This click is wired only for unregistered users in init, and it shows only the
        // inactive-account message. Registered users send through onTouch instead.
        if (v === imgSos) {
            if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.alert_fail_inactive),
                    requireActivity()
                )
            }
        } else if (v === imgCamera || v === flUserImage  || v === imgCamera2) {
            // The first check's final status picks the branch. For any status other than ALLOWED
            // or DENIED_PERMANENTLY, the helper is called again without the trailing true, and the
            // outcome returns through onRequestPermissionsResult with REQUEST_PERMISSION.
            when (PermissionUtils.checkAndRequestPermissions(
                requireActivity(),
                this,
                cameraPermission,
                REQUEST_PERMISSION, true
            ).getFinalStatus()) {
                PermissionStatus.ALLOWED -> {
                    val cameraDialog = CameraDialog(
                        requireActivity(),
                        this
                    )
                    cameraDialog.show()
                }
                PermissionStatus.DENIED_PERMANENTLY -> {
                    // When the permission is permanently denied, only the allow button does
                    // anything, and it asks the user to grant the permission explicitly. The other
                    // button just closes the dialog.
                    AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                        getString(R.string.app_name),
                        getString(R.string.ask_write_permission),
                        getString(R.string.lbl_allow),
                        getString(R.string.lbl_not_allow),
                        requireContext(),
                        { dialog, which ->
                            PermissionUtils.askUserToRequestPermissionExplicitly(requireActivity())
                        }
                    ) { dialog, which -> }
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
        } else if (v === imgClear) {
            var bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_clear_photo_help), bundle)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_clear_photo_help), bundle)

            // Wipes the message and image only after the user confirms. Cancelling keeps both.
            AlertDialogHelper.displayTwoButtonDialog(
                getString(R.string.lbl_dialog_warning),
                getString(R.string.warning_timer_clear_content),
                requireActivity(),
                { dialog: DialogInterface?, which: Int -> clearSOSMessageAndImage() }, null
            )
        } else if (v === llMessage || v === llViewMessageBox || v === tvMessage) {

            var bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_add_text_help), bundle)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_add_text_help), bundle)

            // Reloads the editor from preferences rather than keeping earlier edit-box text. This
            // is how a message saved by speech recognition shows up in the editor.
            etAlertMessage!!.setText(SharedPreferenceHelper.getPrefString("PREF_TEST_MESSAGE", ""))
            tvWordCount!!.text = getString(R.string.message_char_count, etAlertMessage!!.text.length.toString(), "140")
            llMessageView!!.visibility = View.VISIBLE
            rlAlertView!!.visibility = View.GONE
            // The registration host takes a back handler that closes the editor while it is open.
            // MainActivity only gets its back button enabled.
            if (isFromRegistrationScreen) {
                (activity as TestYourSelfActivity?)!!.showBackEnable(true) { v: View? ->
                    if (isMessageViewOpen()) {
                        closeMessageView()
                    }
                }
            } else {
                (activity as MainActivity?)!!.showBackEnable(true)
            }
        } else if (v === imgMic || v === imgMic1) {
            var bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(
                getString(R.string.event_add_message_from_mic_checkin),
                bundle
            )
            AnalyticsHelper.trackFacebookEvent(
                getString(R.string.event_add_message_from_mic_checkin),
                bundle
            )
            // Same three-way permission handling as the camera branch, using the audio request
            // code. When permission is already granted, recognition starts at once.
            when (PermissionUtils.checkAndRequestPermissions(
                requireActivity(),
                this,
                Manifest.permission.RECORD_AUDIO,
                REQUEST_AUDIO_PERMISSION, true
            ).getFinalStatus()) {
                PermissionStatus.ALLOWED -> startSpeechtotext()
                PermissionStatus.DENIED_PERMANENTLY -> {
                    AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                        getString(R.string.app_name),
                        getString(R.string.ask_audio_permission),
                        getString(R.string.lbl_allow),
                        getString(R.string.lbl_not_allow),
                        requireContext(),
                        { dialog, which ->
                            PermissionUtils.askUserToRequestPermissionExplicitly(requireActivity())

                        }
                    ) { dialog, which -> }
                }
                else ->  {
                    PermissionUtils.checkAndRequestPermissions(
                        requireActivity(),
                        this,
                        Manifest.permission.RECORD_AUDIO,
                        REQUEST_AUDIO_PERMISSION
                    )

                }
            }
        } else if (v === imgVoiceAssist) {
            // Toggles voice assist. The toggle works only with microphone permission; otherwise it
            // asks for permission, and a grant comes back through onRequestPermissionsResult or
            // onStart to click the toggle again.
            when (PermissionUtils.checkAndRequestPermissions(
                requireActivity(),
                this,
                Manifest.permission.RECORD_AUDIO,
                REQUEST_VOICEASSIST_PERMISSION, true
            ).getFinalStatus()) {
                PermissionStatus.ALLOWED -> {
                    // Turning the assistant off stops the host's speech-to-text and clears the
                    // setting. Turning it on saves the setting and greets the user, but only when
                    // PREF_ACTIVE_STATE is false.
                    if (imgVoiceAssist!!.isSelected) {
                        if (isFromRegistrationScreen) {
                            (activity as TestYourSelfActivity?)!!.stopSpeechToText()
                        } else {
                            (activity as MainActivity?)!!.stopSpeechToText()
                        }
                        imgVoiceAssist?.isSelected = false
                        SharedPreferenceHelper.setPrefBoolean(
                            "PREF_SETTING_VOICE_ASSIST",
                            false
                        )
                    } else {
                        imgVoiceAssist?.isSelected = true
                        SharedPreferenceHelper.setPrefBoolean(
                            "PREF_SETTING_VOICE_ASSIST",
                            true
                        )
                        if (!SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
                            var userName: String? = ""
                            if (SharedPreferenceHelper.getPrefBoolean(
                                    "PREF_SETTING_SAY_MYNAME",
                                    true
                                )
                            ) {
                                userName = SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")
                            }
                            if (isFromRegistrationScreen) {
                                (activity as TestYourSelfActivity?)!!.speech(
                                    getString(
                                        R.string.lbl_voice_interation_msg,
                                        userName
                                    ), System.currentTimeMillis().toString() + "testyourself"
                                )
                            } else {
                                (activity as MainActivity?)!!.speech(
                                    getString(
                                        R.string.lbl_voice_interation_msg,
                                        userName
                                    ), System.currentTimeMillis().toString() + "testyourself"
                                )
                            }
                        }
                    }

                    // Recorded after the toggle, so ACTIVE holds the new state: "true" when just
                    // switched on.
                    var bundle = Bundle()
                    bundle.putString("ACTIVE", imgVoiceAssist!!.isSelected.toString())
                    AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_voice_assist), bundle)
                    AnalyticsHelper.trackFacebookEvent(getString(R.string.event_voice_assist), bundle)
                }
                PermissionStatus.DENIED_PERMANENTLY -> {
                    AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                        getString(R.string.app_name),
                        getString(R.string.ask_audio_permission),
                        getString(R.string.lbl_allow),
                        getString(R.string.lbl_not_allow),
                        requireContext(),
                        { dialog, which ->
                            isGrantAudioPermissionfromSetting =true
                            PermissionUtils.askUserToRequestPermissionExplicitly(requireActivity())
                        }
                    ) { dialog, which -> }
                }
                else ->  {
                    PermissionUtils.checkAndRequestPermissions(
                        requireActivity(),
                        this,
                        Manifest.permission.RECORD_AUDIO,
                        REQUEST_VOICEASSIST_PERMISSION
                    )
                }
            }
        }
    }

    /**
     * Both keys are emptied before the redraw, so showMessageLabel falls to its empty branch and
     * shows the add box.
     */
    private fun clearSOSMessageAndImage() {
        SharedPreferenceHelper.setPrefString("PREF_TEST_MESSAGE", "")
        SharedPreferenceHelper.setPrefString("PREF_TEST_SCREEN_IMAGE", "")
        showMessageLabel()
    }

    /**
     * Continues each permission request after the user answers. Every branch needs a non-empty
     * result array, so a request interrupted with no results does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result decides. For the camera set, a granted camera with a denied
        // storage or media permission still opens the picker dialog.
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogManager.genericMessage("$TAG : Camera permission granted")
                val cameraDialog = CameraDialog(
                    requireActivity(),
                    this
                )
                cameraDialog.show()
            } else {
                LogManager.genericMessage("$TAG : Camera permission not granted")
            }
        } else if (requestCode == REQUEST_AUDIO_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSpeechtotext()
            }
        } else if (requestCode == REQUEST_VOICEASSIST_PERMISSION && grantResults.isNotEmpty()) {
            // A grant re-clicks the toggle so that the user's original tap finishes without a
            // second touch.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imgVoiceAssist?.performClick()
            } else {
                LogManager.genericMessage("$TAG : Audio permission not granted")
            }
        }
    }

    /**
     * Tints both microphone icons as active before listening. onEndOfSpeech sets them back to the
     * disabled tint.
     */
    private fun startSpeechtotext() {
        imgMic?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_enabled_color))
        imgMic1?.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_enabled_color))
        startSpeechToText()
    }

    /**
     * Destroys any earlier recognizer first, so only one is alive at a time. The new one is stored
     * so onDestroy can release it.
     */
    private fun startSpeechToText() {
        mSpeechRecognizer?.destroy()
        val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireActivity())
        mSpeechRecognizer = speechRecognizer
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // Recognises free-form speech in the device's default locale, passed as a language tag
        // such as en-US.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(bundle: Bundle?) {}
            override fun onBeginningOfSpeech() {}
            override fun onRmsChanged(v: Float) {}
            override fun onBufferReceived(bytes: ByteArray?) {}
            // The try guards the tint reset, which calls requireActivity and would throw if the
            // fragment is no longer attached when speech ends.
            override fun onEndOfSpeech() {
                try {
                    if (imgMic != null) imgMic!!.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_disabled_color))
                    if (imgMic1 != null) imgMic1!!.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.mic_disabled_color))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(i: Int) {}
            // Takes the top-ranked hypothesis as the whole test message, replacing any previous
            // text, then closes the editor the same way as closeMessageView. A null result list
            // changes nothing.
            override fun onResults(bundle: Bundle) {
                val resultList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (resultList != null) {
                    // Only preferences are updated, not the edit box. The next time the editor
                    // opens, it reloads the text from here.
                    SharedPreferenceHelper.setPrefString("PREF_TEST_MESSAGE", resultList[0])
                    Utils.hideSoftKeyBoard(requireActivity(), etAlertMessage!!)
                    llMessageView!!.visibility = View.GONE
                    rlAlertView!!.visibility = View.VISIBLE
                    if (isFromRegistrationScreen) {
                        (activity as TestYourSelfActivity?)!!.showBackEnable(false, null)
                    } else {
                        (activity as MainActivity?)!!.showBackEnable(false)
                    }
                    showMessageLabel()
                }
            }

            override fun onPartialResults(bundle: Bundle) {}
            override fun onEvent(i: Int, bundle: Bundle?) {}
        })
        speechRecognizer.startListening(speechRecognizerIntent)
    }

    /**
     * Returns from the message editor to the SOS view: hides the keyboard, swaps the panels, turns
     * off back navigation for either host type, and redraws the preview from preferences.
     */
    fun closeMessageView() {
        Utils.hideSoftKeyBoard(requireActivity(), etAlertMessage!!)
        llMessageView!!.visibility = View.GONE
        rlAlertView!!.visibility = View.VISIBLE
        if (isFromRegistrationScreen) {
            (activity as TestYourSelfActivity?)!!.showBackEnable(false, null)
        } else {
            (activity as MainActivity?)!!.showBackEnable(false)
        }
        showMessageLabel()
    }

    /**
     * Implements hold-to-send. Pressing starts a two-second timer and the progress ring; releasing
     * or cancelling before the timer ends stops the timer and restores the pulsing button.
     */
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
        WriteLog.E("Mobile", "OnTouchAction" + motionEvent.action)
        if (v === imgSos) {
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                tvKeepPressed?.isPressed = true
                tvKeepPressed?.text = getString(R.string.lbl_keep_pressed1)
                WriteLog.E("EVENT", "OnTouch ActionDown")
                LogManager.genericMessage("$TAG : Sending SOS throgh button press")
                // Two seconds with 100 ms ticks. Only onFinish matters: if the hold lasts the full
                // two seconds, it calls callForStartSOS.
                sosCountTimer = SOSCountTimer(2000L, 100L)
                sosCountTimer!!.start()
                // The ring fills over the same 2000 ms as the timer, so it is full when the SOS
                // fires. Passing false selects the blue colour.
                endPulseAnimation(2000, false)
                showMessageLabel()
            } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                tvKeepPressed?.isPressed = false
                tvKeepPressed?.text = getString(R.string.lbl_keep_pressed)
                WriteLog.E("EVENT", "OnTouch ActionUp")
                showMessageLabel()
                imgSos!!.setImageResource(R.drawable.ic_normal_state)
                imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
                if (sosCountTimer != null) sosCountTimer!!.cancel()
                startPulseAnimation()
            }
        }
        // Always returns true. Consuming ACTION_DOWN is what makes the view deliver the later
        // ACTION_UP and ACTION_CANCEL events to this listener.
        return true
    }

    /**
     * Starts a test SOS after a completed hold. Every call logs analytics, posts a notification
     * and shows a snackbar. The request itself is sent only for registered users: through the
     * location flow when GPS is on, or straight away when it is off.
     */
    fun callForStartSOS() {

        var bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_sent_test_sos_longpress_help_button), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_sent_test_sos_longpress_help_button), bundle)

        NotificationUtils.sendAlertNotification(requireActivity(), getString(R.string.aler_sendsos))
        Snackbar.make(mView!!, R.string.lbl_sent_sosrequest, Snackbar.LENGTH_SHORT).show()
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            // With GPS on, sending is delegated: runnable fires after five seconds or on the first
            // fix, pushes the live location, and reaches onComplete, which sends.
            if(Utils.checkGpsEnable(requireContext())){
                // Push the live location after 5 seconds
                handler.postDelayed(runnable, 5 * 1000.toLong())

                // Removes the previous client's updates before replacing it, so repeated holds do
                // not leave earlier callbacks registered.
                if (mFusedLocationClient != null && mLocationCallback != null) removeLocationUpdates()
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(
                    requireContext()
                )

                //Update Lat-long
                if ((ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                ) {

                    // Seeds currentLocation from the last known fix, but only when both fine and
                    // coarse location are granted. The result arrives asynchronously and may come
                    // before or after the live updates.
                    mFusedLocationClient!!.lastLocation
                        .addOnCompleteListener { task: Task<Location> ->
                            if (task.isSuccessful && task.result != null) {
                                if (task.result != null) SosApplication.instance.currentLocation = task.result
                            }
                        }
                }
                createLocationCallback()

                // Posted through the main-looper handler, so Looper.myLooper in
                // startLocationUpdate returns the main looper and fixes are delivered on the main
                // thread. The client and callback have already been set above, as
                // startLocationUpdate requires.
                handler.postDelayed({ startLocationUpdate() }, 500)
            }else{
                // With GPS off, no location is gathered. sendSOS uses whatever currentLocation
                // holds, or the stored location.
                if (SharedPreferenceHelper.getPrefBoolean("PREF_ALLOW_API_SECURITY",false)){
                    getNonce()
                }else{
                    sendSOS("")
                }
            }


        }
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    private fun removeLocationUpdates() {
        try {
            // Both the client and the callback must be set. The callers in onDestroy and
            // callForStartSOS check them first, and onComplete calls this inside a try that
            // catches any exception.
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
        } catch (securityException: SecurityException) {
            securityException.printStackTrace()
        }
    }

    /**
     * Called back once the live location has been handled. It sends the request first and stops
     * location updates second, so a failure while removing updates cannot block the send.
     */
    override fun onComplete() {
        try {
            // With API security on, the send goes through a server nonce; otherwise it is sent
            // directly with an empty nonce.
            if (SharedPreferenceHelper.getPrefBoolean("PREF_ALLOW_API_SECURITY",false)){
                getNonce()
            }else{
                sendSOS("")
            }
            removeLocationUpdates()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * The media picker reports cancellation here. Nothing changes, so the preview and preferences
     * stay as they were.
     */
    override fun onCanceled(source: MediaSource) {
        //Not in use
    }


    @SuppressLint("MissingPermission")
    private fun startLocationUpdate() {
        try {
            // Uses the calling thread's looper. This call arrives through the main-looper handler,
            // so that is the main looper, and a thread without a looper skips the request.
            val looper = Looper.myLooper()
            if (looper!=null) mFusedLocationClient!!.requestLocationUpdates(
                Utils.createLocationRequest(),
                mLocationCallback!!,
                looper
            )
        }catch (ex:SecurityException){
            ex.printStackTrace()
        }

    }

    /**
     * After 200 ms, shows the pulsing button, hides the static copy and resets the progress ring.
     */
    private fun startPulseAnimation() {
        Handler(Looper.getMainLooper()).postDelayed({
            imgSos!!.visibility = View.VISIBLE
            imgSosTemp!!.visibility = View.INVISIBLE
            stopCircularProgressbarAnimation()
        }, 200)
    }

    /**
     * After 200 ms, does the reverse of startPulseAnimation: hides the pulsing button, shows the
     * static copy, and starts the ring when timer is positive.
     */
    private fun endPulseAnimation(timer: Int, isForDisableSOS: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed({
            imgSos!!.visibility = View.INVISIBLE
            imgSosTemp!!.visibility = View.VISIBLE
            if (timer > 0) startCircularProgressbarAnimation(timer, isForDisableSOS)
        }, 200)
    }

    /**
     * Looks the ring up each time it starts and keeps it in the field, so
     * stopCircularProgressbarAnimation has nothing to reset until the first start has run. The
     * only call in this class passes false, so the ring is blue here.
     */
    private fun startCircularProgressbarAnimation(timer: Int, isForDisableSOS: Boolean) {
        circularProgressBar = mView!!.findViewById(R.id.pb_progress)
        circularProgressBar!!.visibility = View.VISIBLE
        // Animates from the current value to 100 over timer milliseconds, 2000 for a hold, so the
        // ring fills in step with SOSCountTimer.
        circularProgressBar!!.setProgressWithAnimation(100f, timer)
        if (isForDisableSOS) {
            circularProgressBar!!.setColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_leftmenu_bg
                )
            )
        } else {
            circularProgressBar!!.setColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.pb_blue_color
                )
            )
        }
    }

    private fun stopCircularProgressbarAnimation() {
        if (circularProgressBar != null) {
            // Setting progress to zero and then animating to zero leaves the ring empty at once,
            // so the next hold fills it from the start.
            circularProgressBar!!.progress = 0f
            circularProgressBar!!.setProgressWithAnimation(0f)
            circularProgressBar!!.visibility = View.INVISIBLE
        }
    }

    fun pickImageFromGallery() {
        LogManager.genericMessage("$TAG : Request for Pick image from gallery")
        //Analytics Event Call
        var bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_pick_photo_help), bundle)
        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_pick_photo_help), bundle)

        // Each picker goes through the application's shared EasyImage instance with this fragment
        // as the target. Results come back through onActivityResult to handleActivityResult, and
        // then to onMediaFilesPicked, onImagePickerError or onCanceled.
        SosApplication.instance.getEasyImage().openGallery(this)
    }

    fun openCameraIntent() {
        LogManager.genericMessage("$TAG : Request for Pick image from Camera")
        //Analytics Event Call
        var bundle = Bundle()
       AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_capture_photo_help), bundle)
       AnalyticsHelper.trackFacebookEvent(getString(R.string.event_capture_photo_help), bundle)

        SosApplication.instance.getEasyImage().openCameraForImage(this)
    }

    fun openVideoIntent() {
        var bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_capture_video_testyourself), bundle)


        // The video pickers record a Firebase event only, unlike the photo pickers, which also
        // record a Facebook event.
        SosApplication.instance.getEasyImage().openCameraForVideo(this)
    }

    fun pickVideoFromGallery() {
        var bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_pick_video_testyourself), bundle)
        SosApplication.instance.getEasyImage().openVideoGallery(this)
    }

    /**
     * Any picker error shows the same generic alert, and the stored image path is left unchanged.
     */
    override fun onImagePickerError(error: Throwable, source: MediaSource) {
        Utils.displayDialogNormalMessage(
            getString(R.string.app_name),
            getString(R.string.lbl_alert_empty_gcm),
            requireContext()
        )
    }

    /**
     * Handles the picked media. Only the first file is used. It closes the editor view, saves the
     * path as PREF_TEST_SCREEN_IMAGE, starts the image or video upload service with the file path,
     * shows the spinner and redraws the preview.
     */
    override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
        llMessageView!!.visibility = View.GONE
        rlAlertView!!.visibility = View.VISIBLE

        if (isFromRegistrationScreen) {
            (activity as TestYourSelfActivity?)!!.showBackEnable(false, null)
        } else {
            (activity as MainActivity?)!!.showBackEnable(false)
        }
        // Camera photos are uploaded from the picker's own file, with no copy.
        if (source == MediaSource.CAMERA_IMAGE) {
            val newFile = imageFiles[0].file.path
            val image_source=imageFiles[0].file // Image from Camera
            //Set Temp to Preference
            SharedPreferenceHelper.setPrefString("PREF_TEST_SCREEN_IMAGE", newFile)
            var imageUploadIntent = Intent(getActivity(), TestImageUploadService::class.java)
            imageUploadIntent.putExtra("TEST_SOURCEFILE", image_source.path)
            requireActivity().startService(imageUploadIntent)
            llUploadProgress!!.visibility = View.VISIBLE
            showMessageLabel()
        } else if (source == MediaSource.GALLERY || source == MediaSource.DOCUMENTS || source == MediaSource.CHOOSER) {
            // Gallery, document and chooser results may be photos or videos. Videos must pass the
            // length check before anything is stored; the dialog names 30 seconds as the limit.
            val path = imageFiles[0].file.absolutePath
            //Reject videos longer than the allowed length

            if (Utils.isVideoFile(path)) {
                if (!Utils.checkVideoFileLength(requireActivity(), imageFiles[0].file)) {
                    Utils.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.video_length_limit,"30 secs"),
                        requireActivity()
                    )
                    return
                }
            }
            // The picked file is copied into a new app file, a video file or an image file
            // depending on the picked path. A failure while creating or copying the file returns
            // before preferences change, so the old preview stays.
            val saveFile: File
            var newFile: String
            try {
                newFile =imageFiles[0].file.absolutePath
                saveFile=if (Utils.isVideoFile(newFile)) {
                    Utils.createVideoFile(requireContext())
                }else   {
                    Utils.createImageFile(requireContext())
                }
                // The path stored and uploaded is the copy's path, not the picked path read just
                // above.
                newFile=saveFile.path
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }

            try {
                Utils.copyFile(imageFiles[0].file, saveFile)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
            //Set Temp to Preference
            SharedPreferenceHelper.setPrefString("PREF_TEST_SCREEN_IMAGE", newFile)

            newFile=saveFile.path
            // The upload service is chosen by the copy's type: video files go to
            // TestVideoUploadService, and everything else goes to TestImageUploadService.
            if (Utils.isVideoFile(newFile)) {
                var videoUploadIntent =
                    Intent(getActivity(), TestVideoUploadService::class.java)
                videoUploadIntent.putExtra("TEST_SOURCEFILE", saveFile.path)
                requireActivity().startService(videoUploadIntent)
            } else {
                var imageUploadIntent = Intent(getActivity(), TestImageUploadService::class.java)
                imageUploadIntent.putExtra("TEST_SOURCEFILE", saveFile.path)
                requireActivity().startService(imageUploadIntent)
            }
            llUploadProgress!!.visibility = View.VISIBLE
            showMessageLabel()
        } else if (source == MediaSource.CAMERA_VIDEO) {
            // Camera videos that fail the length check are neither stored nor uploaded; only the
            // limit dialog appears.
            if (Utils.checkVideoFileLength(requireActivity(), imageFiles[0].file)) {
                val newFile = imageFiles[0].file.path
                val  video_source=imageFiles[0].file//Video From Capture
                //Set Temp to Preference
                SharedPreferenceHelper.setPrefString("PREF_TEST_SCREEN_IMAGE", newFile)
                var videoUploadService = (
                        Intent(getActivity(), TestVideoUploadService::class.java))
                videoUploadService.putExtra("TEST_SOURCEFILE", video_source.path)
                requireActivity().startService(videoUploadService)
                llUploadProgress!!.visibility = View.VISIBLE
                showMessageLabel()

            } else {
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.video_length_limit, "30 secs"),
                    requireActivity()
                )
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to EasyImage, which ignores results that are not its own
        // and reports its own to this fragment's callbacks.
        SosApplication.instance.getEasyImage()
            .handleActivityResult(requestCode, resultCode, data, requireActivity(), this)
    }


    /**
     * Used when PREF_ALLOW_API_SECURITY is on. The server issues a nonce for this phone number,
     * SecureApiClass.callApi receives it, and TestYourSelfNonceCallback hands a verified token to
     * sendSOS. On failure, the not-secure dialog is shown and no SOS is sent.
     */
    private fun getNonce(){
        // Nonce requests are keyed by the device's phone number as returned by
        // Utils.getPhoneNumber.
        val nonceRequestModel = NonceRequestModel()
        nonceRequestModel.phone_number=Utils.getPhoneNumber()
        val wsi = ApiBuider.client.create(WebServicesInterface::class.java)
        disposable.add(wsi.getNonce(nonceRequestModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ResponseBody> ->
                    val responseString = Utils.getStringFromResponse(response)
                    // The body is closed only after being read into responseString, so the JSON
                    // below is parsed from the copied string.
                    response.body()!!.close()
                    // Expects a settings object. When status is true, it holds nonce; otherwise it
                    // holds message, which is shown to the user.
                    val jObj = JSONObject(responseString).getJSONObject("settings")
                    if (jObj.getBoolean("status")) {
                        // The nonce is passed to SecureApiClass.callApi. Its success result goes
                        // through TestYourSelfNonceCallback with this fragment, and its failure
                        // shows the phone-not-secure dialog.
                        SecureApiClass.callApi(
                            jObj.getString("nonce"),requireContext()
                        ).addOnFailureListener(OnFailureListener {
                            Utils.displayDialogNormalMessage(getString(R.string.your_phone_is_not_secure),getString(R.string.your_phone_is_not_secure_message),requireContext())
                        }).addOnSuccessListener {
                            TestYourSelfNonceCallback(this).invoke(it)
                        }
                    } else {
                        Utils.displayDialogNormalMessage(
                                getString(R.string.app_name),
                                jObj.getString("message"),
                                requireContext()
                        )
                    }
                }) { throwable: Throwable? ->
                    Utils.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            getString(R.string.lbl_alert_empty_gcm),
                            requireContext()
                    )
                })
    }

    /**
     * Builds the test help request from preferences and the current location, and posts it. On any
     * parsed reply, it clears the stored message and image and continues to getUserInfo in
     * MainActivity. When the server reports no success, it also sends an SMS.
     */
    internal fun sendSOS(nonce:String?) {
        val hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
       // Prefers the live fix formatted as "lat,lon", for example 12.97 and 77.59 giving
       // "12.97,77.59". Without a fix it uses PREF_LOCATION, with "00.00000,00.00000" as the
       // default passed to the lookup.
       if (SosApplication.instance.currentLocation!=null)      location =
                    SosApplication.instance.currentLocation!!.latitude.toString() + "," + SosApplication.instance.currentLocation!!.longitude
       else
                    location = SharedPreferenceHelper.getPrefString("PREF_LOCATION", "00.00000,00.00000")

        // Without a connection, nothing is sent and the stored message and image are kept for a
        // later attempt.
        if (Utils.isInternetAvail(requireContext())) {

            val message = SharedPreferenceHelper.getPrefString("PREF_TEST_MESSAGE", "")!!
            val customimage = SharedPreferenceHelper.getPrefString("PREF_TEST_SCREEN_IMAGE", "")!!
            // Combines the message and the image path with an empty third argument. The combined
            // string is both the request's msg and, on failure, the text appended to the SMS.
            val newstr = Utils.appendMessage(message, customimage,"")

            val helpRequestModel = HelpRequestModel()
            helpRequestModel.gid = SharedPreferenceHelper.getPrefString("PREF_GCM_REG_ID", "")
            helpRequestModel.uid = SosApplication.Companion.instance.getAndroid_id()
            helpRequestModel.hash = hash
            helpRequestModel.isoNumber =
                SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")
            helpRequestModel.location = location
            helpRequestModel.tag = "help"
            helpRequestModel.msg = newstr
            helpRequestModel.status = "1"
            // Null or empty when API security is off, since the direct paths call sendSOS with an
            // empty string.
            helpRequestModel.nonce=nonce
            val wsi = ApiBuider.client.create(WebServicesInterface::class.java)
            disposable.add(wsi.testHelp(helpRequestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ o: Response<ResponseBody> ->
                    val responseString = Utils.getStringFromResponse(o)
                    try {
                        // Both outcomes reset the test content and, for the registration host,
                        // change the toolbar's next button to "next" with a true tag. A reply that
                        // cannot be parsed is caught below, and the stored message and image are
                        // kept.
                        if (!JSONObject(responseString).getJSONObject("settings").getBoolean("success")) {
                            SharedPreferenceHelper.setPrefString("PREF_TEST_SCREEN_IMAGE", "")
                            SharedPreferenceHelper.setPrefString("PREF_TEST_MESSAGE", "")
                            clearSOSMessageAndImage()
                            if (isFromRegistrationScreen) {
                                (activity as TestYourSelfActivity?)!!.toolbarNext!!.text =
                                    getString(R.string.next)
                                (activity as TestYourSelfActivity?)!!.toolbarNext!!.tag = true
                            }
                            // User info is refreshed only in MainActivity, so subscription and
                            // success dialogs never follow a send from the registration flow.
                            if (!isFromRegistrationScreen) {
                                getUserInfo()
                            }
                            // Fall back to an SMS carrying the location and the message just sent
                            location = location + "#" + newstr
                            // The SMS goes to the app's predefined contact. With location
                            // "12.97,77.59" and message text T, the formatted alert text carries
                            // "12.97,77.59#T".
                            Utils.sendSMSForHelp(
                                SosApplication.instance.getPredefine_contact(),
                                getString(R.string.alert_offline_location, location),
                                requireContext()
                            )
                        } else {
                            SharedPreferenceHelper.setPrefString("PREF_TEST_SCREEN_IMAGE", "")
                            SharedPreferenceHelper.setPrefString("PREF_TEST_MESSAGE", "")
                            clearSOSMessageAndImage()
                            if (isFromRegistrationScreen) {
                                (activity as TestYourSelfActivity?)!!.toolbarNext!!.text =
                                    getString(R.string.next)
                                (activity as TestYourSelfActivity?)!!.toolbarNext!!.tag = true
                            }
                            if (!isFromRegistrationScreen) {
                                getUserInfo()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }) { throwable: Throwable? ->
                    Utils.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.lbl_alert_empty_gcm),
                        requireActivity()
                    )
                }
            )
        } else {
            Utils.displayDialogNormalMessage(
                getString(R.string.app_name),
                getString(R.string.alert_no_connetivity),
                requireActivity()
            )
        }
    }

    /**
     * Reloads the account after a test send. An active account updates the stored user data and,
     * when it is not subscribed, shows the subscription dialog if PREF_IS_SOS_TESTED is set,
     * otherwise the test success dialog. Request errors are only logged.
     */
    private fun getUserInfo() {
        val userModel = UserModel()
        userModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
        val wsi = ApiBuider.client.create(WebServicesInterface::class.java)
        disposable.add(wsi.getUserInfo(userModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ o: Response<ResponseBody> ->
                    val responseString = Utils.getStringFromResponse(o)
                    try {
                        val jObj = JSONObject(responseString).getJSONObject("settings")
                        // A missing active flag counts as inactive, which sends the answer to the
                        // force-logout check instead.
                        if (jObj.optBoolean("active")) {
                            // Preferences are updated before the checks below, so the subscription
                            // and tested flags read right after this reflect the server's answer.
                            Utils.updateUserPrefData(jObj)
                            if (isFromRegistrationScreen) {
                                (activity as TestYourSelfActivity?)!!.toolbarNext!!.text =
                                    getString(R.string.next)
                                (activity as TestYourSelfActivity?)!!.toolbarNext!!.tag = true
                            }
                            if (!SharedPreferenceHelper.getPrefBoolean(
                                    "PREF_SUBSCRIPTION",
                                    false
                                )
                            ) {
                                if (SharedPreferenceHelper.getPrefBoolean(
                                        "PREF_IS_SOS_TESTED",
                                        false
                                    )
                                ) {
                                    // The first handler is the upgrade path. In the registration
                                    // flow it opens MainActivity with subscription set to true and
                                    // finishes this activity; in MainActivity it opens the upgrade
                                    // fragment. The second handler leaves the registration flow
                                    // for MainActivity and does nothing in MainActivity.
                                    subscriptionDialog = SubscriptionDialog(
                                        requireContext(),
                                        { v: View ->
                                            if (isFromRegistrationScreen) {
                                                val intent = Intent(activity, MainActivity::class.java)
                                                intent.putExtra("subscription", true)
                                                startActivity(intent)
                                                requireActivity().finish()
                                                requireActivity().overridePendingTransition(
                                                    R.anim.anim_right_in,
                                                    R.anim.anim_left_out
                                                )
                                            } else {
                                                (activity as MainActivity?)!!.openUpgradeFragment()
                                            }
                                        },
                                        { view: View ->
                                            if (isFromRegistrationScreen) {
                                                startActivity(Intent(activity, MainActivity::class.java))
                                                requireActivity().finish()
                                                requireActivity().overridePendingTransition(
                                                    R.anim.anim_right_in,
                                                    R.anim.anim_left_out
                                                )
                                            }
                                        })
                                    subscriptionDialog?.show()
                                    // Set right after show, so back presses and outside touches
                                    // cannot dismiss the dialog; the user must pick one of its two
                                    // buttons.
                                    subscriptionDialog?.setCancelable(false)
                                    subscriptionDialog?.setCanceledOnTouchOutside(false)
                                } else {
                                    showTestSuccessScriptionDailog()
                                }

                            }
                        } else {
                            // Only an inactive answer whose httpcode equals
                            // Const.BLACKLIST_FORCE_LOGOUT broadcasts the logout. Other inactive
                            // answers do nothing.
                            if (jObj.has("httpcode") && jObj.getInt("httpcode") == Const.BLACKLIST_FORCE_LOGOUT) {
                                val intent =
                                    Intent()
                                intent.action = "ACTION_FORCE_LOGOUT"
                                requireActivity().sendBroadcast(intent)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }) { throwable: Throwable? ->
                    WriteLog.E(TAG, "Error")
                })
    }

    fun showTestSuccessScriptionDailog(){
        // Same two-button routing as the subscription dialog in getUserInfo, including the
        // right-in and left-out transition on both registration paths.
        testSuccessDialog = TestSuccessDialog(
            requireContext(),
            { v: View ->
                if (isFromRegistrationScreen) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("subscription", true)
                    startActivity(intent)
                    requireActivity().finish()
                    requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out)
                } else {
                    (activity as MainActivity?)!!.openUpgradeFragment()
                }
            },
            { view: View ->
                if (isFromRegistrationScreen) {
                    startActivity(Intent(activity, MainActivity::class.java))
                    requireActivity().finish()
                    requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out)
                }
            }
        )
        // Made non-cancelable right after show, so the user must choose upgrade or continue.
        testSuccessDialog!!.show()
        testSuccessDialog!!.setCancelable(false)
        testSuccessDialog!!.setCanceledOnTouchOutside(false)

    }
    fun showSubscriptionDialog() {
        // Same routing as the other dialogs, with analytics on the upgrade tap: two Firebase
        // events and one Facebook event. Its registration upgrade path finishes without the
        // transition animation that the other dialogs apply.
        subscriptionDialog = SubscriptionDialog(
                    requireContext(),
                    { v: View ->
                        var bundle = Bundle()
                        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_upgrade_test_yourself), bundle)
                        AnalyticsHelper.trackFacebookEvent(getString(R.string.event_upgrade_test_yourself), bundle)
                        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_upgrade_from_testyourself), Bundle())
                        if (isFromRegistrationScreen) {
                            val intent = Intent(activity, MainActivity::class.java)
                            intent.putExtra("subscription", true)
                            startActivity(intent)
                            requireActivity().finish()
                        } else {
                            (activity as MainActivity?)!!.openUpgradeFragment()
                        }
                    },
                    { view: View ->
                        if (isFromRegistrationScreen) {
                            startActivity(Intent(activity, MainActivity::class.java))
                            requireActivity().finish()
                            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out)
                        }
                    })
        subscriptionDialog!!.show()
        subscriptionDialog!!.setCancelable(false)
        subscriptionDialog!!.setCanceledOnTouchOutside(false)
    }



    /**
     * Hide and show transactions do not run onResume, so this restores the host's toolbar title,
     * skip or back buttons and, in MainActivity, the menu selection and the quick SOS icon
     * whenever the fragment becomes visible again. A wrong host cast is caught and printed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            try {
                if (isFromRegistrationScreen) {
                    (activity as TestYourSelfActivity?)!!.setToolbarText(getString(R.string.lbl_test))
                    (activity as TestYourSelfActivity?)!!.showSkipButton(true)
                    (activity as TestYourSelfActivity?)!!.showBackEnable(false, null)
                } else {
                    (activity as MainActivity?)!!.changeToolbarColor(
                        ContextCompat.getDrawable(requireActivity(), R.drawable.bg_alert_header_gradient)!!
                    )
                    (activity as MainActivity?)!!.setToolbarText(getString(R.string.lbl_test))
                    (activity as MainActivity?)!!.showBackEnable(false)
                    (activity as MainActivity?)!!.setSelectedCurrentListviewItem(5)
                    (activity as MainActivity?)!!.imgQuickSOS!!.visibility = View.VISIBLE
                    (activity as MainActivity?)!!.imgQuickSOS!!.setImageResource(R.drawable.ic_quicksos_white)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true only if every listed permission is granted. Below API 23, or with a null
     * context, the check is skipped and the result is true.
     */
    private fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Counts the two-second hold. As an inner class, its onFinish can call the fragment's
     * callForStartSOS, and the fragment cancels it through sosCountTimer when the touch ends
     * early.
     */
    private inner class SOSCountTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(l: Long) {
            // Integer arithmetic used only for logging. Any remaining time below 2000 ms divides
            // to 0, so i is 0 on almost every tick; exactly 2000 ms would give 1 × 5 × 10 × 2 =
            // 100.
            val i = l / 2000 * 5 * 10 * 2
            WriteLog.E("Mobie", "Time$i")
        }

        /**
         * Reached only when the hold lasts the full two seconds without ACTION_UP or ACTION_CANCEL
         * cancelling the timer.
         */
        override fun onFinish() {
            callForStartSOS()
        }
    }

    /**
     * Clearing cancels pending requests, so their callbacks never reach the destroyed views.
     * The same CompositeDisposable stays usable for requests added afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose, so getNonce, sendSOS and getUserInfo can still add requests
        // if a new view is created later.
        disposable.clear()
    }

}
