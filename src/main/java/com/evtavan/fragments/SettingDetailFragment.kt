/*
 * Shows the detail screen for one setting picked by the integer SETTING_FEATURE argument: 0 drives
 * the PREF_SETTING_AUTOCALL_SYNC flag and 3 drives the PREF_SETTING_POWER_BUTTON flag. onCreate
 * reads the feature, onCreateView inflates the layout, and init binds views, fills the texts and
 * restores the switch from shared preferences before attaching the listener. onCheckedChanged
 * stores each switch change and reports analytics. For feature 3 it first asks for accessibility
 * on API 26 and above, or for the overlay permission below that, where resultLauncher starts
 * PowerButtonLongPressService once the user returns. Help texts open PowerButtonHelpFragment and
 * the report button opens a prefilled email.
 */
package com.evtavan.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evtavan.R
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.services.PowerButtonLongPressService
import com.evtavan.services.PowerButtonLongPressServicePostNought
import com.evtavan.views.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * Acts as its own switch and click listener, so init passes this to each view instead of creating
 * separate listener objects.
 */
class SettingDetailFragment : Fragment(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Root view inflated in onCreateView; init reads every child view from it, so init must run
     * only after the inflate.
     */
    private var mView: View? = null
    private var mainActivity: MainActivity? = null
    /**
     * Stays 0 when no arguments are supplied, so a fragment created without a bundle behaves as
     * the auto-call screen; values other than 0 and 3 get no label text and their switch changes
     * are ignored.
     */
    private var settingFeature: Int = 0
    /**
     * Written both from stored preferences and from dialog and permission callbacks; each write
     * that changes the state re-enters onCheckedChanged.
     */
    private var scStatus: SwitchCompat? = null
    private lateinit var tvPowerButtonHelp: TextView
    private lateinit var tvClickHear: TextView
    private lateinit var btnReportBug: Button
    private lateinit var tvReportMessage: TextView

    // Returns from the overlay permission screen; starts the service or turns the switch back off
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if (Settings.canDrawOverlays(activity)) {
            // The ActivityResult itself is not read; the overlay permission is queried again, so
            // any way of leaving the settings screen is handled the same.
            requireActivity().startService(Intent(activity, PowerButtonLongPressService::class.java))
        } else {
            // Switching off here fires onCheckedChanged with false when the switch was on, which
            // also stores false and logs analytics; the explicit preference write below covers the
            // case where the switch was already off.
            scStatus!!.isChecked = false
            SharedPreferenceHelper.setPrefBoolean(
                "PREF_SETTING_POWER_BUTTON",
                false
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // requireArguments is only reached after the null check, so it cannot throw here.
            settingFeature = requireArguments().getInt("SETTING_FEATURE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_setting_detail, container, false)
        init()
        return mView
    }

    private fun init() {
        // The cast assumes the host is MainActivity; every later toolbar, container and package
        // manager call goes through this reference.
        mainActivity = activity as MainActivity?
        mainActivity!!.setToolbarText(getString(R.string.page_setting))
        mainActivity!!.showBackEnable(true)
        mainActivity!!.changeToolbarColor(
            ContextCompat.getDrawable(
                mainActivity!!,
                R.drawable.bg_alert_header_gradient
            )!!
        )
        // Toolbar title, back arrow, colour and quick SOS icon are set here and again in
        // onHiddenChanged, so both places must change together.
        mainActivity!!.imgQuickSOS.visibility = View.GONE
        scStatus = mView!!.findViewById(R.id.fragment_setting_detail_sc_status)
        tvPowerButtonHelp = mView!!.findViewById(R.id.fragment_setting_detail_tv_help)
        tvClickHear = mView!!.findViewById(R.id.fragment_setting_detail_tv_clickhere)
        btnReportBug = mView!!.findViewById(R.id.btnReportBug)
        tvReportMessage = mView!!.findViewById(R.id.tvReportMessage)
        tvPowerButtonHelp.setOnClickListener(this)
        tvClickHear.setOnClickListener(this)
        btnReportBug.setOnClickListener(this)
        // Report message and button start hidden and only the power button branch below shows
        // them.
        tvReportMessage.visibility = View.GONE
        btnReportBug.visibility = View.GONE

        val tvLabel = mView!!.findViewById<TextView>(R.id.fragment_setting_detail_tv_label)
        val tvDesc = mView!!.findViewById<TextView>(R.id.fragment_setting_detail_tv_desc)
        when (settingFeature) {
            0 -> {
                tvLabel.text = getString(R.string.lbl_autodial_voice_recording)
                tvDesc.text = getString(R.string.dialog_autocall_desc)
                scStatus!!.isChecked = SharedPreferenceHelper.getPrefBoolean(
                    "PREF_SETTING_AUTOCALL_SYNC", false
                )
            }
            3 -> {
                tvReportMessage.visibility = View.VISIBLE
                btnReportBug.visibility = View.VISIBLE
                // justificationMode exists only from API 26, so older devices keep the default
                // alignment.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    tvReportMessage.justificationMode = 1
                }
                tvLabel.text = getString(R.string.check_power_button)
                tvDesc.text = getString(R.string.dialog_power_button_desc)
                scStatus!!.isChecked = SharedPreferenceHelper.getPrefBoolean(
                    "PREF_SETTING_POWER_BUTTON", false
                )
            }
        }
        scStatus!!.setOnCheckedChangeListener(this)
        val manufacturer = android.os.Build.MANUFACTURER
        // Help links are shown only for the power button feature, whatever the manufacturer.
        if (settingFeature == 3) {
            if (manufacturer == "samsung") {
                tvPowerButtonHelp.visibility = View.VISIBLE
                tvClickHear.visibility = View.VISIBLE
            } else {
                tvPowerButtonHelp.visibility = View.VISIBLE
                tvClickHear.visibility = View.VISIBLE
            }
        } else {
            tvPowerButtonHelp.visibility = View.GONE
            tvClickHear.visibility = View.GONE
        }
    }

    /**
     * Only scStatus is handled. Setting isChecked to the value the switch already has does not
     * fire this listener again, so the echo writes in each branch do not recurse.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView === scStatus) {
            if (settingFeature == 0) {
                if (isChecked) {
                    //Analytics
                    val bundle = Bundle()
                    bundle.putString("enable_autodial", "true")
                    AnalyticsHelper.trackFirebaseEvent(
                        getString(R.string.event_enable_autodial),
                        bundle
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        getString(R.string.event_enable_autodial),
                        bundle
                    )
                } else {
                    //Analytics
                    val bundle = Bundle()
                    bundle.putString("enable_autodial", "false")
                    AnalyticsHelper.trackFirebaseEvent(
                        getString(R.string.event_disable_autodial),
                        bundle
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        getString(R.string.event_disable_autodial),
                        bundle
                    )

                }
                // Auto-call needs no permission: any change is logged as an enable or disable
                // event and saved directly.
                scStatus!!.isChecked = isChecked
                SharedPreferenceHelper.setPrefBoolean(
                    "PREF_SETTING_AUTOCALL_SYNC",
                    isChecked
                )
            } else if (settingFeature == 3) {
                if (isChecked) {
                    // API 26 and above use the accessibility service; below that the overlay-based
                    // PowerButtonLongPressService is used instead.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // When the service is not yet active, the preference is only written after
                        // the user answers the dialog, so dismissing it leaves the stored value
                        // unchanged.
                        if (!isAccessibilitySettingsOn(requireActivity())) {
                            AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                                getString(R.string.app_name),
                                getString(R.string.message_accessbility_permission),
                                getString(R.string.lbl_yes),
                                getString(R.string.lbl_no),
                                requireContext(),
                                { dialog: DialogInterface?, which: Int ->
                                    //accessbility permission used here
                                    startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                                    // The flag is stored as true on leaving for the accessibility
                                    // settings, before the user has actually enabled the service
                                    // there.
                                    setAnalyticsForPowerButton(true)
                                    scStatus!!.isChecked = true
                                    SharedPreferenceHelper.setPrefBoolean(
                                        "PREF_SETTING_POWER_BUTTON",
                                        true
                                    )
                                },
                                { dialog: DialogInterface?, which: Int ->
                                    setAnalyticsForPowerButton(false)
                                    // Turning the switch off re-enters this method through the off
                                    // branch, which stores false again.
                                    scStatus!!.isChecked = false
                                    SharedPreferenceHelper.setPrefBoolean(
                                        "PREF_SETTING_POWER_BUTTON",
                                        false
                                    )
                                })
                        } else {
                            setAnalyticsForPowerButton(true)
                            SharedPreferenceHelper.setPrefBoolean(
                                "PREF_SETTING_POWER_BUTTON",
                                true
                            )
                        }
                    } else {
                        // Below API 26 the switch is marked on and saved before the overlay
                        // permission is known; if it is denied, resultLauncher turns both back
                        // off.
                        setAnalyticsForPowerButton(isChecked)
                        scStatus!!.isChecked = isChecked
                        SharedPreferenceHelper.setPrefBoolean(
                            "PREF_SETTING_POWER_BUTTON",
                            isChecked
                        )
                        // The service starts here only if the permission is already granted;
                        // otherwise checkDrawOverlayPermission has launched the settings screen
                        // and resultLauncher starts it later.
                        if (checkDrawOverlayPermission()) {
                            requireActivity().startService(
                                Intent(
                                    activity,
                                    PowerButtonLongPressService::class.java
                                )
                            )
                        }
                    }
                } else {
                    // Turning the feature off only stores false; no service is stopped here.
                    setAnalyticsForPowerButton(isChecked)
                    scStatus!!.isChecked = isChecked
                    SharedPreferenceHelper.setPrefBoolean(
                        "PREF_SETTING_POWER_BUTTON",
                        isChecked
                    )
                }
            }
        }
    }

    /**
     * The same event name is sent for on and off; the bundle value "true" or "false" tells them
     * apart.
     */
    private fun setAnalyticsForPowerButton(isChecked: Boolean) {
        //Analytics
        val bundle = Bundle()
        bundle.putString("enable_power_button", isChecked.toString())
        AnalyticsHelper.trackFirebaseEvent(
            getString(R.string.event_enable_power_button),
            bundle
        )
        AnalyticsHelper.trackFacebookEvent(
            getString(R.string.event_enable_power_button),
            bundle
        )
    }

    /**
     * Returns true when overlays are already allowed. Otherwise it opens the overlay settings page
     * for this package through resultLauncher and returns false, so callers must not start the
     * service themselves.
     */
    private fun checkDrawOverlayPermission(): Boolean {
        var isPermissionCheck = true
        if (!Settings.canDrawOverlays(activity)) {
            // send user to the device settings
            val myIntent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + requireActivity().packageName)
            )
            resultLauncher.launch(myIntent)
            isPermissionCheck = false
        }
        return isPermissionCheck
    }

    /**
     * Decides whether this app's PowerButtonLongPressServicePostNought is among the enabled
     * accessibility services by reading two secure settings.
     */
    private fun isAccessibilitySettingsOn(mContext: Context): Boolean {
        var accessibilityEnabled = 0
        val service =
            mContext.packageName + "/" + PowerButtonLongPressServicePostNought::class.java.canonicalName
        try {
            // A missing ACCESSIBILITY_ENABLED setting throws and leaves accessibilityEnabled at 0,
            // which is treated as disabled.
            accessibilityEnabled = Settings.Secure.getInt(
                mContext.applicationContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            )
            Log.v(TAG, "accessibilityEnabled = $accessibilityEnabled")
        } catch (e: Settings.SettingNotFoundException) {
            Log.e(
                TAG,
                "Error finding setting, default accessibility to not found: "
                        + e.message
            )
        }
        // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of package/class component
        // names.
        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')
        if (accessibilityEnabled == 1) {
            Log.v(TAG, "***ACCESSIBILITY IS ENABLED*** -----------------")
            val settingValue: String? = Settings.Secure.getString(
                mContext.applicationContext.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue)
                while (mStringColonSplitter.hasNext()) {
                    val accessibilityService: String = mStringColonSplitter.next()
                    Log.v(TAG, "-------------- > accessibilityService :: $accessibilityService $service")
                    // The match is case-insensitive. For example, with package com.evtavan the
                    // entry must be
                    // com.evtavan/com.evtavan.services.PowerButtonLongPressServicePostNought; the
                    // first equal entry returns true.
                    if (accessibilityService.equals(service, ignoreCase = true)) {
                        Log.v(
                            TAG,
                            "We've found the correct setting - accessibility is switched on!"
                        )
                        // Returning on the first match means duplicates and later entries are
                        // never examined.
                        return true
                    }
                }
            }
        } else {
            Log.v(TAG, "***ACCESSIBILITY IS DISABLED***")
        }
        // Reached when accessibility is off, the service list is null, or no entry matches.
        return false
    }

    /**
     * Repeats the toolbar setup from init each time this fragment becomes visible again after
     * being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            try {
                mainActivity!!.setToolbarText(getString(R.string.page_setting))
                mainActivity!!.showBackEnable(true)
                mainActivity!!.changeToolbarColor(
                    ContextCompat.getDrawable(
                        mainActivity!!,
                        R.drawable.bg_alert_header_gradient
                    )!!
                )
                mainActivity!!.imgQuickSOS.visibility = View.GONE
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View) {
        // when compares by equality, so a click on either help text opens the same help screen.
        when (v) {
            tvPowerButtonHelp, tvClickHear -> {
                // Passes this along with the new help fragment and true to
                // MainActivity.addFragment for the main container.
                mainActivity!!.addFragment(
                    R.id.activity_main_container,
                    this,
                    PowerButtonHelpFragment(),
                    true
                )
            }
            btnReportBug -> {
                createEmailForReportBug()
            }
        }
    }

    // Opens a mail app with device details filled in for a bug report
    private fun createEmailForReportBug() {
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val date = Date()

        val errorReport: MutableList<String> = LinkedList()
        errorReport.add("Date: " + df.format(date))
        // Country code and contact number come from preferences and fall back to empty strings, so
        // the line still appears when they were never saved.
        errorReport.add(
            "Mobile No: " + getString(
                R.string.lbl_numberwithcountrycode,
                SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODENUMBER", ""),
                SharedPreferenceHelper.getPrefString("PREF_CONTACT", "")
            )
        )
        errorReport.add("os.version: " + System.getProperty("os.version"))
        errorReport.add("API Level: " + android.os.Build.VERSION.SDK_INT)
        errorReport.add("Manufacture: " + android.os.Build.MANUFACTURER)
        errorReport.add("Device: " + android.os.Build.DEVICE)
        errorReport.add("Model: " + android.os.Build.MODEL)
        errorReport.add("Product: " + android.os.Build.PRODUCT)

        val message = TextUtils.join("\n", errorReport)

        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, and the
        // recipient is passed through EXTRA_EMAIL.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject_report_bug))
        emailIntent.putExtra(Intent.EXTRA_TEXT, message)
        // When no app can handle the intent nothing is started and the user gets no feedback.
        if (emailIntent.resolveActivity(mainActivity!!.packageManager) != null) {
            startActivity(emailIntent)
        }
    }

    companion object {
        /**
         * Log tag for the accessibility check, taken from the class's simple name.
         */
        private val TAG: String = SettingDetailFragment::class.java.simpleName
    }
}
