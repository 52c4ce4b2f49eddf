package com.evtavan.fragments

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evtavan.R
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.LogManager
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.ConferenceRequestModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import pl.aprilapps.easyphotopicker.EasyImage
import unnamed.WebServicesInterface
import java.util.Locale

class AlertFragment : Fragment(), View.OnClickListener,
    View.OnTouchListener,
    CompoundButton.OnCheckedChangeListener,
    EasyImage.Callbacks {

    private val TAG = AlertFragment::class.java.simpleName

    private var tvLockStatusLabel: TextView? = null
    private var llCallStatus: LinearLayout? = null
    private var scCallStatus: SwitchCompat? = null
    private var imgVoiceAssist: ImageView? = null
    private var imgMic: ImageView? = null
    private var imgMic1: ImageView? = null
    private var progressDialog: Dialog? = null

    private var mainActivity: MainActivity? = null

    /**
     * Starts speech recognition and stores the first recognized phrase as the alert message.
     */
    private fun startSpeechToText() {
        // A new recognizer is created on every call to this method.
        val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireActivity())
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        // The recognition language follows the device's default locale.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())

        val recognitionListener = object : RecognitionListener {

            override fun onReadyForSpeech(p0: Bundle?) {
            }

            override fun onBeginningOfSpeech() {
            }

            override fun onRmsChanged(p0: Float) {
            }

            override fun onBufferReceived(p0: ByteArray?) {
            }

            override fun onEndOfSpeech() {

                // Both mic icons are greyed once speech ends. Each is checked for null separately
                // because either view may not have been set.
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
                    // Only the first entry is stored; recognition results are ordered with the
                    // most likely match first. A null list leaves the saved message unchanged and
                    // the message view open.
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
    private fun composeSmsMessage(message: String) {
        try {
            // The full message text goes to the log.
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
        if (compoundButton === scCallStatus) {

            // An unset option defaults to EMERGENCY_NUMBER, so a fresh install takes the
            // permission-checked branch. The other branch only writes the BSL999 key and sends no
            // analytics.
            if (SharedPreferenceHelper.getPrefString(
                    "PREF_SETTING_DEFUALT_AUTOCALL_OPTION",
                    "EMERGENCY_NUMBER"
                ) == "EMERGENCY_NUMBER"
            ) {
                if (checked) {
                    // The call permission is only required when the default auto-call option is
                    // EMERGENCY_NUMBER. Without it, the permission is requested, the switch is put
                    // back to off and the method returns early, so neither
                    // PREF_SETTING_AUTOCALL_SYNC nor analytics are touched.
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

                // The switch already holds this state, so CompoundButton makes no change and does
                // not call the listener again.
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
        // With no attached activity the dialog is null, every following dialog call is a no-op and
        // nothing is shown.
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
        // Auto dial takes precedence over the BSL999 option when both are on. If neither is on, or
        // the country code matches neither value, the title keeps its layout text.
        if (autoDialStatus) {
            // Fallback chain: PREF_AUTODIAL_CONTACT, then PREF_DEFAULT_EMERGENCY_CONTACT, then
            // Utils.emergencyNumber.
            phoneNumer = SharedPreferenceHelper.getPrefString(
                "PREF_AUTODIAL_CONTACT",
                SharedPreferenceHelper.getPrefString(
                    "PREF_DEFAULT_EMERGENCY_CONTACT",
                    Utils.emergencyNumber
                )
            )
            // The title shows the result of Utils.getLast3CharFromString rather than the stored
            // number.
            phoneNumer = if (phoneNumer != null) Utils.getLast3CharFromString(phoneNumer) else null
            if (tvTitle != null) {
                tvTitle.text = getString(R.string.lbl_call, phoneNumer)
            }
        } else if (bsl999AutoDial) {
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

                // The country code is read again at click time, so the page opened follows the
                // preference as it is then. Any other code opens nothing, but the dialog is still
                // dismissed.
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
        // While locked, the voice assist icon and call row are hidden regardless of their
        // preferences.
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

        if (isDisplay) {
            // The row is shown only when PREF_SETTING_SHOW_CALL_BUTTON is false, which is also its
            // default. Hiding it does not depend on the preference.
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
        progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        val accountID = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")

        val conferenceURL =
            SharedPreferenceHelper.getPrefString("PREF_CONFERENCE_URL", "").toString()

        val model = ConferenceRequestModel()
        model.setHash(accountID)
        model.setConferenceURL(conferenceURL)

        // Network work runs on the io scheduler, and both callbacks run on the main thread because
        // they touch views and dialogs.
        val observable = ApiBuider.client.create(WebServicesInterface::class.java).updateConference(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe({ t ->
            val stringData = Utils.getStringFromResponse(t)
            // The progress dialog is dismissed first on both the success and error paths, before
            // any parsing or dialog display.
            Utils.dismissProgressDialog(progressDialog)
            try {
                // Expected body: {"settings": {"success": bool, "conference_count": int}}. A
                // missing key or non-JSON text throws, and the catch below only prints the stack
                // trace.
                val jObject = JSONObject(stringData).getJSONObject("settings")
                if (jObject.getBoolean("success")) {
                    // The count is saved before navigating so the conference screen can read it.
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
            Utils.dismissProgressDialog(progressDialog)
            AlertDialogHelper.displaySingleButtonDialog(
                getString(R.string.app_name),
                getString(R.string.api_conference_error),
                requireActivity(),
                null
            )
        }
    }

    /**
     * Adds ConferenceFragment to the main container.
     */
    private fun openConferenceFragment() {
        mainActivity!!.addFragment(
            R.id.activity_main_container,
            this, ConferenceFragment(), true
        )
    }
}
