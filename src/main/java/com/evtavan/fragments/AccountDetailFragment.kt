package com.evtavan.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.Utils.isValidEmail
import com.evtavan.databinding.FragmentAccountDetailBinding
import com.evtavan.model.UpdateProfileRequest
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.BaseActivity
import com.evtavan.views.MainActivity
import com.evtavan.views.VerifyActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.WebServicesInterface

/**
 * Registration step "add-userinfo": the user enters first and last name, optionally an email, and
 * picks a personal or business profile. Save sends them to the server, which answers with the next
 * registration step.
 */
class AccountDetailFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: FragmentAccountDetailBinding
    private lateinit var verifyActivity: VerifyActivity
    var disposable = CompositeDisposable()
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment must be hosted by VerifyActivity, or the cast throws.
        verifyActivity = activity as VerifyActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAccountDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen has its own title, so the activity toolbar stays hidden as on the OTP screen.
        verifyActivity.hideShowToolbar(false)

        // The two boxes act as one choice: ticking one clears the other. Personal is the default.
        binding.cbPersonalProfile.isChecked = true
        binding.cbPersonalProfile.setOnClickListener(this)
        binding.cbBusinessProfile.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.cbPersonalProfile -> {
                binding.cbPersonalProfile.isChecked = true
                binding.cbBusinessProfile.isChecked = false
            }
            binding.cbBusinessProfile -> {
                binding.cbBusinessProfile.isChecked = true
                binding.cbPersonalProfile.isChecked = false
            }
            binding.btnSave -> {
                val email = binding.etEmail.text.toString().trim()
                // Names are checked the same way as on the profile screen. The email is optional,
                // but one that is typed must look like an address.
                if (binding.etFirstName.text.toString().isEmpty()) {
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_empty_firstname), requireActivity())
                } else if (binding.etLastName.text.toString().isEmpty()) {
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_empty_lastname), requireActivity())
                } else if (email.isNotEmpty() && !email.isValidEmail()) {
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_invalid_email), requireActivity())
                } else {
                    updateProfile(
                        binding.etFirstName.text.toString(),
                        binding.etLastName.text.toString(),
                        email,
                        binding.cbBusinessProfile.isChecked
                    )
                }
            }
        }
    }

    private fun updateProfile(firstname: String, lastname: String, email: String, isBusinessUser: Boolean) {
        // The dialog is shown before the connectivity check, so every branch below has to dismiss
        // it.
        progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        if (Utils.isInternetAvail(requireActivity())) {
            val updateProfileRequest = UpdateProfileRequest()
            updateProfileRequest.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            updateProfileRequest.first_name = firstname
            updateProfileRequest.last_name = lastname
            // An empty email is left out of the request rather than sent as "".
            updateProfileRequest.email = email.ifEmpty { null }
            updateProfileRequest.is_business_user = isBusinessUser

            val wsi = ApiBuider.client.create(WebServicesInterface::class.java)
            disposable.add(wsi.updateProfile(updateProfileRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Utils.dismissProgressDialog(progressDialog)
                    val settings = JSONObject(Utils.getStringFromResponse(response)).getJSONObject("settings")
                    if (settings.getBoolean("success")) {
                        // Routed like the OTP screen. Any other next_screen value leaves the user
                        // here.
                        if (settings.getString("next_screen") == "add-contacts") {
                            val contactFragment = AddContactFragment()
                            val bundle = Bundle()
                            bundle.putBoolean("ISFROMSETTING", false)
                            contactFragment.arguments = bundle
                            (activity as BaseActivity).replaceFragment(R.id.flContainer, parentFragmentManager, contactFragment, true)
                            Toast.makeText(requireContext(), settings.getString("message"), Toast.LENGTH_LONG).show()
                        } else if (settings.getString("next_screen") == "home") {
                            // The registered flag is set before MainActivity starts. finish() then
                            // removes the verification screens from the back stack.
                            SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER", true)
                            Utils.sendBroadcastToAuto(requireContext())
                            startActivity(Intent(activity, MainActivity::class.java))
                            requireActivity().finish()
                            requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out)
                        }
                    } else {
                        Toast.makeText(requireContext(), settings.optString("message"), Toast.LENGTH_LONG).show()
                    }
                }, {
                    // A network failure or a reply without "settings", "success" or "next_screen"
                    // ends here.
                    Utils.dismissProgressDialog(progressDialog)
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_api_failed), requireActivity())
                }))
        } else {
            Utils.dismissProgressDialog(progressDialog)
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_connetivity), requireActivity())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending request callbacks from touching the destroyed fragment.
        disposable.dispose()
    }
}
