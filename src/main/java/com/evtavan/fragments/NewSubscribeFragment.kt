/*
 * Loads subscription plans from the server for the stored country code and shows them in a
 * three-column grid. When the stored payment type is INAPP, it first fills in Play currency and
 * price for each plan. At checkout it pays for the chosen plan through Play billing,
 * WorldPayFragment or a chooser sheet, depending on that payment type. Prices are fetched by one
 * BillingClient, ended after its subscription query, and each checkout builds a second client to
 * launch the purchase. Both clients report to the same PurchasesUpdatedListener. A purchased item
 * is logged to Firestore, then acknowledged if recurring or consumed if one-time, with bounded
 * retries, and reported to the server by sendPaymentDetail. The fields subscribeList,
 * subscribeModel, mPurchase and progressDialog carry state between these asynchronous callbacks,
 * so a checkout click must set subscribeModel before any billing or WorldPay step runs.
 */
package com.evtavan.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.facebook.appevents.AppEventsConstants
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.adapter.NewSubscribeAdapter
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.Const
import com.evtavan.common.LogManager
import com.evtavan.common.SemiBoldTextview
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.SubscriptionRequestModel
import com.evtavan.model.inappbilling.InAppRequestModel
import com.evtavan.model.subscription.SubscribeModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.views.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.evtavan.databinding.FragmentSubscribeNewBinding
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import unnamed.WebServicesInterface
import java.text.DecimalFormat

/**
 * Fragment lists subscription plans and process payment options
 */
class NewSubscribeFragment : Fragment(), View.OnClickListener,
    NewSubscribeAdapter.PlanSelectListner,
    PaymentMethodFragment.PaymentOptionListner, AlertDialogHelper.ActionInterface {

    /**
     * Host activity, cast in init. Most methods dereference it with !!, so they assume the
     * fragment is attached to a MainActivity.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Bound in onViewCreated to the view already inflated in onCreateView, so it can be used only
     * from onViewCreated on.
     */
    private lateinit var binding: FragmentSubscribeNewBinding

    /**
     * Plans currently shown. Each successful load replaces the list, and on the INAPP path its
     * models are updated in place with Play currency and price before the grid is bound.
     * selectSubscribePlan and the indices the adapter reports point into this list.
     */
    private var subscribeList: ArrayList<SubscribeModel>? = null


    /**
     * Rebuilt by every bindAdapter call; onClick reads the user's current choice from its
     * selectedItem.
     */
    private var subscribeAdapter: NewSubscribeAdapter? = null

    /**
     * Holds the plan request, while paymentDetailDisposable holds the server report. onDestroyView
     * disposes both, so their callbacks do not reach binding or the activity after the view is
     * gone.
     */
    private var disposable: Disposable? = null
    private var paymentDetailDisposable: Disposable? = null
    /**
     * Index of the highlighted plan, starting at 0. getDefaultSelectedPlan overwrites it when a
     * plan is flagged mostpopular, and onClick overwrites it with the adapter's selection.
     */
    private var selectSubscribePlan: Int = 0
    /**
     * Plan chosen at checkout. The billing query, purchase handling, analytics and WorldPay
     * arguments all dereference it, so it must be set by onClick first.
     */
    private var subscribeModel: SubscribeModel? = null

    // Fields for discount code
    private var couponTrackId : Int = -1
    /**
     * Both coupon values are forwarded unchanged by selectWorldPay as WorldPayFragment arguments.
     */
    private var couponCode : String = ""
    /**
     * Single reference shared by loading, purchase handling and the payment report. Each new
     * display replaces the reference, and dismissal goes through Utils with whatever it holds at
     * that moment.
     */
    private var progressDialog: Dialog? = null
    /**
     * Checkout client, created afresh by every initInAppBilling call. Its connection is ended on
     * cancel, on failure and after a successful acknowledge or consume.
     */
    private var billingClient: BillingClient? = null
    /**
     * Price-lookup client used only while the plan list loads on the INAPP path.
     * querySUBSSkuDetails ends its connection.
     */
    private var billingClientForSkuDetail: BillingClient? = null

    /**
     * Last purchased item. The acknowledge and consume listeners receive only a result, so they
     * read this to retry or to report the purchase.
     */
    private var mPurchase: Purchase? = null

    /**
     * Retry limit for acknowledgment and consumption. If every attempt fails, the counter goes 0
     * to 1 to 2 and the third failure gives up, so there is one attempt plus two retries.
     */
    private val MAXCOUNT = 2
    /**
     * Set back to 0 after a successful acknowledgment.
     */
    private var acknowledagePurchaseCount = 0
    private var cunsumePurchaseCount = 0

    /**
     * Maps a Play product id to a pair of currency code and price in micros, filled by both sku
     * queries. Entries are only added or overwritten, never removed.
     */
    private var hasMapForSkuDetail = HashMap<String, Pair<String, Long>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_subscribe_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view was already inflated in onCreateView, so binding attaches to it instead of
        // inflating a second layout.
        binding = FragmentSubscribeNewBinding.bind(view)
        init()
    }

    private fun init() {
        // A host that is not a MainActivity makes this cast throw; a null activity just gives
        // null.
        mainActivity = activity as MainActivity?
        binding.btnCheckout.setOnClickListener(this)
        initToolbar()
        // Initial load without discount. applyDiscount changes prices only when the first argument
        // is true.
        loadSubscribeData(false, 0)
    }

    private fun initToolbar() {
        // Wrapped in try because each !! here throws when the activity or drawable is missing;
        // failures are only printed and the toolbar is left as it was.
        try {
            mainActivity!!.setToolbarText(getString(R.string.page_subscribe))
            mainActivity!!.showBackEnable(false)
            mainActivity!!.changeToolbarColor(
                ContextCompat.getDrawable(
                    mainActivity!!,
                    R.drawable.bg_alert_header_gradient
                )!!
            )
            mainActivity!!.imgQuickSOS.visibility = View.VISIBLE
            mainActivity!!.setSelectedCurrentListviewItem(6)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Requests the plans when a connection is available and fills subscribeList, optionally
     * reduced by a discount percentage. It then either binds the grid at once or first merges Play
     * prices, based on the stored payment type.
     */
    @SuppressLint("CheckResult")
    private fun loadSubscribeData(isDiscountApplied: Boolean, discount: Int) {
        if (Utils.isInternetAvail(mainActivity!!)) {
            val params = Bundle()
            // Tracks the plan-list view in Firebase and Facebook before the request, so failed
            // loads are counted as well.
            AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_subscription_plan), params)
            AnalyticsHelper.trackFacebookEvent(
                mainActivity!!.getString(R.string.event_subscription_plan),
                Bundle()
            )

            // On the INAPP path the dialog stays up through the Play price lookup and is dismissed
            // by that chain or its failure handlers. WORLDPAY and ALL dismiss it right after the
            // response.
            progressDialog =
                Utils.displayProgressDialog(mainActivity!!, getString(R.string.str_loading))

            val subscribePlanModel = SubscriptionRequestModel()
            // The plans returned depend on the stored country code, which falls back to GB.
            subscribePlanModel.countrycode =
                SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODE", "GB")
            subscribePlanModel.hash =
                SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")


            // The request runs on the io scheduler and its results arrive on the main thread,
            // where binding and the dialog are touched.
            disposable = ApiBuider.getClient().create(WebServicesInterface::class.java)
                .getSubscribePlans(subscribePlanModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ subscriptionResponseModel ->
                    if (subscriptionResponseModel.success && subscriptionResponseModel.data != null && subscriptionResponseModel.data.size > 0) {

                        // Reached only for a successful reply with at least one plan. An
                        // unsuccessful or empty reply hides the grid instead.
                        binding.rvSubscription!!.visibility = View.VISIBLE
                        // With a discount, applyDiscount lowers every amount before the models are
                        // copied into a new list.
                        if (isDiscountApplied) {
                            subscribeList = ArrayList()
                            subscribeList!!.addAll(applyDiscount(subscriptionResponseModel.data,discount))
                        } else {
                            subscribeList = ArrayList()
                            subscribeList!!.addAll(subscriptionResponseModel.data)
                        }
                        val paymentType = SharedPreferenceHelper.getPrefString("PREF_PAYMENT_TYPE", "")
                        // The match is case-sensitive. INAPP binds the grid only after Play prices
                        // arrive, while WORLDPAY and ALL bind the server prices straight away.
                        if (paymentType.equals(Const.PAYMENT_TYPE.INAPP.type, ignoreCase = false)) {
                            initBillingClientForSkuDetail(requireContext())
                        } else if (paymentType.equals(Const.PAYMENT_TYPE.WORLDPAY.type, ignoreCase = false)) {
                            Utils.dismissProgressDialog(progressDialog)
                            bindAdapter()
                        } else if (paymentType.equals(Const.PAYMENT_TYPE.ALL.type, ignoreCase = false)) {
                            Utils.dismissProgressDialog(progressDialog)
                            bindAdapter()
                        }
                    } else {
                        Utils.dismissProgressDialog(progressDialog)
                        binding.rvSubscription!!.visibility = View.GONE
                    }
                }, { e: Throwable ->
                    binding.rvSubscription!!.visibility = View.GONE
                    // Any network or parsing error just hides the grid and closes the dialog; no
                    // message is shown.
                    Utils.dismissProgressDialog(progressDialog)
                })
        } else {
            // Without a connection only a message is shown; nothing is loaded and there is no
            // retry.
            Utils.displayDialogNormalMessage(
                getString(R.string.app_name),
                getString(R.string.alert_no_connetivity),
                mainActivity!!
            )
        }
    }

    /**
     * Picks the default plan, builds a new adapter with that index preselected, lays it out in
     * three columns and sets the checkout label. It runs after each load and after Play prices are
     * merged, so the grid's selection restarts from selectSubscribePlan each time.
     */
    private fun bindAdapter() {
        getDefaultSelectedPlan()
        subscribeAdapter = NewSubscribeAdapter(
            subscribeList!!, mainActivity!!,
            selectSubscribePlan
        )
        val gridLayoutManager = GridLayoutManager(mainActivity, 3)
        binding.rvSubscription!!.layoutManager = gridLayoutManager
        binding.rvSubscription!!.adapter = subscribeAdapter
        subscribeAdapter!!.setPlanSelectListner(this)
        changeButtonText(selectSubscribePlan)
    }

    /**
     * Checkout copies the adapter's selection into selectSubscribePlan and subscribeModel before
     * branching, because every payment path reads subscribeModel. Without a bound adapter or any
     * plans, the click does nothing.
     */
    override fun onClick(view: View) {
        if (view.id == binding.btnCheckout!!.id) {
            if (Utils.isInternetAvail(mainActivity!!)) {
                if (subscribeAdapter != null && subscribeList != null && subscribeList?.size!! > 0) {
                    selectSubscribePlan = subscribeAdapter!!.selectedItem
                    subscribeModel = subscribeList!![selectSubscribePlan]
                    // The product id and title of the chosen plan are sent to Facebook and
                    // Firebase before any payment starts.
                    val paramSubscribe = Bundle()
                    paramSubscribe.putString(
                        "SubscribeProductId",
                        subscribeModel!!.inapp_productid.toString()
                    )
                    paramSubscribe.putString(
                        "SubscribeProductTitle",
                        subscribeModel!!.title
                    )
                    AnalyticsHelper.trackFacebookEvent(
                        mainActivity!!.getString(R.string.event_select_subscription),
                        paramSubscribe
                    )
                    AnalyticsHelper.trackFirebaseEvent(
                        mainActivity!!.getString(R.string.event_select_subscription),
                        paramSubscribe
                    )
                    // INAPP starts billing, WORLDPAY the card payment, and ALL lets the user pick
                    // one in the payment-method sheet.
                    val paymentType = SharedPreferenceHelper.getPrefString("PREF_PAYMENT_TYPE", "")
                    if (paymentType.equals(Const.PAYMENT_TYPE.INAPP.type, ignoreCase = false)) {
                        initInAppBilling()
                    } else if (paymentType.equals(Const.PAYMENT_TYPE.WORLDPAY.type, ignoreCase = false)) {
                        selectWorldPay()
                    } else if (paymentType.equals(Const.PAYMENT_TYPE.ALL.type, ignoreCase = false)) {
                        showBottomSheetDialogFragment()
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
    }


    /**
     * Scans every plan and keeps the index of the last one flagged mostpopular. With flags at
     * indices 1 and 2 the result is 2. With no flag, selectSubscribePlan keeps its earlier value,
     * 0 on the first load.
     */
    private fun getDefaultSelectedPlan() {
        if (subscribeList != null && subscribeList!!.size > 0) {
            for (i in subscribeList!!.indices) {
                if (subscribeList!![i].mostpopular) {
                    selectSubscribePlan = i
                }
            }
        }
    }

    /**
     * Reapplies this screen's toolbar title, colour and menu state each time the fragment becomes
     * visible again. The mainActivity check skips it before init has run.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && mainActivity != null) {
            initToolbar()
        }
    }

    //region discount Code
    private fun applyDiscount(data: List<SubscribeModel>, discount: Int): ArrayList<SubscribeModel> {
        // Lowers each model's amount in place by the given percentage and rounds to at most two
        // decimals. For example, amount 10.0 with discount 25 takes 2.5 off and gives 7.5, since
        // #.## drops trailing zeros. The passed models are mutated, and subscribeList is replaced
        // by the returned list, which the caller copies into another new list.
        subscribeList =  ArrayList()
        for (model in data) {
            val df = DecimalFormat("#.##")
            val discountedAmount = (model.amount * discount) / 100
            model.amount = df.format((model.amount - discountedAmount).toDouble()).toFloat()
            subscribeList!!.add(model)
        }
        return subscribeList!!
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        if (paymentDetailDisposable != null && !paymentDetailDisposable!!.isDisposed) {
            paymentDetailDisposable!!.dispose()
        }
    }

    /**
     * Chooser sheet for the ALL payment type. This fragment is its listener, so the choice returns
     * through selectWorldPay or selctInApp.
     */
    private fun showBottomSheetDialogFragment() {
        val paymentMethodFragment = PaymentMethodFragment()
        paymentMethodFragment.setOnPaymentOptionListner(this)
        paymentMethodFragment.show(
            mainActivity!!.supportFragmentManager,
            PaymentMethodFragment::class.java.simpleName
        )
    }

    /** Opens the card payment for the selected plan over this screen. */
    override fun selectWorldPay() {
        // WorldPayFragment reads the selected plan as a Parcelable and both coupon fields from
        // these keys. subscribeModel must already be set by onClick.
        val bundle = Bundle()
        bundle.putParcelable("SubscribeObject", subscribeModel)
        bundle.putInt("couponTrackId", couponTrackId)
        bundle.putString("couponCode", couponCode)
        val worldPayFragment = WorldPayFragment()
        worldPayFragment.arguments = bundle
        mainActivity!!.addFragment(R.id.activity_main_container, this, worldPayFragment, true)
    }

    /**
     * Choosing Play billing in the sheet takes the same path as the INAPP payment type.
     */
    override fun selctInApp() {
        initInAppBilling()
    }

    /**
     * Builds a new checkout client and connects asynchronously; every further step runs inside
     * onBillingSetupFinished. A setup result other than OK ends the flow with no message.
     */
    private fun initInAppBilling() {
        billingClient = BillingClient.newBuilder(requireActivity())
            .enablePendingPurchases().setListener(purchasesUpdatedListener).build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val skuList: ArrayList<String> = ArrayList()
                    // Only the selected plan's Play product id is queried, typed SUBS for
                    // recurring plans and INAPP otherwise.
                    skuList.add(subscribeModel!!.inapp_productid)
                    val params = SkuDetailsParams.newBuilder()
                    if (subscribeModel!!.isReccuringPayment) {
                        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                    } else {
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                    }
                    billingClient?.querySkuDetailsAsync(
                        params.build()
                    ) { billingResult, skuDetailsList ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                            // The first returned detail is used, because only one id was
                            // requested.
                            val flowParams: BillingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList[0]!!).build()
                            val responseCode = billingClient?.launchBillingFlow(
                                mainActivity!!,
                                flowParams
                            )?.responseCode
                            // Any launch result other than OK, including null from a missing
                            // client, shows the failure dialog. The purchase outcome itself
                            // arrives later in purchasesUpdatedListener.
                            if (responseCode != BillingClient.BillingResponseCode.OK) {
                                AlertDialogHelper.displayDialogNormalMessage(
                                    getString(R.string.app_name),
                                    getString(R.string.inapp_payment_failed),
                                    mainActivity!!, null
                                )
                            }
                        } else {
                            // A failed or empty detail query is only logged, so the user sees no
                            // message.
                            LogManager.generalError("Response code " + billingResult.responseCode + " ")
                        }
                    }
                }
            }

            // Wrapped in try because getString and mainActivity!! throw if the fragment is no
            // longer attached when the service drops.
            override fun onBillingServiceDisconnected() {
                try {
                    AlertDialogHelper.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.inapp_payment_failed),
                        mainActivity!!,
                        null
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Passed as the ActionInterface to the dialogs that sendPaymentDetail shows. It starts a new
     * MainActivity with ISFROMPAYMENT_SUCCESS set to true and finishes the current one.
     */
    override fun methodOk() {
        val intent = Intent(mainActivity, MainActivity::class.java)
        intent.putExtra("ISFROMPAYMENT_SUCCESS", true)
        startActivity(intent)
        mainActivity!!.finish()
    }

    /**
     * Shared by both billing clients. An OK result hands each purchase to handlePurchase. A
     * cancel, or any other code, ends the checkout connection and shows the matching message.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                billingClient?.endConnection()
                AlertDialogHelper.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.inapp_payment_usercanceled),
                    mainActivity!!, null
                )
            } else {
                billingClient?.endConnection()
                AlertDialogHelper.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.inapp_payment_failed),
                    mainActivity!!, null
                )
            }
        }

    /**
     * Handles one purchase according to its state. Only PURCHASED goes on to Firestore,
     * acknowledgment or consumption, and the server report. PENDING and every other state are
     * tracked in Firebase and shown as a message.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Shown on the UI thread. sendPaymentDetail reuses it when it is still showing instead
            // of opening a second one.
            mainActivity?.runOnUiThread {
                progressDialog = Utils.displayProgressDialog(
                    mainActivity!!, getString(
                        R.string.str_loading
                    )
                )
            }
            // Must be stored before acknowledging or consuming, because those listeners read
            // mPurchase to retry or report.
            mPurchase = purchase
            // The Firestore write runs asynchronously and any exception thrown here is caught, so
            // it does not stop acknowledgment or consumption.
            try {
                uploadInAppDataToFirestore(purchase)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Recurring plans are acknowledged and one-time plans are consumed. A subscription
            // that is already acknowledged goes straight to reporting.
            if (subscribeModel!!.isReccuringPayment) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                    billingClient?.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        acknowledgePurchaseResponseListener
                    )
                } else {
                    // Posted to the main looper so the dialog and request setup in
                    // sendPaymentDetail run on the main thread.
                    Handler(Looper.getMainLooper()).post(Runnable {
                        sendPaymentDetail(purchase)
                    })
                }
            } else {
                val consumeParams =
                    ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                // Consumption is keyed by the purchase token, and its result goes to listener.
                billingClient?.consumeAsync(consumeParams.build(), listener)
            }
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            // A pending purchase is only tracked and reported to the user. It is not acknowledged,
            // consumed or sent to the server here.
            val params = Bundle()
            params.putString(
                "ProductID",
                "${subscribeModel!!.productid}"
            )
            params.putString(
                "inAppProductId", subscribeModel!!.inapp_productid
            )
            params.putString(
                "Identity",
                "${SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")}"
            )
            params.putString("PaymentMethod", "InAppBilling")
            params.putString("IsRecurring", "${subscribeModel!!.isReccuringPayment}")
            AnalyticsHelper.trackFirebaseEvent(
                getString(R.string.event_key_pending_purchase),
                params
            )
            AlertDialogHelper.displayDialogNormalMessage(
                getString(R.string.app_name),
                getString(R.string.inapp_payment_failed_pending_transaction),
                mainActivity!!, null
            )

        } else {
            // Any other state, such as UNSPECIFIED_STATE, is tracked as a failed purchase.
            val params = Bundle()
            params.putString(
                "ProductID",
                "${subscribeModel!!.productid}"
            )
            params.putString(
                "inAppProductId", subscribeModel!!.inapp_productid
            )
            params.putString(
                "Identity",
                "${SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")}"
            )
            params.putString("PaymentMethod", "InAppBilling")
            params.putString("IsRecurring", "${subscribeModel!!.isReccuringPayment}")
            AnalyticsHelper.trackFirebaseEvent(
                getString(R.string.event_key_failed_purchase),
                params
            )
            AlertDialogHelper.displayDialogNormalMessage(
                getString(R.string.app_name),
                getString(R.string.inapp_payment_failed),
                mainActivity!!, null
            )
        }
    }

    /**
     * On success, ends the checkout connection, resets the retry count and reports the stored
     * purchase. On failure, reruns handlePurchase up to MAXCOUNT times, which repeats the progress
     * dialog, the Firestore upload and the acknowledgment. After the last failure it tracks the
     * error and shows the acknowledgment message without any server report.
     */
    private var acknowledgePurchaseResponseListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                billingClient?.endConnection()
                acknowledagePurchaseCount = 0
                Handler(Looper.getMainLooper()).post(Runnable {
                    mPurchase?.let { sendPaymentDetail(it) }
                })
            } else {
                if (acknowledagePurchaseCount < MAXCOUNT) {
                    acknowledagePurchaseCount++
                    mPurchase?.let { handlePurchase(it) }
                } else {
                    billingClient?.endConnection()
                    val params = Bundle()
                    params.putString(
                        "ProductID",
                        "${subscribeModel!!.productid}"
                    )
                    params.putString(
                        "inAppProductId", subscribeModel!!.inapp_productid
                    )
                    params.putString(
                        "Identity",
                        "${SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")}"
                    )
                    params.putString("PaymentMethod", "InAppBilling")
                    params.putString("IsRecurring", "${subscribeModel!!.isReccuringPayment}")
                    AnalyticsHelper.trackFirebaseEvent(
                        getString(R.string.event_key_failed_aknowledge_purchase),
                        params
                    )
                    AlertDialogHelper.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.inapp_payment_failed_acknowledge),
                        mainActivity!!, null
                    )
                }
            }
        }

    /**
     * Result of consumption. Success ends the connection and reports the stored purchase. Failure
     * reruns handlePurchase up to MAXCOUNT times, and the final failure is tracked under the same
     * Firebase event key as a failed acknowledgment.
     */
    var listener: ConsumeResponseListener =
        ConsumeResponseListener { billingResult, purchaseToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                billingClient?.endConnection()
                Handler(Looper.getMainLooper()).post(
                    Runnable {
                        mPurchase?.let { sendPaymentDetail(it) }
                    })
            } else {
                if (cunsumePurchaseCount < MAXCOUNT) {
                    cunsumePurchaseCount++
                    mPurchase?.let { handlePurchase(it) }
                } else {
                    billingClient?.endConnection()
                    val params = Bundle()
                    params.putString(
                        "ProductID",
                        "${subscribeModel!!.productid}"
                    )
                    params.putString(
                        "inAppProductId", subscribeModel!!.inapp_productid
                    )
                    params.putString(
                        "Identity",
                        "${SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")}"
                    )
                    params.putString("PaymentMethod", "InAppBilling")
                    params.putString("IsRecurring", "${subscribeModel!!.isReccuringPayment}")
                    AnalyticsHelper.trackFirebaseEvent(
                        getString(R.string.event_key_failed_aknowledge_purchase),
                        params
                    )
                    // The payment detail is still reported after the consume retries run out
                    Handler(Looper.getMainLooper()).post(
                        Runnable {
                            mPurchase?.let { sendPaymentDetail(it) }
                        })
                }
            }
        }

    /**
     * Builds the server report from the purchase, the stored account id and the selected plan's
     * Play product id, then posts it. The reply body is expected to be JSON with a settings object
     * holding a boolean success and, on success, a message.
     */
    private fun sendPaymentDetail(purchase: Purchase) {
        // Reuses a dialog still showing from handlePurchase, so at most one is opened here.
        if (null == progressDialog || !progressDialog!!.isShowing) {
            progressDialog = Utils.displayProgressDialog(mainActivity!!, getString(R.string.str_loading))
        }
        val requestModel = InAppRequestModel()
        requestModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
        requestModel.orderId = purchase.orderId
        requestModel.packageName = purchase.packageName
        // The product id comes from subscribeModel rather than the purchase, so it reflects the
        // plan picked at checkout.
        requestModel.productId = subscribeModel?.inapp_productid
        requestModel.purchaseTime = purchase.purchaseTime
        requestModel.purchaseState = purchase.purchaseState
        requestModel.purchaseToken = purchase.purchaseToken
        requestModel.setAcknowledged(purchase.isAcknowledged)

        paymentDetailDisposable = ApiBuider.getClient().create(WebServicesInterface::class.java)
            .sendInApppaymentdetail(requestModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ responseBodyResponse: Response<ResponseBody> ->
                Utils.dismissProgressDialog(progressDialog)
                val result = Utils.getStringFromResponse(responseBodyResponse)
                try {
                    // A body that is not JSON, or that lacks settings, success or message, throws
                    // JSONException and ends in the generic failure dialog below.
                    val obj = JSONObject(result)
                    val settingJson = obj.getJSONObject("settings")
                    if (settingJson.getBoolean("success")) {
                        // The server's message is shown with this fragment passed as the action
                        // handler, whose methodOk restarts MainActivity.
                        AlertDialogHelper.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            settingJson.getString("message"),
                            mainActivity!!,
                            this
                        )
                        val contact =
                            SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")
                        // The user label is the username plus the last five characters of the
                        // stored contact. For example, contact +440000012345 with name user gives
                        // user-12345. A contact shorter than five characters is used whole.
                        val last5Disgits = contact?.takeLast(5)
                        val username =
                            SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")
                        val subscribeparams = Bundle()
                        subscribeparams.putString(
                            "ProductID",
                            subscribeModel!!.inapp_productid.toString()
                        )
                        subscribeparams.putString(
                            "ProductTitle",
                            subscribeModel!!.title
                        )
                        subscribeparams.putString(
                            "Amount",
                            subscribeModel!!.amounttext
                        )
                        subscribeparams.putString(
                            "currency",
                            subscribeModel!!.currencyCode
                        )
                        subscribeparams.putString("User", "$username-$last5Disgits")
                        subscribeparams.putString("PaymentMethod", "InAppBilling")
                        AnalyticsHelper.trackFirebaseEvent(
                            mainActivity!!.getString(R.string.event_purchase_plan),
                            subscribeparams
                        )


                        //track android purchase product
                        val paramG: Bundle = Bundle()
                        // Firebase's standard purchase event uses the Play order id as transaction
                        // id and the plan amount as value. On the INAPP path that amount is the
                        // Play price set by updateSubscriptionList.
                        paramG.putString(FirebaseAnalytics.Param.TRANSACTION_ID, purchase.orderId)
                        paramG.putFloat(FirebaseAnalytics.Param.VALUE, subscribeModel!!.amount)
                        paramG.putString(
                            FirebaseAnalytics.Param.ITEM_ID,
                            subscribeModel!!.inapp_productid.toString()
                        )
                        paramG.putString(FirebaseAnalytics.Param.CURRENCY, subscribeModel!!.currencyCode)
                        AnalyticsHelper.trackFirebaseEvent(FirebaseAnalytics.Event.PURCHASE, paramG)
                        val params = Bundle()
                        params.putString(
                            "ProductID",
                            "${subscribeModel!!.productid}"
                        )
                        params.putString(
                            "ProductTitle",
                            subscribeModel!!.title
                        )
                        params.putString(
                            "Amount",
                            subscribeModel!!.amounttext
                        )
                        params.putString(
                            AppEventsConstants.EVENT_PARAM_CURRENCY,
                            subscribeModel!!.currencyCode
                        )
                        params.putString("User", "$username-$last5Disgits")
                        params.putString("PaymentMethod", "InAppBilling")
                        // The same amount is passed as the value of the Facebook payment-info
                        // event, converted to Double.
                        SosApplication.getInstance().logger!!.logEvent(
                            AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO,
                            subscribeModel!!.amount.toDouble(),
                            params
                        )
                        AnalyticsHelper.trackFacebookEvent("Subscribe", Bundle())
                    } else {
                        // When success is false, a fixed failure text is shown, still with this
                        // fragment as the action handler.
                        AlertDialogHelper.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            getString(R.string.alert_failed_payment_updateinfo),
                            mainActivity!!,
                            this
                        )
                    }
                    Utils.dismissProgressDialog(progressDialog)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Utils.dismissProgressDialog(progressDialog)
                    AlertDialogHelper.displayDialogNormalMessage(
                        getString(
                            R.string.app_name
                        ),
                        getString(R.string.alert_failed_payment_updateinfo),
                        mainActivity!!,
                        this
                    )
                }
            }) { e: Throwable ->
                Utils.dismissProgressDialog(progressDialog)
                // Network errors end the same way as an unsuccessful reply.
                AlertDialogHelper.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.alert_failed_payment_updateinfo),
                    mainActivity!!,
                    this
                )
            }
    }

    /**
     * Records the purchase in the Firestore collection purchase-android under a generated document
     * id. The write is asynchronous and its outcome is only logged, so nothing waits for it.
     */
    private fun uploadInAppDataToFirestore(purchase: Purchase) {
        val user = hashMapOf(
            "hash" to "${SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")}",
            "orderId" to purchase.orderId,
            "productId" to "${subscribeModel?.inapp_productid}",
            "purchaseTime" to purchase.purchaseTime,
            "purchaseState" to purchase.purchaseState,
            "purchaseToken" to purchase.purchaseToken,
            "acknowledged" to purchase.isAcknowledged
        )

        // Add a new document with a generated ID
        FirebaseFirestore.getInstance().collection("purchase-android")
            .add(user)
            .addOnSuccessListener {
                Log.e(
                    "TAG",
                    "Added document with ID ${it.id}"
                )
            }
            .addOnFailureListener {
                Log.e("TAG", "Error adding document $it")
            }
    }

    /******* InApp billing start for sku details****************/

    private fun initBillingClientForSkuDetail(appContext: Context) {
        // Price-lookup client, built from the given context and sharing purchasesUpdatedListener.
        // A successful setup starts the two sku queries. A failed setup or a disconnect dismisses
        // the loading dialog and hides the grid.
        billingClientForSkuDetail = BillingClient.newBuilder(appContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        billingClientForSkuDetail!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(
                billingResult: BillingResult
            ) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.e("INAPP", "InApp intiated")
                    queryInAppSkuDetails()
                } else {
                    Utils.dismissProgressDialog(progressDialog)
                    binding.rvSubscription!!.visibility = View.GONE
                }
            }

            // A disconnect is not retried; the grid is hidden and must be reloaded.
            override fun onBillingServiceDisconnected() {
                Log.e("INAPP", "Disconnect")
                Utils.dismissProgressDialog(progressDialog)
                binding.rvSubscription!!.visibility = View.GONE
            }
        })
    }

    /**
     * First of two chained queries. It asks for one-time plans as INAPP and stores their prices in
     * hasMapForSkuDetail. querySUBSSkuDetails then runs whether or not anything came back, so
     * subscription prices are fetched even if this query fails.
     */
    private fun queryInAppSkuDetails() {
        val skuList: ArrayList<String> = ArrayList()
        for (item in subscribeList!!) {
            if (!item.isReccuringPayment) {
                skuList.add(item.inapp_productid)
            }
        }
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        billingClientForSkuDetail?.querySkuDetailsAsync(
            params.build()
        ) { billingResult, skuDetailsList ->
            if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                for (skuDetails in skuDetailsList) {
                    Log.e("INAPP", skuDetails.originalJson)
                    hasMapForSkuDetail[skuDetails.sku] =
                        Pair(skuDetails.priceCurrencyCode, skuDetails.priceAmountMicros)
                }
                querySUBSSkuDetails()
            } else {
                querySUBSSkuDetails()
            }
        }
    }

    /**
     * Second query, for recurring plans as SUBS. It adds any results to the map, ends the lookup
     * connection and merges prices into the list, even when nothing came back.
     */
    private fun querySUBSSkuDetails() {
        val skuList: ArrayList<String> = ArrayList()
        for (item in subscribeList!!) {
            if (item.isReccuringPayment) {
                skuList.add(item.inapp_productid)
            }
        }
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        billingClientForSkuDetail?.querySkuDetailsAsync(
            params.build()
        ) { billingResult, skuDetailsList ->
            if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                for (skuDetails in skuDetailsList) {
                    Log.e("INAPP", skuDetails.originalJson)
                    hasMapForSkuDetail[skuDetails.sku] =
                        Pair(skuDetails.priceCurrencyCode, skuDetails.priceAmountMicros)
                }
            }
            if (null != billingClientForSkuDetail) {
                billingClientForSkuDetail!!.endConnection()
            }
            updateSubscriptionList()
        }
    }

    /**
     * Overwrites currency and amount of each plan whose Play product id has an entry in
     * hasMapForSkuDetail; plans without one keep the server values. For example, priceAmountMicros
     * 4990000 becomes amount 4.99.
     */
    private fun updateSubscriptionList() {
        for (subsModel in subscribeList!!) {
            for ((key, value) in hasMapForSkuDetail) {
                if (subsModel.inapp_productid == key) {
                    subsModel.currencyCode = value.first
                    // Play prices are given in micros
                    subsModel.amount = value.second.toFloat() / 1000000f
                }
            }
        }
        Utils.dismissProgressDialog(progressDialog)
        // The grid is rebuilt on the UI thread because this method is reached from a billing query
        // callback.
        mainActivity?.runOnUiThread(Runnable {
            Log.e("INAPP", "Refresh Adapter")
            bindAdapter()
        })
    }

    /**
     * Linear search that returns the first plan whose Play product id equals sku, or null when
     * none matches. subscribeList must not be null.
     */
    private fun getProductIdFromSku(sku: String): SubscribeModel? {
        if (subscribeList!!.isNotEmpty()) {
            for (item in subscribeList!!) {
                if (item.inapp_productid == sku) {
                    return item
                }
            }
        }
        return null
    }

    /****** InApp billling end ************/

    override fun onPlanSelect(id: Int?) {
        // The adapter reports the tapped index, which must be non-null and within subscribeList.
        changeButtonText(id!!)
    }

    private fun changeButtonText(id:Int)
    {
        // Reads the label from the plan at index id; an index outside subscribeList throws.
        requireView().findViewById<SemiBoldTextview>(R.id.btnCheckout).text = subscribeList!!.get(id).button_text
    }

    /**
     * Holds a key string whose value equals its own name, reachable without an instance as
     * NewSubscribeFragment.REQUEST_CODE_DISCOUNT_FRAGMENT.
     */
    companion object{
        const val REQUEST_CODE_DISCOUNT_FRAGMENT : String  = "REQUEST_CODE_DISCOUNT_FRAGMENT"
    }
}
