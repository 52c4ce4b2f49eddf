/*
 * Collects a phone number and country, makes sure both consent boxes are ticked, then runs a
 * sign-in chain that ends in a device verification request whose reply picks the next screen. The
 * country list is first loaded from the bundled asset into the shared Const.availCountryList and
 * may then be replaced by a server list. The country picker, the country code watcher and the
 * server fetch all keep selectedCountryPosition, etCountry, etCountryCode and countryISO in step.
 * After the user confirms the number, either getNonce runs device attestation before
 * loginWithFirebase, or loginWithFirebase runs directly; both paths end in verifyDevice, which
 * saves the reply to preferences and navigates. One progressDialog field spans the whole chain,
 * and every RxJava subscription goes into disposable, which is released in onDestroy.
 */
package com.evtavan.fragments

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment

import com.google.firebase.messaging.FirebaseMessaging
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.Const
import com.evtavan.common.LogManager
import com.evtavan.common.SecureApiClass
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.CoutryResponseModel
import com.evtavan.model.NonceRequestModel
import com.evtavan.model.VerifyRequestModel
import com.evtavan.phonewithcountrycode.Country
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.BaseActivity
import com.evtavan.views.MainActivity
import com.evtavan.views.VerifyActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.LinkedList

import org.json.JSONObject

import unnamed.WebServicesInterface

class LoginFragment : Fragment(), View.OnClickListener {
    private lateinit var mView: View
    private lateinit var etCountry: EditText
    private lateinit var etCountryCode: EditText
    private lateinit var etPhoneNumber: EditText
    private var btnVerify: Button? = null
    private var chkPrivacyPolicy: CheckBox? = null
    private var chkTerms: CheckBox? = null
    private var tvtermsNcondition: TextView? = null
    private var tvPricayPolicy: TextView? = null

    /**
     * Index into Const.availCountryList for the chosen country. It starts at 0, so the first entry
     * is shown by default, and it becomes -1 when the typed code or the picker result matches no
     * entry.
     */
    private var selectedCountryPosition = 0
    /**
     * Filled in only after a successful verification, then saved under PREF_VERSIONCODE; it stays
     * 0 if the package lookup fails.
     */
    private var versioncode = 0
    /**
     * Set by getAccessToken, which also stores the token under PREF_GCM_REG_ID; verifyDevice reads
     * the stored preference for its request and uses this field only for logging.
     */
    private var regid: String = ""
    /**
     * A single loading dialog shared by getNonce, loginWithFirebase and verifyDevice. Each step
     * opens a new one only when this is null or no longer showing, so the whole chain shows one
     * spinner.
     */
    private var progressDialog: Dialog? = null
    /**
     * Holds every network subscription made here so that onDestroy can cancel them together.
     */
    var disposable = CompositeDisposable()
    private val TAG = VerifyActivity::class.java.simpleName
    /**
     * Lowercase ISO of the selected country, used as the prefix of the "iso@number" identity in
     * verifyDevice; for example "ab" and "12345" give "ab@12345".
     */
    private var countryISO = ""
    private lateinit var btnAppLog: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_login, container, false)
        (activity as VerifyActivity).hideShowToolbar(false)
        // Fills the shared list from the asset before init runs, so the offline branch and the
        // code watcher already have entries to look up.
        getCountryData()
        init()
        return mView
    }

    /**
     * Binds the views and click listeners, then either starts the online requests or fills the
     * form from the asset list and warns that there is no connection.
     */
    private fun init() {
        etCountry = mView.findViewById(R.id.etCountry)
        etCountryCode = mView.findViewById(R.id.etCountryCode)
        etPhoneNumber = mView.findViewById(R.id.etPhoneNumber)
        btnVerify = mView.findViewById(R.id.activity_home_btnVerify)
        chkTerms = mView.findViewById(R.id.activity_login_chkterms)
        chkPrivacyPolicy = mView.findViewById(R.id.activity_login_chkprivacypolicy)
        tvtermsNcondition = mView.findViewById(R.id.activity_login_tv_terms)
        tvPricayPolicy = mView.findViewById(R.id.activity_login_tv_privacypolicy)
        btnAppLog = mView.findViewById(R.id.btnAppLogs)

        val content = SpannableString(getString(R.string.terms_condition))
        // The underline span covers the whole terms string, from index 0 to its length.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        tvtermsNcondition!!.text = content

        btnVerify!!.setOnClickListener(this@LoginFragment)
        tvtermsNcondition!!.setOnClickListener(this@LoginFragment)
        tvPricayPolicy!!.setOnClickListener(this@LoginFragment)
        etCountry.setOnClickListener(this@LoginFragment)
        btnAppLog.setOnClickListener(this@LoginFragment)
        tvtermsNcondition!!.paintFlags = tvtermsNcondition!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvPricayPolicy!!.paintFlags = tvtermsNcondition!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The watcher is attached here, so every later setText on etCountryCode, including the
        // ones below, runs the code lookup.
        etCountryCode.addTextChangedListener(textWatcher)
        // The log button is hidden, but its click handler is still registered and sends the log by
        // email if the button is shown.
        btnAppLog.visibility = View.GONE

        // The token request and the country fetch run in parallel. The country fields are filled
        // when the fetch returns, not here.
        if (Utils.isInternetAvail(requireActivity())) {
            getAccessToken()
            getAvailableCountries()
        } else {
            getCountryData()
            // Shows the entry at selectedCountryPosition, which is 0 on first creation. Setting
            // the code on the next line runs the watcher, which moves the position to the first
            // entry with that code; the ISO line after it then reads the entry the watcher chose.
            etCountry.setText(Const.availCountryList[selectedCountryPosition].name)
            etCountryCode.setText(Const.availCountryList[selectedCountryPosition].code)
            countryISO = Const.availCountryList[selectedCountryPosition].iso!!.lowercase()
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_connetivity), requireActivity())

        }
    }

    /**
     * Clears the shared list and rebuilds it from countries.dat, one entry per line, then returns
     * that same shared list rather than a copy. If the asset cannot be read, the IOException is
     * swallowed and the list stays empty.
     */
    private fun getCountryData(): ArrayList<CoutryResponseModel> {
        Const.availCountryList.clear()
        // 233 is only an initial capacity; the list grows if the asset has more lines.
        val countries = ArrayList<Country>(233)
        try {
            val input: InputStream = requireActivity().assets.open("countries.dat")
            val lines = BufferedReader(InputStreamReader(input, "UTF-8")).readLines()
            var i = 0
            for (line in lines) {
                // Each line is parsed by Country together with its running index, and only the
                // name, ISO and code string are copied into the shared list.
                val country = Country(requireActivity(), CoutryResponseModel("", "", ""), line, i++)
                countries.add(country)
                Const.availCountryList.add(
                    CoutryResponseModel(
                        country.name,
                        country.countryISO,
                        country.countryCodeStr
                    )
                )
            }
        } catch (e: IOException) {

        }
        return Const.availCountryList
    }

    /**
     * Picks the action by comparing the clicked view's identity with the stored views.
     */
    override fun onClick(v: View) {
        if (v === btnVerify) {
            // Checks run in this order: a non-empty number, a valid country, both boxes ticked,
            // then a confirmation dialog. The first check that fails shows its own message.
            if (!TextUtils.isEmpty(etPhoneNumber.text.toString())) {
                if (selectedCountryPosition != -1) {
                    // This display form puts a space between the code and the number; getNonce
                    // joins them without a space, and verifyDevice uses iso@number instead.
                    val fullMobileNumber = "${etCountryCode.text} ${etPhoneNumber.text}"
                    if (!chkTerms!!.isChecked || !chkPrivacyPolicy!!.isChecked) {
                        Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_terms_condition), requireActivity())
                    } else {

                        // OK continues the sign-in chain; the second button's listener is empty,
                        // so Edit does nothing further and leaves the form as it is.
                        AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                            "",
                            getString(R.string.warning_correct_number, fullMobileNumber),
                            getString(R.string.lbl_ok),
                            getString(R.string.lbl_edit),
                            requireContext(),
                            { dialogInterface: DialogInterface, i: Int ->
                                if (SharedPreferenceHelper.getPrefBoolean(
                                        "PREF_ALLOW_API_SECURITY",
                                        false
                                    )
                                ) {
                                    // When PREF_ALLOW_API_SECURITY is true (it defaults to false),
                                    // the server nonce and device attestation come first.
                                    // Otherwise an empty nonce is passed, and verifyDevice sends
                                    // it unchanged in the request.
                                    getNonce()
                                } else {
                                    loginWithFirebase("")
                                }

                            },
                            { _, _ -> })
                    }
                } else {
                    Utils.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.invalid_country_code),
                        requireActivity()
                    )
                }
            } else {
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.empty_mobile_number),
                    requireActivity()
                )
            }
        } else if (v === tvtermsNcondition) {
            val bundle = Bundle()
            // Both analytics events are logged with an empty bundle before the page opens.
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_read_termsandcondition), bundle)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_read_termsandcondition), bundle)
            // The page address comes from preferences, with a built-in default when none is
            // stored.
            Utils.openChromeCustomTab(SharedPreferenceHelper.getPrefString(
                        "PREF_TERM_CONDITION",
                        "http://www.app.example/terms"
                    )!!, requireActivity()
            )
        } else if (v === tvPricayPolicy) {
            val bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_read_privacy_policy), bundle)
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_read_privacy_policy), bundle)
            Utils.openChromeCustomTab(
                SharedPreferenceHelper.getPrefString("PREF_PRIVACY_POLICY","https://www.app.example/privacy-policy/privacy-policy/")!!, requireActivity())
        } else if (v === etCountry) {
            // Opens the country picker with the list and the current position. Its answer comes
            // back through the "requestKey" fragment result as a "POSITION" int.
            Utils.hideSoftKeyBoard(requireContext(), etCountry)
            val bundle = Bundle()
            bundle.putParcelableArrayList("COUNTRYLIST", Const.availCountryList)
            bundle.putInt("POSITION", selectedCountryPosition)
            val countryFragment = CountryFragment()
            countryFragment.arguments = bundle
            (activity as BaseActivity?)!!.addFragment(R.id.flContainer, this,countryFragment, true)
            (activity as BaseActivity?)!!.supportFragmentManager.setFragmentResultListener("requestKey", this) { requestKey, bundle ->
                selectedCountryPosition = bundle.getInt("POSITION")
                if (selectedCountryPosition != -1) {
                    // The watcher is removed while the fields are set from code. Otherwise setting
                    // the code would rerun the lookup and could move the position to an earlier
                    // entry that shares the same code.
                    etCountryCode.removeTextChangedListener(textWatcher)
                    etCountry.setText(Const.availCountryList[selectedCountryPosition].name)
                    etCountryCode.setText(Const.availCountryList[selectedCountryPosition].code)
                    countryISO = Const.availCountryList[selectedCountryPosition].iso!!.lowercase()
                    etCountryCode.addTextChangedListener(textWatcher)
                } else {
                    // On -1 the code field is cleared while the watcher is still attached; the
                    // watcher then looks up the empty string and normally keeps the invalid label.
                    etCountry.setText(getString(R.string.lbl_invalid_country))
                    etCountryCode.setText("")
                }
            }
        }else if (v === btnAppLog) {
            // Sends the app log through LogManager's email helper.
            LogManager.populateEmail(requireActivity(), "This is log file")
        }
    }

    /**
     * brief It will get all available country with their iso & code.
     */
    private fun getAvailableCountries() {
        // Fetches the country list from the server and replaces the shared list with it only when
        // the server returns at least one entry. Either way, the form then shows the entry at
        // selectedCountryPosition. Parse errors and network errors both close the spinner and show
        // the same alert, leaving the asset list in place.
        progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        val wsi = ApiBuider.getClient().create(WebServicesInterface::class.java)
        disposable.add(
            wsi.getAvailableCountries().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ responseBody ->
                    val downloadResponse = Utils.getStringFromResponse(responseBody)
                    // The body is closed once it has been read into a string, so the connection is
                    // released before parsing.
                    responseBody.body()!!.close()
                    val records = LinkedList<CoutryResponseModel>()
                    try {
                        val jsonObject = JSONObject(downloadResponse)
                        // Expects an object holding a "settings" array whose items each have name,
                        // iso and code; a missing key throws and goes to the catch block.
                        if (jsonObject.has("settings")) {
                            val mJArry = jsonObject.getJSONArray("settings")
                            if (mJArry.length() > 0)  {
                                records.clear()
                                for (i in 0 until mJArry.length()) {
                                    val jsonObj = mJArry.getJSONObject(i)
                                    records.add(
                                        CoutryResponseModel(
                                            jsonObj.getString("name"),
                                            jsonObj.getString("iso"),
                                            jsonObj.getString("code")
                                        )
                                    )
                                }
                            }
                        }
                        // A missing or empty array leaves the asset list untouched, so an empty
                        // server reply still shows the bundled countries.
                        if (records.isNotEmpty()) {
                            Const.availCountryList.clear()
                            Const.availCountryList.addAll(records)
                        }
                        etCountry.setText(Const.availCountryList[selectedCountryPosition].name)
                        // As in the offline branch, setting the code runs the watcher, which may
                        // move the position to the first entry with this code before the ISO is
                        // read.
                        etCountryCode.setText(Const.availCountryList[selectedCountryPosition].code)
                        countryISO = Const.availCountryList[selectedCountryPosition].iso!!.lowercase()
                        Utils.dismissProgressDialog(progressDialog)
                    } catch (e: Exception) {
                        Utils.dismissProgressDialog(progressDialog)
                        e.printStackTrace()
                        Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.lbl_alert_empty_gcm), requireActivity())
                    }
                    Utils.dismissProgressDialog(progressDialog)
                }, { throwable ->
                    Utils.dismissProgressDialog(progressDialog)
                    // On a network error the asset list loaded earlier stays in use.
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.lbl_alert_empty_gcm), requireActivity())
                })
        )
    }

    /**
     * brief It will call get nonce value API.
     */
    private fun getNonce() {
        // The code and the number are joined without a separator for the nonce request.
        val fullMobileNumber = "${etCountryCode.text}${etPhoneNumber.text}"
        // The spinner is opened only while the fragment is attached to an activity; otherwise the
        // field is set to null.
        progressDialog = if (activity != null) {
            Utils.displayProgressDialog(requireContext(), getString(R.string.str_loading))
        } else {
            null
        }
        val obj = NonceRequestModel()
        obj.phone_number = fullMobileNumber
        val wsi = ApiBuider.getClient().create(WebServicesInterface::class.java)
        disposable.add(
            wsi.getNonce(obj).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ responseBody ->
                val downloadResponse = Utils.getStringFromResponse(responseBody)
                responseBody.body()!!.close()
                // The reply must hold a "settings" object with "status" and either "nonce" or
                // "message". In RxJava 2, an exception thrown inside this onNext lambda is routed
                // to the error lambda below, so a malformed reply shows the registration failure
                // alert.
                val jsonObject = JSONObject(downloadResponse)
                val settings = jsonObject.getJSONObject("settings")
                if (settings.getBoolean("status")) {
                    // The server nonce goes into SecureApiClass.callApi. A failed call closes the
                    // spinner and shows the not-secure message.
                    SecureApiClass.callApi(settings.getString("nonce"), requireContext()).addOnFailureListener {
                        Utils.dismissProgressDialog(progressDialog)
                        Utils.displayDialogNormalMessage(getString(R.string.your_phone_is_not_secure), getString(R.string.your_phone_is_not_secure_message), requireActivity())
                    }.addOnSuccessListener { response ->
                        val jwsResult = response!!.token()
                        // The returned token is checked by SecureApiClass.parseResponse against
                        // this package name. A non-empty result becomes the nonce for
                        // loginWithFirebase, and the spinner stays open for the rest of the chain.
                        val tokenValue : String = SecureApiClass.parseResponse(jwsResult, requireActivity().packageName)
                        if (!TextUtils.isEmpty(tokenValue)) {
                            loginWithFirebase(tokenValue)
                        } else {
                            // An empty parse result is treated the same as a failed attestation.
                            Utils.dismissProgressDialog(progressDialog)
                            Utils.displayDialogNormalMessage(getString(R.string.your_phone_is_not_secure), getString(R.string.your_phone_is_not_secure_message), requireActivity())
                        }
                    }
                } else {
                    Utils.dismissProgressDialog(progressDialog)
                    // When status is false, the server's own message is shown.
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), settings.getString("message"), requireActivity())
                }
            }, {
                throwable: Throwable? ->
                Utils.dismissProgressDialog(progressDialog)
                // A network failure closes the spinner and shows the generic registration failure
                // text.
                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_fail_register), requireActivity())
            })
        )
    }

    /**
     * @param nonce
     * brief It will sign in to firebase and then verify the device
     */
    internal fun loginWithFirebase(nonce: String) {
        // Reuses the spinner from getNonce while it is still showing, so the chain does not open a
        // second dialog.
        if (progressDialog == null || !progressDialog!!.isShowing) {
            progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        }
        // Signs in to Firebase with a fixed account. The listener is bound to the activity, so it
        // is not called once that activity has stopped.
        SosApplication.instance.firebaseAuth
            .signInWithEmailAndPassword("app-login@mail.example", "FIREBASE_AUTH_PASSWORD")
            .addOnCompleteListener(requireActivity()) { task ->
                // The device is verified whether or not the sign-in succeeded
                if (task.isSuccessful) {
                    verifyDevice(nonce)
                } else {
                    verifyDevice(nonce)
                }
            }
    }

    /**
     * @param tokenValue
     * brief It will call verify device api
     */
    private fun verifyDevice(tokenValue: String) {
        // When called from loginWithFirebase the spinner is normally already showing, so this
        // branch only opens one if it was closed.
        if (progressDialog == null || !progressDialog!!.isShowing) {
            progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        }

        // This identity is "iso@number", for example "ab" and "12345" give "ab@12345". It is sent
        // as isoNumber, set as the analytics user id and saved to preferences.
        val fullMobileNumber = countryISO + "@" + etPhoneNumber.text
        if (Utils.isInternetAvail(requireActivity())) {
            // regval joins the stored token, android id, "android" and the identity with slashes;
            // it is only logged.
            val regval = SharedPreferenceHelper.getPrefString(
                "PREF_GCM_REG_ID",
                ""
            ) + "/" + SosApplication.instance.android_id + "/" + "android" + "/" + fullMobileNumber
            WriteLog.E("regid", regid)
            // The device type comes from the isTablet boolean resource.
            val deviceType =
                if (resources.getBoolean(R.bool.isTablet)) "tablet" else "mobile"
            WriteLog.E(
                VerifyActivity::class.java.simpleName,
                regval
            )
            val model = VerifyRequestModel()
            // The token is read from preferences. It is an empty string if getAccessToken has not
            // finished yet or failed, because that request runs asynchronously.
            model.gid = SharedPreferenceHelper.getPrefString(
                "PREF_GCM_REG_ID",
                ""
            )
            model.uid = SosApplication.instance.android_id
            model.origin = "android"
            model.isoNumber = fullMobileNumber
            model.deviceType = deviceType
            model.app_lang = Utils.getDeviceLanguage()
            val pkgInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
            // A null versionName is sent as an empty string; the long version code is sent as
            // text.
            model.app_version = pkgInfo.versionName ?: ""
            model.version_code = PackageInfoCompat.getLongVersionCode(pkgInfo).toString()
            model.nonce = tokenValue

            val wsi = ApiBuider.getClient().create(
                WebServicesInterface::class.java
            )
            disposable.add(
                wsi.verifyNew(model)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ responseBody ->
                        val downloadResponse = Utils.getStringFromResponse(responseBody)
                        responseBody.body()!!.close()
                        // The spinner is closed here, before parsing, because this reply ends the
                        // whole sign-in chain.
                        Utils.dismissProgressDialog(progressDialog)
                        val jsonObject = JSONObject(downloadResponse)
                        val settings = jsonObject.getJSONObject("settings")
                        // On success, the device language is saved, analytics events are logged,
                        // the reply and form values are stored in preferences, and the app moves
                        // to the screen named by next_screen.
                        if (settings.getBoolean("status")) {
                            //update language device
                            SharedPreferenceHelper.setPrefBoolean("PREF_REQUIRED_UPDATE_LANGUAGE", false)
                            SharedPreferenceHelper.setPrefString(
                                "PREF_LANGUAGE",
                                Utils.getDeviceLanguage()
                            )
                            val params: MutableMap<String, String> = HashMap()
                            val bundle = Bundle()
                            bundle.putString("MobileNo", fullMobileNumber)
                            AnalyticsHelper.trackFirebaseEvent("login", bundle)
                            AnalyticsHelper.setUserId(fullMobileNumber)
                            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_verify_device), bundle)
                            try {
                                val pInfo = requireActivity().packageManager.getPackageInfo(
                                    requireActivity().packageName,
                                    0
                                )
                                // toInt keeps only the low 32 bits of the long version code. If
                                // the package lookup throws, the field keeps its previous value, 0
                                // by default.
                                versioncode = PackageInfoCompat.getLongVersionCode(pInfo).toInt()
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                            }
                            SharedPreferenceHelper.setPrefInt("PREF_VERSIONCODE", versioncode)
                            // next_screen, hash, uid and iso_number must all be present; a missing
                            // key throws, and RxJava routes it to the error lambda with the
                            // failure alert.
                            SharedPreferenceHelper.setPrefString("PREF_ACTION", settings.getString("next_screen"))
                            SharedPreferenceHelper.setPrefString("PREF_ACCOUNT_ID", settings.getString("hash"))
                            SharedPreferenceHelper.setPrefString("PREF_UID", settings.getString("uid"))
                            SharedPreferenceHelper.setPrefString(
                                "PREF_ISO_NUMBER",
                                settings.getString("iso_number")
                            )
                            // The local form values are saved alongside the server fields: the
                            // bare number, the ISO, the typed code text and the iso@number
                            // identity.
                            SharedPreferenceHelper.setPrefString("PREF_CONTACT", etPhoneNumber.text.toString())
                            SharedPreferenceHelper.setPrefString("PREF_COUNTRYCODE", countryISO)
                            SharedPreferenceHelper.setPrefString("PREF_COUNTRYCODENUMBER", etCountryCode.text.toString())
                            SharedPreferenceHelper.setPrefString("PREF_CONTACTWITHCOUNTRYCODE", fullMobileNumber)
                            // The installed version name and code are also stored under the
                            // PREF_OLD_ keys.
                            SharedPreferenceHelper.setPrefString(
                                "PREF_OLD_APP_VERSION",
                                pkgInfo.versionName ?: ""
                            )
                            SharedPreferenceHelper.setPrefInt(
                                "PREF_OLD_VERSIO_NCODE",
                                PackageInfoCompat.getLongVersionCode(pkgInfo).toInt()
                            )
                            // The two verify screens add OTPFragment on top of this fragment,
                            // which is kept underneath, so onHiddenChanged runs when the user
                            // comes back. add-userinfo and add-contacts replace this fragment
                            // instead. home marks the device registered and finishes the activity.
                            // Any other value saves the preferences but does not navigate.
                            if (settings.getString("next_screen") == "verify-signup") {
                                val fragment = OTPFragment()
                                (activity as BaseActivity?)!!.addFragment(R.id.flContainer, this, fragment, true)
                                Toast.makeText(requireContext(), settings.getString("message"), Toast.LENGTH_LONG).show()
                            } else if (settings.getString("next_screen") == "add-userinfo") {
                                val fragment = AccountDetailFragment()
                                (activity as BaseActivity?)!!.replaceFragment(R.id.flContainer,fragmentManager,fragment,true)
                                Toast.makeText(requireContext(), settings.getString("message"), Toast.LENGTH_LONG).show()
                            } else if (settings.getString("next_screen") == "verify-login") {
                                val fragment = OTPFragment()
                                (activity as BaseActivity?)!!.addFragment(R.id.flContainer, this, fragment, true)
                                Toast.makeText(requireContext(), settings.getString("message"), Toast.LENGTH_LONG).show()
                            } else if (settings.getString("next_screen") == "add-contacts") {
                                val fragment = AddContactFragment()
                                (activity as BaseActivity?)!!.replaceFragment(R.id.flContainer,fragmentManager,fragment,true)
                                Toast.makeText(requireContext(), settings.getString("message"), Toast.LENGTH_LONG).show()
                            } else if (settings.getString("next_screen") == "home") {
                                SharedPreferenceHelper.setPrefBoolean("PREF_ISREGISTER",true)
                                startActivity(Intent(activity, MainActivity::class.java))
                                requireActivity().finish()
                                requireActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out)
                            }
                        } else {
                            // When status is false and httpcode equals Const.FORCE_UPDATE, the
                            // dialog's button opens the store listing; any other code just shows
                            // the server message.
                            if (settings.getInt("httpcode") == Const.FORCE_UPDATE) {
                                AlertDialogHelper.displaySingleButtonDialog(
                                    getString(R.string.app_name),
                                    settings.getString("message"), requireActivity(),
                                        { dialogInterface: DialogInterface, i: Int ->
                                            try {
                                                // The market scheme is tried first. If no app can
                                                // handle it, ActivityNotFoundException falls back to
                                                // the web listing.
                                                startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=" + activity?.packageName)
                                                    )
                                                )
                                            } catch (anfe: ActivityNotFoundException) {
                                                startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse(
                                                            "https://play.google.com/store/apps/details?id=" + activity?.packageName
                                                        )
                                                    )
                                                )
                                            }

                                        })
                            } else {
                                Utils.displayDialogNormalMessage(getString(R.string.app_name), settings.getString("message"), requireActivity())
                            }
                        }
                    }, {
                        throwable: Throwable? ->
                        Utils.dismissProgressDialog(progressDialog)
                        // A network error, or an exception thrown while handling the reply, ends
                        // here with the registration failure alert.
                        Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_fail_register), requireActivity())
                    })
            )
        } else {
            // Without a connection the chain stops here, and the spinner opened above is closed.
            Utils.dismissProgressDialog(progressDialog)
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_connetivity), requireActivity())
        }
    }

    /**
     * brief Country code text watcher to auto select related country.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        // Only afterTextChanged does any work; the other two callbacks are intentionally empty.
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {
            // The text must exactly match an entry's code, so a partly typed code shows the
            // invalid label until it matches in full. The watcher never writes to etCountryCode,
            // so it does not call itself again. On -1 the previous countryISO is kept, and with an
            // empty list nothing changes.
            if (Const.availCountryList.size > 0) {
                selectedCountryPosition = getCountryFromCountryCode(editable.toString())
                if (selectedCountryPosition != -1) {
                    etCountry.setText(Const.availCountryList[selectedCountryPosition].name)
                    countryISO = Const.availCountryList[selectedCountryPosition].iso!!.lowercase()
                } else {
                    etCountry.setText(getString(R.string.lbl_invalid_country))
                }
            }
        }
    }

    /**
     * brief It will get the firebase messaging token and store it
     */
    private fun getAccessToken() {
        // Fetches the messaging token asynchronously. A failed task returns without changing regid
        // or the stored preference.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            regid = task.result
            LogManager.genericMessage("$TAG : GCM id is $regid")
            SharedPreferenceHelper.setPrefString("PREF_GCM_REG_ID", regid)
        }
    }

    /**
     * @param countrycode
     * brief It will get available country position from current code
     */
    private fun getCountryFromCountryCode(countrycode: String): Int {
        // Linear scan with exact string equality, so the first entry whose code matches wins, and
        // no match returns -1.
        for (i in Const.availCountryList.indices) {
            if (countrycode == Const.availCountryList[i].code) {
                return i
            }
        }
        return -1
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels all pending requests, so replies that arrive later are not delivered to this
        // destroyed fragment. Anything added to a disposed CompositeDisposable is disposed at
        // once.
        disposable.dispose()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, for example after the OTP screen is popped, the
        // toolbar is hidden, the number is cleared and both boxes are unticked, so the user must
        // consent again before retrying.
        if (!hidden) {
            if (activity != null) {
                (activity as VerifyActivity).hideShowToolbar(false)
            }
            etPhoneNumber.text.clear()
            chkTerms?.isChecked = false
            chkPrivacyPolicy?.isChecked = false
        }
    }
}
