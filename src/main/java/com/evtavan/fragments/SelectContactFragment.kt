/*
 * Shows the device's mobile contacts in a list with a select-all checkbox and a search box, and
 * sends the chosen ones to a server. When the view is created, initView sets up the host
 * activity's toolbar and attaches the adapter and header row. getContact then fills
 * contactDetailsModelArrayList from getContacts, which reads the phone's contacts provider and
 * marks entries whose number, landline or email already appear in the server's contact list for
 * the stored account. The adapter shares that same list, so the select-all handler flips every
 * entry's selected flag, and the search box passes its text to the adapter's filter.
 * getSelecetdContactList, called from outside, gathers the selected entries into a request, posts
 * it with RxJava and reports the outcome in a dialog.
 */
package com.evtavan.fragments

import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.evtavan.R
import com.evtavan.adapter.ContactListAdapter
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.Contact
import com.evtavan.model.ContactDetailsModel
import com.evtavan.model.ContactRequestModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity
import com.evtavan.webservice.GetExistingContacts

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONException
import org.json.JSONObject

import unnamed.WebServicesInterface

/**
 * Acts as its own listener for header-row clicks, the select-all checkbox and the search box, all
 * of which are wired in initView.
 */
class SelectContactFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    SearchView.OnQueryTextListener {
    private var mView: View? = null

    //View
    private var llParent: LinearLayout? = null
    /**
     * Lives in the list's header row rather than in the fragment layout, so it scrolls with the
     * list.
     */
    private var cbSelectAll: CheckBox? = null
    private var searchView: SearchView? = null
    private var tvNoDate: TextView? = null

    //Main
    private var contactListAdapter: ContactListAdapter? = null
    /**
     * Handed to ContactListAdapter by reference, so the screen updates by changing this list and
     * then calling notifyDataSetChanged.
     */
    private val contactDetailsModelArrayList: ArrayList<ContactDetailsModel> =
        ArrayList<ContactDetailsModel>()

    /**
     * Rebuilt from the isContactSelected flags at the start of each sync request.
     */
    private val selectedContactList: ArrayList<ContactDetailsModel> =
        ArrayList<ContactDetailsModel>()
    /**
     * Mobile numbers, emails and landlines the server already holds. getContacts fills these lists
     * and matches them as plain strings against device contacts to set isAlreadyadded.
     */
    private val mobilelist = ArrayList<String>()
    private val emaillist = ArrayList<String>()
    private val landlineList = ArrayList<String>()

    //Activity
    private var mainActivity: MainActivity? = null

    //Method
    fun getContacts(): ArrayList<ContactDetailsModel> {
        // Fetches the server's contacts for the account ID stored under PREF_ACCOUNT_ID in shared
        // preferences.
        val getExistingContacts = GetExistingContacts()
        val EXISTING_CONTACTS = getExistingContacts.executeWebservice(
            SharedPreferenceHelper.getPrefString(
                "PREF_ACCOUNT_ID",
                ""
            ).toString()
        )
        // A null or empty result leaves the three lists unchanged, so this call flags no device
        // contact as already added.
        if (EXISTING_CONTACTS != null && EXISTING_CONTACTS.size > 0) {
            for (i in EXISTING_CONTACTS.indices) {
                if (!TextUtils.isEmpty(EXISTING_CONTACTS.get(i).contactNumber)) {
                    mobilelist.add(EXISTING_CONTACTS.get(i).contactNumber.toString())
                }
                if (!TextUtils.isEmpty(EXISTING_CONTACTS.get(i).landline)) {
                    landlineList.add(EXISTING_CONTACTS.get(i).landline.toString())
                }
                if (!TextUtils.isEmpty(EXISTING_CONTACTS.get(i).email)) {
                    emaillist.add(EXISTING_CONTACTS.get(i).email.toString())
                }
            }
        }
        val addressBook = ArrayList<ContactDetailsModel>()
        val PROJECTION = arrayOf(
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.Data.DATA3,
            ContactsContract.Data.DATA4,
            ContactsContract.Data.DATA5,
            ContactsContract.Data.DATA6
        )
        // Reads only rows that are mobile-type numbers, sorted by display name. A contact with two
        // mobile numbers yields two rows, and so two models.
        val SELECTION =
            ContactsContract.Contacts.HAS_PHONE_NUMBER + " > 0 and " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
        val SORT_ORDER =
            ContactsContract.Contacts.DISPLAY_NAME + " ASC"
        val contactCursor =
            requireActivity()
                .contentResolver
                .query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PROJECTION,
                    SELECTION,
                    null,
                    SORT_ORDER
                )
        // The query can return null, and the !! then throws a NullPointerException instead of
        // giving an empty list.
        if (contactCursor!!
                .moveToFirst()
        ) {
            do {
                val mobileNo =
                    contactCursor.getString(
                        contactCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                        )
                    )
                val model = ContactDetailsModel()
                model.contactID =
                    contactCursor.getString(
                        contactCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                        )
                    )
                model.contactName =
                    contactCursor.getString(
                        contactCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                        )
                    )
                // This second query reads every phone of the same contact, whatever its type, to
                // fill landline and contactNumber.
                val phones =
                    requireActivity().getContentResolver()
                        .query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            arrayOf(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.TYPE
                            ),
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(
                                model.contactID
                            ), null
                        )
                if (phones!!.count > 0 && phones.moveToFirst()) {
                    do {
                        val number: String? =
                            phones.getString(
                                phones.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                )
                            )
                        val type: Int =
                            phones.getInt(
                                phones.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.TYPE
                                )
                            )
                        // Each matching row overwrites the field, so with two home numbers the
                        // last one read is kept. Types other than home and mobile are ignored.
                        when (type) {
                            ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> model.landline = number
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> model.contactNumber =
                                number
                        }
                    } while (phones.moveToNext())
                }
                phones.close()
                // A null projection returns all email columns. Only the first row's address is
                // kept, so a contact with both a work and a home email gets whichever row comes
                // first.
                val emails =
                    requireActivity().getContentResolver()
                        .query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", arrayOf(
                                model.contactID
                            ), null
                        )
                if (emails != null) {
                    if (emails.count > 0) {
                        emails.moveToFirst()
                        model.email = emails.getString(
                            emails.getColumnIndex(
                                ContactsContract.CommonDataKinds.Email.DATA
                            )
                        )
                    }
                    emails.close()
                }
                WriteLog.E(
                    SelectContactFragment::class.java.simpleName,
                    "----------------------------------------"
                )
                // Replaces the contactNumber set in the phone loop with this outer row's own
                // mobile number. For example, a contact with mobiles A and B gives one model with
                // A and one with B.
                model.contactNumber = mobileNo
                // This check relies on ContactDetailsModel's equality, and isAlreadyadded is
                // computed only for models that get added.
                if (!addressBook.contains(model)) {
                    // Matches exact strings only, so the same number written with different
                    // spacing or a country prefix does not count as already added.
                    model.isAlreadyadded = (
                        emaillist.contains(model.email) || landlineList.contains(model.landline) || mobilelist.contains(
                            model.contactNumber.toString()
                        )
                    )
                    addressBook.add(model)
                }
            } while (contactCursor.moveToNext())
        }
        // Closed after the loop. The per-contact phones and emails cursors are closed inside it,
        // once per row.
        contactCursor.close()
        return addressBook
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_select_contact, container, false)
        // initView also loads the contacts, so the list is filled before the view is returned.
        initView(mView!!)
        return mView
    }

    /**
     * The cast requires the host activity to be MainActivity. Any other host throws a
     * ClassCastException here, and a missing activity makes the !! below throw.
     */
    private fun initView(view: View) {
        //Activity
        mainActivity = activity as MainActivity?
        mainActivity!!.toolbar.visibility = View.VISIBLE
        mainActivity!!.setToolbarText(getString(R.string.page_contact))
        mainActivity!!.imgDone.visibility = View.VISIBLE
        mainActivity!!.imgQuickSOS.visibility = View.GONE
        mainActivity!!.changeToolbarColor(
            ContextCompat.getDrawable(
                mainActivity!!,
                R.drawable.bg_alert_header_gradient
            )!!
        )


        //View
        tvNoDate = view.findViewById<TextView>(R.id.fragment_select_contact_no_date_message)

        val lvContactList =
            view.findViewById<ListView>(R.id.fragment_select_contact_lv_contact_list)
        // The adapter keeps the same list instance that getContact fills later.
        contactListAdapter = ContactListAdapter(
            requireActivity(),
            contactDetailsModelArrayList
        )
        lvContactList.adapter = contactListAdapter

        // Inflates the header row holding the select-all checkbox and search box, using the
        // ListView as the parent for layout params without attaching it. This local val shadows
        // the view parameter.
        val view =
            requireActivity().layoutInflater.inflate(
                R.layout.row_data_text_view_check_box,
                lvContactList,
                false
            )
        val viewGroup = view as ViewGroup
        lvContactList.addHeaderView(viewGroup)
        llParent =
            viewGroup.findViewById<LinearLayout>(R.id.row_data_tv_cb_ll_parent)
        cbSelectAll =
            viewGroup.findViewById<CheckBox>(R.id.row_data_text_view_check_box_cb_folder_name)
        searchView =
            viewGroup.findViewById<SearchView>(R.id.row_data_text_view_check_box_cb_folder_name_sv_contact)


        // The padding is in raw pixels, so its size on screen changes with screen density.
        llParent!!.setPadding(20, 20, 20, 20)
        // Sets the adapter again after the header is added, so the ListView is set up with the
        // header in place.
        lvContactList.adapter = contactListAdapter

        //Event
        llParent!!.setOnClickListener(this)
        // Checking the box selects every contact and unchecking it clears every selection; see
        // onCheckedChanged.
        cbSelectAll!!.setOnCheckedChangeListener(this)
        searchView!!.setOnQueryTextListener(this)


        // getContacts returns its result directly, so onCreateView does not return until the
        // server lookup and all provider queries finish.
        getContact()
    }

    /**
     * Filtering is left to the adapter, and calls made before the adapter exists do nothing.
     */
    private fun search(str: String) {
        if (contactListAdapter != null) contactListAdapter!!.filter(str)
    }

    private fun getContact() {
        // getContacts runs once for the size check and again for the list that is added, repeating
        // the server lookup, the provider queries and the appends to the three lookup lists.
        if (getContacts().size > 0) {
            contactDetailsModelArrayList.addAll(getContacts())
            contactListAdapter!!.notifyDataSetChanged()
        } else {
            // The empty message is only ever shown here; nothing in this class hides it again.
            tvNoDate!!.visibility = View.VISIBLE
        }
    }

    /**
     * Reads isContactSelected from the shared list, so the request reflects whatever the
     * select-all box and the adapter have set.
     */
    fun getSelecetdContactList() {

        // Without a connection, only the no-internet dialog is shown and no progress dialog is
        // opened.
        if (Utils.isInternetAvail(requireActivity())) {
            val progressDialog = Utils.displayProgressDialog(
                requireActivity(),
                getString(R.string.str_loading)
            )
            selectedContactList.clear()
            for (i in contactDetailsModelArrayList.indices) {
                if (contactDetailsModelArrayList[i].isContactSelected) {
                    selectedContactList.add(contactDetailsModelArrayList[i])
                }
            }
            if (selectedContactList.size > 0) {
                val contactRequestModel = ContactRequestModel()
                // The stored account ID is sent as the request's hash field.
                contactRequestModel.hash = SharedPreferenceHelper.getPrefString(
                    "PREF_ACCOUNT_ID",
                    ""
                )

                val contacts = ArrayList<Contact>()
                for (index in selectedContactList.indices) {
                    val contact = Contact()
                    // Empty or null fields are sent as empty strings. For example, a contact with
                    // no landline gets landlineNumber = "" rather than null.
                    if (TextUtils.isEmpty(selectedContactList[index].contactName)) {
                        contact.firstName = ""
                    } else {
                        contact.firstName = selectedContactList[index].contactName
                    }
                    if (TextUtils.isEmpty(selectedContactList[index].contactNumber)) {
                        contact.mobileNumber = ""
                    } else {
                        contact.mobileNumber = selectedContactList[index].contactNumber
                    }
                    if (TextUtils.isEmpty(selectedContactList[index].landline)) {
                        contact.landlineNumber = ""
                    } else {
                        contact.landlineNumber = selectedContactList[index].landline
                    }
                    if (TextUtils.isEmpty(selectedContactList[index].email)) {
                        contact.email = ""
                    } else {
                        contact.email = selectedContactList[index].email
                    }
                    contacts.add(contact)
                }
                contactRequestModel.contacts = contacts

                // The request runs on the IO scheduler, and both callbacks run on the main thread,
                // where dialogs can be shown. The returned subscription is not kept, so it is not
                // disposed when the fragment goes away.
                ApiBuider.getClient().create(
                    WebServicesInterface::class.java
                ).syncContact(contactRequestModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            val result: String
                            // The progress dialog is dismissed first, so it closes whichever
                            // dialog follows.
                            Utils.dismissProgressDialog(progressDialog)
                            result = response?.body()?.string()!!
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    val respJSONObj = JSONObject(result)
                                    // Outcomes are checked in order: a true success flag shows the
                                    // success text, otherwise a server message is shown as it
                                    // stands, otherwise the generic alert_sync_contact text. A
                                    // body that is empty or cannot be parsed, or a failed call,
                                    // also gets the generic text.
                                    if (respJSONObj.optBoolean("success", false)) {
                                        Utils.displayDialogNormalMessage(
                                            getString(R.string.app_name),
                                            getString(R.string.alert_sync_contact_success),
                                            requireActivity()
                                        )
                                    } else if (respJSONObj.has("message")) {
                                        Utils.displayDialogNormalMessage(
                                            getString(R.string.app_name),
                                            respJSONObj.getString("message"),
                                            requireActivity()
                                        )
                                    } else {
                                        Utils.displayDialogNormalMessage(
                                            getString(R.string.app_name),
                                            getString(R.string.alert_sync_contact),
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
                            } else {
                                Utils.displayDialogNormalMessage(
                                    getString(R.string.app_name),
                                    getString(R.string.alert_sync_contact),
                                    requireActivity()
                                )
                            }
                        },
                        { t ->
                            Utils.dismissProgressDialog(progressDialog)
                            Utils.displayDialogNormalMessage(
                                getString(R.string.app_name),
                                getString(R.string.alert_sync_contact),
                                requireActivity()
                            )
                        }
                    )
            } else {
                // The progress dialog opened above closes right away when nothing is checked.
                Utils.dismissProgressDialog(progressDialog)
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.alert_empty_contact_select),
                    requireActivity()
                )
            }
        } else {
            Utils.displayDialogNormalMessage(
                getString(R.string.app_name),
                getString(R.string.alert_no_internet),
                requireActivity()
            )
        }
    }

    //OnClick
    override fun onClick(v: View) {}


    //CheckBox
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Sets every entry in contactDetailsModelArrayList to the checkbox's state, then redraws
        // the list through the adapter.
        for (i in contactDetailsModelArrayList.indices) {
            contactDetailsModelArrayList[i].isContactSelected = isChecked
        }
        if (contactListAdapter != null) contactListAdapter!!.notifyDataSetChanged()
    }

    //SearchView
    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false lets the SearchView carry out its default submit action; filtering
        // already happens on each text change.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Filters on every keystroke, including an empty string when the text is cleared.
        search(newText)
        return false
    }
}
