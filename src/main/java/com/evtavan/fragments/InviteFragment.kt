/*
 * Shows an invite screen with the user's stored referral code, lets the user copy it, and starts
 * sharing an invite message. onCreate reads a notification flag, onCreateView inflates the layout,
 * and init sets up the host MainActivity's toolbar and fills the views from shared preferences.
 * Tapping send logs analytics events. sendDataToSendInBlue then posts a share log when online, and
 * on success, failure or offline hands the stored share message to composeSmsMessage.
 * onHiddenChanged applies the same toolbar setup again each time the fragment is shown.
 */
package com.evtavan.fragments

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.ShareWithFriendModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import unnamed.WebServicesInterface

class InviteFragment() : Fragment(), View.OnClickListener {
    private val TAG = InviteFragment::class.java.simpleName
    private var mView: View? = null
    private var mainActivity: MainActivity? = null
    private var btnSendMesage: Button? = null
    private var etCode: EditText? = null
    private var imgCopy: ImageView? = null
    /**
     * Set only in onCreate. It stays false when there are no arguments or the flag is absent. It
     * decides whether the toolbar back button is enabled.
     */
    private var isOpenFromNotification = false
    /**
     * Holds the dialog shown when the request starts, so either subscriber callback can dismiss it
     * later.
     */
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // arguments is checked first because requireArguments throws when the fragment has
            // none.
            isOpenFromNotification = requireArguments().getBoolean("ISOPENFROMNOTIFICATIONCLICK", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mView = inflater.inflate(R.layout.fragment_invite, container, false)
        // Must run after inflation, because init reads every view through mView!!.
        init()
        return mView
    }

    private fun init() {
        // Everything below needs an attached MainActivity host. A null activity fails at the first
        // !!, and a different host type fails at this cast.
        mainActivity = activity as MainActivity?
        if (isOpenFromNotification) {
            mainActivity!!.showBackEnable(false)
        } else {
            mainActivity!!.showBackEnable(true)
        }
        mainActivity!!.setToolbarText(getString(R.string.page_invite))
        mainActivity!!.changeToolbarColor(
                ContextCompat.getDrawable(
                        mainActivity!!,
                        R.drawable.bg_alert_header_gradient
                )!!
        )
        mainActivity!!.imgQuickSOS.visibility = View.GONE

        btnSendMesage = mView!!.findViewById(R.id.fragment_invite_btnsendmessage)
        val tvTitle1 = mView!!.findViewById<TextView>(R.id.fragment_invite_tvtitl1)
        val tvDesc1 = mView!!.findViewById<TextView>(R.id.fragment_invite_tvdesc1)
        val tvTitle2 = mView!!.findViewById<TextView>(R.id.fragment_invite_tvtitle2)
        val tvDesc2 = mView!!.findViewById<TextView>(R.id.fragment_invite_tvdesc2)

        imgCopy = mView!!.findViewById(R.id.imgCopy)
        etCode = mView!!.findViewById(R.id.etCode)
        // Preloads the code from PREF_TELL_CODE, or an empty string when nothing is stored.
        etCode!!.setText(SharedPreferenceHelper.getPrefString("PREF_TELL_CODE", ""))

        btnSendMesage!!.setOnClickListener(this)
        imgCopy!!.setOnClickListener(this)
        // Uses a stored message when present, otherwise the built-in sentence.
        tvDesc1.text =
            SharedPreferenceHelper.getPrefString("PREF_TELL_FRIEND_MESSAGE", "Send a link to friends, family or businesses if you think they can benefit from using My SOS Family.")
    }

    override fun onClick(v: View) {
        // Compares by identity against the stored views, so a click from any other view does
        // nothing.
        if (v === btnSendMesage) {
            val bundle = Bundle()
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_send_invite), bundle)
            val mFirebaseAnalytics = SosApplication.instance.mFirebaseAnalytics!!
            val params = ParametersBuilder()
            val refralCode = SharedPreferenceHelper.getPrefString("PREF_TELL_CODE", "")
            // getPrefString can return null. The promotion id is added only then, and an empty
            // stored code is still sent.
            if(refralCode != null) {
                params.param(FirebaseAnalytics.Param.PROMOTION_ID, refralCode)
            }
            params.param(FirebaseAnalytics.Param.PROMOTION_NAME, "referral code")
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params.bundle)
            // Sends three analytics events in total before the share request starts.
            AnalyticsHelper.trackFacebookEvent(getString(R.string.event_send_invite), Bundle())
            // The share sheet opens only from inside this call, after the request completes or at
            // once when offline.
            sendDataToSendInBlue()
        } else if (v === imgCopy) {
            // Copies the field's current text, including any edits, not the stored preference
            // value.
            copy2clipboard(etCode!!.text.toString())
            Toast.makeText(mainActivity, getString(R.string.lbl_copy_code), Toast.LENGTH_LONG).show()
        }
    }

    private fun copy2clipboard(text: CharSequence) {
        val clipboard: ClipboardManager? =
                mainActivity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Uses the string resource as the clip label, with the code as its plain-text content.
        val clip = ClipData.newPlainText(getString(R.string.lbl_copy_text), text)
        clipboard!!.setPrimaryClip(clip)
    }

    private fun composeSmsMessage(message: String?) {
        // Guards against a network callback arriving after the fragment is detached, where
        // requireActivity would throw.
        if (message != null && isAdded) {
            try {
                Utils.shareObject(requireActivity(), message)
            } catch (anfe: ActivityNotFoundException) {
                anfe.printStackTrace()
                Toast.makeText(
                    activity,
                    getString(R.string.alert_no_sms_app_install),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment becomes visible again. It repeats init's toolbar setup
        // because another screen may have changed it.
        if (!hidden) {
            try {
                if (isOpenFromNotification) {
                    mainActivity!!.showBackEnable(false)
                } else {
                    mainActivity!!.showBackEnable(true)
                }
                mainActivity!!.setToolbarText(getString(R.string.page_invite))
                mainActivity!!.changeToolbarColor(ContextCompat.getDrawable(mainActivity!!, R.drawable.bg_alert_header_gradient)!!)
                mainActivity!!.imgQuickSOS.visibility = View.GONE
            } catch (ise: IllegalStateException) {
                ise.printStackTrace()
            }
        }
    }

    // Logs the share on the server when online; the share message is composed in every case.
    private fun sendDataToSendInBlue() {
        // Without a connection, the server log is skipped and the share message is composed at
        // once.
        if (Utils.isInternetAvail(requireContext())) {
            progressDialog = Utils.displayProgressDialog(mainActivity!!, getString(R.string.str_loading))
            val model = ShareWithFriendModel()
            // Sends the stored account id, or an empty string when none is stored.
            model.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            model.key = "true"
            // The request runs on the IO scheduler, and its callbacks come back on the main thread
            // so they can touch the dialog and start an activity.
            ApiBuider.getClient()!!
                    .create(WebServicesInterface::class.java)
                    .addLogForSharewithFriend(model)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // The response content is ignored; success only closes the dialog
                                // and opens the share.
                                Utils.dismissProgressDialog(progressDialog)

                                composeSmsMessage(SharedPreferenceHelper.getPrefString("PREF_TELL_FRIEND_SHARE_MESSAGE", "I’m using the My SOS Family Alert App. Here is a link to download the app http://download.example/app.\nHere is some helpful info : https://www.app.example/soscontacts/\n"))
                            },
                            {
                                // A failed request still opens the share, so logging never blocks
                                // the user's invite.
                                Utils.dismissProgressDialog(progressDialog)
                                composeSmsMessage(SharedPreferenceHelper.getPrefString("PREF_TELL_FRIEND_SHARE_MESSAGE", "I’m using the My SOS Family Alert App. Here is a link to download the app http://download.example/app.\nHere is some helpful info : https://www.app.example/soscontacts/\n"))
                            })
        } else {
            // The dialog is dismissed on this path too, even though this call did not show one.
            Utils.dismissProgressDialog(progressDialog)
            composeSmsMessage(SharedPreferenceHelper.getPrefString("PREF_TELL_FRIEND_SHARE_MESSAGE", "I’m using the My SOS Family Alert App. Here is a link to download the app http://download.example/app.\nHere is some helpful info : https://www.app.example/soscontacts/\n"))
        }
    }
}
