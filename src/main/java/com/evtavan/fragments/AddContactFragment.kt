/*
 * Shows the account's SOS contacts in a list, lets the user add, edit or swipe-delete them, and
 * during signup finishes registration by verifying the device with the server. The ISFROMSETTING
 * argument picks the host activity. True means MainActivity, with child screens placed in
 * activity_main_container. False means VerifyActivity, with child screens placed in flContainer
 * and the Done button shown. Contacts are fetched into sosContactList when the view is created and
 * whenever the fragment is shown again; loadContacts binds that list to the RecyclerView, and
 * deletions remove entries from the same list. Every network call runs on the io scheduler,
 * reports back on the main thread, and is held in one CompositeDisposable that is disposed in
 * onDestroy.
 */
package com.evtavan.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtavan.R
import com.evtavan.adapter.SOSContactAdapter
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.Const
import com.evtavan.common.MaterialBoldButton
import com.evtavan.common.SecureApiClass
import com.evtavan.common.SemiBoldTextview
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.SwipeToDeleteCallbackLTR
import com.evtavan.common.SwipeToDeleteCallbackRTL
import com.evtavan.common.Utils
import com.evtavan.model.Contact
import com.evtavan.model.ContactResponseModel
import com.evtavan.model.DeleteContactRequestModel
import com.evtavan.model.GetContactRequestModel
import com.evtavan.model.NonceRequestModel
import com.evtavan.model.VerifyRequestModel
import com.evtavan.nativecontact.ContactsFragment
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.BaseActivity
import com.evtavan.views.MainActivity
import com.evtavan.views.TestYourSelfActivity
import com.evtavan.views.VerifyActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.LinkedList

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

import unnamed.WebServicesInterface

/**
 * Also acts as the adapter's row listener, receiving edit clicks and upgrade clicks by position.
 */
class AddContactFragment : Fragment(), View.OnClickListener, SOSContactAdapter.SingleClickListener {

    /**
     * Reassigned by each request method just before it starts, and dismissed by that request's
     * callbacks or its offline branch.
     */
    var progressDialog: Dialog? = null
    /**
     * Read once in onCreate. It decides the host activity cast, the container id for child
     * fragments, and whether Done is shown.
     */
    private var isFromSetting = false
    /**
     * Stays null until loadContacts sees a non-empty list, which is why the empty-result and
     * delete paths call notifyDataSetChanged through ?.
     */
    private var sosContactAdapter: SOSContactAdapter? = null
    /**
     * Positions from swipes and row clicks index straight into this list. Deletes remove from it
     * by object. A LinkedList is used so getSOSContacts can insert a row at index 2.
     */
    val sosContactList: LinkedList<Contact> = LinkedList()
    /**
     * Collects every subscription so that onDestroy can dispose them together. Any subscription
     * added after the dispose is disposed right away by RxJava.
     */
    private val disposable = CompositeDisposable()
    /**
     * Kept between loads so the previous helper can be detached before a new one is attached.
     * Without this, each reload would stack another swipe handler on the same RecyclerView.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when there are no arguments, so the null check keeps the flag at
        // its false default in that case.
        if (arguments != null) {
            isFromSetting = requireArguments().getBoolean("ISFROMSETTING", false)
        }
    }

    /**
     * Sets up the host's toolbar before the layout is inflated. Each cast succeeds only if the
     * host activity matches isFromSetting, and a ClassCastException is thrown otherwise.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The settings branch enables back and hides the quick SOS icon. The registration branch
        // makes the toolbar visible and turns back off.
        if (isFromSetting) {
            (activity as MainActivity).setToolbarText(getString(R.string.lbl_add_phone))
            (activity as MainActivity).showBackEnable(true)
            (activity as MainActivity).imgQuickSOS.setVisibility(View.GONE)
            (activity as MainActivity).changeToolbarColor(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.bg_alert_header_gradient
                )!!
            )
        } else {
            (activity as VerifyActivity).hideShowToolbar(true)
            (activity as VerifyActivity).setToolbarText(getString(R.string.lbl_add_phone))
            (activity as VerifyActivity).showBackEnable(false, null);
            (activity as VerifyActivity).changeToolbarColor(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.bg_alert_header_gradient
                )!!
            )
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_contact, container, false)

    }

    /**
     * Wires the two add rows to onClick and sets up Done for the current flow. It then starts the
     * first contact fetch, which needs the view to exist because its callbacks change view
     * visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RelativeLayout>(R.id.rvAddContactFromPhone).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rvAddContactManually).setOnClickListener(this)
        // Done gets a click listener only in the registration flow, so in settings it is both
        // hidden and inert.
        if (isFromSetting) {
            requireView().findViewById<MaterialBoldButton>(R.id.btnDone).setVisibility(View.GONE)
        } else {
            requireView().findViewById<MaterialBoldButton>(R.id.btnDone).setVisibility(View.VISIBLE)
            requireView().findViewById<MaterialBoldButton>(R.id.btnDone).setOnClickListener(this)
        }
        // The result refills sosContactList and calls loadContacts. Nothing is drawn in the list
        // until that callback runs.
        getSOSContacts()

    }

    /**
     * Builds a new adapter and a new swipe helper on every call rather than updating existing
     * ones. A non-empty list shows the RecyclerView and the notification label. An empty list
     * hides both and shows the empty-state layout instead.
     */
    private fun loadContacts() {
        if (sosContactList.size > 0) {
            sosContactAdapter = SOSContactAdapter(requireContext(), sosContactList)
            sosContactAdapter!!.setListner(this)
            val layoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.rvContacts).layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.rvContacts).adapter = sosContactAdapter
            requireView().findViewById<RecyclerView>(R.id.rvContacts).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llEmptyContact).visibility = View.GONE
            requireView().findViewById<SemiBoldTextview>(R.id.lblNotification).visibility = View.VISIBLE

            //swipe swipeHandler
            if (resources.getBoolean(R.bool.is_right_to_left)) {
                val swipeHandler =
                    object : SwipeToDeleteCallbackRTL(requireActivity()) {
                        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                            // The swiped row's adapterPosition is used as an index into
                            // sosContactList. The contact stays in the list until the server
                            // confirms the delete.
                            deleteSOSContacts(sosContactList[viewHolder.adapterPosition])
                        }
                    }

                // Detaches the helper from any earlier load before replacing it. On the first call
                // the helper is still null and nothing happens.
                itemTouchHelper?.attachToRecyclerView(null)
                itemTouchHelper = ItemTouchHelper(swipeHandler)
                itemTouchHelper!!.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvContacts))
            } else {
                val swipeHandler =
                    object : SwipeToDeleteCallbackLTR(requireActivity()) {
                        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                            deleteSOSContacts(sosContactList[viewHolder.adapterPosition])
                        }
                    }

                itemTouchHelper?.attachToRecyclerView(null)
                itemTouchHelper = ItemTouchHelper(swipeHandler)
                itemTouchHelper!!.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvContacts))
            }

        } else {
            requireView().findViewById<RecyclerView>(R.id.rvContacts).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llEmptyContact).visibility = View.VISIBLE
            requireView().findViewById<SemiBoldTextview>(R.id.lblNotification).visibility = View.GONE
        }
    }

    /**
     * Dispatches on the clicked view's id. Ids other than the three handled here do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rvAddContactManually -> {
                //Code for adding manually
                val bundle = Bundle()
                // Logs an analytics event with an empty bundle before the child screen is opened.
                AnalyticsHelper.trackFirebaseEvent(
                    getString(R.string.event_phone_contact),
                    bundle
                )
                // The new fragment is added on top of this one rather than replacing it. When it
                // is later removed, onHiddenChanged reloads the contacts.
                val baseActivity: BaseActivity = activity as BaseActivity
                val fragment: Fragment = ContactManuallyFragment()
                val bundle1 = Bundle()
                // The flag is passed on so the child screen knows which host and container it is
                // in.
                if (isFromSetting) {
                    bundle1.putBoolean("ISFROMSETTING", true)
                    fragment.arguments = bundle1
                    baseActivity.addFragment(
                        R.id.activity_main_container,
                        this,
                        fragment,
                        true
                    )
                } else {
                    bundle1.putBoolean("ISFROMSETTING", false)
                    fragment.arguments = bundle1
                    baseActivity.addFragment(R.id.flContainer, this, fragment, true)
                }
            }
            R.id.rvAddContactFromPhone -> {
                //Code for adding from phone
                val bundle = Bundle()
                AnalyticsHelper.trackFirebaseEvent(
                    getString(R.string.event_manual_contact),
                    bundle
                )
                val baseActivity: BaseActivity = activity as BaseActivity
                // The device-contacts picker gets the extra ISFROMREGISTRATION flag only in the
                // registration flow.
                val fragment: Fragment = ContactsFragment()
                if (isFromSetting) {
                    val bundle1 = Bundle()
                    bundle1.putBoolean("ISFROMSETTING", true)
                    fragment.arguments = bundle1
                    baseActivity.addFragment(
                        R.id.activity_main_container,
                        this,
                        fragment,
                        true
                    )
                } else {
                    val bundle1 = Bundle()
                    bundle1.putBoolean("ISFROMSETTING", false)
                    bundle1.putBoolean("ISFROMREGISTRATION", true)
                    fragment.arguments = bundle1
                    baseActivity.addFragment(R.id.flContainer, this, fragment, true)
                }
            }
            R.id.btnDone -> {
                // Done needs at least one contact on the list. With zero contacts it only shows
                // the error_empty_contact dialog.
                if (sosContactList.size > 0) {

                    // PREF_ACTION holds the next_screen value that verifyDevice stored. When it is
                    // "verify-signup", this device still has to be verified. Any other value
                    // counts as finished, so registration is marked and MainActivity opens.
                    if (SharedPreferenceHelper.getPrefString("PREF_ACTION", "") == "verify-signup") {

                        // When API security is enabled, the request waits for a nonce and device
                        // token first. When it is off, verifyDevice is called right away with an
                        // empty nonce.
                        if (SharedPreferenceHelper.getPrefBoolean(
                                "PREF_ALLOW_API_SECURITY",
                                false
                            )
                        ) {
                            getNonce()
                        } else {
                            verifyDevice("")
                        }

                    } else {
                        // The registered flag is saved before MainActivity starts, so it is
                        // already set when that screen starts.
                        SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER", true)

                        startActivity(
                            Intent(
                                activity,
                                MainActivity::class.java
                            )
                        )
                        // Finishing removes the registration screens from the back stack.
                        // overridePendingTransition runs after finish so the slide animation
                        // applies to the change.
                        this.requireActivity().finish()
                        requireActivity().overridePendingTransition(
                            R.anim.anim_right_in,
                            R.anim.anim_left_out
                        )
                    }


                } else {
                    AlertDialogHelper.displaySingleButtonDialog(
                        getString(R.string.app_name),
                        getString(R.string.error_empty_contact), requireContext(),
                        null
                    )
                }
            }

            else -> {

            }

        }
    }

    /**
     * Runs when a child fragment added on top of this one is removed and this one becomes visible
     * again. It reapplies this screen's toolbar, hides toolbarNext, and fetches the contacts again
     * so that additions or edits made in the child screen appear.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            if (isFromSetting) {
                (activity as MainActivity).setToolbarText(getString(R.string.lbl_add_phone))
                (activity as MainActivity).showBackEnable(true)
                (activity as MainActivity).changeToolbarColor(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.bg_alert_header_gradient
                    )!!
                )
                (activity as MainActivity).toolbarNext.visibility = View.GONE
                getSOSContacts()
            } else {
                (activity as VerifyActivity).hideShowToolbar(true)
                (activity as VerifyActivity).setToolbarText(getString(R.string.lbl_add_phone))
                (activity as VerifyActivity).showBackEnable(false, null);
                (activity as VerifyActivity).changeToolbarColor(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.bg_alert_header_gradient
                    )!!
                )
                (activity as VerifyActivity).toolbarNext.visibility = View.GONE
                getSOSContacts()
            }

        }
    }

    /**
     * Sends the phone number to get a server nonce. If settings.status is true, the nonce goes to
     * SecureApiClass.callApi, which returns a task. When that task succeeds, its token is parsed
     * against this package name, and a non-empty result is passed to verifyDevice as the nonce. A
     * failed task or an empty parsed value shows the not-secure dialog instead. A false status
     * shows the server's message.
     */
    private fun getNonce() {
        progressDialog = Utils.displayProgressDialog(
            requireActivity(),
            getString(R.string.str_loading)
        )

        val model = NonceRequestModel()
        model.phone_number = Utils.getPhoneNumber()

        val wsi = ApiBuider.getClient().create(WebServicesInterface::class.java)
        val observable = wsi.getNonce(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // In RxJava 2, an exception thrown inside this success consumer is routed to the error
        // consumer. A missing body, malformed JSON or a missing key therefore ends in the
        // alert_fail_register dialog.
        disposable.add(
            observable.subscribe(Consumer { response: retrofit2.Response<ResponseBody> ->

                val strResponse = Utils.getStringFromResponse(response)
                // The body is closed once its text has been read, which frees the connection.
                // body() must be non-null here, or the !! throws.
                response.body()!!.close()// close connection

                val jsonObj = JSONObject(strResponse)
                val setting = jsonObj.getJSONObject("settings")
                if (setting.getBoolean("status")) {

                    val task =
                        SecureApiClass.callApi(setting.getString("nonce"), requireContext())
                    // The failure dialog takes its text from the server's settings object,
                    // captured when this listener was created. The empty-nonce branch below uses a
                    // local string resource for the same title.
                    task.addOnFailureListener { exception ->
                        // dismis progress bar

                        Utils.dismissProgressDialog(progressDialog)

                        // show error message
                        Utils.displayDialogNormalMessage(
                            getString(R.string.your_phone_is_not_secure),
                            setting.getString("your_phone_is_not_secure_message"),
                            requireActivity()
                        )

                    }
                    task.addOnSuccessListener {

                        // Use response token
                        val integrityToken =
                            it!!.token()
                        val strNonce = SecureApiClass.parseResponse(
                            integrityToken,
                            requireActivity().packageName
                        )
                        if (!TextUtils.isEmpty(strNonce)) {
                            // This progress dialog is dismissed before verifyDevice opens its own
                            // dialog, so only one is showing at a time.
                            Utils.dismissProgressDialog(progressDialog)
                            verifyDevice(strNonce)
                        } else {
                            // dismis progress bar
                            Utils.dismissProgressDialog(progressDialog)
                            Utils.displayDialogNormalMessage(
                                getString(R.string.your_phone_is_not_secure),
                                getString(R.string.your_phone_is_not_secure_message),
                                requireActivity()
                            )

                        }

                    }

                } else {

                    //Dismiss Dialog
                    Utils.dismissProgressDialog(progressDialog)
                    //To show Notification dialog
                    Utils.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        setting.getString("message"),
                        requireActivity()
                    )
                }

            },
                Consumer { throwable: Throwable? ->

                    //Dismiss Dialog
                    Utils.dismissProgressDialog(progressDialog)
                    //To show Notification dialog
                    Utils.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.alert_fail_register),
                        requireActivity()
                    )

                })
        )
    }

    /**
     * Also called directly from onClick with an empty nonce when API security is off. mobileNo
     * joins the country code and the number with "@"; for example, code "1" and number "5550100"
     * give "1@5550100". The progress dialog is shown before the connectivity check, and the
     * offline branch dismisses it.
     */
    fun verifyDevice(strNonce: String) {

        progressDialog = Utils.displayProgressDialog(
            requireActivity(),
            getString(R.string.str_loading)
        )


        //Create Mobile Number
        val mobileNo = SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODE", "").toString()
            .toString() + "@" + SharedPreferenceHelper.getPrefString("PREF_CONTACT", "")

        //Check for internet Access
        if (Utils.isInternetAvail(requireActivity())) {
            // The isTablet boolean resource decides whether the server is told "tablet" or
            // "mobile".
            val deviceType = if (resources.getBoolean(R.bool.isTablet)) "tablet" else "mobile"
            val model = VerifyRequestModel()
            model.gid = SharedPreferenceHelper.getPrefString("PREF_GCM_REG_ID", "")
            model.uid = SharedPreferenceHelper.getPrefString("PREF_UID", "")
            model.origin = "android"
            model.isoNumber = mobileNo
            model.deviceType = deviceType
            model.app_lang = Utils.getDeviceLanguage()
            // These version literals are also written to PREF_OLD_APP_VERSION and
            // PREF_OLD_VERSIO_NCODE on success, so both places have to be changed together.
            model.app_version = "11.2"
            model.version_code = "175"
            model.nonce = strNonce

            val wsi = ApiBuider.getClient().create(WebServicesInterface::class.java)
            val observable = wsi.verifyNew(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            disposable.add(
                observable.subscribe(Consumer<Response<ResponseBody>> { response ->
                    val strResponse = Utils.getStringFromResponse(response)
                    // The dialog is dismissed before parsing. Malformed JSON or missing keys then
                    // reach the error consumer, which shows lbl_alert_empty_gcm.
                    Utils.dismissProgressDialog(progressDialog)
                    val jsonObj = JSONObject(strResponse)
                    val setting = jsonObj.getJSONObject("settings")
                    if (setting.getBoolean("status")) {
                        //Call Firebase analytics
                        val bundle = Bundle()
                        bundle.putString("MobileNo", mobileNo)
                        AnalyticsHelper.trackFirebaseEvent(
                            getString(R.string.event_verify_device),
                            bundle
                        )
                        // next_screen is stored as PREF_ACTION, which onClick reads on the next
                        // Done press. hash becomes PREF_ACCOUNT_ID, which is what the fetch and
                        // delete requests send. The server's uid replaces the stored PREF_UID.
                        SharedPreferenceHelper.setPrefString(
                            "PREF_ACTION",
                            setting.getString("next_screen")
                        )
                        SharedPreferenceHelper.setPrefString(
                            "PREF_ACCOUNT_ID",
                            setting.getString("hash")
                        )
                        SharedPreferenceHelper.setPrefString(
                            "PREF_UID",
                            setting.getString("uid")
                        )


                        SharedPreferenceHelper.setPrefString(
                            "PREF_OLD_APP_VERSION",
                            "11.2"
                        )
                        SharedPreferenceHelper.setPrefInt(
                            "PREF_OLD_VERSIO_NCODE", 175
                        )
                        // Both "verify-signup" and "verify-login" open OTPFragment, and
                        // "add-userinfo" opens AccountDetailFragment. "home" marks the user as
                        // registered and opens TestYourSelfActivity. Any other value saves the
                        // preferences but leaves this screen showing.
                        if (setting.getString("next_screen") == "verify-signup") {
                            val fragment: Fragment = OTPFragment()
                            val baseActivity: BaseActivity = activity as BaseActivity
                            // Always uses flContainer, whatever isFromSetting says. The Done
                            // button, its caller here, exists only in the registration flow.
                            baseActivity.replaceFragment(
                                R.id.flContainer,
                                parentFragmentManager, fragment, true
                            )
                            Toast.makeText(
                                requireContext(),
                                setting.getString("message"),
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (setting.getString("next_screen") == "add-userinfo") {
                            val fragment: Fragment = AccountDetailFragment()
                            val baseActivity: BaseActivity = activity as BaseActivity
                            baseActivity.replaceFragment(
                                R.id.flContainer,
                                parentFragmentManager, fragment, true
                            )
                            Toast.makeText(
                                requireContext(),
                                setting.getString("message"),
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (setting.getString("next_screen") == "verify-login") {
                            val fragment: Fragment = OTPFragment()
                            val baseActivity: BaseActivity = activity as BaseActivity
                            baseActivity.replaceFragment(
                                R.id.flContainer,
                                parentFragmentManager, fragment, true
                            )
                            Toast.makeText(
                                requireContext(),
                                setting.getString("message"),
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (setting.getString("next_screen") == "home") {
                            SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER", true)
                            val intent =
                                Intent(activity, TestYourSelfActivity::class.java)
                            // ISFROMREGISTRATION tells the next activity it was reached from
                            // signup. This activity is then finished so back does not return to
                            // it.
                            intent.putExtra("ISFROMREGISTRATION", true)
                            startActivity(intent)
                            this.requireActivity().finish()
                            requireActivity().overridePendingTransition(
                                R.anim.anim_right_in,
                                R.anim.anim_left_out
                            )
                        }
                    } else {
                        // When status is false, the server's message is shown and no preferences
                        // are changed.
                        Utils.displayDialogNormalMessage(
                            getString(R.string.app_name), setting.getString("message"),
                            requireActivity()
                        )
                    }
                },
                    Consumer { throwable: Throwable? ->
                        Utils.dismissProgressDialog(progressDialog)
                        Utils.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            getString(R.string.lbl_alert_empty_gcm),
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
     * Posts the stored account hash and rebuilds the list from settings.data. A false status shows
     * the empty state but leaves sosContactList as it was. A null status makes the !! throw, so
     * the error consumer shows the empty state too.
     */
    private fun getSOSContacts() {


        progressDialog = Utils.displayProgressDialog(
            requireActivity(),
            getString(R.string.str_loading)
        )

        //Check for internet Access
        if (Utils.isInternetAvail(requireActivity())) {
            val model = GetContactRequestModel()
            model.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            val wsi = ApiBuider.getClient().create(WebServicesInterface::class.java)
            val observable = wsi.getSOSContacts(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            disposable.add(
                observable.subscribe(Consumer<ContactResponseModel> { baseResponseModel ->
                    Utils.dismissProgressDialog(progressDialog)
                    // The progress dialog is dismissed first, before any code in this consumer can
                    // throw.
                    if (baseResponseModel.settings?.status!!) {
                        // When status is true but data is null or empty, the list is cleared and
                        // the empty state is shown.
                        if (baseResponseModel.settings?.data != null && baseResponseModel.settings?.data!!.isNotEmpty()) {
                            // The list is cleared before the server data is copied in, so repeated
                            // loads do not pile up duplicates.
                            sosContactList.clear()
                            sosContactList.addAll(baseResponseModel.settings?.data!!)

                            val isPaidUser = SharedPreferenceHelper.getPrefInt(
                                "PREF_IS_PAID_USER",
                                0
                            )

                            // Only for settings users whose PREF_IS_PAID_USER matches UNPAID and
                            // who have at least 10 contacts, a blank Contact is inserted at index
                            // 2. For example, 12 contacts become 13 rows: originals at 0, 1 and 3
                            // to 12, with the blank at 2.
                            if (isFromSetting && isPaidUser == Const.ISPAIDUSER.UNPAID.type && sosContactList.size >= 10) {
                                sosContactList.add(2, Contact())
                            }

                            loadContacts()
                        } else {
                            sosContactList.clear()
                            // The old adapter is notified of the cleared list. loadContacts then
                            // hides the RecyclerView because the list is now empty.
                            sosContactAdapter?.notifyDataSetChanged()
                            loadContacts()
                        }

                    } else {
                        // A false status changes only visibility. Whatever rows the adapter
                        // already holds stay in sosContactList.
                        requireView().findViewById<RecyclerView>(R.id.rvContacts).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.llEmptyContact).visibility =
                            View.VISIBLE
                        requireView().findViewById<SemiBoldTextview>(R.id.lblNotification).visibility =
                            View.GONE
                    }
                },
                    Consumer { throwable: Throwable? ->
                        try {
                            requireView().findViewById<RecyclerView>(R.id.rvContacts).visibility =
                                View.GONE
                            requireView().findViewById<LinearLayout>(R.id.llEmptyContact).visibility =
                                View.VISIBLE
                            requireView().findViewById<SemiBoldTextview>(R.id.lblNotification).visibility =
                                View.GONE
                            //Dismiss Dialog
                            Utils.dismissProgressDialog(progressDialog)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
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
     * Disposes every pending request, so their callbacks cannot run against a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    /**
     * Opens ContactManuallyFragment in edit mode, with the tapped Contact as a parcelable. The
     * container and the ISFROMSETTING value are chosen the same way as for manual adding.
     */
    override fun onCallItemClickListener(position: Int) {

        val baseActivity: BaseActivity = activity as BaseActivity
        val bundle = Bundle()
        bundle.putBoolean("ISFROMEDIT", true)
        val contact = sosContactList[position]
        // The blank row at index 2 would also be sent here as an ordinary contact.
        bundle.putParcelable("CONTACT", contact)

        val fragment: Fragment = ContactManuallyFragment()
        if (isFromSetting) {
            bundle.putBoolean("ISFROMSETTING", true)
            fragment.arguments = bundle
            baseActivity.addFragment(
                R.id.activity_main_container,
                this,
                fragment,
                true
            )
        } else {
            bundle.putBoolean("ISFROMSETTING", false)
            fragment.arguments = bundle
            baseActivity.addFragment(R.id.flContainer, this, fragment, true)
        }
    }

    /**
     * Opens NewSubscribeFragment by replacing, not adding, in the container for the current flow.
     * The clicked position is not used.
     */
    override fun onUpgradeItemClickListener(position: Int) {
        val baseActivity: BaseActivity = activity as BaseActivity

        if (isFromSetting) {
            baseActivity.replaceFragment(
                R.id.activity_main_container,
                parentFragmentManager, NewSubscribeFragment(), true
            )
        } else {
            baseActivity.replaceFragment(
                R.id.flContainer, parentFragmentManager,
                NewSubscribeFragment(), true
            )
        }

    }

    /**
     * Also called by the swipe handlers. The request sends the account hash and the contact's id.
     * Only when the server confirms is the contact removed from sosContactList. The three views
     * are then switched directly, using the same two states as loadContacts, without rebuilding
     * the adapter.
     */
    fun deleteSOSContacts(contact: Contact) {
        progressDialog = Utils.displayProgressDialog(
            requireActivity(),
            getString(R.string.str_loading)
        )
        //Check for internet Access
        if (Utils.isInternetAvail(requireActivity())) {
            val model = DeleteContactRequestModel()
            model.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            model.id = contact.id

            val wsi = ApiBuider.getClient().create(WebServicesInterface::class.java)
            val observable = wsi.deleteSOSContact(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            disposable.add(
                observable.subscribe(Consumer<retrofit2.Response<ResponseBody>> { response ->
                    Utils.dismissProgressDialog(progressDialog)
                    // OkHttp's string() reads the whole body and closes it. body() must not be
                    // null, or the !! throws, which sends control to the error consumer.
                    val strResponse = response.body()!!.string()
                    if (!TextUtils.isEmpty(strResponse)) {
                        try {
                            val responseObject = JSONObject(strResponse)
                            val settings = responseObject.getJSONObject("settings")
                            // optBoolean counts a missing status as false. In that case
                            // getString("message") throws if the key is absent, and the catch then
                            // shows alert_delete_contact.
                            if (settings.optBoolean("status", false)) {
                                // LinkedList.remove(Object) takes out the first element equal to
                                // the swiped contact, whatever index it is at.
                                sosContactList.remove(contact)
                                sosContactAdapter?.notifyDataSetChanged()
                                if (sosContactList.isEmpty()) {
                                    requireView().findViewById<RecyclerView>(R.id.rvContacts).visibility =
                                        View.GONE
                                    requireView().findViewById<LinearLayout>(R.id.llEmptyContact).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<SemiBoldTextview>(R.id.lblNotification).visibility =
                                        View.GONE
                                } else {
                                    requireView().findViewById<RecyclerView>(R.id.rvContacts).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<LinearLayout>(R.id.llEmptyContact).visibility =
                                        View.GONE
                                    requireView().findViewById<SemiBoldTextview>(R.id.lblNotification).visibility =
                                        View.VISIBLE
                                }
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
                                getString(R.string.alert_delete_contact),
                                requireActivity()
                            )
                        }
                    } else {
                        Utils.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            getString(R.string.alert_delete_contact),
                            requireActivity()
                        )
                    }
                },
                    Consumer { throwable: Throwable? ->
                        //Dismiss Dialog
                        Utils.dismissProgressDialog(progressDialog)
                        Utils.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            getString(R.string.alert_delete_contact),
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
}
