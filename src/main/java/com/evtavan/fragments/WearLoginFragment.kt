/*
 * Shows pairing instructions in an image pager and fetches a wearable pairing PIN from the server
 * into an OTP view. onCreateView inflates the layout and logs an analytics event. init then sets
 * up the host activity's toolbar, wires the change-code button, fills the pager and requests the
 * first PIN. Every request, whether initial or from the button, shows a progress dialog and posts
 * the stored account id. Its result, handled on the main thread, either writes the PIN or clears
 * the field and shows a message. Subscriptions live in a CompositeDisposable that onDestroyView
 * clears.
 */
package com.evtavan.fragments

import android.os.Bundle

class WearLoginFragment : androidx.fragment.app.Fragment(), android.view.View.OnClickListener {

    /**
     * Assigned in onCreateView before init runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: android.view.View
    private var dots: Array<android.widget.TextView>? = null
    /**
     * Replaced on every getNewOTP call, so each dismiss targets the dialog of the most recent
     * request.
     */
    private var progressDialog: android.app.Dialog? = null
    /**
     * Set by a cast in init: it is null only when the fragment is not attached, and throws
     * ClassCastException if the host is another activity type.
     */
    private var mainActivity: com.evtavan.views.MainActivity? = null
    private var otpView: com.mukesh.OtpView? = null
    private var viewPager: androidx.viewpager.widget.ViewPager? = null
    private var btnChangeOTP: android.widget.Button? = null
    private lateinit var wearImageSliderAdapter: com.evtavan.adapter.WearImageSliderAdapter
    private var imageList: ArrayList<com.evtavan.model.WearImageModel>? = null
    /**
     * Holds every PIN request subscription. clear() disposes them but keeps the container usable,
     * so a recreated view can add new requests.
     */
    private val disposable = io.reactivex.disposables.CompositeDisposable()

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(com.evtavan.R.layout.fragment_wear_login, container, false)

        // The empty bundle sends the screen event without parameters and is shared by both
        // trackers.
        val bundle = Bundle()
        com.evtavan.common.AnalyticsHelper.trackFirebaseEvent(this@WearLoginFragment.getString(com.evtavan.R.string.event_pair_wear_screen),bundle)
        com.evtavan.common.AnalyticsHelper.trackFacebookEvent(this@WearLoginFragment.getString(com.evtavan.R.string.event_pair_wear_screen),bundle)

        // Must follow the inflate above, since init looks up child views through mView.
        init()
        return mView
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    private fun init() {
        mainActivity = activity as com.evtavan.views.MainActivity?
        if (mainActivity != null) {
            mainActivity!!.setToolbarText(getString(com.evtavan.R.string.page_wear_login))
        }
        mainActivity?.showBackEnable(true)
        // Hides the activity's quick-action icons while this screen is shown.
        mainActivity?.imgQuickSOS?.visibility = android.view.View.GONE
        mainActivity?.imgUserLocation?.visibility = android.view.View.GONE
        mainActivity?.imgQuickTimer?.visibility = android.view.View.GONE

        if (mainActivity != null) {
            // The !! throws if the gradient drawable cannot be loaded.
            mainActivity!!.changeToolbarColor(androidx.core.content.ContextCompat.getDrawable(
                    mainActivity!!,
                    com.evtavan.R.drawable.bg_alert_header_gradient
            )!!)
        }


        mainActivity?.imgQuickSOS?.visibility = android.view.View.GONE

        btnChangeOTP = mView.findViewById(com.evtavan.R.id.btnChangeCode)
        btnChangeOTP?.setOnClickListener(this)

        viewPager = mView.findViewById(com.evtavan.R.id.slider)
        otpView = mView.findViewById(com.evtavan.R.id.otpview)
        // The pager is filled before the request starts, so the instructions are visible behind
        // the loading dialog.
        dataSet()
        getNewOTP()
    }

    private fun dataSet() {
        imageList = getWearImageDataSet()
        // requireContext throws if the fragment is detached; imageList was just assigned, so the
        // !! holds.
        wearImageSliderAdapter = com.evtavan.adapter.WearImageSliderAdapter(requireContext(), imageList!!)
        viewPager?.adapter = wearImageSliderAdapter
    }

    /**
     * Returns a one-element list, so the pager has a single page.
     */
    private fun getWearImageDataSet(): java.util.ArrayList<com.evtavan.model.WearImageModel> {
        val data = ArrayList<com.evtavan.model.WearImageModel>()
        data.add(com.evtavan.model.WearImageModel(getString(com.evtavan.R.string.pair_watch_step_4),com.evtavan.R.drawable.wear_4))
        return data
    }

    override fun onClick(v: android.view.View?) {
        // Compares view references; clicks on any other view are ignored.
        if (v == btnChangeOTP)
        {
            val bundle = Bundle()
            com.evtavan.common.AnalyticsHelper.trackFirebaseEvent(this@WearLoginFragment.getString(com.evtavan.R.string.event_change_wear_pin),bundle)
            com.evtavan.common.AnalyticsHelper.trackFacebookEvent(this@WearLoginFragment.getString(com.evtavan.R.string.event_change_wear_pin),bundle)

            // Each click starts a new request; earlier ones are not cancelled, so their results
            // can still arrive and overwrite the field.
            getNewOTP()
        }
    }

    private fun getNewOTP() {
        // Shown before the connectivity check, which is why the offline branch must dismiss it
        // too.
        progressDialog =
                com.evtavan.common.Utils.displayProgressDialog(requireActivity(), getString(com.evtavan.R.string.str_loading))
        if (com.evtavan.common.Utils.isInternetAvail(requireActivity()))
        {
            val wearablePinModel = com.evtavan.model.WearablePinModel()
            // Falls back to the given default when no account id is stored.
            wearablePinModel.hash = com.evtavan.common.SharedPreferenceHelper.getPrefString(
                    "PREF_ACCOUNT_ID",
                    ""
            )
            // A fresh service proxy is built on every request.
            val apiService =
                com.evtavan.retrofit.ApiBuider.getClient().create(
                    unnamed.WebServicesInterface::class.java
                )
            // Network work runs on the io scheduler and callbacks on the main thread, so the
            // consumers can touch views and dialogs.
            val observable = apiService.wearablePin(wearablePinModel)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            disposable.add(observable.subscribe(io.reactivex.functions.Consumer<retrofit2.Response<okhttp3.ResponseBody>> { response ->
                val responseStr =
                        com.evtavan.common.Utils.getStringFromResponse(response)
                // Dismissed before parsing. In RxJava 2, an exception thrown by this consumer (bad
                // JSON, a missing key) is routed to the error consumer below.
                com.evtavan.common.Utils.dismissProgressDialog(progressDialog)

                // Expects a "settings" object holding "status" plus either "data.wearable_pin" or
                // an optional "message" with "httpcode".
                val responseObj = org.json.JSONObject(responseStr)
                val setting = responseObj.getJSONObject("settings")
                val status = setting.getBoolean("status")

                if (status)
                {
                    val responseObject = setting.getJSONObject("data")

                    val wearablePin = responseObject.getString("wearable_pin")
                    otpView?.setText(wearablePin)
                }
                else
                {
                    // Clears any previously shown PIN so a failed refresh does not leave a stale
                    // code.
                    otpView?.getText()?.clear();
                    if (setting.has("message")) {
                        // getInt throws if "httpcode" is absent, which sends control to the error
                        // consumer.
                        if (setting.getInt("httpcode") == com.evtavan.common.Const.FORCE_UPDATE)
                        {
                            // Force update: open the store page, falling back to the web listing
                            com.evtavan.common.AlertDialogHelper.displaySingleButtonDialog(
                                    getString(com.evtavan.R.string.app_name),
                                    setting.getString("message"),
                                    requireActivity(),
                                    android.content.DialogInterface.OnClickListener { _, _ ->
                                        try {
                                            startActivity(android.content.Intent(
                                                    android.content.Intent.ACTION_VIEW,
                                                    android.net.Uri.parse("market://details?id=" + activity?.packageName)
                                            ))
                                        }
                                        catch (exe : android.content.ActivityNotFoundException) {
                                            startActivity(android.content.Intent(
                                                    android.content.Intent.ACTION_VIEW,
                                                    android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + activity?.packageName)
                                            ))
                                        }
                                    }
                            )
                        } else {
                            // Any other coded failure shows the server's message as is.
                            com.evtavan.common.Utils.displayDialogNormalMessage(
                                    getString(com.evtavan.R.string.app_name),
                                    setting.getString("message"),
                                    requireActivity()
                            )
                        }
                    } else {
                        // A failure without a message falls back to the generic API-failed text.
                        com.evtavan.common.Utils.displayDialogNormalMessage(
                                getString(com.evtavan.R.string.app_name),
                                getString(com.evtavan.R.string.warning_api_failed),
                                requireActivity()
                        )
                    }
                }
            },
                    io.reactivex.functions.Consumer<Throwable> { e ->
                        otpView?.getText()?.clear();
                        // Reached on network errors and on exceptions from the success consumer;
                        // both paths clear the field and show the generic failure.
                        com.evtavan.common.Utils.dismissProgressDialog(progressDialog)
                        com.evtavan.common.Utils.displayDialogNormalMessage(
                                getString(com.evtavan.R.string.app_name),
                                getString(com.evtavan.R.string.warning_api_failed),
                                requireActivity()
                        )
                    }))
        }
        else {
            // Offline, no request is made; the dialog is closed and a connectivity alert is shown
            // instead.
            com.evtavan.common.Utils.dismissProgressDialog(progressDialog)
            com.evtavan.common.Utils.displayDialogNormalMessage(
                    getString(com.evtavan.R.string.app_name),
                    getString(com.evtavan.R.string.alert_no_connetivity),
                    requireActivity()
            )
        }
    }
}
