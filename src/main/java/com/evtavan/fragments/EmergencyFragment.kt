/*
 * Settings screen for auto-calling: it inflates its layout, then init loads saved preferences into
 * three switches and a number field and wires this fragment as their listener. Each later switch
 * change or button click goes through onClick or onCheckedChanged, which write the matching
 * preference and log analytics events. The auto-call switch and the BSL999 switch exclude each
 * other: turning one on turns the other off, which in turn fires onCheckedChanged for it.
 * onHiddenChanged reapplies the same toolbar setup as init whenever the fragment is shown again.
 */
package com.evtavan.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.views.MainActivity

class EmergencyFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    //region Members
    private var mView: View? = null
    /**
     * Host activity cached by init and reused by onCheckedChanged and onHiddenChanged for
     * permission checks and toolbar changes.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Switch stored under PREF_SETTING_AUTOCALL_SYNC; it can only stay on once MainActivity
     * reports the call permission.
     */
    private var scStatus: SwitchCompat? = null
    private var tvDescBSL999:TextView?=null
    private var scBSL999Status: SwitchCompat? = null
    private var scCallStatus: SwitchCompat? = null
    private var etEmergencyNumber: EditText? = null
    private var btnUpdate: Button? = null
    /**
     * Row and container shown only for the country codes tested in init; otherwise they keep the
     * visibility the layout gives them.
     */
    private var rlBSL99:RelativeLayout ?= null
    private var tvBSL99:TextView?=null
    private var rlBSL99Container:RelativeLayout?=null

    //endregion

    //region Life Cycle Method
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned before init because init looks up every child view through mView.
        mView = inflater.inflate(R.layout.fragment_emergency, container, false)
        init()
        return mView
    }

    //endregion

    //region Initialization
    fun init() {
        // The host must be a MainActivity and attached; every later use goes through !!, so any
        // other host fails here or on the next line.
        mainActivity = activity as MainActivity?
        mainActivity!!.setToolbarText(getString(R.string.page_setting))
        mainActivity!!.showBackEnable(true)
        mainActivity!!.changeToolbarColor(ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_alert_header_gradient)!!)
        mainActivity!!.getImgQuickSOS()!!.visibility = View.GONE

        rlBSL99 = mView!!.findViewById<RelativeLayout>(R.id.rlBSL99)
        rlBSL99Container = mView!!.findViewById<RelativeLayout>(R.id.rlBSLContainer1)
        scStatus = mView!!.findViewById<SwitchCompat>(R.id.fragment_emergency_sc_status)
        scBSL999Status = mView!!.findViewById<SwitchCompat>(R.id.sc_BSL999_status)
        scCallStatus = mView!!.findViewById<SwitchCompat>(R.id.call_button_sc_status)
        etEmergencyNumber = mView!!.findViewById<EditText>(R.id.fragment_emergency_etemergencyNo)
        btnUpdate = mView!!.findViewById<Button>(R.id.fragment_emergency_btnUpdate)
        val tvLabel = mView!!.findViewById<TextView>(R.id.fragment_emergency_tv_label)
        val tvDesc = mView!!.findViewById<TextView>(R.id.fragment_emergency_tv_desc)
        tvDescBSL999 = mView!!.findViewById<TextView>(R.id.tvDescBSL999)
        tvBSL99 = mView!!.findViewById<TextView>(R.id.tvBSL99)

        btnUpdate!!.setOnClickListener(this)
        // Listeners are attached before the stored states are restored below, so any state change
        // those assignments make runs onCheckedChanged too.
        scStatus!!.setOnCheckedChangeListener(this)
        scCallStatus!!.setOnCheckedChangeListener(this)
        scBSL999Status!!.setOnCheckedChangeListener(this)
        tvLabel.text = getString(R.string.lbl_autodial_voice_recording)
        tvDesc.text = getString(R.string.dialog_autocall_desc)
        scStatus!!.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", false)
        scBSL999Status!!.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_AUTOCALL_BSL999_SYNC", false)
        scCallStatus!!.isChecked = SharedPreferenceHelper.getPrefBoolean("PREF_SETTING_SHOW_CALL_BUTTON", false)

        // Number shown falls back in two steps: the saved autodial contact, else the saved default
        // emergency contact, else Utils.getEmergencyNumber().
        val emergencyNo=SharedPreferenceHelper.getPrefString("PREF_DEFAULT_EMERGENCY_CONTACT", Utils.getEmergencyNumber())
        val emergency=SharedPreferenceHelper.getPrefString("PREF_AUTODIAL_CONTACT",emergencyNo)
        etEmergencyNumber!!.setText(emergency)

        // The BSL999 option is only offered for these two country codes
        val countrycode=SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER","")
        if(countrycode=="+1000111" || countrycode=="+33"){
            rlBSL99?.visibility=View.VISIBLE
            rlBSL99Container?.visibility=View.VISIBLE
            tvDescBSL999?.visibility=View.VISIBLE
            if(countrycode=="+1000111"){
                tvBSL99?.text=getString(R.string.lbl_bsl999_uk)
                tvDescBSL999?.text=getString(R.string.lbl_bsl999_desc_uk)
            }else if(countrycode=="+33"){
                tvBSL99?.text=getString(R.string.lbl_bsl999_france)
                tvDescBSL999?.text=getString(R.string.lbl_bsl999_desc_france)
            }
        }
    }

    //endregion

    //region Click
    override fun onClick(v: View) {
        // Only the update button is registered for clicks, so any other view is ignored.
        if (v === btnUpdate) {
            Utils.hideSoftKeyBoard(requireActivity(), mView!!)
            // A blank field shows an alert and leaves the stored contact unchanged; text made only
            // of spaces is not empty and is saved.
            if (!TextUtils.isEmpty(etEmergencyNumber!!.text.toString())) {
                SharedPreferenceHelper.setPrefString("PREF_AUTODIAL_CONTACT", etEmergencyNumber!!.text.toString())
                etEmergencyNumber!!.clearFocus()
                Toast.makeText(activity, getString(R.string.emergency_success), Toast.LENGTH_LONG).show()
            } else {
                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_empty_emergency), requireActivity())
            }
        }
    }

    /**
     * Handles all three switches, told apart by identity, and runs both for user taps and for
     * programmatic isChecked changes.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView === scStatus) {
            if (isChecked) {
                // Without call permission the request is started and the switch is reset; that
                // reset re-enters this method with false, which logs the disable events and stores
                // false.
                if (!mainActivity!!.hasCallPermission()) {
                    mainActivity!!.requestCallPermission()
                    scStatus!!.isChecked = false
                    return
                }
            }
            if (isChecked) {
                val mBundle = Bundle()
                mBundle.putString("enable_autodial", "true")
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_enable_autodial), mBundle)

                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_enable_autodial),Bundle())

            } else {
                val mBundle = Bundle()
                mBundle.putString("enable_autodial", "false")
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_disable_autodial), mBundle)

                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_disable_autodial),mBundle)
            }
            // The switch already holds this value, so this assignment triggers no further
            // callback.
            scStatus!!.isChecked = isChecked
            SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", isChecked)
            if(isChecked){
                // Auto call to the emergency number and to BSL999 exclude each other
                SharedPreferenceHelper.setPrefString("PREF_SETTING_DEFUALT_AUTOCALL_OPTION","EMERGENCY_NUMBER")
                SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_AUTOCALL_BSL999_SYNC", false)
                // If the BSL999 switch was on, this unchecking calls back into the BSL999 branch
                // with false, which logs its disable events and stores its preference as false.
                scBSL999Status?.isChecked=false
            }
        } else if (buttonView === scCallStatus) {
            if (isChecked) {
                val mBundle = Bundle()
                mBundle.putString("slide_on", "true")
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_enable_shortcut_call_button), mBundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_enable_shortcut_call_button),Bundle())
            } else {
                val mBundle = Bundle()
                mBundle.putString("slide_off", "false")
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_disable_shortcut_call_button), mBundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_disable_shortcut_call_button),mBundle)
            }
            // Only this preference and the analytics change; this switch does not interact with
            // the other two.
            SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_SHOW_CALL_BUTTON", isChecked)
        }else if(buttonView === scBSL999Status){
            if(isChecked){
                val mBundle = Bundle()
                mBundle.putString("slide_on", "true")
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_enable_shortcut_bsl999_call_button), mBundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_enable_shortcut_bsl999_call_button),Bundle())
            }else{
                val mBundle=Bundle()
                mBundle.putString("slide_off","false")
                AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_disable_shortcut_bsl999_call_button),mBundle)
                AnalyticsHelper.trackFacebookEvent(getString(R.string.event_disable_shortcut_bsl999_call_button),mBundle)
            }
            // Stored before the exclusion step so the BSL999 flag is already set when the
            // auto-call switch is turned off.
            SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_AUTOCALL_BSL999_SYNC",isChecked)
            if(isChecked){
                // Marks BSL999 as the chosen auto-call target, replacing EMERGENCY_NUMBER written
                // by the other branch.
                SharedPreferenceHelper.setPrefString("PREF_SETTING_DEFUALT_AUTOCALL_OPTION","BSL999")

                SharedPreferenceHelper.setPrefBoolean("PREF_SETTING_AUTOCALL_SYNC", false)
                // Unchecking an active auto-call switch re-enters this method with false; that
                // branch skips the permission check, logs disable events and stores false, so the
                // two flags never stay on together.
                scStatus?.isChecked=false
            }

        }
    }
    //endregion

    //region Lifecycle Override method

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding needs no work; on showing again the toolbar title, back button, header drawable
        // and hidden quick SOS image are set again, the same as in init.
        if (!hidden) {
            try {
                mainActivity!!.setToolbarText(getString(R.string.page_setting))
                mainActivity!!.showBackEnable(true)
                // requireActivity and getString throw IllegalStateException when the fragment is
                // not attached; the catch below only prints it, so the toolbar stays as it was.
                mainActivity!!.changeToolbarColor(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_alert_header_gradient)!!)
                mainActivity!!.getImgQuickSOS()!!.visibility = View.GONE
            } catch (ex: IllegalStateException) {
                ex.printStackTrace()
            }
        }
    }

    //endregion
}
