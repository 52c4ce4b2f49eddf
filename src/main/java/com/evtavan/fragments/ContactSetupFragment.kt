/*
 * Shows one device contact, chosen by the ID in the arguments, and lets the user pick one of its
 * phone numbers and/or email addresses, set alert flags and a priority, and send the choice back
 * to the caller. onCreate reads the arguments and picks the host activity, VerifyActivity or
 * MainActivity, by the ISFROMSETTING flag. init sets up the toolbar and views, then starts a
 * coroutine that queries the contacts provider off the main thread before it binds the call and
 * email lists. Clicks on list items update the Done button state. Done packs the selection into a
 * ContactDetailsModel, posts it as the "SELECTED_CONTACT" fragment result and pops the back stack.
 */
package com.evtavan.fragments

import android.app.Dialog
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtavan.R
import com.evtavan.adapter.CallListAdapter
import com.evtavan.adapter.ContactPriorityAdapter
import com.evtavan.adapter.EmailListAdapter
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.ContactDetailsModel
import com.evtavan.model.ContactSetupModel
import com.evtavan.views.MainActivity
import com.evtavan.views.VerifyActivity

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment is its own listener for the Done button and for item clicks from both list
 * adapters.
 */
class ContactSetupFragment : Fragment(), View.OnClickListener, EmailListAdapter.SingleClickListener, CallListAdapter.SingleClickListener {
    private var verifyActivity: VerifyActivity? = null
    private var mainActivity: MainActivity? = null
    /**
     * Defaults to an empty string when the key is missing, and is the selection argument for all
     * three contact queries.
     */
    private var contactId: String? = null
    /**
     * Stays -1 when absent, and is passed back unchanged in the result so the receiver knows which
     * slot the contact fills.
     */
    private var selectedcontactPosition: Int = -1
    private var calllist: ArrayList<ContactSetupModel>? = null
    private var emaillist: ArrayList<String>? = null
    /**
     * Only the activity reference that matches this flag is set and the other stays null, so every
     * !! access to an activity has to sit behind a check of this flag.
     */
    private var isFromSetting: Boolean = false

    // Views
    private var progressDialog: Dialog? = null
    private lateinit var cbSOSAlert: CheckBox
    private lateinit var cbLocate: CheckBox
    private var tvName: TextView? = null
    private var btnDone: Button? = null
    private var rvCall: RecyclerView? = null
    private var rvEmail: RecyclerView? = null
    private var llCall: LinearLayout? = null
    private var llEmail: LinearLayout? = null
    private lateinit var cbIsActive: CheckBox
    private lateinit var spnrPriority: Spinner
    private lateinit var cbCheckin: CheckBox
    /**
     * Holds the id of the chosen priority item, not its spinner index, and stays 1 until the
     * spinner reports a selection.
     */
    private var contactPriority = 1

    // References
    private var emailListAdapter: EmailListAdapter? = null
    private var callListAdapter: CallListAdapter? = null
    private var mView: View? = null
    /**
     * This is kept so onDestroyView can cancel the load, because the coroutine is not tied to a
     * lifecycle scope and would otherwise touch views after they are destroyed.
     */
    private var loadJob: Job? = null


    var disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            contactId = requireArguments().getString("CONTACT_ID", "")
            selectedcontactPosition = requireArguments().getInt("CONTACT_POSITION", -1)
            isFromSetting = requireArguments().getBoolean("ISFROMSETTING", false)
        }

        // The nullable cast yields null when no activity is attached, but throws
        // ClassCastException if the host is a different activity type.
        if (!isFromSetting) {
            verifyActivity = activity as VerifyActivity?
        } else {
            mainActivity = activity as MainActivity?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_contactinfo, container, false)
        init()
        return mView
    }

    override fun onDestroyView() {
        loadJob?.cancel()
        super.onDestroyView()
    }

    private fun init() {
        if (!isFromSetting) {
            // Next is hidden while this page is up; onHiddenChanged shows it again when the
            // fragment is unhidden.
            verifyActivity!!.toolbarNext.visibility = View.GONE
            verifyActivity!!.setToolbarText(getString(R.string.page_contact))
            verifyActivity!!.changeToolbarColor(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_alert_header_gradient)!!)
            verifyActivity!!.showBackEnable(true) { parentFragmentManager.popBackStack() }

        } else {
            mainActivity!!.showBackEnable(true)
            mainActivity!!.imgQuickSOS.visibility = View.GONE
            mainActivity!!.toolbarNext.visibility = View.GONE
            mainActivity!!.imgQuickSOS.visibility = View.GONE
            mainActivity!!.toolbar.visibility = View.VISIBLE
            mainActivity!!.setToolbarText(getString(R.string.page_contact))
            mainActivity!!.changeToolbarColor(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_alert_header_gradient)!!)
        }

        // Objects
        spnrPriority = mView!!.findViewById(R.id.spnrPriority)
        cbLocate = mView!!.findViewById(R.id.cbLocate)
        cbCheckin = mView!!.findViewById(R.id.cbCheckin)
        cbSOSAlert = mView!!.findViewById(R.id.cbSOSAlert)
        cbIsActive = mView!!.findViewById(R.id.cbIsActive)
        tvName = mView!!.findViewById(R.id.fragment_contactinfo_tvName)
        btnDone = mView!!.findViewById(R.id.fragment_contactinfo_btnDone)
        rvCall = mView!!.findViewById(R.id.fragment_contactinfo_rvcalllist)
        rvEmail = mView!!.findViewById(R.id.fragment_contactinfo_rvemaillist)
        llCall = mView!!.findViewById(R.id.fragment_contactinfo_llcalllist)
        llEmail = mView!!.findViewById(R.id.fragment_contactinfo_llemaillist)

        // Events
        btnDone!!.setOnClickListener(this)

        // Data
        tvName!!.text = retriveContactName()

        // The dialog is created on the main thread, and the finally block dismisses it even when
        // the load throws or is cancelled. bindAdapter runs only when loading returns normally, so
        // a cancelled job never binds.
        loadJob = CoroutineScope(Dispatchers.Main).launch {

            // Show Progress Dialog
            val progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))

            try {
                loadContactDetail()
            } finally {
                // Dismiss progress dialog
                Utils.dismissProgressDialog(progressDialog)
            }

            bindAdapter()


        }
        // This runs at once, before the coroutine finishes, so the priority spinner is ready
        // before the contact lists appear.
        loadSpinner()
    }

    /**
     * The provider queries run on the Default dispatcher; the fields they set are read by
     * bindAdapter on Main after withContext returns.
     */
    private suspend fun loadContactDetail() {
        // get contact details
        withContext(Dispatchers.Default) {
            calllist = retrieveContactNumberList()
            emaillist = retrieveEmailAddresses()
        }
    }

    /**
     * An adapter is created only for a non-empty list, so a null adapter elsewhere means that
     * section had no entries and is hidden. Done starts grey and not clickable until a selection
     * is made.
     */
    private fun bindAdapter() {
        //Set Call List Adapter
        if (calllist != null && calllist!!.isNotEmpty()) {
            callListAdapter = CallListAdapter(requireContext(), calllist!!)
            callListAdapter!!.setOnItemClickListener(this)

            val myLayoutManager = LinearLayoutManager(activity)
            rvCall!!.layoutManager = myLayoutManager
            rvCall!!.adapter = callListAdapter
            rvCall!!.visibility = View.VISIBLE
            // With nested scrolling off, each list scrolls together with the enclosing layout.
            rvCall!!.isNestedScrollingEnabled = false
            llCall!!.visibility = View.VISIBLE
        } else {
            llCall!!.visibility = View.GONE
        }

        //Set Email List Adapter
        if (emaillist != null && emaillist!!.isNotEmpty()) {
            emailListAdapter = EmailListAdapter(emaillist!!)
            emailListAdapter!!.setOnItemClickListener(this)
            val myLayoutManager = LinearLayoutManager(activity)
            rvEmail!!.layoutManager = myLayoutManager
            rvEmail!!.adapter = emailListAdapter
            rvEmail!!.visibility = View.VISIBLE
            rvEmail!!.isNestedScrollingEnabled = false
            llEmail!!.visibility = View.VISIBLE

        } else {
            llEmail!!.visibility = View.GONE
        }

        btnDone!!.isClickable = false
        btnDone!!.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_sidemenu))

    }

    private fun enableDoneButton() {
        try {

            // Done stays disabled only when there is neither a selected number nor a non-blank
            // selected email; either one is enough. For example, with no call adapter and an email
            // selected, the button turns red and becomes clickable.
            if ((callListAdapter == null || callListAdapter!!.selectedNumer == null) &&
                (emailListAdapter == null || emailListAdapter!!.selectedEmail.isBlank())
            ) {
                btnDone!!.isClickable = false
                btnDone!!.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_sidemenu))
            } else {
                btnDone!!.isClickable = true
                btnDone!!.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_new_red))
            }

        } catch (e: Exception) {
            // Any failure here, such as the fragment being detached during requireActivity, is
            // logged and leaves the button as it was.
            e.printStackTrace()
        }

    }

    override fun onClick(v: View) {
        when (v) {
            btnDone -> addContact()
        }
    }

    /**
     * The position argument is ignored; the adapter's own selectedItem() is called, then the
     * button state is worked out again.
     */
    override fun onEmailItemClickListener(position: Int) {
        if (emailListAdapter != null) {
            emailListAdapter!!.selectedItem()
            enableDoneButton()
        }
    }

    override fun onCallItemClickListener(position: Int) {
        if (callListAdapter != null) {
            callListAdapter!!.selectedItem()
            enableDoneButton()
        }
    }


    /**
     * The selected pair's first value goes to countryISO and its second to the number fields. The
     * number fills contactNumber only when SMS is on and landline only when Call is on. Both flags
     * start true in retrieveContactNumberList, so unless the adapter changes them, the same number
     * ends up in both fields.
     */
    private fun addContact() {
        var args: Bundle? = null
        val contactDetail = ContactDetailsModel()

        val contactSetupModel = callListAdapter?.selectedNumer
        if (callListAdapter != null && contactSetupModel != null) {

            try {
                // If reading the ISO part fails, the error is logged and countryISO keeps the
                // model's default value.
                contactDetail.countryISO = contactSetupModel.contact!!.first
            } catch (e: Exception) {
                e.printStackTrace()
            }
            contactDetail.contactNumber = if (contactSetupModel.isAlertbySMS) contactSetupModel.contact!!.second else ""
            contactDetail.landline = if (contactSetupModel.isAlertByCall) contactSetupModel.contact!!.second else ""

        } else {
            contactDetail.landline = ""
            contactDetail.contactNumber = ""
        }

        //If email adapter not null then add email
        if (emailListAdapter != null) {
            // The adapter's selection is used as it is, so it is blank when only a number was
            // chosen.
            contactDetail.email = emailListAdapter!!.selectedEmail
        } else {
            contactDetail.email = ""
        }

        contactDetail.isContactSelected = true
        contactDetail.active = cbIsActive.isChecked
        contactDetail.email_checkin = cbCheckin.isChecked
        contactDetail.inform_contact = cbSOSAlert.isChecked
        contactDetail.allow_locate = cbLocate.isChecked
        contactDetail.priority_id = contactPriority

        args = Bundle()
        args.putParcelable("CONTACT_DETAIL", contactDetail)
        args.putInt("CONTACT_POSITION", selectedcontactPosition)
        // The request key and the bundle keys have to match the parent's result listener, or the
        // result is never delivered.
        setFragmentResult("SELECTED_CONTACT", args)
        parentFragmentManager.popBackStack()
    }

    /**
     * The name is read from the first phone row of the contact, so a contact with no phone numbers
     * shows an empty name. A null cursor makes the close call throw.
     */
    private fun retriveContactName(): String {
        var name = ""
        // querying contact data store
        val cursor = requireActivity().contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME), ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId.toString()), null)

        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
        }
        cursor!!.close()
        return name
    }

    /**
     * Each raw number goes through Utils.getPhoneNumber with the stored country code in upper
     * case. Numbers it maps to null are dropped, and rows that give equal pairs become one entry.
     * The !! throws if the preference lookup returns null.
     */
    private fun retrieveContactNumberList(): ArrayList<ContactSetupModel> {
        val numberList = ArrayList<ContactSetupModel>()
        val phnoset: MutableSet<Pair<String, String>> = HashSet() // This HashSet is to store only unique numbers.
        // querying contacts phone number in contact content provider
        val cursor = requireActivity().contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId.toString()), null)
        // if the cursor has data, retrieve the number from the cursor
        try {
            if (cursor != null && cursor.count > 0) {
                // contact contains number
                while (cursor.moveToNext()) {
                    val rawNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                    val phoneNumber = Utils.getPhoneNumber(rawNumber, requireContext(), SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODE", "")?.uppercase(Locale.getDefault())!!)

                    phoneNumber?.let {
                        phnoset.add(it)
                    }
                }
            }
        } finally {
            cursor!!.close()
        }

        // Because the numbers come from a HashSet, the list order can differ from the provider
        // order. Each entry starts unselected, with call and SMS alerts both on.
        for (number in phnoset) {
            val obj = ContactSetupModel()
            obj.contact = number
            obj.isAlertByCall = true
            obj.isAlertbySMS = true
            obj.isSelected = false

            numberList.add(obj)
        }
        return numberList
    }

    /**
     * All columns are fetched and the DATA column of every email row is added, with no removal of
     * duplicates, unlike the numbers.
     */
    private fun retrieveEmailAddresses(): ArrayList<String> {
        val Email_IdList = ArrayList<String>()
        // querying contacts email in contact content provider
        val emailCursor = requireActivity().contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", arrayOf(contactId.toString()), null)

        while (emailCursor != null && emailCursor.moveToNext()) {
            val email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
            Email_IdList.add(email)
        }
        emailCursor!!.close()
        return Email_IdList
    }

    /**
     * Only the unhide transition matters here: it restores the toolbar Next button that init hid,
     * on whichever host activity is in use.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {

            if (!isFromSetting) {
                verifyActivity!!.toolbarNext.visibility = View.VISIBLE
            } else {
                mainActivity!!.toolbarNext.visibility = View.VISIBLE
            }
        }
    }

    /**
     * listPriority is the same list given to the adapter, so the spinner index i maps straight to
     * the item whose id is saved.
     */
    private fun loadSpinner() {
        val listPriority = Utils.getSpinnerPriority(requireActivity())
        val contactPriorityAdapter = ContactPriorityAdapter(requireContext())
        contactPriorityAdapter.addAll(listPriority)
        spnrPriority.adapter = contactPriorityAdapter
        spnrPriority.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                this@ContactSetupFragment.contactPriority = listPriority[i].id
            }

            // Nothing is done here, so contactPriority keeps its last value.
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }
    }
}
