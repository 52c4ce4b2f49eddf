package com.evtavan.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.PulseView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.dialog.CameraDialog
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.views.MainActivity
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * Screen for raising an SOS alert: it handles the SOS button, attaching a photo, editing the alert
 * message, dictating it by microphone, and switching voice assist on or off.
 */
class AlertFragment : Fragment(), View.OnClickListener, View.OnTouchListener, EasyImage.Callbacks, CompoundButton.OnCheckedChangeListener {

    private var llMessageView: LinearLayout? = null
    private var clAlertView: ConstraintLayout? = null
    private var etAlertMessage: EditText? = null
    private var imgCamera: ImageView? = null
    private var flUserImage: FrameLayout? = null
    private var imgCamera2: ImageView? = null
    private var llMessage: LinearLayout? = null
    private var tvMessage: TextView? = null
    private var tvWordCount: TextView? = null
    private var imgSos: PulseView? = null
    private var mainActivity: MainActivity? = null
    private val REQUEST_PERMISSION: Int
    private var imgMic: ImageView? = null
    private var imgMic1: ImageView? = null
    private var imgClear: ImageView? = null
    private var llViewMessageBox: RelativeLayout? = null
    private val REQUEST_AUDIO_PERMISSION: Int
    private val REQUEST_VOICEASSIST_PERMISSION: Int
    private var imgVoiceAssist: ImageView? = null
    private var isGrantAudioPermissionfromSetting: Boolean = false
    private val cameraPermission: List<String>

    /**
     * Called when the fragment is shown or hidden, so the toolbar and its icons are reset here
     * rather than only when the view is created.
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
            // The location and quick-timer icons are shown only while this screen is visible; the
            // hidden branch below removes them again.
            mainActivity?.imgUserLocation?.visibility = View.VISIBLE
            mainActivity?.imgQuickTimer?.visibility=View.VISIBLE
            // Marks the first item of the main list as current, matching this screen.
            mainActivity?.setSelectedCurrentListviewItem(0)
            // The active state takes precedence over the disabled state; with neither flag saved,
            // the button falls back to state 1.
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
    override fun onClick(v: View) {
        when (v) {
            // Tapping the SOS button only reacts here when the user is not registered; a
            // registered user gets nothing from this branch.
            imgSos -> {
                if (!SharedPreferenceHelper.getPrefBoolean("PREF_ISREGISTER", false))
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_fail_inactive), requireActivity())
            }
            imgCamera, flUserImage, imgCamera2 -> {
                // The status returned by the call with the trailing true decides the branch. For
                // any status other than allowed or permanently denied, the request is issued again
                // without that argument.
                when (PermissionUtils.checkAndRequestPermissions(
                    requireActivity() as Activity,
                    this,
                    cameraPermission,
                    REQUEST_PERMISSION,
                    true
                ).finalStatus) {
                    PermissionStatus.ALLOWED -> {
                        CameraDialog(requireActivity() as Context, this).show()
                    }
                    // The permission can no longer be requested in-app, so the user is asked to
                    // grant it manually; the negative button does nothing.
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
                            requireActivity() as Activity,
                            this,
                            cameraPermission,
                            REQUEST_PERMISSION
                        )
                    }
                }
            }
            imgClear -> {
                var bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_clear_photo_help), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_clear_photo_help), bundle)

                // Clearing the saved message and photo only happens after the user confirms the
                // warning dialog.
                AlertDialogHelper.displayTwoButtonDialog(getString(R.string.lbl_dialog_warning), getString(R.string.warning_timer_clear_content), requireContext(),
                    DialogInterface.OnClickListener { _, _ ->
                        clearSOSMessageAndImage()
                    }, null)
            }
            llMessage, llViewMessageBox, tvMessage -> {
                var bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_add_text_help), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_add_text_help), bundle)

                // The editor always starts from the saved message, not from any unsaved text still
                // in the field.
                etAlertMessage!!.setText(SharedPreferenceHelper.getPrefString("PREF_ALERT_MESSAGE", ""))
                // The counter shows the current length against a limit of 140, for example "12"
                // and "140".
                tvWordCount!!.text = getString(R.string.message_char_count, etAlertMessage!!.text.length.toString(), "140")
                // Swaps the alert view for the message editor and enables back navigation so the
                // user can return.
                llMessageView!!.visibility = View.VISIBLE
                clAlertView!!.visibility = View.GONE
                mainActivity?.showBackEnable(true)
            }
            imgMic, imgMic1 -> {
                var bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_add_message_from_mic_help), bundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_add_message_from_mic_help), bundle)

                // The microphone buttons and the voice-assist toggle both need RECORD_AUDIO but
                // use different request codes, so each result can be routed to the right action.
                when (PermissionUtils.checkAndRequestPermissions(
                    requireActivity() as Activity,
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
                            requireActivity() as Activity,
                            this,
                            "android.permission.RECORD_AUDIO",
                            REQUEST_AUDIO_PERMISSION
                        )
                    }
                }
            }
            imgVoiceAssist -> {
                when (PermissionUtils.checkAndRequestPermissions(
                    requireActivity() as Activity,
                    this,
                    "android.permission.RECORD_AUDIO",
                    REQUEST_VOICEASSIST_PERMISSION,
                    true
                ).finalStatus) {
                    PermissionStatus.ALLOWED -> {
                        // Toggles voice assist and stores the new setting, so the selected state
                        // and the preference always change together.
                        if (imgVoiceAssist!!.isSelected) {
                            mainActivity!!.stopSpeechToText()
                            imgVoiceAssist?.isSelected = false
                            SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_VOICE_ASSIST", false)
                        } else {
                            imgVoiceAssist?.isSelected = true
                            SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_VOICE_ASSIST", true)
                            // The spoken greeting is given only when turning voice assist on while
                            // no SOS is active.
                            if (!SharedPreferenceHelper.getPrefBoolean("PREF_ACTIVE_STATE",false)) {
                                // With the "say my name" setting off (it defaults to on), the
                                // greeting is formatted with an empty name.
                                val userName = if (SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SAY_MYNAME", true))
                                    SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")
                                else
                                    ""
                                mainActivity?.speech(getString(R.string.lbl_voice_interation_msg, userName),System.currentTimeMillis().toString())
                            }
                        }
                        var bundle = Bundle()
                        // Records the state after the toggle, so "true" means voice assist was
                        // just turned on.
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
                                PermissionUtils.askUserToRequestPermissionExplicitly(
                                    requireActivity()
                                )
                            }, DialogInterface.OnClickListener { _, _ ->

                            })
                    }
                    else -> {
                        PermissionUtils.checkAndRequestPermissions(
                            requireActivity() as Activity,
                            this,
                            "android.permission.RECORD_AUDIO",
                            REQUEST_VOICEASSIST_PERMISSION
                        )
                    }
                }
            }
        }
    }

}
