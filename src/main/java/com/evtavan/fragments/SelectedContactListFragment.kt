/*
 * Lists contacts handed in through the arguments, lets the user edit each one on a setup screen,
 * and uploads the selected ones to a server. onCreate reads the list and the ISFROMSETTING flag,
 * and the flag decides whether the host is treated as VerifyActivity or MainActivity. init then
 * sets up that host's toolbar, the list and the finish button. Tapping a row opens
 * ContactSetupFragment and listens for its result under REQUEST_CODE, which writes the edits back
 * into the shared contactList. The finish button builds a ContactRequestModel and sends it through
 * an RxJava call that is held in disposable until onDestroy.
 */
package com.evtavan.fragments

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.R
import com.evtavan.adapter.SelectedContactListAdpter
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.Contact
import com.evtavan.model.ContactDetailsModel
import com.evtavan.model.ContactRequestModel
import com.evtavan.nativecontact.ContactsFragment
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.BaseActivity
import com.evtavan.views.MainActivity
import com.evtavan.views.VerifyActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import unnamed.WebServicesInterface

/**
 * Acts as its own click listener for the finish button and as the adapter's row listener, so both
 * kinds of input land in this class.
 */
class SelectedContactListFragment : Fragment(), View.OnClickListener, SelectedContactListAdpter.onItemClickListner {

    companion object {
        /**
         * Key under which ContactSetupFragment results are received; onItemClick also checks it
         * again inside the listener.
         */
        const val REQUEST_CODE = "SELECTED_CONTACT"
    }

    private lateinit var rvContactList: RecyclerView
    private lateinit var btnFinish: Button
    private lateinit var mView: View
    /**
     * The adapter is built from this same list object, so edits made to its entries show up after
     * notifyDataSetChanged without copying anything.
     */
    private var contactList: ArrayList<ContactDetailsModel>? = ArrayList()
    private lateinit var selectedContactListAdpter: SelectedContactListAdpter
    /**
     * Holds the sync subscription so that onDestroy can cancel a request that is still running.
     */
    private var disposable = CompositeDisposable()
    /**
     * Only one of the two host references is set, chosen by isFromSetting; code that uses them
     * picks the same one by the same flag.
     */
    private var verifyActivity: VerifyActivity? = null
    private var mainActivity: MainActivity? = null
    private var isFromSetting: Boolean = false
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the list stays empty and isFromSetting stays false, so the host is
        // treated as VerifyActivity.
        if (arguments != null) {
            contactList = requireArguments().getParcelableArrayList<ContactDetailsModel>("SELECTED_CONTACTLIST")
            isFromSetting = requireArguments().getBoolean("ISFROMSETTING", false)
        }
        // The host activity must match the flag: the nullable cast throws ClassCastException if
        // the host is a different activity type.
        if (!isFromSetting) {
            verifyActivity = activity as VerifyActivity?
        } else {
            mainActivity = activity as MainActivity?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_selected_contactlist, container, false)
        init()
        return mView
    }

    /**
     * Relies on onCreate having set the matching host reference, and must run before any code that
     * reads the lateinit views.
     */
    private fun init() {
        if (!isFromSetting) {
            verifyActivity!!.toolbarNext.visibility = View.GONE
            verifyActivity!!.setToolbarText(getString(R.string.page_contact))
            verifyActivity!!.changeToolbarColor(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_alert_header_gradient)!!)
            // On this host the back action pops only the top entry of this fragment's manager.
            verifyActivity!!.showBackEnable(true) { parentFragmentManager.popBackStack() }
        } else {
            mainActivity!!.imgQuickSOS.visibility = View.GONE
            mainActivity!!.toolbarNext.visibility = View.GONE
            mainActivity!!.showBackEnable(true)
            mainActivity!!.toolbar.visibility = View.VISIBLE
            mainActivity!!.setToolbarText(getString(R.string.page_contact))
            mainActivity!!.changeToolbarColor(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_alert_header_gradient)!!)
        }

        rvContactList = mView.findViewById<RecyclerView>(R.id.fragment_selected_contactlist_rvContactList)
        btnFinish = mView.findViewById<Button>(R.id.fragment_selected_contactlist_btnFinish)
        btnFinish.setOnClickListener(this)
        selectedContactListAdpter = SelectedContactListAdpter(requireActivity(), contactList!!)
        selectedContactListAdpter.setOnItemClickListner(this)
        rvContactList.layoutManager = LinearLayoutManager(activity)
        rvContactList.adapter = selectedContactListAdpter
        // Called last because it writes to btnFinish, which is only assigned a few lines above.
        enableDoneButton()
    }

    /**
     * The progress dialog is shown before the list is checked, so each early exit below dismisses
     * it again before showing its alert.
     */
    override fun onClick(v: View) {
        if (Utils.isInternetAvail(requireActivity())) {
            val selectedContactList = ArrayList<ContactDetailsModel>()
            progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))

            // Keeps only entries marked selected, in list order.
            for (i in contactList!!.indices) {
                if (contactList!![i].isContactSelected)
                    selectedContactList.add(contactList!![i])
            }

            if (selectedContactList.size > 0) {
                val contactRequestModel = ContactRequestModel()
                // The account hash falls back to an empty string when the preference is missing.
                contactRequestModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")

                // This local list shadows the field of the same name inside this block and holds
                // the outgoing Contact objects.
                val contactList = ArrayList<Contact>()
                for (j in selectedContactList.indices) {
                    // An entry with no mobile, landline or email is skipped. For example, an entry
                    // with only an email is still sent, with both numbers as empty strings.
                    if (!TextUtils.isEmpty(selectedContactList[j].contactNumber) || !TextUtils.isEmpty(selectedContactList[j].landline) || !TextUtils.isEmpty(selectedContactList[j].email)) {
                        val contact = Contact()

                        // Empty fields are sent as empty strings instead of being left unset;
                        // lastname is always empty.
                        if (TextUtils.isEmpty(selectedContactList[j].contactName)) {
                            contact.firstName = ""
                        } else {
                            contact.firstName = selectedContactList[j].contactName
                        }

                        contact.lastname = ""

                        if (TextUtils.isEmpty(selectedContactList[j].contactNumber)) {
                            contact.mobileNumber = ""
                        } else {
                            // The same countryISO is used for mobileIso and landlineIso, and each
                            // is set only when its number is present.
                            contact.mobileIso = selectedContactList[j].countryISO
                            contact.mobileNumber = selectedContactList[j].contactNumber
                        }

                        if (TextUtils.isEmpty(selectedContactList[j].landline)) {
                            contact.landlineNumber = ""
                        } else {
                            contact.landlineIso = selectedContactList[j].countryISO
                            contact.landlineNumber = selectedContactList[j].landline
                        }

                        if (TextUtils.isEmpty(selectedContactList[j].email)) {
                            contact.email = ""
                        } else {
                            contact.email = selectedContactList[j].email
                        }

                        // These flags are copied across unchanged, whatever values the setup
                        // screen left on the entry.
                        contact.priority_id = selectedContactList[j].priority_id
                        contact.email_checkin = selectedContactList[j].email_checkin
                        contact.active = selectedContactList[j].active
                        contact.inform_contact = selectedContactList[j].inform_contact
                        contact.allow_locate = selectedContactList[j].allow_locate
                        contactList.add(contact)
                    }
                }

                // If every selected entry was skipped for lacking contact details, the user sees
                // the same alert as for selecting nothing.
                if (contactList.size > 0) {
                    contactRequestModel.contacts = contactList

                    val wsi = ApiBuider.getClient().create(WebServicesInterface::class.java)

                    // The request runs on the IO scheduler and its callbacks run on the main
                    // thread, so they can touch views and dialogs.
                    disposable.add(wsi.syncContact(contactRequestModel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                Utils.dismissProgressDialog(progressDialog)

                                // Reads the raw response body as text; the body is assumed to be
                                // present.
                                val res = it.body()!!.string()

                                if (!TextUtils.isEmpty(res)) {
                                    try {
                                        val json = JSONObject(res)

                                        // A missing "success" key counts as failure.
                                        if (json.optBoolean("success", false)) {
                                            val bundle = Bundle()
                                            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_add_contact), bundle)
                                            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_add_contact), bundle)

                                            Toast.makeText(activity, getString(R.string.alert_sync_contact_success), Toast.LENGTH_LONG).show()
                                            // Pops the back stack down to and including the entry
                                            // named with ContactsFragment's simple name.
                                            parentFragmentManager.popBackStack(ContactsFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                        } else {
                                            // A server-supplied "message" is shown in preference
                                            // to the generic sync alert.
                                            if (json.has("message")) {
                                                Utils.displayDialogNormalMessage(getString(R.string.app_name), json.getString("message"), requireActivity())
                                            } else {
                                                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_sync_contact), requireActivity())
                                            }
                                        }
                                    } catch (e: JSONException) {
                                        // A body that is not valid JSON gets the generic sync
                                        // alert.
                                        e.printStackTrace()
                                        Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_sync_contact), requireActivity())
                                    }
                                } else {
                                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_sync_contact), requireActivity())
                                }
                            },
                            {
                                // Error callback for a failed request; it dismisses the dialog and
                                // shows the generic sync alert.
                                Utils.dismissProgressDialog(progressDialog)
                                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_sync_contact), requireActivity())
                            }
                        )
                    )
                } else {
                    Utils.dismissProgressDialog(progressDialog)
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_empty_contact_select), requireActivity())
                }
            } else {
                Utils.dismissProgressDialog(progressDialog)
                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_empty_contact_select), requireActivity())
            }
        } else {
            Utils.dismissProgressDialog(progressDialog)
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_internet), requireActivity())
        }
    }

    /**
     * Only entries with a non-empty contactID open the setup screen; tapping any other row does
     * nothing.
     */
    override fun onItemClick(position: Int) {
        val contactID = contactList!![position].contactID
        if (!TextUtils.isEmpty(contactID)) {
            val bundle = Bundle()
            bundle.putBoolean("ISFROMSETTING", isFromSetting)
            bundle.putString("CONTACT_ID", contactID)
            bundle.putInt("CONTACT_POSITION", position)
            // The result listener below is registered on the activity's fragment manager with this
            // fragment as lifecycle owner; registering again for the same key replaces the earlier
            // listener.
            val contactSetupFragment = ContactSetupFragment()
            contactSetupFragment.arguments = bundle

            (activity as BaseActivity).supportFragmentManager.setFragmentResultListener(REQUEST_CODE, this@SelectedContactListFragment) { resultKey, bundle ->
                if (resultKey == REQUEST_CODE) {
                    // The result must carry both the edited model and its position; a missing
                    // position reads as -1 and the update is skipped.
                    val contactModel = bundle.getParcelable<ContactDetailsModel>("CONTACT_DETAIL")
                    val contactPosition = bundle.getInt("CONTACT_POSITION", -1)

                    if (contactPosition != -1 && contactModel != null) {
                        // Fields are copied one by one onto the existing entry, so contactName and
                        // contactID keep their current values.
                        contactList!![contactPosition].contactNumber = contactModel.contactNumber
                        contactList!![contactPosition].landline = contactModel.landline
                        contactList!![contactPosition].email = contactModel.email
                        contactList!![contactPosition].isContactSelected = contactModel.isContactSelected
                        contactList!![contactPosition].countryISO = contactModel.countryISO
                        contactList!![contactPosition].priority_id = contactModel.priority_id
                        contactList!![contactPosition].email_checkin = contactModel.email_checkin
                        contactList!![contactPosition].allow_locate = contactModel.allow_locate
                        contactList!![contactPosition].inform_contact = contactModel.inform_contact
                        contactList!![contactPosition].active = contactModel.active

                        // Selection may have changed on the setup screen, so the button state is
                        // worked out again before the rows are redrawn.
                        enableDoneButton()
                        selectedContactListAdpter.notifyDataSetChanged()
                    }
                }
            }

            // The setup screen goes into the content container of whichever host this fragment is
            // in.
            if (!isFromSetting) {
                (activity as BaseActivity).addFragment(R.id.flContainer, this@SelectedContactListFragment, contactSetupFragment, true)
            } else {
                (activity as BaseActivity).addFragment(R.id.activity_main_container, this@SelectedContactListFragment, contactSetupFragment, true)
            }
        }
    }

    // The finish button is shown only when every listed contact is selected, or when the list is empty
    private fun enableDoneButton() {
        // Example: with three entries where the second is unselected, the loop stops at i = 1 and
        // the button is hidden; with all three selected it is shown.
        if (contactList != null && contactList!!.size > 0) {
            // This stays true only while every entry is selected. The first
            // unselected entry clears it and ends the loop.
            var areAllSelected = true
            for (i in 0 until contactList!!.size) {
                if (!contactList!![i].isContactSelected) {
                    areAllSelected = false
                    break
                }
            }

            if (areAllSelected) {
                btnFinish.isClickable = true
                btnFinish.visibility = View.VISIBLE
                // The colour is set in both branches, so the button also looks right when a later
                // update makes it visible.
                btnFinish.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_new_red))
            } else {
                btnFinish.isClickable = false
                btnFinish.visibility = View.GONE
                btnFinish.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_sidemenu))
            }
        } else {
            btnFinish.isClickable = true
            btnFinish.visibility = View.VISIBLE
            btnFinish.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_new_red))
        }
    }

    /**
     * When this fragment is shown again after being hidden, it restores the same toolbar state
     * that init sets, since the screen shown over it may have changed the toolbar.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (!isFromSetting) {
                verifyActivity!!.toolbarNext.visibility = View.GONE
                verifyActivity!!.setToolbarText(getString(R.string.page_contact))
                verifyActivity!!.changeToolbarColor(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_alert_header_gradient)!!)
                verifyActivity!!.showBackEnable(true) { parentFragmentManager.popBackStack() }
            } else {
                mainActivity!!.imgQuickSOS.visibility = View.GONE
                mainActivity!!.toolbarNext.visibility = View.GONE
                mainActivity!!.showBackEnable(true)
                mainActivity!!.toolbar.visibility = View.VISIBLE
                mainActivity!!.setToolbarText(getString(R.string.page_contact))
                mainActivity!!.changeToolbarColor(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_alert_header_gradient)!!)
            }
        }
    }

    /**
     * Disposing cancels a sync still in flight, so its callbacks never run after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }
}
