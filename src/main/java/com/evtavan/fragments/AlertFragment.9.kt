package com.evtavan.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.Const
import com.evtavan.common.LogManager
import com.evtavan.common.PulseView
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.views.MainActivity
import java.util.concurrent.TimeUnit
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaSource

class AlertFragment : Fragment(), View.OnClickListener, View.OnTouchListener, EasyImage.Callbacks, CompoundButton.OnCheckedChangeListener {

    private val TAG = AlertFragment::class.java.simpleName

    private lateinit var viewModel: AlertFragmentViewmodel

    private var imgSos: PulseView? = null
    private var imgSosTemp: ImageView? = null

    private var mainActivity: MainActivity? = null
    private var sosCountDownTimer: SOSCountTimer? = null
    private var sosCancelTimer: SOSCancelServiceTimer? = null
    private var sosCancelDisableTimer: SOSCancelDisableTimer? = null

    private var tvEmergencyNumber: TextView? = null
    private var scCallStatus: SwitchCompat? = null
    private var tvLockStatus: TextView? = null
    private var tvLockStatusLabel: TextView? = null

    fun showEmergencyContact() {
        // The shown number falls back from the auto-dial contact to the default emergency contact,
        // then to Utils.getEmergencyNumber().
        val num = SharedPreferenceHelper.getPrefString("PREF_AUTODIAL_CONTACT", SharedPreferenceHelper.getPrefString("PREF_DEFAULT_EMERGENCY_CONTACT", Utils.getEmergencyNumber()))

        val countryCode: String? = SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", "")
        // Only these two country codes get the BSL999 choices.
        if (countryCode == "+1000111" || countryCode == "+33") {
            var autoCallOption: String? = SharedPreferenceHelper.getPrefString("PREF_SETTING_DEFUALT_AUTOCALL_OPTION", "EMERGENCY_NUMBER")
            val isSync: Boolean = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", false)
            val isBSL999: Boolean = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_BSL999_SYNC", false)

            // Sync outranks the BSL999 sync flag, which outranks the stored auto-call option; the
            // option branch leaves the switch as it is.
            if (isSync) {
                val lastDigits: CharSequence? = num?.let { Utils.getLast3CharFromString(it) }
                // A null or empty result shows blank text.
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
            val lastDigits: CharSequence? = num?.let { Utils.getLast3CharFromString(it) }
            tvEmergencyNumber!!.text = if (!TextUtils.isEmpty(lastDigits)) lastDigits else ""
            // Outside those countries the switch just mirrors the sync preference.
            scCallStatus!!.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", false)
        }
    }

    override fun onCanceled(source: MediaSource) {
    }


    /**
     * Shows a locked countdown, then returns the button to its active state with a cancel label.
     */
    private inner class SOSCancelDisableTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Ticks can arrive after the fragment is detached, and requireContext() would then
            // throw, so the view is only touched while attached.
            if (activity != null && this@AlertFragment.isAdded) {
                // Label and colour are set once, on the first tick that finds the counter hidden;
                // later ticks only update the number.
                if (tvLockStatus != null && tvLockStatus?.visibility == View.GONE) {
                    tvLockStatus?.visibility = View.VISIBLE
                    this@AlertFragment.isShowLockStatus(true)
                    tvLockStatusLabel?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_black))
                    tvLockStatusLabel?.text = getString(R.string.lbl_locked)
                }
                // toSeconds truncates, so the +1 makes the display run from N down to 1 rather
                // than ending on 0; 2999 ms shows 3.
                tvLockStatus?.text = java.lang.Long.toString(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1)
            }
        }

        override fun onFinish() {
            // No attached check here, so failures from requireContext() or the !! views are caught
            // and only printed.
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
     * On finish, logs the cancel events and stops the SOS.
     */
    private inner class SOSCancelServiceTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(milliseconds: Long) {
            WriteLog.E("Mobie", "Time$milliseconds")
        }

        override fun onFinish() {
            val bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(mainActivity!!.getString(R.string.event_cancel_sos_longpress_help_button), bundle)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_cancel_sos_longpress_help_button), bundle)

            LogManager.genericMessage("$TAG : Stop SOS throgh button")

            val bShowFeedback: Boolean = SharedPreferenceHelper.getPrefBoolean("PREF_SHOW_FEEDBACK", true)

            if(bShowFeedback) {
                // The rate-us event fires 3000 ms later on the main looper, after callForStopSOS()
                // below has already run.
                handlerForFeedback.postDelayed(runnableForFeedback, 3000)
            }
            callForStopSOS()
        }
    }

    private val handlerForFeedback =  Handler(Looper.getMainLooper())
    private val runnableForFeedback = Runnable {
        val bundle = Bundle()
        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_rate_us_pop_up), bundle)
    }
    /**
     * On finish, logs the send events, starts the SOS and ends the progress animation.
     */
    private inner class SOSCountTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(milliseconds: Long) {
            // Division runs before the multiplications, so the value moves in steps of 200 per
            // whole 2000 ms; 4500 ms gives 4500 / 2000 = 2, then 2 * 5 * 10 * 2 = 200.
            val seconds = (milliseconds / (1000 * 2) * 5 * 10 * 2)

            WriteLog.E("Mobie", "Time$seconds")
        }

        override fun onFinish() {
            val bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(mainActivity!!.getString(R.string.event_sent_sos_longpress_help_button), bundle)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_sent_sos_longpress_help_button), bundle)

            //Start SOS
            callForStartSOS()
            stopCircularProgressbarAnimation()
            endPulseAnimation(12000, true)
        }
    }

}
