package com.evtavan.fragments

import android.app.AlarmManager
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.PulseView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.views.MainActivity
import com.sergivonavi.materialbanner.Banner
import pl.aprilapps.easyphotopicker.EasyImage

class AlertFragment : Fragment(), View.OnClickListener, View.OnTouchListener, EasyImage.Callbacks, CompoundButton.OnCheckedChangeListener {

    /**Initialise variables
     * Global objects*/
    var mainActivity: MainActivity? = null
    internal var etAlertMessage: EditText? = null
    internal var imgSos: PulseView? = null
    internal var imgSosTemp: ImageView? = null
    internal var imgCamera: ImageView? = null
    internal var imgMic: ImageView? = null
    internal var imgMic1: ImageView? = null
    internal var imgVoiceAssist: ImageView? = null
    internal var tvKeepPressed: TextView? = null
    internal var imgKeepPressed: ImageView? = null
    internal var tvWordCount: TextView? = null
    internal var tvMessage: TextView? = null
    internal var tvLockStatusLabel: TextView? = null
    internal var tvEmergencyNumber: TextView? = null
    internal var llMessage: LinearLayout? = null
    private var llCallStatus: LinearLayout? = null
    internal var llMessageView: LinearLayout? = null
    private var llAddMessageBox: LinearLayout? = null
    private var llViewMessageBox: RelativeLayout? = null
    private var sosCancelTimer: SOSCancelDisableTimer? = null


    private var chkSavemessage: CheckBox? = null

    /**UI variables*/
    private var mView: View? = null
    private var tvLockStatus: TextView? = null
    private var flUserImage: FrameLayout? = null
    private var clAlertView: ConstraintLayout? = null
    private var scCallStatus: SwitchCompat? = null
    internal var llUploadProgress: LinearLayout? = null

    internal var imgUserImage: ImageView? = null
    internal var imgClear: ImageView? = null
    internal var imgCamera2: ImageView? = null

    private var isQuickSOS: Boolean = false
    private var isFromGoogleAssist: Boolean = false


    private var banner: Banner? = null

    private var ALARM: AlarmManager? = null
    private var ALARM_DISABLE: AlarmManager? = null
    private var ALARM_HELP: AlarmManager? = null


    private val handlerForVoiceAssist = Handler()
    private val handlerForShowBanner = Handler()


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


        // Without arguments, both flags stay false.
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

        if (chkSavemessage != null)
            // The checked state is restored before its listener is attached, so restoring it
            // neither logs an analytics event nor rewrites the preference.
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

        // All three fields hold the same system AlarmManager service.
        ALARM = requireActivity().getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        ALARM_DISABLE = requireActivity().getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        ALARM_HELP = requireActivity().getSystemService(Context.ALARM_SERVICE) as? AlarmManager


        showEmergencyCallOption(true)

        etAlertMessage!!.setText(SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", ""))
        // The saved message is set before the 140-character limit is attached, so the limit
        // applies only to text set or typed later.
        etAlertMessage!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(140))
        // This sets the count for the loaded text, because the watcher below is not yet attached.
        // The format is length over 140, for example 12 of 140.
        tvWordCount!!.text = getString(R.string.message_char_count, etAlertMessage!!.text.length.toString(), "140")
        etAlertMessage!!.imeOptions = EditorInfo.IME_ACTION_DONE
        etAlertMessage!!.setRawInputType(InputType.TYPE_CLASS_TEXT)

        //Set the Event over editbox
        etAlertMessage!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                tvWordCount!!.text = getString(R.string.message_char_count, s.length.toString(), "140")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                SharedPreferenceHelper.setPrefString("PREF_ALERT_MESSAGE", etAlertMessage!!.text.toString())
            }
        })

        if (chkSavemessage != null)
            // Each toggle logs the new state as "ACTIVE" and persists it under
            // PREF_HELP_SAVE_MESSAGE.
            chkSavemessage!!.setOnCheckedChangeListener { compoundButton, b ->
                val bundle = Bundle()
                bundle.putString("ACTIVE", b.toString())

                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_save_message_helpscreen), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_save_message_helpscreen), bundle)

                SharedPreferenceHelper.setPrefBoolean("PREF_HELP_SAVE_MESSAGE", b)
            }


        // The Done action set above is handled by handleEditorAction.
        etAlertMessage!!.setOnEditorActionListener { textView, i, keyEvent -> handleEditorAction(this@AlertFragment, textView, i, keyEvent) }

        // Only registered users get the disable countdown or the pulse. Otherwise the button
        // starts with neither.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            if (SharedPreferenceHelper.getPrefBoolean("PREF_DISABLE_STATE", false)) {
                // The SOS button stays disabled for 12000 ms after PREF_ALARMDISABLETIME. For
                // example, if it was disabled 5000 ms ago, totaltime is 7000 and the countdown
                // runs for the remaining 7000 ms. A stored time of 0 gives a large negative value.
                val totaltime = 12000L - (System.currentTimeMillis() - SharedPreferenceHelper.getPrefLong("PREF_ALARMDISABLETIME", 0))

                // Once the window has passed, the stamp is reset to now and a full 12000 ms
                // countdown starts again. If totaltime is 12000 or more, neither branch runs and
                // no timer starts.
                if (totaltime < 0) {
                    SharedPreferenceHelper.setPrefLong("PREF_ALARMDISABLETIME", System.currentTimeMillis())

                    sosCancelTimer = SOSCancelDisableTimer(12000L, 1000)
                    sosCancelTimer!!.start()
                    endPulseAnimation(12000, true)
                } else if (totaltime < 12000L) {

                    // The remaining time ticks every 1000 ms, and the pulse ends after the same
                    // span.
                    sosCancelTimer = SOSCancelDisableTimer(totaltime, 1000)
                    sosCancelTimer!!.start()
                    endPulseAnimation(totaltime.toInt(), true)
                }

            } else {
                // When not in the disabled state, the button pulses.
                startPulseAnimation()
            }


        }

        val intentfilter = IntentFilter("ACTION_DISABLEBUTTON")
        val intentFilterEnabled = IntentFilter("ACTION_NORMAlBLUEBUTTON")
        val helpFilter = IntentFilter("BROADCAST_HELP")
        val confrenceFilter = IntentFilter("BROADCAST_CONFERENCE")
        if (activity != null) {
            // One receiver handles all four actions: disable, re-enable, help and conference.
            requireActivity().registerReceiver(broadcastReceiver, intentfilter)
            requireActivity().registerReceiver(broadcastReceiver, intentFilterEnabled)
            requireActivity().registerReceiver(broadcastReceiver, helpFilter)
            requireActivity().registerReceiver(broadcastReceiver, confrenceFilter)
        }



        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SHOW_VOICE_ASSIST", false)) {
            imgVoiceAssist?.setVisibility(View.VISIBLE)
        } else
            imgVoiceAssist?.setVisibility(View.GONE)

        // The selected state mirrors whether voice assist is switched on, separate from whether
        // the icon is shown.
        imgVoiceAssist?.setSelected(SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VOICE_ASSIST", false))

        mainActivity?.checkLocationPermission()

        if (banner != null)
            banner!!.setLeftButtonListener { bannerInterface -> handleBannerLeft(this@AlertFragment, bannerInterface) }

        if (banner != null)
            banner!!.setRightButtonListener { bannerInterface -> handleBannerRight(this@AlertFragment, bannerInterface) }

        if (SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_INVITE_BANNER", true)) {
            // The invite banner appears 5000 ms after the view is created, unless
            // PREF_SHOW_INVITE_BANNER has been set to false. It defaults to shown.
            handlerForShowBanner.postDelayed({ showInviteBanner(this@AlertFragment) }, 5000)
        }

        // The hint waits 1000 ms if speech-to-text is already initialised, otherwise 3000 ms.
        val delay = if (mainActivity != null && mainActivity!!.isSpeechToTextInitialize()) 1000L else 3000L
        handlerForVoiceAssist.postDelayed({ showVoiceAssistHint(this@AlertFragment) }, delay)
        showEmergencyContact()
        // This listener is attached last, so any checked state set earlier in this method does not
        // reach onCheckedChanged.
        scCallStatus!!.setOnCheckedChangeListener(this)
        return mView
    }
}
