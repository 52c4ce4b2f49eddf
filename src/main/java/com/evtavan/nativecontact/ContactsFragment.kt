/*
 * Shows the device's contacts in a searchable list with a letter index and fast scroller, lets the
 * user tick some, and hands the ticked ones to SelectedContactListFragment. The "ISFROMSETTING"
 * argument read in onCreate picks the host (VerifyActivity or MainActivity), and that same flag
 * steers the toolbar setup in onCreateView and onHiddenChanged and the container used in onClick.
 * onCreateView checks the contact permissions; when they are allowed, initLoadContacts reads
 * contacts off the main thread through loadContactDetail, switches between the empty and filled
 * layouts, and loadContactData wires the adapter, index, fast scroller and search filter. A
 * permanent denial opens a dialog that can send the user to the app settings, and a flag makes
 * onStart re-check once they return. onCreate must run before onCreateView, because the toolbar
 * code dereferences the activity reference it sets with !!.
 */
package com.evtavan.nativecontact

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtavan.R
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.Utils
import com.evtavan.fragments.SelectedContactListFragment
import com.evtavan.nativecontact.adapter.RecyclerViewAdapter
import com.evtavan.nativecontact.dao.ContactsDAO
import com.evtavan.nativecontact.layout.FastScroller
import com.evtavan.nativecontact.model.Contact
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.stickyindex.br.com.stickyindex.StickyIndex
import com.evtavan.views.BaseActivity
import com.evtavan.views.MainActivity
import com.evtavan.views.VerifyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Silences deprecation warnings for every member of this class.
 */
@Suppress("DEPRECATION")
class ContactsFragment : androidx.fragment.app.Fragment(), View.OnClickListener {

    /**
     * Read once in onCreate and false by default, so a fragment created without arguments follows
     * the VerifyActivity flow.
     */
    private var isFromSetting: Boolean = false
    private var rootView: View? = null
    /**
     * Only one of mainActivity and verifyActivity is assigned, chosen by isFromSetting; each
     * branch below dereferences only the one that matches the flag.
     */
    private var mainActivity: MainActivity? = null
    private var verifyActivity: VerifyActivity? = null
    private var recyclerView: RecyclerView? = null
    private var etSearch: EditText? = null
    private var indexContainer: StickyIndex? = null
    private var fastScroller: FastScroller? = null
    private var tv_NoContact: TextView? = null
    private var pbBar: ProgressBar? = null
    /**
     * Stays null until contacts have loaded, which is why onClick checks it before reading the
     * selection.
     */
    private var adapter: RecyclerViewAdapter? = null

    /**
     * Both permissions are requested together, but onRequestPermissionsResult decides only on the
     * first entry of the result arrays.
     */
    private val contactPermission = mutableListOf("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS")
    /**
     * Set when the user chooses to open the app settings from the permission dialog, and consumed
     * by the next onStart so the check runs once on return.
     */
    private var isGrantContactPermissionfromSetting: Boolean = false

    companion object {
        // Request code for permissions
        const val REQUEST_CONTACT = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments bundle the flag keeps its default of false.
        if (arguments != null) {
            isFromSetting = requireArguments().getBoolean(
                "ISFROMSETTING",
                false
            )
        }
        // A null activity casts to null here, while a host of another type throws
        // ClassCastException.
        if (!isFromSetting) {
            verifyActivity = activity as VerifyActivity?
        } else {
            mainActivity = activity as MainActivity?
        }
    }

    override fun onStart() {
        super.onStart()

        // The flag is cleared before the check so later onStart calls, such as after returning
        // from the background, do not repeat it.
        if (isGrantContactPermissionfromSetting) {
            isGrantContactPermissionfromSetting = false
            val requestPermission = PermissionUtils.checkAndRequestPermissions(
                requireActivity(),
                this,
                contactPermission,
                REQUEST_CONTACT,
                true
            )
            // Only ALLOWED starts loading; any other status leaves the screen as it was.
            if (requestPermission.finalStatus === PermissionStatus.ALLOWED) {
                // permission granted for all permissions
                initLoadContacts()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_native_contacts,
            container, false)
        this.rootView = rootView
        // The toolbar Next button of either host is routed to onClick, which accepts both of their
        // ids.
        if (!isFromSetting) {
            verifyActivity!!.setToolbarText(getString(R.string.page_contact))
            verifyActivity!!.changeToolbarColor(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.bg_alert_header_gradient
                )!!
            )
            verifyActivity!!.toolbarNext.visibility = View.VISIBLE
            verifyActivity!!.toolbarNext.setOnClickListener(this)
            // The back action removes this fragment by popping the parent fragment manager's back
            // stack.
            verifyActivity!!.showBackEnable(true) {
                parentFragmentManager.popBackStack()
            }
        } else {
            //toolbar if from  settings
            mainActivity!!.showBackEnable(true)
            mainActivity!!.imgQuickSOS.visibility = View.GONE
            mainActivity!!.toolbar.visibility = View.VISIBLE
            mainActivity!!.toolbarNext.visibility = View.VISIBLE
            mainActivity!!.setToolbarText(getString(R.string.page_contact))
            mainActivity!!.changeToolbarColor(
                ContextCompat.getDrawable(
                    mainActivity!!,
                    R.drawable.bg_alert_header_gradient
                )!!
            )
            mainActivity!!.toolbarNext.setOnClickListener(this)
        }

        // All views are looked up before the permission check, because initLoadContacts and the
        // denial path in onRequestPermissionsResult dereference them with !!.
        etSearch = rootView.findViewById(R.id.search_view) as EditText
        recyclerView = rootView.findViewById(R.id.recyclerView) as RecyclerView
        pbBar = rootView.findViewById(R.id.fragment_native_contact_progressbar) as ProgressBar
        fastScroller = rootView.findViewById(R.id.fast_scroller) as FastScroller
        indexContainer = rootView.findViewById(R.id.sticky_index_container) as StickyIndex
        tv_NoContact = rootView.findViewById(R.id.tvNoContact) as TextView
        // The layout manager is attached now so the list can render as soon as loadContactData
        // sets the adapter.
        val manager = LinearLayoutManager(requireActivity())
        recyclerView!!.layoutManager = manager

        val requestPermission = PermissionUtils.checkAndRequestPermissions(
            requireActivity(),
            this,
            contactPermission,
            REQUEST_CONTACT,
            true
        )
        // ALLOWED loads at once, DENIED_PERMANENTLY asks the user to go to settings, and any other
        // status asks the system for the permissions again.
        when (requestPermission.finalStatus) {
            PermissionStatus.ALLOWED -> {
                // permission granted for all permissions
                initLoadContacts()
            }
            // Choosing allow sets the flag for onStart and opens the settings; choosing not allow
            // does nothing, so the list stays in its layout's initial state.
            PermissionStatus.DENIED_PERMANENTLY -> {
                AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                    getString(R.string.app_name),
                    getString(R.string.ask_read_contact_permission),
                    getString(R.string.lbl_allow),
                    getString(R.string.lbl_not_allow),
                    requireContext(), { _: DialogInterface?, _: Int ->
                        isGrantContactPermissionfromSetting = true
                        PermissionUtils.askUserToRequestPermissionExplicitly(
                            requireActivity()
                        )
                    }) { _: DialogInterface?, _: Int ->
                }
            }
            else -> {
                // PERMISSION_DENIED so request permission
                PermissionUtils.checkAndRequestPermissions(
                    requireActivity(),
                    this,
                    contactPermission,
                    REQUEST_CONTACT
                )
            }
        }

        return rootView
    }

    private fun initLoadContacts() {
        // The coroutine runs on the main dispatcher so the progress bar and visibility changes
        // happen on the UI thread, while loadContactDetail moves the actual read off it.
        CoroutineScope(Dispatchers.Main).launch {
            pbBar!!.visibility = View.VISIBLE
            val contactList = loadContactDetail()
            pbBar!!.visibility = View.GONE
            // An empty result hides the list, index, fast scroller and search box and shows the
            // no-contact text; otherwise the opposite set is shown and the data is bound.
            if (contactList.isEmpty()) {
                tv_NoContact?.visibility = View.VISIBLE
                recyclerView!!.visibility = View.GONE
                indexContainer?.visibility = View.GONE
                fastScroller?.visibility = View.GONE
                etSearch!!.visibility = View.GONE
            } else {
                tv_NoContact?.visibility = View.GONE
                recyclerView!!.visibility = View.VISIBLE
                indexContainer?.visibility = View.VISIBLE
                fastScroller?.visibility = View.VISIBLE
                etSearch!!.visibility = View.VISIBLE
                loadContactData(contactList)
            }
        }

    }

    private suspend fun loadContactDetail(): List<Contact> {
        // The read runs on Dispatchers.Default; if the fragment has no activity or resolver it
        // returns an empty list, which initLoadContacts shows as "no contacts".
        return withContext(Dispatchers.Default) {
            if (activity != null && requireActivity().contentResolver != null) {
                ContactsDAO.listMappedContacts(requireActivity().contentResolver)
            } else {
                ArrayList()
            }
        }
    }

    private fun loadContactData(contactsModels: List<Contact>) {


        // The adapter gets its own ArrayList copy of the loaded contacts, along with this
        // fragment.
        adapter = RecyclerViewAdapter(
            ArrayList(contactsModels),this
        )
        recyclerView!!.adapter = adapter

        // The index gets one letter per contact in list order, so it lines up with the adapter's
        // rows.
        indexContainer!!.setDataSet(getIndexList(contactsModels))

        // The index follows the recycler's scrolling and forwards it to the fast scroller, which
        // is then bound to the same recycler and the index's sticky letter view.
        indexContainer!!.setOnScrollListener(recyclerView)
        indexContainer!!.subscribeForScrollListener(fastScroller)

        //plug recycler view
        fastScroller!!.setRecyclerView(recyclerView)
        //display currently selected letter
        fastScroller!!.setStickyIndex(indexContainer!!.stickyIndex)

        // Only afterTextChanged acts: each edit reruns the adapter's filter with the whole current
        // text, so deleting text widens the results again.
        etSearch!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                adapter!!.filter.filter(etSearch!!.text.toString())
            }
        })

        /**
         * hide keyboard on done action
         */
        etSearch!!.setOnEditorActionListener { v: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Utils.hideSoftKeyBoard(requireActivity(), v)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * For a non-empty list it shows the index again and rebuilds and rewires it exactly as
     * loadContactData does; for an empty one it makes the index invisible, so it keeps its space,
     * and hides the fast scroller.
     */
    fun notifyData(contactList: List<Contact>) {

        if (contactList.isNotEmpty()) {

            indexContainer!!.indexList.visibility = View.VISIBLE
            fastScroller!!.hideShowFastScroller(false)

            indexContainer!!.setDataSet(getIndexList(contactList))

            indexContainer!!.setOnScrollListener(recyclerView)
            indexContainer!!.subscribeForScrollListener(fastScroller)

            //plug recycler view
            fastScroller!!.setRecyclerView(recyclerView)
            //display currently selected letter
            fastScroller!!.setStickyIndex(indexContainer!!.stickyIndex)
        } else {

            indexContainer!!.indexList.visibility = View.INVISIBLE
            fastScroller!!.hideShowFastScroller(true)
        }
    }

    /**
     * Builds one uppercased first letter per contact, keeping repeats and order, e.g. names
     * "anna", "Bob", "adam" give ['A', 'B', 'A']; every name must be non-null and non-empty, or !!
     * or [0] throws.
     */
    private fun getIndexList(contactList: List<Contact>): CharArray {

        val contactListChar = CharArray(contactList.size)
        var i = 0

        for (contact in contactList) {

            contactListChar[i] = contact.name!![0].uppercaseChar()
            i++
        }

        return contactListChar
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only REQUEST_CONTACT is handled, and an empty permissions array, which the system
        // delivers when a request is interrupted, changes nothing.
        when (requestCode) {
            REQUEST_CONTACT -> {
                // The choice rests on the first entry being READ_CONTACTS and granted; a refusal
                // shows the same empty layout as an empty contact list.
                if (permissions.isNotEmpty()) {
                    (if (permissions[0] == Manifest.permission.READ_CONTACTS && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initLoadContacts()
                    } else {
                        tv_NoContact?.visibility = View.VISIBLE
                        recyclerView!!.visibility = View.GONE
                        indexContainer?.visibility = View.GONE
                        fastScroller?.visibility = View.GONE
                        etSearch!!.visibility = View.GONE
                    })
                }
                return
            }
        }
    }

    override fun onClick(v: View) {

        // Accepts the Next button id of either host's toolbar.
        if (v.id == R.id.activity_main_tvNext || v.id == R.id.tvNext) {
            // The keyboard is hidden first so it does not stay open over the next screen or the
            // dialog.
            Utils.hideSoftKeyBoard(requireActivity(), etSearch!!)
            if (adapter != null) {
                val arrCheckedContacts = adapter!!.selectedContact
                // With at least one contact ticked, the selection and the host flag are bundled
                // for SelectedContactListFragment and a select-contact event is logged with empty
                // params; with none ticked, or before the adapter exists, the same "no contact
                // selected" dialog appears.
                if (arrCheckedContacts.size > 0) {
                    val selectedContactBundle = Bundle()
                    selectedContactBundle.putParcelableArrayList(
                        "SELECTED_CONTACTLIST",
                        arrCheckedContacts
                    )
                    selectedContactBundle.putBoolean(
                        "ISFROMSETTING",
                        isFromSetting
                    )
                    //AnalyticsHelper
                    val analyticsParams = Bundle()
                    AnalyticsHelper.trackFirebaseEvent(
                        getString(R.string.event_select_contact),
                        analyticsParams
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        getString(R.string.event_select_contact),
                        analyticsParams
                    )

                    val selectedContactListFragment = SelectedContactListFragment()
                    selectedContactListFragment.arguments = selectedContactBundle
                    // The target container depends on the host layout: flContainer in the
                    // VerifyActivity flow and activity_main_container in the MainActivity flow.
                    if (!isFromSetting) {
                        (activity as BaseActivity?)!!.addFragment(
                            R.id.flContainer,
                            this,
                            selectedContactListFragment,
                            true
                        )
                    } else {
                        (activity as BaseActivity?)!!.addFragment(
                            R.id.activity_main_container,
                            this,
                            selectedContactListFragment,
                            true
                        )
                    }
                } else {
                    Utils.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.no_contact_select),
                        requireActivity()
                    )
                }
            } else {
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.no_contact_select),
                    requireActivity()
                )
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // When the fragment becomes visible again it reapplies the toolbar setup from
        // onCreateView, though the settings branch does not reattach the Next click listener.
        if (!hidden) {
            try {
                if (!isFromSetting) {
                    verifyActivity!!.setToolbarText(getString(R.string.page_contact))
                    verifyActivity!!.changeToolbarColor(
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.bg_alert_header_gradient
                        )!!
                    )
                    verifyActivity!!.showBackEnable(true) {
                        parentFragmentManager.popBackStack()
                    }
                    verifyActivity!!.toolbarNext.visibility = View.VISIBLE
                    verifyActivity!!.toolbarNext.setOnClickListener(this)
                } else {
                    //toolbar if from  settings
                    mainActivity!!.showBackEnable(true)
                    mainActivity!!.imgQuickSOS.visibility = View.GONE
                    mainActivity!!.toolbar.visibility = View.VISIBLE
                    mainActivity!!.toolbarNext.visibility = View.VISIBLE
                    mainActivity!!.setToolbarText(getString(R.string.page_contact))
                    mainActivity!!.changeToolbarColor(
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.bg_alert_header_gradient
                        )!!
                    )
                }

            } catch (e: Exception) {
                // After printing the stack trace, only API 26 and above retries; there the
                // settings branch does something different, disabling back, hiding Next and
                // showing the quick SOS image instead of restoring this screen's toolbar.
                e.printStackTrace()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!isFromSetting) {
                        verifyActivity!!.setToolbarText(getString(R.string.page_contact))
                        verifyActivity!!.changeToolbarColor(
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.bg_alert_header_gradient
                            )!!
                        )
                        verifyActivity!!.showBackEnable(true) {
                            parentFragmentManager.popBackStack()
                        }
                        verifyActivity!!.toolbarNext.visibility = View.VISIBLE
                        verifyActivity!!.toolbarNext.setOnClickListener(this)
                    } else {
                        mainActivity!!.showBackEnable(false)
                        mainActivity!!.changeToolbarColor(
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.bg_alert_header_gradient
                            )!!
                        )
                        mainActivity!!.toolbarNext.visibility = View.GONE
                        mainActivity!!.imgQuickSOS.visibility = View.VISIBLE
                    }
                }

            }
        }
    }

}
