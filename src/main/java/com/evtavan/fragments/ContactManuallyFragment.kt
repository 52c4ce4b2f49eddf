package com.evtavan.fragments

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.evtavan.R
import com.evtavan.adapter.ContactPriorityAdapter
import com.evtavan.common.Const
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.Utils.isValidEmail
import com.evtavan.databinding.FragmentAddcontactManuallyBinding
import com.evtavan.model.Contact
import com.evtavan.model.UpdateContactRequestModel
import com.evtavan.phonewithcountrycode.Country
import com.evtavan.phonewithcountrycode.CountryAdapter
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity
import com.evtavan.views.VerifyActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import unnamed.WebServicesInterface

/**
 * Adds an SOS contact typed in by hand, or edits one from the list (ISFROMEDIT with the CONTACT
 * argument). Save sends the contact to the server and goes back to AddContactFragment, which
 * fetches the list again when it is shown.
 */
class ContactManuallyFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentAddcontactManuallyBinding
    var progressDialog: Dialog? = null
    private var isFromSetting = false
    private var isFromEdit = false
    private var contact: Contact? = null
    // Lowercase ISO code of the phone number's country, as the rest of the app stores it.
    private var countryISO = ""
    // Stays 1 (immediately) until the spinner reports a selection.
    private var contactPriority = 1
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing ISFROMSETTING argument is treated as the registration flow.
        if (arguments != null) {
            isFromSetting = requireArguments().getBoolean("ISFROMSETTING", false)
            isFromEdit = requireArguments().getBoolean("ISFROMEDIT", false)
            contact = requireArguments().getParcelable("CONTACT")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // isFromSetting decides the host, as in AddContactFragment: MainActivity from settings,
        // VerifyActivity otherwise.
        if (isFromSetting) {
            (activity as MainActivity).setToolbarText(getString(R.string.page_contact))
            (activity as MainActivity).showBackEnable(true)
            (activity as MainActivity).imgQuickSOS.visibility = View.GONE
            (activity as MainActivity).toolbarNext.visibility = View.GONE
            (activity as MainActivity).changeToolbarColor(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.bg_alert_header_gradient
                )!!
            )
        } else {
            (activity as VerifyActivity).hideShowToolbar(true)
            (activity as VerifyActivity).setToolbarText(getString(R.string.page_contact))
            (activity as VerifyActivity).toolbarNext.visibility = View.GONE
            (activity as VerifyActivity).showBackEnable(true) { parentFragmentManager.popBackStack() }
            (activity as VerifyActivity).changeToolbarColor(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.bg_alert_header_gradient
                )!!
            )
        }
        binding = FragmentAddcontactManuallyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSave.setOnClickListener(this)

        val editContact = contact
        if (isFromEdit && editContact != null) {
            binding.etFirstName.setText(editContact.firstName)
            binding.etLastName.setText(editContact.lastname)
            binding.etEmail.setText(editContact.email)
            // One number field serves both alert types, so the mobile number is shown when there
            // is one and the landline otherwise.
            if (!TextUtils.isEmpty(editContact.mobileNumber)) {
                binding.etPhone.setText(editContact.mobileNumber)
                countryISO = editContact.mobileIso ?: ""
            } else {
                binding.etPhone.setText(editContact.landlineNumber)
                countryISO = editContact.landlineIso ?: ""
            }
            binding.cbAlertBySMS.isChecked = !TextUtils.isEmpty(editContact.mobileNumber)
            binding.cbAlertByCall.isChecked = !TextUtils.isEmpty(editContact.landlineNumber)
            binding.cbSOSAlert.isChecked = editContact.inform_contact ?: false
            binding.cbCheckin.isChecked = editContact.email_checkin ?: false
            binding.cbLocate.isChecked = editContact.allow_locate ?: false
            binding.cbActive.isChecked = editContact.active ?: true
            contactPriority = editContact.priority_id ?: 1
        } else {
            // A new contact starts in the user's own country, alerted by call and SMS, active and
            // sent the SOS alerts.
            countryISO = SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODE", "")!!
            binding.cbAlertBySMS.isChecked = true
            binding.cbAlertByCall.isChecked = true
            binding.cbSOSAlert.isChecked = true
            binding.cbActive.isChecked = true
        }
        countryISO = countryISO.lowercase(Locale.ROOT)

        loadSpinnerForCountry()
        loadSpinnerForPriority()
    }

    override fun onClick(v: View?) {
        if (v == binding.btnSave) {
            val phone = binding.etPhone.text.toString().trim()
            val email = binding.etEmail.text.toString().trim()
            // The typed number is sent as the mobile number when SMS is ticked and as the landline
            // when call is ticked, the same way ContactSetupFragment fills them.
            val mobileNumber = if (binding.cbAlertBySMS.isChecked) phone else ""
            val landlineNumber = if (binding.cbAlertByCall.isChecked) phone else ""

            if (binding.etFirstName.text.toString().trim().isEmpty()) {
                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_empty_firstname), requireActivity())
            } else if (mobileNumber.isEmpty() && landlineNumber.isEmpty() && email.isEmpty()) {
                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_contact_phone_or_email), requireActivity())
            } else if (email.isNotEmpty() && !email.isValidEmail()) {
                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_invalid_email), requireActivity())
            } else {
                val newContact = Contact()
                // With an id the server edits that contact; without one it adds a new contact.
                if (isFromEdit) {
                    newContact.id = contact?.id
                }
                newContact.firstName = binding.etFirstName.text.toString().trim()
                newContact.lastname = binding.etLastName.text.toString().trim()
                newContact.mobileNumber = mobileNumber
                newContact.mobileIso = if (mobileNumber.isEmpty()) "" else countryISO
                newContact.landlineNumber = landlineNumber
                newContact.landlineIso = if (landlineNumber.isEmpty()) "" else countryISO
                newContact.email = email
                newContact.priority_id = contactPriority
                newContact.inform_contact = binding.cbSOSAlert.isChecked
                newContact.email_checkin = binding.cbCheckin.isChecked
                newContact.allow_locate = binding.cbLocate.isChecked
                newContact.active = binding.cbActive.isChecked
                updateSOSContacts(newContact)
            }
        }
    }

    private fun updateSOSContacts(contact: Contact) {
        // The dialog is shown before the connectivity check, so the offline branch has to dismiss
        // it itself.
        progressDialog = Utils.displayProgressDialog(
            requireActivity(),
            getString(R.string.str_loading)
        )
        //Check for internet Access
        if (Utils.isInternetAvail(requireActivity())) {
            val model = UpdateContactRequestModel()
            model.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            model.contacts = arrayListOf(contact)

            val wsi = ApiBuider.getClient().create(WebServicesInterface::class.java)
            val observable = wsi.updateSOSContacts(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            disposable.add(
                observable.subscribe(Consumer<retrofit2.Response<ResponseBody>> { response ->
                    Utils.dismissProgressDialog(progressDialog)
                    try {
                        val settings = JSONObject(Utils.getStringFromResponse(response)).getJSONObject("settings")
                        // A missing status is read as false and handled as a failure.
                        if (settings.optBoolean("status", false)) {
                            Toast.makeText(requireContext(), settings.optString("message"), Toast.LENGTH_LONG).show()
                            // Going back shows AddContactFragment again, and its onHiddenChanged
                            // fetches the contacts with this change.
                            parentFragmentManager.popBackStack()
                        } else {
                            Utils.displayDialogNormalMessage(
                                getString(R.string.app_name), settings.getString("message"),
                                requireActivity()
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Utils.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            getString(R.string.alert_sync_contact),
                            requireActivity()
                        )
                    }
                },
                    Consumer { throwable: Throwable? ->
                        //Dismiss Dialog
                        Utils.dismissProgressDialog(progressDialog)
                        Utils.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            getString(R.string.alert_sync_contact),
                            requireActivity()
                        )
                    })
            )
        } else {
            Utils.dismissProgressDialog(progressDialog)
            Utils.displayDialogNormalMessage(
                getString(R.string.app_name),
                getString(R.string.alert_no_connetivity),
                requireActivity()
            )
        }
    }

    /**
     * Fills the country spinner from the shared country list, as ContactSetupDialog does, and
     * selects countryISO. With an empty list the spinner stays empty and countryISO is kept.
     */
    private fun loadSpinnerForCountry() {
        if (Const.availCountryList.isNotEmpty()) {
            val countryAdapter = CountryAdapter(requireContext())
            var selectedPosition = -1
            val countries = ArrayList<Country>()
            for (position in 0 until Const.availCountryList.size) {
                countries.add(Country(requireContext(), Const.availCountryList[position], "", position))
                if (Const.availCountryList[position].iso?.lowercase(Locale.ROOT) == countryISO) {
                    selectedPosition = position
                }
            }
            countryAdapter.addAll(countries)
            binding.spnrCountry.adapter = countryAdapter
            if (selectedPosition >= 0) {
                binding.spnrCountry.setSelection(selectedPosition)
            }
            binding.spnrCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    countryISO = (binding.spnrCountry.getItemAtPosition(position) as Country).countryISO
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }
    }

    private fun loadSpinnerForPriority() {
        val listPriority = Utils.getSpinnerPriority(requireActivity())
        val contactPriorityAdapter = ContactPriorityAdapter(requireContext())
        contactPriorityAdapter.addAll(listPriority)
        binding.spnrPriority.adapter = contactPriorityAdapter
        // An edited contact keeps its priority; an unknown id leaves the first entry selected.
        val selectedPosition = listPriority.indexOfFirst { it.id == contactPriority }
        if (selectedPosition >= 0) {
            binding.spnrPriority.setSelection(selectedPosition)
        }
        binding.spnrPriority.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Stores the item's id, not its position in the spinner.
                contactPriority = listPriority[i].id
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels any pending request, so no callback runs after the fragment is
        // destroyed.
        disposable.dispose()
    }
}
