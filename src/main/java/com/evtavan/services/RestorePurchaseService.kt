/*
 * Restores an active Google Play subscription for the signed-in account when the service is
 * started. The service first loads subscription plans from the backend into subscribeList. If the
 * stored payment type is in-app, it connects a BillingClient, queries owned subscriptions and
 * matches a purchased SKU against those plans, which sets subscribeModel. The matched purchase is
 * then written to Firestore, acknowledged when needed, and posted to the backend. The backend's
 * answer decides whether a success or failure broadcast is sent and analytics events are logged,
 * and most of these paths end with stopSelf.
 */
package com.evtavan.services

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.firebase.firestore.FirebaseFirestore
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.Const
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.SubscriptionRequestModel
import com.evtavan.model.inappbilling.InAppRequestModel
import com.evtavan.model.subscription.SubscribeModel
import com.evtavan.retrofit.ApiBuider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONException
import org.json.JSONObject

import unnamed.WebServicesInterface

/**
 * Started, not bound; its state lives only for one run and is shared between the network and
 * billing callbacks.
 */
class RestorePurchaseService : Service() {

    /**
     * Built in initInAppBilling and closed with endConnection only after a successful
     * acknowledgement.
     */
    private var billingClient: BillingClient? = null

    /**
     * Plan matched to the owned SKU; handlePurchase and the analytics code dereference it with !!,
     * so it must be set before handlePurchase runs.
     */
    private var subscribeModel: SubscribeModel? = null

    /**
     * Stays null until a successful plan response; getProductIdFromSku uses !!, so billing is
     * started only after this list is filled.
     */
    private var subscribeList: ArrayList<SubscribeModel>? = null

    /**
     * Kept because the acknowledge callback receives only a BillingResult, so the purchase must be
     * read back from here.
     */
    private var mPurchase: Purchase? = null

    /**
     * Plan-request subscription, disposed in onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * Payment-detail subscription, disposed in onDestroy.
     */
    private var paymentDetailDisposable: Disposable? = null

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Each start command begins a fresh plan load; the return value is left to the base Service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        loadSubscribeData()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun loadSubscribeData() {

        // With no connection, the service stops at once rather than waiting.
        if (Utils.isInternetAvail(this)) {

            // The request carries the stored country code, defaulting to "GB", and the account id
            // as hash.
            val subScriptionReuestModel = SubscriptionRequestModel()
            subScriptionReuestModel.countrycode =
                SharedPreferenceHelper.getPrefString("PREF_COUNTRYCODE", "GB")
            subScriptionReuestModel.hash =
                SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")

            val observable = ApiBuider.client.create(WebServicesInterface::class.java).getSubscribePlans(
                subScriptionReuestModel
            ).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )

            // Only a successful response with at least one plan replaces subscribeList; billing is
            // started only when the payment type matches the in-app type exactly, case included.
            disposable = observable.subscribe({ responseModel ->
                if (responseModel!!.success && responseModel.data != null && responseModel.data.size > 0) {
                    subscribeList = ArrayList()
                    subscribeList?.addAll(responseModel.data)
                    if (SharedPreferenceHelper.getPrefString("PREF_PAYMENT_TYPE", "").equals(Const.PAYMENT_TYPE.INAPP.type, false)) {
                        initInAppBilling()
                    }
                }
            }, {
                // A failed plan request ends the service.
                stopSelf()
            })

        } else {
            stopSelf()
        }

    }

    private fun initInAppBilling() {

        // The builder needs a PurchasesUpdatedListener even though restore reads purchases by
        // query; pending purchases are enabled.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(purchasesUpdatedListener).build()

        billingClient?.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any setup result other than OK ends the service.
                if (billingResult!!.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Asks Play for subscription purchases this account already owns; the callback
                    // receives the purchase list.
                    billingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, mutableList ->

                        if (!mutableList.isNullOrEmpty()) {
                            // Only PURCHASED entries are considered, and only the first SKU of
                            // each is used for plan matching.
                            for (purchase in mutableList) {
                                if (purchase!!.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    val productId1 = purchase.skus[0]
                                    val subscrribeModel = getProductIdFromSku(productId1!!)
                                    if (subscrribeModel != null) {
                                        subscribeModel = subscrribeModel
                                        try {
                                            handlePurchase(mutableList[0]!!)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            stopSelf()
                                        }
                                    } else {
                                        // A purchase whose SKU matches no backend plan ends the
                                        // service.
                                        stopSelf()
                                    }
                                }
                            }
                        } else {
                            // No owned subscriptions means there is nothing to restore.
                            stopSelf()
                        }
                    }
                } else {
                    stopSelf()
                }
            }

            // Losing the billing connection ends the service; no reconnect is tried.
            override fun onBillingServiceDisconnected() {
                stopSelf()
            }
        })
    }

    // Restoring relies on queryPurchasesAsync, so purchase updates are ignored here
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->

        }


    /**
     * Linear search returning the first plan whose inapp_productid equals the SKU, or null; with
     * plans A and B where only B lists this SKU, B is returned.
     */
    private fun getProductIdFromSku(sku: String): SubscribeModel? {

        if (subscribeList!!.isNotEmpty()) {
            for (model in subscribeList!!) {
                if (model.inapp_productid == sku) {
                    return model
                }
            }
        }
        return null
    }

    private fun handlePurchase(purchase: Purchase) {
        // Re-checks the state so a caller cannot push a non-purchased entry down this path.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            mPurchase = purchase

            // Firestore errors thrown here are caught so the acknowledge and backend steps still
            // run; the write's own failures arrive asynchronously through its listener.
            try {
                uploadInAppDataToFirestore(purchase)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Only recurring plans go on to acknowledgement and backend reporting; other plans
            // stop the service here.
            if (subscribeModel!!.isReccuringPayment) {
                // An unacknowledged purchase is acknowledged first, and the listener continues the
                // flow; an already acknowledged one goes straight to the backend on the main
                // thread.
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    billingClient?.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        acknowledgePurchaseResponseListener
                    )
                } else {
                    Handler(Looper.getMainLooper()).post {
                        sendPaymentDetail(purchase)
                    }
                }
            } else {
                stopSelf()
            }
        }
    }

    private fun uploadInAppDataToFirestore(purchase: Purchase) {
        val inAppData = hashMapOf(
            "hash" to SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID","").toString(),
            "orderId" to purchase.orderId,
            "productId" to subscribeModel?.inapp_productid.toString(),
            "purchaseTime" to purchase.purchaseTime,
            "purchaseState" to purchase.purchaseState,
            "purchaseToken" to purchase.purchaseToken,
            "acknowledged" to purchase.isAcknowledged
        )

        val firebaseDb = FirebaseFirestore.getInstance()

        firebaseDb.collection("purchase-android")
            .add(inAppData)
            .addOnSuccessListener { documentReference ->
                Log.e("TAG", "Added document with ID ${documentReference.id}")
            }
            .addOnFailureListener { e ->
                Log.e("TAG", "Error adding document $e")
            }
    }

    /**
     * On OK, closes the billing connection and posts the stored purchase to the backend on the
     * main looper; any other result stops the service.
     */
    private var acknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener { billingResult ->

        if (billingResult!!.responseCode == BillingClient.BillingResponseCode.OK) {

            billingClient?.endConnection()

            Handler(Looper.getMainLooper()).post {
                if (mPurchase != null) {
                    sendPaymentDetail(mPurchase!!)
                }
            }
        } else {
            stopSelf()
        }
    }

    /**
     * Sends the purchase to the backend, tagged with the plan's product id, and reads the reply as
     * JSON with a "settings" object whose boolean "success" picks the outcome.
     */
    private fun sendPaymentDetail(purchase: Purchase) {
        val inAppRequestModel = InAppRequestModel()
        inAppRequestModel.hash = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")
        inAppRequestModel.orderId = purchase.orderId
        inAppRequestModel.packageName = purchase.packageName
        inAppRequestModel.productId = subscribeModel?.inapp_productid
        inAppRequestModel.purchaseTime = purchase.purchaseTime
        inAppRequestModel.purchaseState = purchase.purchaseState
        inAppRequestModel.purchaseToken = purchase.purchaseToken
        inAppRequestModel.acknowledged = purchase.isAcknowledged


        val observable = ApiBuider.client.create(WebServicesInterface::class.java).sendInApppaymentdetail(
            inAppRequestModel).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
        paymentDetailDisposable = observable.subscribe(
            { stringResponseResponse ->
                val stringFromResponse = Utils.getStringFromResponse(stringResponseResponse)
                try {
                    // A reply without "settings" or without a boolean "success" throws
                    // JSONException, which is caught below and stops the service.
                    val jsonObject_settings = JSONObject(stringFromResponse).getJSONObject("settings")

                    if (jsonObject_settings.getBoolean("success")) {

                        var contactWithCountryCode =
                            SharedPreferenceHelper.getPrefString("PREF_CONTACTWITHCOUNTRYCODE", "")
                        // Keeps only the last five characters of the stored contact, so "User"
                        // becomes name plus those digits.
                        contactWithCountryCode = contactWithCountryCode?.takeLast(5)

                        val userName = SharedPreferenceHelper.getPrefString("PREF_USERNAME", "")

                        val params = Bundle()
                        params.putString("ProductID", subscribeModel!!.productid.toString())
                        params.putString("ProductTitle", subscribeModel!!.title)
                        params.putString("Amount", subscribeModel!!.amounttext)
                        params.putString("fb_currency", subscribeModel!!.currencyCode)
                        params.putString("User", "$userName-$contactWithCountryCode")
                        params.putString("PaymentMethod", "InAppBilling")
                        /*logging success payment moment */
                        AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_restore_purchase_success), params);

                        // Standard purchase event: the transaction id is the order id and the
                        // value is the plan amount as a float.
                        val bundle = Bundle()
                        bundle.putString("transaction_id", purchase.orderId)
                        bundle.putFloat("value", subscribeModel!!.amount.toFloat())
                        bundle.putString("items", subscribeModel!!.productid.toString())
                        bundle.putString("currency", subscribeModel!!.currencyCode)
                        bundle.putString("User", "$userName-$contactWithCountryCode")
                        bundle.putString("PaymentMethod", "InAppBilling")

                        AnalyticsHelper.trackFirebaseEvent("purchase", bundle)

                        val facebookBundle = Bundle()
                        facebookBundle.putString("ProductID", subscribeModel!!.productid.toString())
                        facebookBundle.putString("ProductTitle", subscribeModel!!.title)
                        facebookBundle.putString("Amount", subscribeModel!!.amounttext)
                        facebookBundle.putString("fb_currency", subscribeModel!!.currencyCode)
                        facebookBundle.putString("User", "$userName-$contactWithCountryCode")
                        facebookBundle.putString("PaymentMethod", "InAppBilling")

                        // Facebook payment-info event with the plan amount as a double; the logger
                        // is assumed to exist via !!.
                        SosApplication.instance.logger!!.logEvent(
                            "fb_mobile_add_payment_info",
                            subscribeModel!!.amount.toDouble(), facebookBundle
                        )

                        AnalyticsHelper.trackFacebookEvent("Subscribe", facebookBundle)

                        // setPackage limits the success broadcast to receivers inside this app.
                        val paymentSuccessIntent = Intent("PAYMENT_SUCCESS")
                        paymentSuccessIntent.setPackage(packageName)
                        sendBroadcast(paymentSuccessIntent)
                        stopSelf()

                    } else {
                        // The failure broadcast carries the backend's "message", and optString
                        // gives an empty string when it is missing.
                        val paymentFailureIntent = Intent("PAYMENT_FAILED")
                        paymentFailureIntent.setPackage(packageName)
                        paymentFailureIntent.putExtra("PAYMENT_FAILED_MESSAGE", jsonObject_settings.optString("message"))
                        sendBroadcast(paymentFailureIntent)
                        stopSelf()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    stopSelf()
                }
            },
            {
                // A transport error on the payment-detail call stops the service without any
                // broadcast.
                stopSelf()
            })
    }


    /**
     * Disposing both subscriptions keeps their callbacks from running, or calling stopSelf, after
     * the service is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        if (paymentDetailDisposable != null && !paymentDetailDisposable!!.isDisposed) {
            paymentDetailDisposable!!.dispose()
        }
    }

}
