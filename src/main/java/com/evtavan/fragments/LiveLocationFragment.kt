/*
 * Drives a settings screen where the user turns live location sharing on or off and picks how long
 * sharing lasts. The switch and the spinner each write their value to SharedPreferenceHelper, and
 * init() reads both back when the view is built. Turning the switch on goes through
 * checkLocationSharingPermission(): first fine/coarse location, then, on Android 10 and later,
 * background location. A request made here is answered later in onRequestPermissionsResult, which
 * continues to the background step. The toolbar of the hosting MainActivity is restyled when the
 * view is created.
 */
package com.evtavan.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.adapter.LiveLocationTimeAdapter
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.views.MainActivity
import com.evtavan.databinding.FragmentLiveLocationSharingBinding

/**
 * Acts as the switch's own change listener, so onCheckedChanged must tell the switch apart from
 * any other CompoundButton by identity.
 */
class LiveLocationFragment : Fragment(), CompoundButton.OnCheckedChangeListener {

    private var mainActivity: MainActivity? = null
    private lateinit var binding: FragmentLiveLocationSharingBinding
    /**
     * On every SDK level this holds fine and coarse location, and the whole list is passed to each
     * foreground request.
     */
    private val permission: MutableList<String> = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    } else {
        mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * Request code for the foreground request; onRequestPermissionsResult matches on it to go on
     * to the background step.
     */
    private val REQUEST_PERMISSION_CODE = 501
    /**
     * Request code sent with the background-location request.
     */
    private val BACKGROUD_LOCATION_PERMISSION_CODE = 701

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_location_sharing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentLiveLocationSharingBinding.bind(view)
        init()
    }

    /**
     * Needs the fragment to be attached to a MainActivity; the cast and the !! calls fail on any
     * other host.
     */
    private fun init() {
        mainActivity = activity as MainActivity?
        mainActivity!!.setToolbarText(getString(R.string.page_setting))
        mainActivity!!.showBackEnable(true)
        mainActivity!!.changeToolbarColor(
            ContextCompat.getDrawable(
                mainActivity!!,
                R.drawable.bg_alert_header_gradient
            )!!
        )

        mainActivity!!.imgQuickSOS.visibility = View.GONE

        // The saved state is applied before the listener is attached, so restoring it does not log
        // analytics or start a permission request.
        binding.scStatus!!.isChecked = SharedPreferenceHelper.getPrefBoolean(
            "PREF_SETTING_LIVE_LOCATION", false
        )
        binding.scStatus!!.setOnCheckedChangeListener(this)
        loadSpinner()

        // Runs after loadSpinner() has set the adapter; the index comes from the same Utils list
        // the adapter was filled from.
        binding.spnrTime.setSelection(getSelectedSpnrPosition())
    }

    /**
     * Records the toggle, then keeps the switch and the preference equal: both end true only when
     * checkLocationSharingPermission() returns true, and false in every other case.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView) {
            binding.scStatus -> {
                val data = Bundle()
                data.putString("enable_live_location", isChecked.toString())
                // The event carries the requested state, so it is logged even when a missing
                // permission then forces the switch back off.
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_live_location), data)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_live_location), data)

                binding.scStatus!!.isChecked = isChecked
                if (isChecked) {
                    // A false result may still leave a system request or dialog open; that answer
                    // arrives later and does not flip this switch.
                    if (checkLocationSharingPermission()) {
                        binding.scStatus!!.isChecked = true
                        SharedPreferenceHelper.setPrefBoolean(
                            "PREF_SETTING_LIVE_LOCATION", true
                        )
                    } else {
                        binding.scStatus!!.isChecked = false
                        SharedPreferenceHelper.setPrefBoolean(
                            "PREF_SETTING_LIVE_LOCATION", false
                        )
                    }
                } else {
                    binding.scStatus!!.isChecked = false
                    SharedPreferenceHelper.setPrefBoolean(
                        "PREF_SETTING_LIVE_LOCATION", false
                    )
                }
            }
        }
    }

    private fun loadSpinner() {
        // The list is loaded once and captured by the listener, so a spinner position indexes the
        // same entries the adapter shows.
        val liveLocationTime = Utils.getLiveLocationTime(requireActivity())
        val adapter = LiveLocationTimeAdapter(requireContext())
        adapter.addAll(liveLocationTime)
        binding.spnrTime.adapter = adapter

        binding.spnrTime.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    // Stores minutes, not the position, so the saved value still maps correctly if
                    // the order of options changes.
                    SharedPreferenceHelper.setPrefInt(
                        "PREF_SETTING_LIVE_LOCATION_TIME",
                        liveLocationTime[position].timeInMinutes
                    )
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
    }

    /**
     * Turns the saved minutes back into a spinner index, defaulting to 15 when nothing has been
     * saved.
     */
    private fun getSelectedSpnrPosition(): Int {
        val time = SharedPreferenceHelper.getPrefInt(
            "PREF_SETTING_LIVE_LOCATION_TIME", 15
        )

        // Returns the first matching entry; for example, with options 15, 30 and 60 and 30 saved,
        // the result is 1.
        Utils.getLiveLocationTime(requireActivity()).forEachIndexed { index, liveLocationTimeModel ->
            if (time == liveLocationTimeModel.timeInMinutes) {
                return index
            }
        }

        // Saved minutes that match no option fall back to the first entry.
        return 0
    }

    /**
     * Returns true only when foreground location is allowed and the background check also passes.
     */
    private fun checkLocationSharingPermission(): Boolean {
        val getPermissionResultModel =
            PermissionUtils.checkAndRequestPermissions(
                requireActivity(),
                this,
                permission,
                REQUEST_PERMISSION_CODE,
                isShowRationle = true
            )

        // DENIED_PERMANENTLY offers a dialog whose allow button sends the user to grant the
        // permission outside the app; no request is made.
        return when (getPermissionResultModel.finalStatus) {
            PermissionStatus.DENIED_PERMANENTLY -> {
                AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                    getString(R.string.app_name),
                    getString(R.string.ask_location_permission),
                    getString(R.string.lbl_allow),
                    getString(R.string.lbl_not_allow),
                    requireContext(),
                    { _, _ ->
                        PermissionUtils.askUserToRequestPermissionExplicitly(
                            requireActivity()
                        )
                    }, { _, _ -> })
                false
            }
            // Foreground access is in place, so the result now depends on the background check.
            PermissionStatus.ALLOWED -> {
                checkBackGroundLocationPermission()
            }
            else -> {
                // In any other status the request is repeated without the rationale flag, and
                // false is returned while the system answers.
                PermissionUtils.checkAndRequestPermissions(
                    requireActivity(),
                    this,
                    permission,
                    REQUEST_PERMISSION_CODE
                )
                false
            }
        }
    }

    /**
     * Only the foreground request code is handled here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSION_CODE -> {
                if (grantResults.isNotEmpty()) {
                    // Only the first result is read, which belongs to fine location because that
                    // is first in the requested list.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        checkBackGroundLocationPermission()
                    }
                }
            }
        }
    }

    /**
     * Returns true when background location is not needed (below Android 10) or is already
     * allowed.
     */
    private fun checkBackGroundLocationPermission(): Boolean {
        // Below Android 10, background location is not a separate runtime permission, so the
        // method skips straight to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val getPermissionResultModel =
                PermissionUtils.checkAndRequestPermissions(
                    requireActivity(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    BACKGROUD_LOCATION_PERMISSION_CODE,
                    isShowRationle = true
                )

            when (getPermissionResultModel.finalStatus) {
                PermissionStatus.DENIED_PERMANENTLY -> {
                    AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                        getString(R.string.app_name),
                        getString(R.string.ask_background_location_permission),
                        getString(R.string.lbl_allow),
                        getString(R.string.lbl_not_allow),
                        requireContext(),
                        { _, _ ->
                            PermissionUtils.askUserToRequestPermissionExplicitly(
                                requireActivity()
                            )
                        }, { _, _ -> })
                    return false
                }
                // Allowed falls through to the final true.
                PermissionStatus.ALLOWED -> {
                }
                // Not yet given: the request is sent without the rationale flag, and false is
                // returned until the user answers.
                PermissionStatus.NOT_GIVEN -> {
                    PermissionUtils.checkAndRequestPermissions(
                        requireActivity(),
                        this,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        BACKGROUD_LOCATION_PERMISSION_CODE
                    )
                    return false
                }
            }
        }

        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
