/*
 * Shows a timeline screen with a map tab and a history tab, both built from the user's stored
 * locations. onCreateView sets up the main activity's toolbar and requests the last week of
 * locations; the response is parsed into mDataList on the main thread, and only then does init
 * build the pager and tabs around that list. Failures and a missing connection show an alert whose
 * OK action, methodOk, pops this fragment off the back stack. The request is disposed with the
 * view, and onHiddenChanged restores the toolbar when the fragment is shown again.
 */
package com.evtavan.fragments

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evtavan.R
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.UserLocationRequestModel
import com.evtavan.model.UserLocationResponseModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import unnamed.WebServicesInterface
import java.util.ArrayList
import java.util.Date

class TimelinFragment : Fragment(), AlertDialogHelper.ActionInterface {
    private lateinit var viewPager: ViewPager2
    private var mView: View? = null
    private var mainActivity: MainActivity? = null
    private var disposable: Disposable? = null
    /**
     * Filled from the location response and handed to both tab fragments as a parcelable list; it
     * is cleared only when a non-empty data array arrives.
     */
    private val mDataList: ArrayList<UserLocationResponseModel> = ArrayList()
    private var progressDialog: Dialog? = null
    private lateinit var tabLayout: TabLayout
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_timeline, container, false)
        viewPager = mView!!.findViewById(R.id.viewPager)
        tabLayout = mView!!.findViewById(R.id.tabs)
        mainActivity = getActivity() as MainActivity?
        mainActivity!!.setToolbarText(getString(R.string.lbl_timeline))
        mainActivity!!.showBackEnable(true)
        val background: Drawable? = ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_alert_header_gradient)
        mainActivity!!.changeToolbarColor(background!!)
        mainActivity!!.imgQuickSOS.visibility = View.GONE
        // Load the locations of the last seven days
        getUserLocation(Date(System.currentTimeMillis() - 604800000L).time.toString())
        return mView
    }

    /**
     * Runs only after the location request has finished, so the tabs get whatever mDataList holds
     * at that moment; the map tab is added first and sits at position 0.
     */
    private fun init() {
        val adapter = mainActivity?.let { ViewPagerAdapter(it.supportFragmentManager, lifecycle) }
        val historyFragment = HistoryFragment()
        val mybundle = Bundle()
        // The same Bundle instance is set as the arguments of both tab fragments, so both receive
        // the same list of locations.
        mybundle.putParcelableArrayList("Data", mDataList)
        historyFragment.arguments = mybundle
        val findMeFragment = FindMeFragment()
        findMeFragment.arguments = mybundle
        adapter?.addFragment(findMeFragment, getString(R.string.timeline_mapview))
        adapter?.addFragment(historyFragment, getString(R.string.timeline_history))
        viewPager.adapter = adapter
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = adapter?.getPageTitle(position)
        }.attach()
    }

    private fun getUserLocation(timesInMilies: String) {
        if (Utils.isInternetAvail(requireActivity())) {
            progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading_location))
            val userLocationModel = UserLocationRequestModel()
            userLocationModel.setDatetime(timesInMilies)
            // The id stored under PREF_ACCOUNT_ID is sent as the request's hash field.
            val accountId = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            userLocationModel.setHash(accountId)
            // The call runs on the io scheduler and both callbacks run on the main thread, so they
            // can touch dialogs and views directly; the Disposable is kept for onDestroyView.
            disposable = ApiBuider.getClient().create(WebServicesInterface::class.java)
                    .getUserLocation(userLocationModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result: Response<ResponseBody> ->
                        val jsonString: String = Utils.getStringFromResponse(result)
                        try {
                            val jsonObject = JSONObject(jsonString)
                            // When success is false or missing, nothing is parsed and mDataList
                            // keeps its earlier contents, yet init still runs below.
                            if (jsonObject.optBoolean("success")) {
                                val dataArray = jsonObject.optJSONArray("data")
                                if (dataArray != null && dataArray.length() > 0) {
                                    mDataList.clear()
                                    for (count in 0 until dataArray.length()) {
                                        val jobLocation = dataArray.getJSONObject(count)
                                        // getLong and getString throw when a key is missing, which
                                        // lands in the catch below; the list has then already been
                                        // cleared and partly filled, and no tabs are built.
                                        mDataList.add(UserLocationResponseModel(
                                                jobLocation.getLong("id"),
                                                jobLocation.getString("longitude"),
                                                jobLocation.getString("latitude"),
                                                jobLocation.getString("source"),
                                                jobLocation.getString("datetime")
                                        ))
                                    }
                                }
                            }
                            Utils.dismissProgressDialog(progressDialog)
                            init()
                        } catch (exception: Exception) {
                            Utils.dismissProgressDialog(progressDialog)
                            exception.printStackTrace()
                            AlertDialogHelper.displayDialogNormalMessage(getString(R.string.app_name),
                                    getString(R.string.alert_error_location_history), mainActivity!!, this@TimelinFragment)
                        }
                    }) {
                        Utils.dismissProgressDialog(progressDialog)
                        AlertDialogHelper.displayDialogNormalMessage(getString(R.string.app_name),
                                getString(R.string.alert_error_location_history), mainActivity!!, this@TimelinFragment)
                    }
        } else {
            Utils.dismissProgressDialog(progressDialog)
            AlertDialogHelper.displayDialogNormalMessage(getString(R.string.app_name),
                    getString(R.string.alert_no_connetivity), mainActivity!!, this@TimelinFragment)
        }
    }

    /**
     * Keeps ready-made fragment instances and their titles in two parallel lists indexed by page
     * position; createFragment hands back the stored instance instead of making a new one.
     */
    class ViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
        private val mFragmentList: ArrayList<Fragment> = ArrayList()
        private val mFragmentTitleList: ArrayList<String> = ArrayList()
        fun getPageTitle(position: Int): String {
            return mFragmentTitleList[position]
        }

        /**
         * Pages must be added before the adapter is set on the pager, since nothing here tells the
         * pager about later additions.
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getItemCount(): Int {
            return mFragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return mFragmentList[position]
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops the callbacks from dismissing dialogs or calling init after the view is
        // gone.
        disposable?.dispose()
    }

    /**
     * Used as the OK action of the alerts raised in getUserLocation; it leaves this screen by
     * popping the parent back stack.
     */
    override fun methodOk() {
        this.parentFragmentManager.popBackStack()
    }

    /**
     * Reapplies the toolbar state when the fragment becomes visible again, and also hides
     * imgQuickTimer, which onCreateView leaves alone.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            if (!hidden) {
                mainActivity!!.let {
                    it.setToolbarText(getString(R.string.lbl_timeline))
                    it.showBackEnable(true)
                    val background: Drawable? = ContextCompat.getDrawable(it, R.drawable.bg_alert_header_gradient)
                    it.changeToolbarColor(background!!)
                    it.imgQuickSOS.visibility = View.GONE
                    it.imgQuickTimer.visibility = View.GONE
                }

            }
        } catch (exception: IllegalStateException) {
            exception.printStackTrace()
        }
    }
}
