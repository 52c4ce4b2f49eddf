/*
 * Shows the one-time PIN entry screen inside the VerifyActivity host, sends the typed PIN to the
 * server and opens whichever screen the server names next. On view creation it wires the click
 * handlers, starts a two-minute countdown that keeps the resend link disabled, and shows the phone
 * number built from the stored country code and contact. Verify and resend both read account
 * identifiers from SharedPreferenceHelper, call WebServicesInterface on the IO scheduler, and read
 * the "settings" JSON on the main thread. Their subscriptions share one CompositeDisposable, which
 * onDestroy disposes together with the timer.
 */
package com.evtavan.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.ResendPinRequestModel
import com.evtavan.model.UnlockPinRequestModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.BaseActivity
import com.evtavan.views.MainActivity
import com.evtavan.views.VerifyActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.evtavan.databinding.FragmentOtpscreenBinding
import org.json.JSONObject
import unnamed.WebServicesInterface

/**
 * Acts as its own click listener, and onClick tells the three clickable views apart by comparing
 * the clicked view with the binding's views.
 */
class OTPFragment : Fragment(), View.OnClickListener {
    /**
     * Only one countdown runs at a time, because startTimerForResendOTP cancels the previous
     * instance before replacing it.
     */
    private var timerCountDown: CountDownTimer? = null
    private val MILLISECOND_DIVISOR:Long = 1000
    /**
     * Assigned in onViewCreated before any click can arrive, and used both as display text and as
     * the MobileNo analytics parameter.
     */
    private lateinit var phone: String
    private val TIMER_CHECK_INTERVAL:Long = 1000
    private val MINUTES_DIVISOR:Long = 60
    /**
     * Passed through minutesToMillis, this gives 1000 * 2 * 60 = 120000 ms of countdown before
     * resend is allowed again.
     */
    private val TIMER_MINUTES = 2
    /**
     * Collects the verify and resend subscriptions so that onDestroy can stop their callbacks in
     * one call.
     */
    var disposable = CompositeDisposable()
    /**
     * Reassigned on every verify or resend; each success, error and offline path dismisses the
     * instance current at that moment.
     */
    private var progressDialog: Dialog? = null
    private lateinit var verifyActivity:VerifyActivity
    private lateinit var binding: FragmentOtpscreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is attached to any activity other than VerifyActivity.
        verifyActivity = activity as VerifyActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Only inflates the layout here; the binding is attached to the returned view in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_otpscreen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentOtpscreenBinding.bind(view)
        verifyActivity.hideShowToolbar(false)

        binding.tvWrongNumber.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_black))
        binding.imgCall.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_black
            ), PorterDuff.Mode.MULTIPLY
        )

        binding.btnVerify.setOnClickListener(this)
        binding.tvResendOTPLabel.setOnClickListener(this)
        binding.tvWrongNumber.setOnClickListener(this)

        // From here the resend link stays disabled until the countdown's onFinish enables it
        // again.
        startTimerForResendOTP()    //start timer

        //show number
       phone = getString(R.string.lbl_numberwithcountrycodewithoutspace,SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER",""),
            SharedPreferenceHelper.getPrefString("PREF_CONTACT",""))

        // The phone string built just above is shown as the title and is also inserted into the
        // description resource.
        binding.tvOTPTitle.text = phone
        binding.tvOTPDesc.text = getString(R.string.lbl_otp_desc, phone)


    }

    override fun onClick(v: View?) {
        if (v == binding.btnVerify) {

                // Any entry of four or more characters passes this check, such as "1234" or
                // "123456", while "123" falls through to the empty-OTP dialog.
                if (binding.otpview.text.toString().isNotEmpty() && binding.otpview.text.toString().length >= 4) {
                    val otpBundle = Bundle()
                    otpBundle.putString("MobileNo", phone)
                    // The analytics event is logged before the request, so it is recorded whether
                    // or not verification later succeeds.
                    AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_verify_OTP), otpBundle)

                    verifyOTP()
                } else {
                    AlertDialogHelper.displaySingleButtonDialog(
                        getString(R.string.app_name),
                        getString(R.string.error_empty_otp),
                        requireContext(), null
                    )
                }

        } else if (v ==binding.tvResendOTPLabel) {
            val otpBundle = Bundle()
            otpBundle.putString("MobileNo", phone)
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_resend_OTP), otpBundle)

            resendOTP()
        } else if (v == binding.tvWrongNumber) {
            // Pops the back stack, so the user returns to the previous back-stack entry to enter a
            // different number.
            parentFragmentManager.popBackStack()
        }
    }



    private fun callAccountDetailFragment() {
        // The swap into flContainer is delegated to the host, which must extend BaseActivity for
        // this cast to succeed.
        val accountDetailFragment = AccountDetailFragment()
        (activity as BaseActivity).replaceFragment(R.id.flContainer,parentFragmentManager,accountDetailFragment,true)

    }

    private fun verifyOTP() {
        // The dialog is shown before the connectivity check, which is why the offline branch below
        // must also dismiss it.
        progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        if (Utils.isInternetAvail(requireActivity())) {
            // The account, previous action and ISO number come from stored preferences, with empty
            // defaults; the pin is the raw text typed by the user.
            var unlockPinRequestModel = UnlockPinRequestModel()
            unlockPinRequestModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID","")
            unlockPinRequestModel.uid = SharedPreferenceHelper.getPrefString("PREF_UID","")
            unlockPinRequestModel.previousScreen = SharedPreferenceHelper.getPrefString("PREF_ACTION","")
            unlockPinRequestModel.isoNumber = SharedPreferenceHelper.getPrefString("PREF_ISO_NUMBER","")
            unlockPinRequestModel.pin = binding.otpview.text.toString()

            val service = ApiBuider.getClient().create(WebServicesInterface::class.java)

            // The network call runs on the IO scheduler, and its callbacks are delivered on the
            // main thread so that they can touch views and show dialogs.
            val observable = service.unlockPin(unlockPinRequestModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

            disposable.add(observable.subscribe({
                val stringResp = Utils.getStringFromResponse(it)
                Utils.dismissProgressDialog(progressDialog)
                // If the settings, status or other keys are missing, the JSONException thrown here
                // is passed by RxJava's lambda observer to the error callback below.
                val settingObj = JSONObject(stringResp)
                val settingObject = settingObj.getJSONObject("settings")
                val status = settingObject.getBoolean("status")
                if (status) {

                    // The voiceAssist flag is stored for every successful verification, before any
                    // routing takes place.
                    SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_SHOW_VOICE_ASSIST",settingObject.getBoolean("voiceAssist"))

                    // next_screen selects the destination. A value other than these three leaves
                    // the user on this screen with only the progress dialog dismissed.
                    if (settingObject.getString("next_screen") == "add-userinfo") {
                        Toast.makeText(requireContext(),settingObject.getString("message"),Toast.LENGTH_LONG).show()
                        callAccountDetailFragment()

                    } else if (settingObject.getString("next_screen") == "add-contacts") {
                        val contactFragment = AddContactFragment()
                        (activity as BaseActivity).replaceFragment(R.id.flContainer,parentFragmentManager,contactFragment,true)
                        Toast.makeText(requireContext(),settingObject.getString("message"),Toast.LENGTH_LONG).show()
                    } else if (settingObject.getString("next_screen") == "home") {
                        // The registration flag is stored and the broadcast is sent before
                        // MainActivity starts; finish then removes the verify activity, so Back
                        // does not return here.
                        SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER", true)
                        Utils.sendBroadcastToAuto(requireContext())
                        startActivity(Intent(activity, MainActivity::class.java))
                        requireActivity().finish()
                        requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out)

                    }
                } else {
                    // When the server rejects the PIN, the input is cleared and the same empty-OTP
                    // message used for short input is shown.
                    binding.otpview.text?.clear()
                    AlertDialogHelper.displaySingleButtonDialog(
                        getString(R.string.app_name),
                        getString(R.string.error_empty_otp),
                        requireContext(), null
                    )
                }
            }, {

                // This callback handles network failures and parse failures alike: the input is
                // cleared, the progress dialog is dismissed and a generic API warning is shown.
                binding.otpview.text?.clear()

                Utils.dismissProgressDialog(progressDialog)


                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_api_failed),requireActivity())

            }))

        } else {
            Utils.dismissProgressDialog(progressDialog)

            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_connetivity),requireActivity())
        }
    }

    /**
     * Asks the server to send a new PIN, using the same identifiers as verifyOTP but without a
     * pin.
     */
    private fun resendOTP() {

        progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        if (Utils.isInternetAvail(requireActivity())) {
            // The typed PIN is cleared only when the device is online, since a new code is about
            // to be issued.
            binding.otpview.text?.clear()
            var resendPinRequestModel = ResendPinRequestModel()
            resendPinRequestModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID","")
            resendPinRequestModel.uid = SharedPreferenceHelper.getPrefString("PREF_UID","")
            resendPinRequestModel.previousScreen = SharedPreferenceHelper.getPrefString(
                "PREF_ACTION", "")
            resendPinRequestModel.isoNumber = SharedPreferenceHelper.getPrefString(
                "PREF_ISO_NUMBER", "")

            val service = ApiBuider.getClient().create(WebServicesInterface::class.java)

            val observable = service.resendPin(resendPinRequestModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

            disposable.add(observable.subscribe({
                val stringResp = Utils.getStringFromResponse(it)
                Utils.dismissProgressDialog(progressDialog)
                val settingObj = JSONObject(stringResp)
                val settingObject = settingObj.getJSONObject("settings")
                val status = settingObject.getBoolean("status")
                if (status) {
                    // The countdown restarts only after a successful resend, so a failed resend
                    // leaves the link enabled for another try.
                    startTimerForResendOTP()
                    Toast.makeText(requireContext(), settingObject.getString("message"),Toast.LENGTH_LONG).show()

                } else {
                    AlertDialogHelper.displaySingleButtonDialog(
                        getString(R.string.app_name),
                        getString(R.string.error_empty_otp),
                        requireContext(), null
                    )
                }
            }, {
                Utils.dismissProgressDialog(progressDialog)

                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_api_failed),requireActivity())
            }))

        } else {
            Utils.dismissProgressDialog(progressDialog)

            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_connetivity),requireActivity())
        }

    }




    /**
     * Disables and greys out the resend link, shows the countdown label and then starts a fresh
     * two-minute timer.
     */
    private fun startTimerForResendOTP() {
        binding.tvResendOTPLabel.isEnabled = false
        binding.tvResendOTPLabel.setTextColor(ContextCompat.getColor(requireContext(),R.color._C3C3C3))
        binding.imgImage.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color._C3C3C3
            ), PorterDuff.Mode.MULTIPLY

        )

        binding.tvResendOTP.visibility = View.VISIBLE
        // Cancelling first stops an older timer from ticking into the same label or re-enabling
        // the link early.
        timerCountDown?.cancel()
        timerCountDown = object : CountDownTimer(minutesToMillis(TIMER_MINUTES), TIMER_CHECK_INTERVAL) {

            override fun onTick(millisUntilFinished: Long) {

                // Example: with millisUntilFinished at 95000, totalSeconds is 95, minute is 95 /
                // 60 = 1 and second is 35, so the label shows "01:35".
                val totalSeconds = (millisUntilFinished / TIMER_CHECK_INTERVAL).toInt()
                val minute = totalSeconds / MINUTES_DIVISOR
                val second = totalSeconds % MINUTES_DIVISOR.toInt()

                // The isVisible guard skips label updates while the fragment is hidden or its view
                // is not shown.
                if (isVisible) {
                    binding.tvResendOTP.text =
                        String.format("%02d", minute) + ":" + String.format("%02d", second)
                }
            }


            override fun onFinish() {
                try {
                    if (isVisible) {
                        // The reset runs in a posted Runnable, so it executes after onFinish
                        // returns. The surrounding catch covers only the visibility check and the
                        // post, not the Runnable's body.
                        val mainHandler = Handler(Looper.getMainLooper())
                        mainHandler.post(Runnable {
                            binding.tvResendOTP.text = ""
                            binding.tvResendOTP.visibility = View.INVISIBLE
                            binding.tvResendOTPLabel.isEnabled = true
                            binding.tvResendOTPLabel.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_black))
                            binding.imgImage.setColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_black
                                ), PorterDuff.Mode.MULTIPLY
                            )
                            timerCountDown?.cancel()
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        (timerCountDown as CountDownTimer).start()
    }

    /**
     * Converts minutes to milliseconds; for example, 2 gives 1000 * 2 * 60 = 120000.
     */
    private fun minutesToMillis(minutes: Int): Long {
        return (MILLISECOND_DIVISOR * minutes * MINUTES_DIVISOR)
    }

    /**
     * Disposing the subscriptions and cancelling the timer stops any later callback from touching
     * this destroyed fragment's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
        timerCountDown?.cancel()
    }
}
