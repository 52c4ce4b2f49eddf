/*
 * Lets the user type a question, sends it to the server and returns to the previous screen when
 * the server reports success. onCreate sets up the hosting MainActivity's toolbar and
 * onViewCreated wires the submit button. onClick checks connectivity and non-empty text and logs
 * analytics before askQuestion sends an ASKQuestionModel through Retrofit with RxJava. The
 * request's subscription lives in a CompositeDisposable and the progress dialog in a field, and
 * onDestroyView releases both.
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
import com.google.android.material.textfield.TextInputEditText
import com.evtavan.R
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.MaterialBoldButton
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.ASKQuestionModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.WebServicesInterface

class AskQuestionFragment : Fragment(), View.OnClickListener {

    /**
     * Set by askQuestion and dismissed on every outcome path and in onDestroyView; it holds only
     * the most recent dialog.
     */
    private var progressDialog: Dialog? = null
    private var mainActivity: MainActivity? = null
    /**
     * Holds the request subscription; clear() disposes it but keeps the container usable for a
     * later view.
     */
    var disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists, so init only touches the activity's toolbar
        // and views.
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_askquestion, container, false)
    }

    /**
     * Initialization of method
     */
    private fun init() {
        // The cast means the fragment must be hosted by MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = activity as MainActivity
        mainActivity!!.setToolbarText(getString(R.string.question))
        mainActivity!!.showBackEnable(true)
        mainActivity!!.changeToolbarColor(
            ContextCompat.getDrawable(
                mainActivity!!,
                R.drawable.bg_alert_header_gradient
            )!!
        )
        mainActivity!!.imgQuickSOS.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself is the listener, so onClick has to tell buttons apart by view id.
        requireView().findViewById<MaterialBoldButton>(R.id.btnSubmit).setOnClickListener(this)
    }

    override fun onDestroyView() {
        // Disposing first stops the subscribe callbacks, which call requireActivity and
        // parentFragmentManager, from running after the view is gone.
        disposable.clear()
        Utils.dismissProgressDialog(progressDialog)
        super.onDestroyView()
    }


    override fun onClick(view: View?) {
        // Connectivity is checked before the text, so when offline the alert appears whatever was
        // typed.
        if (Utils.isInternetAvail(requireActivity())) {
            when (view?.id) {
                R.id.btnSubmit -> {
                    // isNotEmpty only rejects zero-length text, so a single space counts as a
                    // question.
                    if (requireView().findViewById<TextInputEditText>(R.id.etQuestion).text!!.isNotEmpty()) {
                        // The same empty Bundle goes to both trackers, so each event carries only
                        // its name.
                        val bundle = Bundle()
                        AnalyticsHelper.trackFirebaseEvent(getString(R.string.ask_question), bundle)
                        AnalyticsHelper.trackFacebookEvent(getString(R.string.ask_question), bundle)
                        askQuestion(requireView().findViewById<TextInputEditText>(R.id.etQuestion).text.toString())
                    } else {
                        Utils.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            getString(R.string.empty_question),
                            requireActivity()
                        )
                    }
                }
            }
        } else {
            Utils.displayDialogNormalMessage(
                getString(R.string.app_name),
                getString(R.string.alert_no_connetivity),
                requireActivity()
            )
        }
    }

    private fun askQuestion(question: String) {
        // The dialog is shown before the second connectivity check, which is why the offline
        // branch below dismisses it again.
        progressDialog =
            Utils.displayProgressDialog(requireActivity(), getString(R.string.str_loading))
        if (Utils.isInternetAvail(requireActivity())) {
            val apiModel = ASKQuestionModel()
            apiModel.hash =
                SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
            apiModel.msg = question
            val apiInterface = ApiBuider.getClient()
                .create(WebServicesInterface::class.java)

            // The call runs on the io scheduler and delivers its result on the main thread, where
            // Toasts and fragment transactions are allowed.
            disposable.add(
                apiInterface.sendAskQuestion(apiModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            val stringResponse = Utils.getStringFromResponse(response)
                            Utils.dismissProgressDialog(progressDialog)
                            // For example, {"settings":{"success":true,"message":"Sent"}} toasts
                            // "Sent" and leaves the screen. With success false, the message is
                            // toasted and the screen stays open.
                            val jObjectTop = JSONObject(stringResponse)
                            val oJsonObject_Settings =
                                jObjectTop.getJSONObject("settings")
                            val status = oJsonObject_Settings.getBoolean("success")
                            if (status) {
                                Toast.makeText(
                                    mainActivity,
                                    oJsonObject_Settings.optString("message"),
                                    Toast.LENGTH_LONG
                                ).show()
                                // The previous screen is restored only on success, so after a
                                // failure the typed question remains editable for another try.
                                parentFragmentManager.popBackStack()
                            } else {
                                Toast.makeText(
                                    mainActivity,
                                    oJsonObject_Settings.optString("message"),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }, {
                            // Any error shows the same generic failure dialog; the throwable's
                            // details are not shown.
                            Utils.dismissProgressDialog(progressDialog)
                            Utils.displayDialogNormalMessage(
                                getString(R.string.app_name),
                                getString(R.string.warning_api_failed),
                                requireActivity()
                            )
                        })
            )
        } else {
            Utils.dismissProgressDialog(progressDialog)
            Utils.displayDialogNormalMessage(
                getString(R.string.app_name),
                getString(R.string.alert_no_connetivity),
                requireActivity()
            )
        }
    }
}
