/*
 * A fragment screen lets the user enter a gift voucher code and redeem it through the web service.
 * onCreateView inflates the layout and calls init, which styles the host MainActivity's toolbar,
 * binds the code field and apply button, and sends a view event to Firebase and Facebook
 * analytics. Tapping apply checks the field, then redeemVoucher posts the code with the stored
 * account hash on an IO thread and handles the reply on the main thread. The subscription is kept
 * in a field so onDestroy can dispose it, and onHiddenChanged applies the toolbar setup again when
 * the fragment is shown after being hidden.
 */
package com.evtavan.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.LogManager
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.VoucherRequestModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import unnamed.WebServicesInterface

class VoucherFragment : androidx.fragment.app.Fragment(), android.view.View.OnClickListener {
    private lateinit var mView: View
    private val TAG: String = VoucherFragment::class.java.simpleName
    private var progressDialog: Dialog? = null
    private lateinit var etVoucherCode: EditText
    private lateinit var btnApply: Button
    /**
     * Each apply overwrites this, so onDestroy disposes only the most recent redeem request.
     */
    private var disposable: Disposable? = null
    private lateinit var mainActivity: MainActivity


    override fun onClick(view: View) {
        val id = view.id
        // Only the apply button is handled, matched by view id; the keyboard is hidden before
        // either outcome.
        if (id == btnApply.id) {
            Utils.hideSoftKeyBoard(mainActivity, etVoucherCode)
            // Whitespace-only text counts as non-empty and is sent unchanged.
            if (etVoucherCode.text.isNotEmpty()) {
                LogManager.genericMessage("$TAG Voucher code is " + etVoucherCode.text)
                redeemVoucher(etVoucherCode.text.toString())
            } else {
                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_empty_voucher), context = mainActivity)
            }
        }
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_voucher, container, false)
        init()
        return mView
    }

    private fun init() {
        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = activity as MainActivity
        mainActivity.setToolbarText(getString(R.string.page_gift_voucher))
        mainActivity.showBackEnable(true)
        val drawable = ContextCompat.getDrawable(mainActivity, R.drawable.bg_alert_header_gradient)
        if (drawable != null) {
            mainActivity.changeToolbarColor(drawable)
        }
        mainActivity.imgQuickSOS.visibility = View.GONE
        etVoucherCode = mView.findViewById(R.id.etVouchercode)
        // Only sets the keyboard's action key to Done; no editor action listener is attached here,
        // so pressing it does not redeem.
        etVoucherCode.imeOptions = EditorInfo.IME_ACTION_DONE
        btnApply = mView.findViewById<Button>(R.id.btnVoucherCode)
        btnApply.setOnClickListener(this)
        // The same empty bundle is sent to both trackers, so the view event has no parameters.
        val bundel = Bundle()
        AnalyticsHelper.trackFirebaseEvent(mainActivity.getString(R.string.event_voucher_view), bundel)
        AnalyticsHelper.trackFacebookEvent(mainActivity.getString(R.string.event_voucher_view), bundel)
    }

    private fun redeemVoucher(vouchercode: String) {

        // When offline, only the connectivity alert is shown: no progress dialog and no request.
        if (Utils.isInternetAvail(requireContext())) {
            progressDialog = Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
            val request = VoucherRequestModel()
            // Uses the default value when the account preference is absent.
            request.setHash(SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID",""))
            request.setVouchercode(vouchercode)
            // Network work runs on the IO scheduler, and both callbacks run on the main thread,
            // where they touch dialogs and views.
            val observable: Observable<Response<ResponseBody>> = ApiBuider.getClient().create(WebServicesInterface::class.java).reedemVoucher(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            disposable = observable.subscribe({ response ->
                val responsestring: String = Utils.getStringFromResponse(response)

                try {
                    // The reply must be a JSON object holding a "settings" object with a boolean
                    // "success"; a missing key throws JSONException, which the catch below
                    // handles.
                    val jObj: JSONObject = JSONObject(responsestring).getJSONObject("settings")
                    if (jObj.getBoolean("success")) {

                        val bundel = Bundle()
                        AnalyticsHelper.trackFirebaseEvent(mainActivity.getString(R.string.event_voucher_applied), bundel)
                        AnalyticsHelper.trackFacebookEvent(mainActivity.getString(R.string.event_voucher_applied), bundel)
                        Utils.dismissProgressDialog(progressDialog)
                        // optString tolerates a missing message on success, but the failure branch
                        // uses getString, so a failure reply without "message" ends in the generic
                        // API warning.
                        Toast.makeText(mainActivity, jObj.optString("message"), Toast.LENGTH_LONG).show()
                        // Starts a new MainActivity and finishes the current one after a
                        // successful redeem.
                        val intent = Intent(mainActivity, MainActivity::class.java)
                        startActivity(intent)
                        mainActivity.finish()
                    } else {
                        Utils.dismissProgressDialog(progressDialog)
                        Utils.displayDialogNormalMessage(getString(R.string.app_name), jObj.getString("message"), mainActivity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception from parsing or the success steps also dismisses the dialog
                    // before the generic warning is shown.
                    Utils.dismissProgressDialog(progressDialog)
                    Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_api_failed), mainActivity)
                }
            }) { throwable ->
                Utils.dismissProgressDialog(progressDialog)
                // Since the stream emits Response objects, non-2xx replies arrive in the success
                // callback; this branch sees transport and stream errors, and the throwable is not
                // inspected.
                Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.warning_api_failed), mainActivity)
            }
        } else {
            Utils.displayDialogNormalMessage(getString(R.string.app_name), getString(R.string.alert_no_connetivity), context = mainActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a late reply from calling getString or using the activity after the
        // fragment is destroyed.
        if (disposable != null) {
            disposable!!.dispose()
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // getString throws IllegalStateException if the fragment is no longer attached; that
            // case is caught and only logged.
            try {
                mainActivity.setToolbarText(getString(R.string.page_gift_voucher))
                mainActivity.showBackEnable(true)
                val drawable = ContextCompat.getDrawable(mainActivity, R.drawable.bg_alert_header_gradient)
                if (drawable != null) {
                    mainActivity.changeToolbarColor(drawable)
                }
                mainActivity.imgQuickSOS.visibility = View.GONE
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }
}
