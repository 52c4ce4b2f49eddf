/*
 * Shows the stored notifications in a swipeable list and opens a screen chosen by the type string
 * of the notification that is tapped. On view creation, init asks the database helper to mark
 * notifications read and loads the list. It then builds the adapter and swipe handler, and
 * bindListView switches between the list and the empty text based on the adapter's item count.
 * When the fragment is shown again after being hidden, and after a confirmed delete-all, the
 * adapter gets a fresh list from the database and the empty state is worked out again. The host
 * MainActivity's toolbar title, toolbar color and quick-SOS icon are set both in init and when the
 * fragment is shown again.
 */
package com.evtavan.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.adapter.NotificationAdapterTemp
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.SwipeToDeleteCallbackLTR
import com.evtavan.common.SwipeToDeleteCallbackRTL
import com.evtavan.model.NotificationModel
import com.evtavan.views.MainActivity

/**
 * Acts as three listeners: a View click listener for the delete-all button, the dialog confirm
 * callback through methodOk, and the adapter's row-tap listener through onCallItemClickListener.
 */
class NotificationFragment : Fragment(), View.OnClickListener,
    AlertDialogHelper.ActionInterface,
    NotificationAdapterTemp.SingleClickListener {
    /**
     * Stays null until loadListview runs. bindListView dereferences its item count with !!, so
     * bindListView must only run after loadListview.
     */
    private var notificationAdapter: NotificationAdapterTemp? = null
    private lateinit var tvNotificationEmpty: TextView
    private lateinit var btnDeleteAll: FloatingActionButton
    private lateinit var mView: View
    /**
     * Set in init by casting the host activity, so a host of any other type throws
     * ClassCastException there.
     */
    private lateinit var mainActivity: MainActivity
    private lateinit var lvNotification: RecyclerView
    /**
     * The adapter's own list, refilled from the database on every reload. Tap positions index into it.
     */
    private var notificationList = ArrayList<NotificationModel>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be assigned before init runs, because init finds every child view through mView.
        mView = inflater.inflate(R.layout.fragment_notification, container, false)
        init()
        return mView
    }

    private fun init() {
        mainActivity = activity as MainActivity
        mainActivity.setToolbarText(getString(R.string.page_notification))
        mainActivity.setSelectedCurrentListviewItem(4)
        // The !! throws if the drawable cannot be resolved. onHiddenChanged repeats the same
        // toolbar setup.
        val newdrawable: Drawable = ContextCompat.getDrawable(
            mainActivity,
            R.drawable.bg_alert_header_gradient
        )!!
        mainActivity.changeToolbarColor(newdrawable)
        mainActivity.imgQuickSOS.visibility = View.VISIBLE
        mainActivity.imgQuickSOS.setImageResource(R.drawable.ic_quicksos_white)
        lvNotification = mView.findViewById<View>(R.id.rv_notification) as RecyclerView
        tvNotificationEmpty =
            mView.findViewById<View>(R.id.fragment_notification_tvNotificationempty) as TextView
        btnDeleteAll = mView.findViewById(R.id.btnDeleteAll)
        btnDeleteAll.setOnClickListener(this)

        // to update all not read notification
        SosApplication.instance.databaseHelper.updateAllReadNotification()
        // Read after the read-marking call so the loaded rows reflect it. This is the list object
        // loadListview hands to the adapter.
        notificationList = SosApplication.instance.databaseHelper.notificationList
        loadListview()
        // Must follow loadListview, because bindListView reads the item count of the adapter
        // created there.
        bindListView()
    }

    private fun loadListview() {
        notificationAdapter = NotificationAdapterTemp(requireActivity(), notificationList)
        notificationAdapter?.setListner(this)
        lvNotification.layoutManager = LinearLayoutManager(activity)
        lvNotification.adapter = notificationAdapter
        // The is_right_to_left resource boolean picks the swipe callback base class. Both branches
        // handle a swipe the same way, by removing the row at the swiped holder's adapter position
        // through the adapter.
        if (resources.getBoolean(R.bool.is_right_to_left)) {
            val swipeHandler = object : SwipeToDeleteCallbackRTL(requireActivity()) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    notificationAdapter?.removeAt(viewHolder.adapterPosition)
                }
            }
            // Attached only once, because loadListview is only called from init.
            val itemTouchHelper = ItemTouchHelper(swipeHandler)
            itemTouchHelper.attachToRecyclerView(lvNotification)
        } else {
            val swipeHandler = object : SwipeToDeleteCallbackLTR(requireActivity()) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    notificationAdapter?.removeAt(viewHolder.adapterPosition)
                }
            }
            val itemTouchHelper = ItemTouchHelper(swipeHandler)
            itemTouchHelper.attachToRecyclerView(lvNotification)
        }
    }

    /**
     * For example, an item count of 0 shows the empty text and hides the RecyclerView, while a
     * count of 3 does the reverse.
     */
    private fun bindListView() {
        if (notificationAdapter?.itemCount!! > 0) {
            tvNotificationEmpty.visibility = View.GONE
            lvNotification.visibility = View.VISIBLE
        } else {
            tvNotificationEmpty.visibility = View.VISIBLE
            lvNotification.visibility = View.GONE
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Only acts when the fragment becomes visible. It repeats init's toolbar setup, also turns
        // off the back control, and then reloads the rows.
        if (!hidden) {
            // Fragment.getString throws IllegalStateException when the fragment is not attached to
            // a context. Catching it skips the rest of the refresh instead of crashing.
            try {
                mainActivity.setToolbarText(getString(R.string.page_notification))
                mainActivity.showBackEnable(false)
                mainActivity.setSelectedCurrentListviewItem(4)
                val newdrawable: Drawable = ContextCompat.getDrawable(
                    mainActivity,
                    R.drawable.bg_alert_header_gradient
                )!!
                mainActivity.changeToolbarColor(newdrawable)
                mainActivity.imgQuickSOS.visibility = View.VISIBLE
                mainActivity.imgQuickSOS.setImageResource(R.drawable.ic_quicksos_white)
                // The adapter holds this fragment's list and refills it, so tap positions stay in step.
                notificationAdapter?.updateListView(SosApplication.instance.databaseHelper.notificationList)
                bindListView()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Picks a destination by exact, case-sensitive comparison of type, and a type not listed here
     * does nothing. "checkin" opens the detail screen like the sos types, while "check-in" opens
     * CheckInFragment. "autocall_emergency" and "bsl999" open the same screen.
     */
    private fun onClickNotification(notificationModel: NotificationModel) {

        if (notificationModel.type == "sos_help"
            || notificationModel.type == "sos_take_ownership"
            || notificationModel.type == "sos_take_ownership_by_member"
            || notificationModel.type == "sos_help_resend_to_all"
            || notificationModel.type == "checkin"
        ) {
            val bundle = Bundle()
            // The detail is looked up by the notification id. If none is found, the tap does
            // nothing. Otherwise its msg_alert is overwritten with the list row's title before it
            // is passed on.
            val notificationDetailModel =
                SosApplication.instance.databaseHelper.getNotificationDetail(
                    notificationModel.id
                )
            if (notificationDetailModel != null) {
                notificationDetailModel.msg_alert = notificationModel.title
                bundle.putParcelable("SOS_HELP_NOTIFICATION", notificationDetailModel)
                val notificationDetailFragment: Fragment = NotificationDetailFragment()
                notificationDetailFragment.arguments = bundle
                // The detail, invite and lapsed screens go through addFragment with this fragment
                // passed in. The later branches use replaceFragment with parentFragmentManager
                // instead.
                mainActivity.addFragment(
                    R.id.activity_main_container,
                    this,
                    notificationDetailFragment,
                    true
                )
            }
        } else if (notificationModel.type == "tell_a_friend") {
            val inviteFragment: Fragment = InviteFragment()
            val bundle = Bundle()
            bundle.putBoolean("ISOPENFROMNOTIFICATIONCLICK", false)
            inviteFragment.arguments = bundle
            mainActivity.addFragment(
                R.id.activity_main_container,
                this,
                inviteFragment,
                true
            )
        } else if (notificationModel.type == "Lapsed") {
            val lapsedDetailFragment: Fragment = LapsedNotificationDetailFragment()
            val bundle = Bundle()
            // Unlike the sos types, the lapsed screen receives the id and title as separate extras
            // rather than a parcelable detail model.
            bundle.putInt("NOTIFICATION_ID", notificationModel.id)
            bundle.putString("NOTIFICATION_MESSAGE", notificationModel.title)
            lapsedDetailFragment.arguments = bundle
            mainActivity.addFragment(
                R.id.activity_main_container,
                this,
                lapsedDetailFragment,
                true
            )
        } else if (notificationModel.type == "sos_zero_alert"
            || notificationModel.type == "upgrade"
        ) {
            // Only acts when PREF_ISREGISTER is true, and it reads as false when unset. In that
            // case the tap does nothing and no analytics event is sent.
            if (SharedPreferenceHelper.getPrefBoolean(
                    "PREF_ISREGISTER",
                    false
                )
            ) {
                val newSub: Fragment = NewSubscribeFragment()
                mainActivity.replaceFragment(R.id.activity_main_container, parentFragmentManager, newSub, true)
                // Logged after navigation, and only for registered users.
                AnalyticsHelper.trackFirebaseEvent(
                    getString(R.string.event_upgrade_from_notification),
                    Bundle()
                )
            }
        } else if (notificationModel.type == "test-yourself") {
            val testyourselfFragment: Fragment = TestYourSelfFragment()
            val bundle = Bundle()
            bundle.putBoolean("ISFROMREGISTRATION", false)
            testyourselfFragment.arguments = bundle
            mainActivity.replaceFragment(
                R.id.activity_main_container,
                parentFragmentManager,
                testyourselfFragment,
                true
            )
        } else if (notificationModel.type == "alert") {
            val alertFragment: Fragment = AlertFragment()
            mainActivity.replaceFragment(R.id.activity_main_container, parentFragmentManager, alertFragment, true)
        } else if (notificationModel.type == "timer") {
            val timerFragment: Fragment = TimerFragment()
            mainActivity.replaceFragment(R.id.activity_main_container, parentFragmentManager, timerFragment, true)
        } else if (notificationModel.type == "check-in") {
            val checkInFragment: Fragment = CheckInFragment()
            mainActivity.replaceFragment(
                R.id.activity_main_container,
                parentFragmentManager,
                checkInFragment,
                true
            )
        } else if (notificationModel.type == "setting") {
            val settingFragment: Fragment = SettingFragment()
            mainActivity.replaceFragment(
                R.id.activity_main_container,
                parentFragmentManager,
                settingFragment,
                true
            )
        } else if (notificationModel.type == "zerososcontacts") {
            mainActivity.openAddContactFragment()
        } else if (notificationModel.type == "linkAlexaNotifications") {
            mainActivity.openAlexaFragment()
        } else if (notificationModel.type == "video_conference") {
            mainActivity.openVideoConferenceFragment()
        } else if (notificationModel.type == "location_sharing") {
            mainActivity.openLocationSharingFragment()
        } else if (notificationModel.type == "my_details") {
            mainActivity.openMyDetailFragment()
        } else if (notificationModel.type == "autocall_emergency") {
            mainActivity.openAutoCallEmergencyFragment()
        } else if (notificationModel.type == "voice_interaction") {
            mainActivity.openVoiceInteractionFragment()
        } else if (notificationModel.type == "ask_question") {
            mainActivity.openAskQuestionFragment()
        } else if (notificationModel.type == "bsl999") {
            mainActivity.openAutoCallEmergencyFragment()
        }
    }

    override fun onClick(v: View) {
        // Only the delete-all button is handled. It opens a confirmation dialog with this fragment
        // as the action callback, so the actual deletion happens in methodOk.
        when (v.id) {
            btnDeleteAll.id -> {
                AlertDialogHelper.displayAlertDialog(
                    getString(R.string.lbl_dialog_warning),
                    getString(R.string.lbl_notification_deleteAll),
                    mainActivity, this
                )
            }
        }
    }

    /**
     * Runs when the delete-all dialog is confirmed. It clears both the notifications and their
     * details, then reloads from the database, so the adapter ends up with whatever rows remain.
     */
    override fun methodOk() {
        SosApplication.instance.databaseHelper.deleteAllNotifications()
        SosApplication.instance.databaseHelper.deleteAllNotificationsDetails()
        notificationAdapter?.updateListView(SosApplication.instance.databaseHelper.notificationList)
        // Has to come after updateListView because it reads the adapter's refreshed item count,
        // for example showing the empty text once the reload returns zero rows.
        bindListView()
    }

    override fun onCallItemClickListener(position: Int) {
        // The position is looked up in notificationList, the list handed to the adapter at
        // creation. An index at or past its size throws IndexOutOfBoundsException.
        onClickNotification(notificationList[position])
    }
}
