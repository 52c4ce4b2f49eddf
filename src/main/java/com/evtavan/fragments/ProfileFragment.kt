/*
 * Shows the user's stored profile fields in an editable form, lets the user change their first and
 * last name, sends that change to the server and then reloads the full account state into shared
 * preferences. onCreateView inflates the layout and sets up the host activity's toolbar.
 * onViewCreated binds the views, fills them from preferences and wires the update button to
 * validation and then updateProfile. updateProfile opens a loading dialog that stays open after a
 * successful update until the follow-up getUserInfo call settles. Both requests run on the io
 * scheduler, deliver their results on the main thread, and are held in one CompositeDisposable
 * that onDestroy disposes.
 */
package com.evtavan.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.evtavan.R
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.UpdateProfileRequest
import com.evtavan.model.UserModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import com.evtavan.databinding.FragmentProfileDetailBinding

import org.json.JSONObject

import unnamed.WebServicesInterface

class ProfileFragment : Fragment() {
    /**
     * Root view inflated in onCreateView; the same view later reaches onViewCreated and is bound
     * there.
     */
    private var mView: View? = null
    /**
     * Assigned in init from the host activity, and every later use dereferences it with !!.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Collects both network subscriptions so that onDestroy can cancel any request still pending.
     */
    var disposable = CompositeDisposable()
    /**
     * Created by updateProfile and shared with getUserInfo, which dismisses it once the refresh
     * succeeds or fails.
     */
    private var progressDialog: Dialog? = null
    /**
     * Assigned in onViewCreated; the click listener and the field setup both depend on it.
     */
    private lateinit var binding: FragmentProfileDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_profile_detail, container, false)
        // Runs before the view is returned, so the toolbar is already configured when the fragment
        // appears; it needs an attached activity.
        init()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view inflated in onCreateView instead of inflating the layout a second
        // time.
        binding = FragmentProfileDetailBinding.bind(view)
        // Each field falls back to an empty string when its key was never stored. getUserInfo
        // writes these same keys, so reopening the screen after an update shows the refreshed
        // values.
        binding.tvFirstName.setText(SharedPreferenceHelper.getPrefString("PREF_FIRSTNAME", ""))
        binding.tvLastName.setText(SharedPreferenceHelper.getPrefString("PREF_LASTNAME", ""))
        binding.tvDeviceType.setText(SharedPreferenceHelper.getPrefString("PREF_DEVICETYPE", ""))
        binding.tvUniqueCode.setText(SharedPreferenceHelper.getPrefString("PREF_REFERRAL_CODE", ""))
        binding.tvEmail.setText(SharedPreferenceHelper.getPrefString("PREF_EMAIL", ""))

        // Puts the cursor at the end of the prefilled first name before focusing it.
        binding.tvFirstName.setSelection(binding.tvFirstName.text!!.length)
        binding.tvFirstName.requestFocus()

        binding.btnUpdate.setOnClickListener {
            // The first name is checked before the last name, so only one warning appears at a
            // time. For example, if both are empty, only the first-name warning shows. isEmpty
            // checks length only, so a name made only of spaces passes.
            if (binding.tvFirstName.text!!.isEmpty()) {
                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_empty_firstname), requireActivity())
            } else if (binding.tvLastName.text!!.isEmpty()) {
                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_empty_lastname), requireActivity())
            } else {
                // The field text is sent as typed, without trimming.
                updateProfile(binding.tvFirstName.text.toString(), binding.tvLastName.text.toString())
            }

        }
    }

    /**
     * Sets the toolbar title, back navigation and gradient background, and hides the quick SOS
     * button for this screen.
     */
    private fun init() {
        mainActivity = activity as MainActivity?
        mainActivity!!.setToolbarText(getString(R.string.page_profile))
        mainActivity!!.showBackEnable(true)
        mainActivity!!.changeToolbarColor(ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_alert_header_gradient)!!)
        mainActivity!!.imgQuickSOS.visibility = View.GONE
    }

    private fun updateProfile(
            firstname: String,
            lastname: String
    ) {
        // The dialog is opened before the connectivity check, so the offline branch has to dismiss
        // it too.
        progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        if (Utils.isInternetAvail(requireActivity())) {
            val updateProfileRequest = UpdateProfileRequest()
            // The stored account id is sent as the hash that identifies the user; it is an empty
            // string if none was saved.
            updateProfileRequest.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            updateProfileRequest.first_name = firstname
            updateProfileRequest.last_name = lastname

            // A service proxy is created from the shared client on every call.
            val wsi = ApiBuider.client.create(WebServicesInterface::class.java)
            // Subscribes on io so the request runs off the main thread, and observes on the main
            // thread so the toasts and dialogs run on the UI thread.
            disposable.add(wsi.updateProfile(updateProfileRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response ->
                                val result = Utils.getStringFromResponse(response)
                                // The response body is expected to be a JSON object with a nested
                                // settings object; getJSONObject throws if it is absent.
                                val jsonObject = JSONObject(result)
                                val settings = jsonObject.getJSONObject("settings")
                                // On success the dialog is left open on purpose, because
                                // getUserInfo dismisses it after reloading the stored account
                                // data.
                                if (settings.getBoolean("success")) {
                                    Toast.makeText(mainActivity, getString(R.string.success_update_profile), Toast.LENGTH_LONG).show()
                                    getUserInfo()
                                } else {
                                    Utils.dismissProgressDialog(progressDialog)
                                    // optString yields an empty string when the server sends no
                                    // message, which gives an empty toast.
                                    Toast.makeText(mainActivity, settings.optString("message"), Toast.LENGTH_LONG).show()
                                }
                            }, { _ ->
                        Utils.dismissProgressDialog(progressDialog)
                        // The throwable is ignored, and every request failure shows the same
                        // generic warning.
                        Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_api_failed), requireActivity())
                    }
                    ))
        } else {
            Utils.dismissProgressDialog(progressDialog)
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_connetivity), requireActivity())
        }
    }

    /**
     * Fetches the current account state for the stored account id and copies each settings field
     * into shared preferences.
     */
    private fun getUserInfo() {
        val userModel = UserModel()
        userModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")

        val wsi = ApiBuider.client.create(WebServicesInterface::class.java)
        disposable.add(wsi.getUserInfo(userModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            Utils.dismissProgressDialog(progressDialog)

                            // The dialog is dismissed before parsing, so a parse failure below
                            // cannot leave it showing.
                            val result = Utils.getStringFromResponse(response)
                            // Most fields are read with getString, getInt or getBoolean, which
                            // throw when a key is missing. The catch then stops the remaining
                            // writes while keeping the earlier ones. For example, if email is
                            // missing, the names are stored but email, device type and later keys
                            // keep their old values.
                            try {
                                val jsonObject = JSONObject(result)
                                val settings = jsonObject.getJSONObject("settings")
                                // optBoolean returns false when active is absent, and in that case
                                // nothing is stored.
                                if (settings.optBoolean("active")) {
                                    SharedPreferenceHelper.setPrefString("PREF_USERNAME", settings.getString("name"))
                                    SharedPreferenceHelper.setPrefString("PREF_DEVICEID", settings.getString("device_id"))
                                    SharedPreferenceHelper.setPrefInt("PREF_TOTAL_ALERT", settings.getInt("alerts"))
                                    SharedPreferenceHelper.setPrefString("PREF_TOTAL_ALERT_MSG", settings.getString("msg"))
                                    SharedPreferenceHelper.setPrefString("PREF_SOS_CALLNUMBER", settings.getString("call"))
                                    SharedPreferenceHelper.setPrefString("PREF_PAYM_NUMBER", settings.getString("number"))
                                    SharedPreferenceHelper.setPrefBoolean("PREF_SUBSCRIPTION", settings.getBoolean("subscription"))
                                    SharedPreferenceHelper.setPrefString("PREF_TELL_LINK", settings.getString("tell_link"))
                                    SharedPreferenceHelper.setPrefString("PREF_TELL_TEXT", settings.getString("tell_text"))
                                    SharedPreferenceHelper.setPrefBoolean("PREF_TELL_SHOW", settings.getBoolean("tell_show"))
                                    SharedPreferenceHelper.setPrefString("PREF_TELL_H1", settings.getString("tell_h1"))
                                    SharedPreferenceHelper.setPrefString("PREF_TELL_P1", settings.getString("tell_p1"))
                                    SharedPreferenceHelper.setPrefString("PREF_TELL_H2", settings.getString("tell_h2"))
                                    SharedPreferenceHelper.setPrefString("PREF_TELL_P2", settings.getString("tell_p2"))
                                    SharedPreferenceHelper.setPrefString("PREF_TELL_CODE", settings.getString("code"))
                                    SharedPreferenceHelper.setPrefString("PREF_TELL_MSG", settings.getString("tell_msg"))
                                    SharedPreferenceHelper.setPrefString("PREF_CUSTOMER_REFRENCE", settings.getString("customer_ref"))
                                    SharedPreferenceHelper.setPrefString("PREF_REFERRAL_CODE", settings.getString("referral_code"))
                                    SharedPreferenceHelper.setPrefInt("PREF_MEMBER_COUNT", settings.getInt("membercount"))
                                    SharedPreferenceHelper.setPrefString("PREF_EMERGANCY_CONTACT", settings.getString("phone_no"))
                                    // The opt readers here and for show_upgrade and upgrade_count
                                    // default to false or 0 instead of aborting the refresh.
                                    SharedPreferenceHelper.setPrefBoolean("PREF_IS_SOS_TESTED", settings.optBoolean("sos_tested"))
                                    SharedPreferenceHelper.setPrefString("PREF_DIALOGTYPE", settings.getString("diglogType"))
                                    SharedPreferenceHelper.setPrefString("PREF_PAYMENT_TYPE", settings.getString("paymentType"))
                                    SharedPreferenceHelper.setPrefString("PREF_EXPIREDATE", settings.getString("expiry"))
                                    SharedPreferenceHelper.setPrefInt("PREF_IS_PAID_USER", settings.getInt("is_this_paid"))
                                    // These writes refresh the values that onViewCreated shows in
                                    // the form.
                                    SharedPreferenceHelper.setPrefString("PREF_FIRSTNAME", settings.getString("fisrtname"))
                                    SharedPreferenceHelper.setPrefString("PREF_LASTNAME", settings.getString("lastname"))
                                    SharedPreferenceHelper.setPrefString("PREF_EMAIL", settings.getString("email"))
                                    SharedPreferenceHelper.setPrefString("PREF_DEVICETYPE", settings.getString("devicetype"))
                                    SharedPreferenceHelper.setPrefString("PREF_SAVE_AMOUNT", settings.getString("save_amount"))
                                    SharedPreferenceHelper.setPrefBoolean("PREF_SHOW_UPGRADE_SCREEN", settings.optBoolean("show_upgrade"))
                                    SharedPreferenceHelper.setPrefInt("PREF_COUNT_INSTANCE", settings.optInt("upgrade_count"))
                                    SharedPreferenceHelper.setPrefString("PREF_DEFAULT_EMERGENCY_CONTACT", settings.getString("emergency_contact"))
                                    // The settlement flag is optional. The currency is only
                                    // overwritten when the flag is true, so a previously stored
                                    // currency stays when the flag is false or absent.
                                    if (settings.has("isSettelementEnable")) {
                                        SharedPreferenceHelper.setPrefBoolean("PREF_ISSETTELEMENTENABLE", settings.getBoolean("isSettelementEnable"))
                                        if (settings.getBoolean("isSettelementEnable")) {
                                            SharedPreferenceHelper.setPrefString("PREF_SETTELEMENT_CURRENCY", settings.getString("settlementCurrency"))
                                        }
                                    }

                                }
                            } catch (e: Exception) {
                                // Parse errors are only logged; the user gets no message and the
                                // stored values stay partly updated.
                                e.printStackTrace()
                            }
                        }, {
                    // The loading dialog from updateProfile is still open when this call fails
                    Utils.dismissProgressDialog(progressDialog)
                }
                ))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending requests so their callbacks do not call getString or
        // requireActivity on a destroyed fragment.
        disposable.dispose()
    }
}
