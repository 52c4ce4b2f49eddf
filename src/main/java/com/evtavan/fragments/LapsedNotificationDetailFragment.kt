/*
 * Shows a lapsed-notification message with Yes and No buttons inside MainActivity, restyling the
 * activity's toolbar and hiding its quick SOS and timer icons. onCreate reads the message and
 * notification id from the arguments, and onCreateView inflates the layout before calling init,
 * which needs mView to be set. Each button deletes the stored notification by id. Yes first
 * requires connectivity, then sends the account hash to applyGracePeriod off the main thread and
 * shows the server's reply as a toast. Every exit pops the parent back stack when it has entries,
 * and otherwise falls back to the activity's back handling.
 */
package com.evtavan.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.SemiBoldTextview
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.UserModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import unnamed.WebServicesInterface

class LapsedNotificationDetailFragment : Fragment(), View.OnClickListener {
    var mainActivity: MainActivity? = null
    private var mView: View? = null
    private var notificationMessage: String? = null
    private var notificationId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            notificationMessage = requireArguments().getString("NOTIFICATION_MESSAGE")
            // getInt returns 0 when the key is absent, so notificationId stays null only when no
            // arguments were supplied at all.
            notificationId = requireArguments().getInt("NOTIFICATION_ID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_lapsed_notification_detail, container, false)
        init()
        return mView
    }

    private fun init() {
        // The cast throws if the host is not MainActivity, and the non-null assertions below
        // assume it exposes imgQuickSOS and imgQuickTimer.
        mainActivity = requireActivity() as MainActivity
        mainActivity?.showBackEnable(true)
        mainActivity?.setToolbarText(getString(R.string.page_notification_detail))
        mainActivity?.changeToolbarColor(ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_alert_header_gradient)!!)
        mainActivity?.imgQuickSOS!!.visibility = View.GONE
        mainActivity?.imgQuickTimer!!.visibility = View.GONE
        mainActivity?.imgQuickSOS!!.setImageResource(R.drawable.ic_quicksos_white)

        (mView!!.findViewById(R.id.tvDesc) as SemiBoldTextview).text = notificationMessage

        val btnYes = mView!!.findViewById<MaterialButton>(R.id.btnYes)
        btnYes.setOnClickListener(this)

        val btnNo = mView!!.findViewById<MaterialButton>(R.id.btnNo)
        btnNo.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v?.let {
            // The clicked view's id is compared with each button's id, looked up again on every
            // click.
            if (v.id == mView!!.findViewById<MaterialButton>(R.id.btnYes).id) {
                // When offline, only the dialog is shown, so the notification is kept and the
                // screen stays open.
                if (Utils.isInternetAvail(mainActivity!!)) {
                    notificationId?.let {
                        SosApplication.getInstance().databaseHelper.deleteNotification(it)
                    }

                    updateGracePeriods(requireContext())
                } else {
                    Utils.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.alert_no_connetivity), mainActivity!!
                    )
                }
            } else if (v.id == mView!!.findViewById<MaterialButton>(R.id.btnNo).id) {
                // Unlike Yes, No deletes the notification and leaves without any network check.
                notificationId?.let {
                    SosApplication.getInstance().databaseHelper.deleteNotification(it)
                }
                if (parentFragmentManager.backStackEntryCount > 0) {
                    parentFragmentManager.popBackStack()
                } else {
                    mainActivity?.onBackPressed()
                }
            }
        }
    }

    private fun updateGracePeriods(context: Context) {
        // The dialog is dismissed in both the success and error callbacks, so it closes however
        // the request ends.
        val progressDialog = Utils.displayProgressDialog(context, context.getString(R.string.str_loading))
        val mDisposable = CompositeDisposable()

        val accountId =
            SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
        val userModel = UserModel()
        userModel.hash = accountId

        val observable: Observable<Response<ResponseBody>> =
            ApiBuider.getClient().create(WebServicesInterface::class.java)
                .applyGracePeriod(userModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        mDisposable.add(observable.subscribe(
            { response ->
                Utils.dismissProgressDialog(progressDialog)
                // The reply is expected to have the form {"settings":{"message":"..."}}; optString
                // yields an empty toast text if message is missing.
                val jsonString = Utils.getStringFromResponse(response)
                try {
                    val jsonObject = JSONObject(jsonString)
                    val jsonObjepct = jsonObject.getJSONObject("settings")
                    val message = jsonObjepct.optString("message")
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    if (parentFragmentManager.backStackEntryCount > 0) {
                        parentFragmentManager.popBackStack()
                    } else {
                        mainActivity?.onBackPressed()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    if (parentFragmentManager.backStackEntryCount > 0) {
                        parentFragmentManager.popBackStack()
                    } else {
                        mainActivity?.onBackPressed()
                    }
                }
            },
            { throwable ->
                Utils.dismissProgressDialog(progressDialog)
                // A failed request closes the screen without telling the user, but the
                // notification was already deleted before the call.
                if (parentFragmentManager.backStackEntryCount > 0) {
                    parentFragmentManager.popBackStack()
                } else {
                    mainActivity?.onBackPressed()
                }
            }))
    }
}
