/*
 * Shows the user's SOS alert summary: the stored total alert count, the stored expiry date
 * formatted through Utils, and a subscribe button. onCreateView inflates the layout and styles the
 * host MainActivity toolbar. onViewCreated then fills the two labels from shared preferences and
 * wires the button. Pressing subscribe logs an analytics event, clears the back stack and opens
 * NewSubscribeFragment in the main container.
 */
package com.evtavan.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.BoldTextview
import com.evtavan.common.MaterialBoldButton
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.views.MainActivity

class SOSAlertFragment : Fragment() {
    private var mView: View? = null
    private var mainActivity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_sos_alert, container, false)
        // init only changes the activity's toolbar and icon, not mView's children, so it can run
        // before the view is returned.
        init()
        return mView
    }

    private fun init() {
        mainActivity = activity as MainActivity?
        mainActivity!!.setToolbarText(getString(R.string.page_mysosalert))
        mainActivity!!.showBackEnable(true)
        mainActivity!!.changeToolbarColor(
            ContextCompat.getDrawable(
                mainActivity!!, R.drawable.bg_alert_header_gradient
            )!!
        )
        mainActivity!!.imgQuickSOS.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows 0 when no alert total has been stored.
        requireView().findViewById<BoldTextview>(R.id.tv_alert_count).text =
            SharedPreferenceHelper.getPrefInt("PREF_TOTAL_ALERT", 0).toString()
        requireView().findViewById<BoldTextview>(R.id.tv_expire).text =
            resources.getString(
                R.string.lbl_expire_on_setting, SharedPreferenceHelper.getPrefString(
                    "PREF_EXPIREDATE", ""
                )?.let { Utils.convertDatetimeToExpire(it) }
            )

        // Made visible here whatever the layout's default is.
        requireView().findViewById<MaterialBoldButton>(R.id.btn_subscribe).visibility = View.VISIBLE
        requireView().findViewById<MaterialBoldButton>(R.id.btn_subscribe).setOnClickListener {
            AnalyticsHelper.trackFirebaseEvent(
                getString(R.string.event_account_subscribe), Bundle()
            )

            // A null name with the inclusive flag pops every entry on this manager's back stack,
            // so the subscribe screen starts from an empty history.
            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            mainActivity!!.replaceFragment(
                R.id.activity_main_container,
                mainActivity?.supportFragmentManager,
                NewSubscribeFragment(),
                true
            )
        }
    }
}
