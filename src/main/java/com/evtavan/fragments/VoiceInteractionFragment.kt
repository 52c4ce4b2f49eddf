/*
 * Renders a settings screen with three switches, each backed by a boolean shared preference, and
 * sends a Firebase and a Facebook analytics event whenever a switch changes. The voice interaction
 * switch is gated on the RECORD_AUDIO permission. If the permission is granted, the preference is
 * saved. If it was denied permanently, a dialog offers a trip to app settings, and onStart
 * re-checks the permission when the user returns. Otherwise the permission is requested again, and
 * onRequestPermissionsResult finishes the flow. Turning a switch off programmatically runs the
 * same listener, so the preference and the disable event follow the switch.
 */
package com.evtavan.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.views.MainActivity

class VoiceInteractionFragment : Fragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Request code shared by both permission requests; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private val REQUEST_VOICEASSIST_PERMISSION = 301

    private var mainActivity: MainActivity? = null
    private var mView: View? = null
    private lateinit var scVoiceInteraction: SwitchCompat
    private lateinit var tvVoiceInteractionLabel: TextView
    private lateinit var scMicEnable: SwitchCompat
    private lateinit var scSayMyName: SwitchCompat
    /**
     * Set only when the user chooses to open app settings from the dialog, and cleared the first
     * time onStart consumes it.
     */
    private var isGrantAudioPermissionfromSetting: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // init reads mView through !!, so it must run after this inflate.
        mView = inflater.inflate(R.layout.fragment_voice_interaction, container, false)
        init()
        return mView
    }

    private fun init() {
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        mainActivity = activity as MainActivity
        mainActivity!!.setToolbarText(getString(R.string.page_setting))
        mainActivity!!.showBackEnable(true)
        mainActivity!!.changeToolbarColor(
            ContextCompat.getDrawable(
                mainActivity!!,
                R.drawable.bg_alert_header_gradient
            )!!
        )

        // Remove Quick SOS Icon
        mainActivity!!.getImgQuickSOS().visibility = View.GONE


        // initialise views
        scVoiceInteraction = mView!!.findViewById(R.id.scVoiceInteraction)
        tvVoiceInteractionLabel = mView!!.findViewById(R.id.tvVoiceInteractionLabel)
        scMicEnable = mView!!.findViewById(R.id.fragment_voice_interaction_sc_mic)
        scSayMyName = mView!!.findViewById(R.id.fragment_voice_interaction_sc_myname)

        // set mic pref enable
        scMicEnable.isChecked = !SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SHOW_VOICE_ASSIST", false)

        // set voice interaction pref enable
        scVoiceInteraction.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_VOICE_ASSIST", false)
        //set Say My Name pref enable
        scSayMyName.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SAY_MYNAME", true)

        // Listeners are attached only after the saved states are restored, so restoring does not
        // fire events or rewrite preferences. The mic switch shows the inverse of
        // PREF_SETTING_SHOW_VOICE_ASSIST: with the default false it starts checked. Voice
        // interaction defaults to off and Say My Name defaults to on.
        scMicEnable.setOnCheckedChangeListener(this)
        scVoiceInteraction.setOnCheckedChangeListener(this)
        scSayMyName.setOnCheckedChangeListener(this)

        // The description string contains HTML markup, which is rendered as styled text.
        tvVoiceInteractionLabel.text = getSpannedText(getString(R.string.voice_interaction_desc))
    }

    /**
     * The single-argument Html.fromHtml is deprecated, and the suppression keeps it without a
     * warning.
     */
    @Suppress("DEPRECATION")
    private fun getSpannedText(text: String): Spanned {
        return Html.fromHtml(text)
    }

    override fun onStart() {
        super.onStart()
        // isVisible requires the fragment to be added, not hidden and attached to a window. The
        // flag is cleared first so the re-check runs once per trip to settings.
        if (isGrantAudioPermissionfromSetting && isVisible) {
            isGrantAudioPermissionfromSetting = false
            val finalStatus = PermissionUtils.checkAndRequestPermissions(
                requireActivity(),
                this,
                Manifest.permission.RECORD_AUDIO,
                REQUEST_VOICEASSIST_PERMISSION, true
            ).finalStatus
            // Any status other than ALLOWED, including another permanent denial, simply unchecks
            // the switch.
            when (finalStatus) {

                PermissionStatus.ALLOWED -> {
                    // setChecked notifies the listener only when the state actually changes. If
                    // the switch was unchecked, this re-enters onCheckedChanged and runs its
                    // permission check as well.
                    scVoiceInteraction.isChecked = true
                    onSelectVoiceRecognize()
                }
                else -> {
                    scVoiceInteraction.isChecked = false
                }
            }
        }
    }

    /**
     * when compares buttonView against each switch field to decide which setting changed.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView) {
            scMicEnable -> {
                //Deactivating the Voice Mic Icon
                if (isChecked) {
                    // The event name tells enable from disable; the bundle only carries the
                    // matching key with the value "true".
                    val bundle = Bundle()
                    bundle.putString("enable", "true")
                    AnalyticsHelper.trackFirebaseEvent(
                        getString(R.string.event_enable_voice_assist),
                        bundle
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        getString(R.string.event_enable_voice_assist),
                        bundle
                    )
                } else {
                    val bundle = Bundle()
                    bundle.putString("disable", "true")
                    AnalyticsHelper.trackFirebaseEvent(
                        getString(R.string.event_disable_voice_assist),
                        bundle
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        getString(R.string.event_disable_voice_assist),
                        bundle
                    )
                }
                // Stored inverted: checked saves false, and the same inversion is applied when the
                // switch is restored in init.
                SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_SHOW_VOICE_ASSIST", !isChecked)
            }
            scVoiceInteraction -> {
                // Activating the Voice Recognizer Service
                if (isChecked) {

                    // The preference is written only on ALLOWED or later in
                    // onRequestPermissionsResult, so a pending request leaves it unchanged.
                    val finalStatus = PermissionUtils.checkAndRequestPermissions(
                        requireActivity(),
                        this,
                        Manifest.permission.RECORD_AUDIO,
                        REQUEST_VOICEASSIST_PERMISSION, true
                    ).finalStatus
                    when (finalStatus) {
                        PermissionStatus.ALLOWED -> onSelectVoiceRecognize()
                        // The system prompt will not appear again, so the user is offered a trip
                        // to app settings instead. The switch is unchecked unless the permission is granted.
                        PermissionStatus.DENIED_PERMANENTLY -> {
                            // The positive button sets the flag before opening settings so that
                            // onStart re-checks the permission afterwards. The negative button
                            // unchecks the switch, which runs onDeselectVoiceRecognize through the
                            // listener.
                            AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                                getString(R.string.app_name),
                                getString(R.string.ask_audio_permission),
                                getString(R.string.lbl_allow),
                                getString(R.string.lbl_not_allow),
                                requireContext(),
                                { dialog, which ->
                                    isGrantAudioPermissionfromSetting = true
                                    PermissionUtils.askUserToRequestPermissionExplicitly(
                                        requireActivity()
                                    )
                                },
                                { dialog, which ->
                                    scVoiceInteraction.isChecked = false
                                }
                            )

                        }
                        else -> {
                            // Requests again without the trailing true argument; the grant or
                            // denial comes back through onRequestPermissionsResult with the same
                            // request code.
                            PermissionUtils.checkAndRequestPermissions(
                                requireActivity(),
                                this,
                                Manifest.permission.RECORD_AUDIO,
                                REQUEST_VOICEASSIST_PERMISSION
                            )
                        }
                    }
                } else {
                    // Turning the switch off needs no permission and clears the preference right
                    // away.
                    onDeselectVoiceRecognize()
                }
            }
            scSayMyName -> {
                // Activating the say my name pref setting
                if (isChecked) {
                    val bundle = Bundle()
                    bundle.putString("enable", "true")
                    AnalyticsHelper.trackFirebaseEvent(
                        getString(R.string.event_enable_myname),
                        bundle
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        getString(R.string.event_enable_myname),
                        bundle
                    )
                } else {
                    val bundle = Bundle()
                    bundle.putString("disable", "true")
                    AnalyticsHelper.trackFirebaseEvent(
                        getString(R.string.event_disable_myname),
                        bundle
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        getString(R.string.event_disable_myname),
                        bundle
                    )
                }
                // Unlike the mic setting, this preference is stored exactly as the switch shows.
                SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_SAY_MYNAME", isChecked)
            }
        }
    }


    /**
     * Shared success path for the listener, onStart and onRequestPermissionsResult. It sends the
     * enable event and persists voice assist as on.
     */
    private fun onSelectVoiceRecognize() {
        val bundle = Bundle()
        bundle.putString("enable", "true")
        AnalyticsHelper.trackFirebaseEvent(
            getString(R.string.event_enable_voice_interaction),
            bundle
        )
        AnalyticsHelper.trackFacebookEvent(
            getString(R.string.event_enable_voice_interaction),
            bundle
        )
        SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_VOICE_ASSIST", true)
    }


    /**
     * Counterpart of onSelectVoiceRecognize. It runs whenever the voice switch becomes unchecked,
     * whether the user or the permission handling unchecked it.
     */
    private fun onDeselectVoiceRecognize() {
        val bundle = Bundle()
        bundle.putString("disable", "true")
        AnalyticsHelper.trackFirebaseEvent(
            getString(R.string.event_disable_voice_interaction),
            bundle
        )
        AnalyticsHelper.trackFacebookEvent(
            getString(R.string.event_disable_voice_interaction),
            bundle
        )
        SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_VOICE_ASSIST", false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, as for an interrupted request, leaves the switch and the
        // preference as they are.
        if (requestCode == REQUEST_VOICEASSIST_PERMISSION && grantResults.isNotEmpty()) {
            // Only index 0 is read because a single permission, RECORD_AUDIO, is requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onSelectVoiceRecognize()
            } else {
                // Unchecking fires the listener, so the preference is set to false and a disable
                // event is sent.
                scVoiceInteraction.isChecked = false
            }
        }
    }


    /**
     * Showing a hidden fragment does not recreate its view or rerun init, so the toolbar title,
     * back button, color and hidden SOS icon are reapplied here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // getString throws IllegalStateException when the fragment is not attached to a
            // context; that case is only logged here.
            try {
                mainActivity!!.setToolbarText(getString(R.string.page_setting))
                mainActivity!!.showBackEnable(true)
                mainActivity!!.changeToolbarColor(
                    ContextCompat.getDrawable(
                        mainActivity!!,
                        R.drawable.bg_alert_header_gradient
                    )!!
                )
                // Remove Quick SOS Icon
                mainActivity!!.getImgQuickSOS().visibility = View.GONE
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }
}
