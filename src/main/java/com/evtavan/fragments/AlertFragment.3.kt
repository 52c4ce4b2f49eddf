package com.evtavan.fragments

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.Const
import com.evtavan.common.Const.BUTTON_STATE_ENUM
import com.evtavan.common.LogManager
import com.evtavan.common.PulseView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.views.MainActivity
import com.sergivonavi.materialbanner.Banner
import com.sergivonavi.materialbanner.BannerInterface
import io.reactivex.disposables.CompositeDisposable
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * Main alert screen. Its SOS button, center label and message box are redrawn from shared
 * preferences on every resume and on local broadcasts.
 */
class AlertFragment : Fragment(), View.OnTouchListener, View.OnClickListener,
    EasyImage.Callbacks, CompoundButton.OnCheckedChangeListener {

    private var llViewMessageBox: RelativeLayout? = null
    private var clAlertView: ConstraintLayout? = null
    private var llAddMessageBox: LinearLayout? = null
    private var etAlertMessage: EditText? = null
    private var imgKeepPressed: ImageView? = null
    private var tvKeepPressed: TextView? = null
    private var banner: Banner? = null
    private var mainActivity: MainActivity? = null
    private var llMessageView: LinearLayout? = null
    private var tvMessage: TextView? = null
    private var imgUserImage: ImageView? = null
    private var sosCancelTimer: SOSCancelDisableTimer? = null
    private var imgSos: PulseView? = null
    private var imgSosTemp: ImageView? = null
    private var isQuickSOS: Boolean = false
    private var isFromGoogleAssist = false
    private var isGrantAudioPermissionfromSetting = false
    private var imgVoiceAssist: ImageView? = null
    var llUploadProgress: LinearLayout? = null

    private val handlerForShowBanner: Handler = Handler()
    private val handlerForVoiceAssist: Handler = Handler()
    private val handlerForFeedback: Handler = Handler()

    private val TAG = AlertFragment::class.java.simpleName
    private val REQUEST_VOICEASSIST_PERMISSION: Int
    private var disposable = CompositeDisposable()


    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            LogManager.genericMessage("$TAG : onReceive Action ${intent.action}")
            when {
                // With TIMER_ENABLE true the SOS button stays disabled while the timer runs. With
                // false it is enabled and reset to the normal look. Without that extra nothing
                // changes.
                intent.action.equals(Const.ACTION_BUTTON_ENABLE, true) -> {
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
                // These flags do nothing here. onCreateViewVoiceAssist and onStart read them later
                // and clear them, so each broadcast acts once.
                intent.action.equals(Const.ACTION_GOOGLE_ASSIST_ACTIVE, true) -> isFromGoogleAssist = true
                intent.action.equals(Const.ACTION_GRANT_AUDIO_PERMISSION_FROM_SETTING, true) -> isGrantAudioPermissionfromSetting = true
            }
        }

    }

    private fun onCreateViewEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Handles the IME Done action and a hardware Enter key. Only the key-down is taken, so the
        // matching key-up does not run this again. Returning true consumes the event.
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

    private fun onCreateViewInviteOk(bi: BannerInterface) {
        // The invite text comes from preferences, with a built-in default. Both analytics calls
        // get the same empty bundle.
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

    private fun onCreateViewBannerShow() {
        // The banner appears only until help has been sent. Showing it clears the invite-banner
        // flag.
        if (!SharedPreferenceHelper.getPrefBoolean("PREF_IS_HELP_SEND", false)) {
            banner?.show()
            SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_INVITE_BANNER", false)
        }
    }

    private fun onCreateViewVoiceAssist() {
        // Runs when the voice-assist setting is on or a Google Assistant broadcast came in. The
        // assistant flag is cleared at once, so the next call depends only on the setting.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VOICE_ASSIST", false) || isFromGoogleAssist) {
            isFromGoogleAssist = false
            if (!(activity as MainActivity).isPopUpViewIsVisible()) {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE", false)) {
                    if (hasPermissions(mainActivity, Manifest.permission.RECORD_AUDIO)) {
                        // Say-my-name defaults to on. When it is off, an empty string is formatted
                        // into the prompt.
                        val userName = if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SAY_MYNAME", true)) {
                            SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")
                        } else {
                            ""
                        }
                        // Utterance ids are built from the current time so each one differs. The
                        // other two prompts carry the "sos_success" prefix.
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
     * LOCKED hides the label without resetting its pressed state or colors, so unlocking must pass
     * NORMAL or ACTIVE.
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
            tvKeepPressed?.visibility = View.GONE
            imgKeepPressed?.setImageResource(R.drawable.ic_locked_center)
        }
    }

    override fun onStart() {
        super.onStart()
        // Acts only when the fragment is visible. The flag is cleared before requesting, so a
        // refused permission is not asked again on every start.
        if (isGrantAudioPermissionfromSetting && isVisible) {
            isGrantAudioPermissionfromSetting = false
            when (PermissionUtils.checkAndRequestPermissions(requireActivity(), this, Manifest.permission.RECORD_AUDIO, REQUEST_VOICEASSIST_PERMISSION, true).finalStatus) {
                PermissionStatus.ALLOWED -> {
                    // Replays the voice-assist tap the user made before going to settings.
                    imgVoiceAssist?.performClick()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the button matches preferences changed while the screen was
        // away.
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every pending post so no delayed callback touches views after they are gone.
        handlerForShowBanner.removeCallbacksAndMessages(null)
        handlerForVoiceAssist.removeCallbacksAndMessages(null)
        handlerForFeedback.removeCallbacksAndMessages(null)
        val bar: ProgressBar? = mainActivity?.getPbHelpProgress()
        bar!!.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        sosCancelTimer?.cancel()
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That exception is caught here.
            if (activity != null) requireActivity().unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A disposed CompositeDisposable disposes anything added to it later, so it must not be
        // reused after this.
        disposable.dispose()
    }

    fun showMessageLabel() {
        val imageUrl: String? = SharedPreferenceHelper.getPrefString("PREF_HELP_SCREEN_IMAGE", "")
        // The add-message box shows only when both the image URL and the message are empty. Either
        // one alone shows the view box.
        if (imageUrl.isNullOrEmpty() && SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", "").isNullOrEmpty()) {
            llViewMessageBox!!.visibility = View.GONE
            llAddMessageBox!!.visibility = View.VISIBLE
        } else {
            llViewMessageBox!!.visibility = View.VISIBLE
            llAddMessageBox!!.visibility = View.GONE
            // Upload progress shows only for https URLs. Both listener paths hide it again.
            if (imageUrl?.startsWith("https://", true)!!) {
                llUploadProgress?.visibility = View.VISIBLE
            }
            // SIZE_ORIGINAL loads the image at its full pixel size rather than the view size.
            // Returning false lets Glide still set the image or error drawable itself.
            Glide.with(requireActivity()).setDefaultRequestOptions(Utils.requestOption)
                .load(imageUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        llUploadProgress?.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        llUploadProgress?.visibility = View.GONE
                        return false
                    }
                })
                .into(imgUserImage!!)
            // An empty message hides the text and leaves only the image.
            if (!SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", "").isNullOrEmpty()) {
                tvMessage!!.text = SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", "")
                tvMessage!!.visibility = View.VISIBLE
            } else {
                tvMessage!!.text = ""
                tvMessage!!.visibility = View.GONE
            }
        }
    }

    private fun init() {
        // An unregistered app gets a plain click on the SOS button instead of the touch handler.
        if (SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false)) {
            imgSos!!.setOnTouchListener(this)
            // The disabled state is checked before the active state, so a locked button wins even
            // if an alert is active.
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
                // A quick SOS starts only when the alert is neither active nor disabled.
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
            LogManager.genericMessage("$TAG : App is not active")
            imgSos!!.setOnTouchListener(null)
            imgSos!!.setOnClickListener(this)
            imgSos!!.setImageResource(R.drawable.ic_normal_state)
            imgSosTemp!!.setImageResource(R.drawable.ic_normal_state)
            changeCenterButtonState(BUTTON_STATE_ENUM.NORMAL.state)
            showMessageLabel()
        }
        // Reset after every init so a quick SOS request fires only on the first resume that sees
        // it.
        isQuickSOS = false
    }

}
