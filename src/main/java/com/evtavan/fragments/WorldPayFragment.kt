/*
 * Runs a card payment screen for one subscription plan. It reads the plan and any coupon from the
 * fragment arguments, sets up a card form, and on submit turns the card into a gateway token
 * through the WorldPay SDK. It then places a one-off or a recurring order, and after gateway
 * success reports the result to the app backend through sendPaymentDetail, which opens
 * PaymentSuccessFragment once the backend confirms. One progressDialog opened at submit stays up
 * through this whole chain, and whichever step ends it, by success or failure, dismisses it.
 * subscribeModel must arrive in the arguments before onViewCreated, because init and every later
 * step dereference it with !!.
 */
package com.evtavan.fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.braintreepayments.cardform.OnCardFormSubmitListener
import com.braintreepayments.cardform.utils.CardType
import com.braintreepayments.cardform.view.CardEditText
import com.braintreepayments.cardform.view.CardForm
import com.braintreepayments.cardform.view.SupportedCardTypesView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.gson.GsonBuilder
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.BoldTextview
import com.evtavan.common.MaterialBoldButton
import com.evtavan.common.SemiBoldTextview
import com.evtavan.common.Utils
import com.evtavan.model.AbandonedCartModel
import com.evtavan.model.FutureSubscriptionRequest
import com.evtavan.model.subscription.SubscribeModel
import com.evtavan.model.worldpay.PaymentDetailRequestModel
import com.evtavan.model.worldpay.WorldPayRecuringRequestModel
import com.evtavan.model.worldpay.WorldPayResponseModel
import com.evtavan.model.worldpay.WorldPayStandardRequestModel
import com.evtavan.retrofit.ApiBuider
import com.evtavan.retrofit.WorldPayClient
import com.evtavan.views.MainActivity
import com.worldpay.Card
import com.worldpay.ResponseCard
import com.worldpay.ResponseError
import com.worldpay.WorldPay
import com.worldpay.WorldPayError
import com.worldpay.WorldPayResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import unnamed.WebServicesInterface

class WorldPayFragment : Fragment(), OnCardFormSubmitListener,
    CardEditText.OnCardTypeChangedListener, AlertDialogHelper.ActionInterface, View.OnClickListener {

    /**
     * Plan being bought, read from the "SubscribeObject" argument; amount, currency, title,
     * product id and the recurring flag all come from here.
     */
    private var subscribeModel: SubscribeModel? = null
    /**
     * Composite holder used only by makeFutureSubscription; the three purchase-chain subscriptions
     * are kept in their own fields below.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * -1 means no coupon applied; sendPaymentDetail attaches coupon fields only when this differs
     * from -1.
     */
    private var couponTrackId: Int = -1
    private var couponCode: String = ""
    private var mainActivity: MainActivity? = null
    /**
     * Handles for the gateway purchase calls and the backend report; onDestroy disposes each so
     * their callbacks stop after the fragment is destroyed.
     */
    private var standardPaymentDisposable: Disposable? = null
    private var recurringPaymentDisposable: Disposable? = null
    private var paymentDetailDisposable: Disposable? = null
    /**
     * Created in onCardFormSubmit and shared by every later step of the payment chain; whichever
     * callback ends the chain dismisses it.
     */
    private var progressDialog: Dialog? = null


    companion object {
        /**
         * Card brands listed by SupportedCardTypesView, both at start-up and whenever the typed
         * number no longer matches a brand.
         */
        private val SUPPORTED_CARD_TYPES = arrayOf(
            CardType.VISA, CardType.MASTERCARD, CardType.DISCOVER,
            CardType.AMEX, CardType.DINERS_CLUB, CardType.JCB,
            CardType.MAESTRO, CardType.UNIONPAY, CardType.HIPER,
            CardType.HIPERCARD
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no arguments are set, subscribeModel stays null and couponTrackId stays -1, so init
        // would later throw on subscribeModel!!.
        arguments?.let {
            subscribeModel = requireArguments().getParcelable<SubscribeModel>("SubscribeObject")
            couponTrackId = requireArguments().getInt("couponTrackId", -1)
            // A missing "couponCode" key yields "", which is only sent along when couponTrackId is
            // set.
            couponCode = requireArguments().getString("couponCode", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_worldpay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init needs requireView(), so it can run only once the view exists, which is why it is
        // called here rather than from onCreate.
        init()
    }

    private fun init() {
        // The host must be MainActivity; any other activity makes this cast throw a
        // ClassCastException.
        mainActivity = (activity as MainActivity)
        mainActivity?.setToolbarText(getString(R.string.lbl_secure_payment_page))
        mainActivity?.changeToolbarColor(
            ContextCompat.getDrawable(
                mainActivity!!,
                R.drawable.bg_alert_header_gradient
            )!!
        )
        mainActivity?.showBackEnable(true)
        mainActivity?.imgQuickSOS?.visibility = View.GONE
        // Fills the amount label by inserting symbol and amount side by side, e.g. symbol "£" and
        // amount 12.5 give "£12.5" inside the lbl_amount text.
        requireView().findViewById<BoldTextview>(R.id.tvAmount).text = getString(
            R.string.lbl_amount,
            (String.format("%s%s", subscribeModel!!.symbol, subscribeModel!!.amount))
        )
        requireView().findViewById<SemiBoldTextview>(R.id.tvTitle).text = subscribeModel!!.title

        requireView().findViewById<MaterialBoldButton>(R.id.btnPay).setOnClickListener(this)
        // initCard runs before initWorldPay and both use the view, so both depend on the layout
        // inflated in onCreateView.
        initCard()
        initWorldPay()
    }

    private fun initWorldPay() {
        requireView().findViewById<SupportedCardTypesView>(R.id.supported_card_types)
            .setSupportedCardTypes(*SUPPORTED_CARD_TYPES)
        val worldPay = WorldPay.getInstance()
        // The SDK client key is set on the shared WorldPay singleton before any token request, and
        // onCardFormSubmit relies on this setup having run.
        worldPay.setClientKey("YOUR_WORLDPAY_CLIENT_KEY")
        // For recurring plans the SDK is asked for a reusable token, so the token returned at
        // submit can be charged again by the recurring order.
        worldPay.setReusable(subscribeModel!!.isReccuringPayment)
    }

    private fun initCard() {
        // Card number, expiry, CVV and cardholder name are required, while postal code and mobile
        // number are not; setup must come last so the form builds its fields from these settings.
        requireView().findViewById<CardForm>(R.id.card_form)
            .cardRequired(true)
            .expirationRequired(true)
            .cvvRequired(true)
            .cardholderName(CardForm.FIELD_REQUIRED)
            .postalCodeRequired(false)
            .mobileNumberRequired(false)
            .mobileNumberExplanation(getString(R.string.lbl_sms_required))
            .actionLabel(getString(R.string.lbl_purchase))
            .setup(mainActivity!!)
        // Per-field styling is applied after setup, because the edit texts it touches are the ones
        // setup has configured.
        requireView().findViewById<CardForm>(R.id.card_form).cardEditText.setBackgroundColor(Color.WHITE)
        requireView().findViewById<CardForm>(R.id.card_form).cardholderNameEditText.setBackgroundColor(Color.WHITE)
        requireView().findViewById<CardForm>(R.id.card_form).expirationDateEditText.setBackgroundColor(Color.WHITE)
        requireView().findViewById<CardForm>(R.id.card_form).cvvEditText.setBackgroundColor(Color.WHITE)


        // The font is loaded from the app assets on each call; createFromAsset throws if the file
        // is missing from the assets.
        val tfRegular = Typeface.createFromAsset(requireActivity().assets, "fonts/Assistant-Regular.ttf")
        requireView().findViewById<CardForm>(R.id.card_form).cardEditText.typeface = tfRegular
        requireView().findViewById<CardForm>(R.id.card_form).cardholderNameEditText.typeface = tfRegular
        requireView().findViewById<CardForm>(R.id.card_form).expirationDateEditText.typeface = tfRegular
        requireView().findViewById<CardForm>(R.id.card_form).cvvEditText.typeface = tfRegular
        // Routes the form's own submit action to onCardFormSubmit, the same path the Pay button
        // takes through onClick.
        requireView().findViewById<CardForm>(R.id.card_form).setOnCardFormSubmitListener(this)
        // Card-type changes while typing feed onCardTypeChanged, which updates the brand icons.
        requireView().findViewById<CardForm>(R.id.card_form).setOnCardTypeChangedListener(this)
    }

    override fun onCardFormSubmit() {
        Utils.hideSoftKeyBoard(mainActivity!!, requireView().findViewById(R.id.card_form))

        // Only a valid form goes on to tokenization; an invalid one falls through to validate(),
        // which marks the failing fields.
        if (requireView().findViewById<CardForm>(R.id.card_form).isValid) {
            // Builds the SDK card from the form fields; the raw card data goes only to the
            // WorldPay SDK, and only the token it returns is sent on in the order requests.
            val card = Card()
                .setHolderName(requireView().findViewById<CardForm>(R.id.card_form).cardholderName)
                .setCardNumber(requireView().findViewById<CardForm>(R.id.card_form).cardNumber)
                .setCvc(requireView().findViewById<CardForm>(R.id.card_form).cvv)
                .setExpiryMonth(requireView().findViewById<CardForm>(R.id.card_form).expirationMonth)
                .setExpiryYear(requireView().findViewById<CardForm>(R.id.card_form).expirationYear)
            card.validate()

            // With no connection, no progress dialog is opened and a connectivity message is shown
            // instead.
            if (Utils.isInternetAvail(mainActivity!!)) {
                if (requireView().findViewById<CardForm>(R.id.card_form).isValid) {
                    // The dialog opened here stays up through tokenization, the purchase call and
                    // the backend report; each of those steps has its own dismiss on failure.
                    progressDialog =
                        Utils.displayProgressDialog(
                            mainActivity!!, getString(R.string.lbl_payment_loading_msg)
                        )
                    // Tokenization runs asynchronously, and the answer comes back through one of
                    // the three overrides below.
                    WorldPay.getInstance().createTokenAsyncTask(card, object : WorldPayResponse() {
                        override fun onSuccess(responseCard: ResponseCard) {
                            Log.e("Response", responseCard.toString())
                            // The plan's recurring flag picks the order type: a standard one-off
                            // purchase or a recurring order on the same token.
                            if (!subscribeModel!!.isReccuringPayment) {
                                val worldPayStandardRequestModel =
                                    WorldPayStandardRequestModel()
                                worldPayStandardRequestModel.token = responseCard.token

                                // The gateway amount is in minor units: 12.5 becomes 1250; toInt
                                // drops any fraction left after the multiplication.
                                worldPayStandardRequestModel.amount = (subscribeModel!!.amount * 100).toInt()
                                worldPayStandardRequestModel.currencyCode =
                                    subscribeModel!!.currencyCode
                                worldPayStandardRequestModel.orderDescription =
                                    subscribeModel!!.description
                                // Settlement currency is sent only when the preference flag is on,
                                // and it falls back to "GBP" when no currency is stored.
                                if (SosApplication.getInstance().sharedPreferences.getBoolean(
                                        "PREF_ISSETTELEMENTENABLE", false
                                    )
                                )
                                    worldPayStandardRequestModel.settlementCurrency = SosApplication.getInstance().sharedPreferences.getString(
                                        "PREF_SETTELEMENT_CURRENCY", "GBP")
                                // The customer order code comes from stored preferences and is ""
                                // when none is saved.
                                worldPayStandardRequestModel.customerOrderCode =
                                    SosApplication.getInstance().sharedPreferences.getString(
                                        "PREF_CUSTOMER_REFRENCE", "")
                                makeStandardPayment(worldPayStandardRequestModel)
                            } else {
                                val worldPayReccuringRequestModel = WorldPayRecuringRequestModel()
                                worldPayReccuringRequestModel.token = responseCard.token
                                worldPayReccuringRequestModel.amount = (subscribeModel!!.amount * 100).toInt()
                                worldPayReccuringRequestModel.currencyCode = subscribeModel!!.currencyCode
                                // Besides this order type, the recurring request is filled in the
                                // same way as the standard request.
                                worldPayReccuringRequestModel.orderType = "RECURRING"
                                if (SosApplication.getInstance().sharedPreferences.getBoolean(
                                        "PREF_ISSETTELEMENTENABLE", false))
                                    worldPayReccuringRequestModel.settlementCurrency = SosApplication.getInstance().sharedPreferences.getString(
                                        "PREF_SETTELEMENT_CURRENCY", "GBP")
                                worldPayReccuringRequestModel.orderDescription = subscribeModel!!.description
                                worldPayReccuringRequestModel.customerOrderCode = SosApplication
                                    .getInstance().sharedPreferences.getString(
                                        "PREF_CUSTOMER_REFRENCE", "")
                                makeRecuringPayment(worldPayReccuringRequestModel)
                            }
                        }

                        // The gateway rejected the card or request; its message is shown as given,
                        // and the progress dialog closes because the chain ends here.
                        override fun onResponseError(responseError: ResponseError) {
                            Utils.dismissProgressDialog(progressDialog)
                            Utils.displayDialogNormalMessage(
                                getString(R.string.app_name),
                                responseError.message, mainActivity!!
                            )
                        }

                        // An SDK-side failure, as opposed to a gateway response error, is handled
                        // the same way: the dialog closes and the error message is shown.
                        override fun onError(worldPayError: WorldPayError) {
                            Utils.dismissProgressDialog(progressDialog)
                            Utils.displayDialogNormalMessage(
                                getString(R.string.app_name),
                                worldPayError.message, mainActivity!!
                            )
                        }
                    })
                }
            } else {
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name), getString(R.string.alert_no_connetivity),
                    mainActivity!!
                )
            }
        } else {
            // Makes the card form show its field errors for the invalid entry.
            requireView().findViewById<CardForm>(R.id.card_form).validate()
        }
    }

    override fun onCardTypeChanged(cardType: CardType) {
        // An emptied or unrecognised number brings back the full brand list; a recognised brand is
        // highlighted instead.
        if (cardType == CardType.EMPTY) {
            requireView().findViewById<SupportedCardTypesView>(R.id.supported_card_types)
                .setSupportedCardTypes(*SUPPORTED_CARD_TYPES)
        } else {
            requireView().findViewById<SupportedCardTypesView>(R.id.supported_card_types)
                .setSelected(cardType)
        }
    }

    /**
     * Posts a future-subscription request to the app backend and reads "settings.success" from the
     * reply; on success it logs purchase analytics and opens PaymentSuccessFragment, and on
     * refusal it shows the update-info alert. A JSONException thrown inside the success lambda is
     * passed by RxJava to the error lambda, which shows the same alert.
     */
    private fun makeFutureSubscription(futureSubscriptionRequest: FutureSubscriptionRequest) {
        val wsi = ApiBuider.client.create(WebServicesInterface::class.java)
        disposable.add(wsi.futureSubscription(futureSubscriptionRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val data = Utils.getStringFromResponse(it)

                // Expects a body shaped like {"settings":{"success":true}}; a missing key makes
                // getJSONObject or getBoolean throw.
                val jsonObject = JSONObject(data)
                val settings = jsonObject.getJSONObject("settings")
                val isSuccess = settings.getBoolean("success")
                if (isSuccess) {
                    var params = Bundle()
                    // Analytics event bundle: plan details plus the user's country code joined
                    // directly to the stored contact number.
                    params.putString("ProductID", subscribeModel!!.productid.toString())
                    params.putString("ProductTitle", subscribeModel!!.title)
                    params.putString("Amount", subscribeModel!!.amounttext)
                    params.putString("fb_currency", subscribeModel!!.currencyCode)
                    params.putString(
                        "UserMobile",
                        SosApplication.getInstance().sharedPreferences.getString(
                            "PREF_COUNTRYCODENUMBER", "") + SosApplication.getInstance()
                            .sharedPreferences.getString("PREF_CONTACT", "")
                    )
                    params.putString("PaymentMethod", "WorldPay")
                    AnalyticsHelper.trackFirebaseEvent(
                        (mainActivity!!.getString(R.string.event_purchase_plan)), params
                    )

                    // Facebook
                    params = Bundle()
                    params.putString("ProductID", subscribeModel!!.productid.toString())
                    params.putString("ProductTitle", subscribeModel!!.title)
                    params.putString("Amount", subscribeModel!!.amounttext)
                    params.putString("fb_currency", subscribeModel!!.currencyCode)
                    params.putString(
                        "account_id", SosApplication.getInstance().sharedPreferences.getString(
                            "PREF_ACCOUNT_ID", ""
                        )
                    )
                    params.putString("PaymentMethod", "WorldPay")
                    // The value passed here is the plan amount in major units, e.g. 12.5, not the
                    // minor-unit gateway amount.
                    SosApplication.getInstance().logger!!
                        .logEvent("fb_mobile_add_payment_info", subscribeModel!!.amount.toDouble(), params)
                    SosApplication.getInstance().logger!!.logEvent("Subscribe")
                    val bundle = Bundle()
                    bundle.putParcelable("SubscribeObject", subscribeModel)
                    val fm =
                        PaymentSuccessFragment()
                    fm.arguments = bundle
                    // The success screen gets the same plan parcelable that this fragment
                    // received.
                    mainActivity!!.addFragment(R.id.activity_main_container, this@WorldPayFragment, fm, true)
                } else {
                    // Passing this as the ActionInterface means methodOk runs from this dialog and
                    // restarts MainActivity.
                    AlertDialogHelper.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.alert_failed_payment_updateinfo),
                        mainActivity!!, this
                    )
                }
                // Dismissed after either branch, so the dialog closes whether the backend accepted
                // or refused.
                Utils.dismissProgressDialog(progressDialog)
            }, {
                Utils.dismissProgressDialog(progressDialog)
                AlertDialogHelper.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.alert_failed_payment_updateinfo),
                    mainActivity!!, this
                )
            })
        )
    }

    /**
     * Sends a one-off order to the gateway with the card token. A success is reported to analytics
     * and handed on to sendPaymentDetail with the progress dialog still open, while a failure, a
     * parse error or a network error closes the dialog and shows the payment-failed message.
     */
    private fun makeStandardPayment(worldPayModel: WorldPayStandardRequestModel) {
        val wsi = WorldPayClient.client.create(WebServicesInterface::class.java)

        val header = HashMap<String, String>()
        // The request header carries a JSON content type plus the service key in Authorization,
        // which the gateway order endpoint checks.
        header["Content-Type"] = "application/json"
        header["Authorization"] = "YOUR_WORLDPAY_SERVICE_KEY"

        standardPaymentDisposable = wsi.makeStandardPurchase(header, worldPayModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val stringFromResponse = Utils.getStringFromResponse(it)
                try {
                    val jsonObject = JSONObject(stringFromResponse)
                    // A response counts as paid only when it has no "httpStatusCode" key and
                    // paymentStatus is "SUCCESS" in any case: {"paymentStatus":"success"} passes,
                    // while {"httpStatusCode":400,...} fails; a missing paymentStatus makes
                    // getString throw into the catch below.
                    if (!jsonObject.has("httpStatusCode") &&
                        jsonObject.getString("paymentStatus").equals("SUCCESS", true)
                    ) {
                        // The same body is parsed again with Gson into a typed model, which
                        // carries the fields the backend report needs.
                        val worldPayResponseModel = GsonBuilder().setPrettyPrinting().create()
                            .fromJson(stringFromResponse, WorldPayResponseModel::class.java)

                        // The !! throws when the application holds no analytics instance.
                        val mFirebaseAnalytics = SosApplication.getInstance().mFirebaseAnalytics!!
                        val parametersBuilder = ParametersBuilder()
                        // Each purchase parameter is added only when the gateway returned that
                        // field, so missing fields are left out rather than logged empty.
                        worldPayResponseModel.orderCode?.let { orderCode ->
                            parametersBuilder.param(
                                FirebaseAnalytics.Param.TRANSACTION_ID, orderCode
                            )
                        }
                        // The gateway's minor-unit amount is divided by 100 before logging, so
                        // 1250 is logged as the plan's major-unit value.
                        worldPayResponseModel.amount?.let { amount ->
                            parametersBuilder.param(FirebaseAnalytics.Param.VALUE, (amount / 100).toString())
                        }
                        worldPayResponseModel.currencyCode?.let { currencyCode ->
                            parametersBuilder.param(FirebaseAnalytics.Param.CURRENCY, currencyCode)
                        }
                        mFirebaseAnalytics.logEvent(
                            FirebaseAnalytics.Event.PURCHASE, parametersBuilder.bundle
                        )

                        // Hands on with the dialog still open; sendPaymentDetail dismisses it once
                        // the backend answers.
                        sendPaymentDetail(worldPayResponseModel, couponTrackId)
                    } else {
                        // A declined or error response ends the chain here, so the dialog is
                        // dismissed before the failure message is shown.
                        Utils.dismissProgressDialog(progressDialog)
                        Utils.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            getString(R.string.warning_payment_failed), mainActivity!!
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Utils.dismissProgressDialog(progressDialog)
                    Utils.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.warning_payment_failed), mainActivity!!
                    )
                }
            }, {
                // Transport or HTTP failures from the call itself arrive here rather than in the
                // JSON checks above.
                Utils.dismissProgressDialog(progressDialog)
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.warning_payment_failed), mainActivity!!
                )
            })
    }

    /**
     * Same flow as makeStandardPayment, but the request goes to the recurring purchase endpoint,
     * with the order type already set to "RECURRING" by the caller.
     */
    private fun makeRecuringPayment(worldPayModel: WorldPayRecuringRequestModel) {
        val wsi = WorldPayClient.client.create(WebServicesInterface::class.java)

        val header = HashMap<String, String>()
        header["Content-Type"] = "application/json"
        header["Authorization"] = "YOUR_WORLDPAY_SERVICE_KEY"

        recurringPaymentDisposable = wsi.makeRecurringPurchase(header, worldPayModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val stringFromResponse = Utils.getStringFromResponse(it)
                try {
                    val jsonObject = JSONObject(stringFromResponse)
                    // Uses the same success rule as the standard order: no "httpStatusCode" key
                    // and paymentStatus equal to "SUCCESS" ignoring case.
                    if (!jsonObject.has("httpStatusCode") &&
                        jsonObject.getString("paymentStatus").equals("SUCCESS", true)
                    ) {
                        val worldPayResponseModel = GsonBuilder().setPrettyPrinting().create()
                            .fromJson(stringFromResponse, WorldPayResponseModel::class.java)

                        val mFirebaseAnalytics = SosApplication.getInstance().mFirebaseAnalytics!!
                        val parametersBuilder = ParametersBuilder()
                        worldPayResponseModel.orderCode?.let { orderCode ->
                            parametersBuilder.param(
                                FirebaseAnalytics.Param.TRANSACTION_ID,
                                orderCode
                            )
                        }
                        worldPayResponseModel.amount?.let { amount ->
                            parametersBuilder.param(
                                FirebaseAnalytics.Param.VALUE,
                                (amount / 100).toString()
                            )
                        }
                        worldPayResponseModel.currencyCode?.let { currencyCode ->
                            parametersBuilder.param(
                                FirebaseAnalytics.Param.CURRENCY,
                                currencyCode
                            )
                        }
                        mFirebaseAnalytics.logEvent(
                            FirebaseAnalytics.Event.PURCHASE,
                            parametersBuilder.bundle
                        )

                        // The recurring result continues through the same backend report as a
                        // one-off order.
                        sendPaymentDetail(worldPayResponseModel, couponTrackId)
                    } else {
                        Utils.dismissProgressDialog(progressDialog)
                        Utils.displayDialogNormalMessage(
                            getString(R.string.app_name),
                            getString(R.string.warning_payment_failed), mainActivity!!
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Utils.dismissProgressDialog(progressDialog)
                    Utils.displayDialogNormalMessage(
                        getString(R.string.app_name),
                        getString(R.string.warning_payment_failed), mainActivity!!
                    )
                }
            }, {
                Utils.dismissProgressDialog(progressDialog)
                Utils.displayDialogNormalMessage(
                    getString(R.string.app_name),
                    getString(R.string.warning_payment_failed), mainActivity!!
                )
            })
    }

    /**
     * Reports a completed gateway payment to the app backend, merging plan data with the gateway
     * result. If the backend confirms, it logs three analytics events and opens
     * PaymentSuccessFragment with the order code. A refusal, a bad body or a network error all end
     * in the update-info alert, which routes to methodOk. Every outcome dismisses the shared
     * progress dialog.
     */
    private fun sendPaymentDetail(worldPayResponseModel: WorldPayResponseModel, couponTrackId: Int) {
        val paymentDetailRequestModel = PaymentDetailRequestModel()
        // The stored account id is sent in the hash field; it is "" if none is saved.
        paymentDetailRequestModel.hash = SosApplication.getInstance().sharedPreferences.getString(
            "PREF_ACCOUNT_ID", ""
        )
        // Product id and the local currency come from the plan, while order code, token, amount
        // and status come from the gateway, so the backend sees both currencies.
        paymentDetailRequestModel.productid = subscribeModel!!.productid
        paymentDetailRequestModel.orderCode = worldPayResponseModel.orderCode
        paymentDetailRequestModel.token = worldPayResponseModel.token
        paymentDetailRequestModel.amount = worldPayResponseModel.amount
        paymentDetailRequestModel.localCurrencyCode = subscribeModel!!.currencyCode
        paymentDetailRequestModel.currencyCode = worldPayResponseModel.currencyCode
        paymentDetailRequestModel.paymentStatus = worldPayResponseModel.paymentStatus
        paymentDetailRequestModel.paymentResponse = worldPayResponseModel.paymentResponse
        paymentDetailRequestModel.origin = "android"
        // A coupon is attached only when one was passed in, with the track id and code sent
        // together.
        if (couponTrackId != -1) {
            paymentDetailRequestModel.couponstrack_id = couponTrackId
            paymentDetailRequestModel.code = couponCode
        }

        val wsi = ApiBuider.client.create(WebServicesInterface::class.java)
        paymentDetailDisposable = wsi.sendpaymentdetail(paymentDetailRequestModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val data = Utils.getStringFromResponse(it)
                try {
                    val jsonObject = JSONObject(data)
                    val settings = jsonObject.getJSONObject("settings")
                    val isSuccess = settings.getBoolean("success")
                    if (isSuccess) {
                        val phoneNumber: String? = SosApplication.getInstance()
                            .sharedPreferences.getString("PREF_CONTACTWITHCOUNTRYCODE", "")
                        // Keeps at most the last five characters, e.g. "1234567" gives "34567",
                        // and a shorter number is kept whole; lastfive is null only when the
                        // preference read returns null.
                        val lastfive = if (phoneNumber != null) {
                            phoneNumber.takeLast(5)
                        } else {
                            null
                        }

                        val name = SosApplication.getInstance().sharedPreferences.getString("PREF_USERNAME", "")
                        var params = Bundle()
                        params.putString("ProductID", subscribeModel!!.productid.toString())
                        params.putString("ProductTitle", subscribeModel!!.title)
                        params.putString("Amount", subscribeModel!!.amounttext)
                        params.putString("fb_currency", subscribeModel!!.currencyCode)
                        // The user tag joins name and phone suffix, e.g. "Sam-34567"; null parts
                        // are printed as the text "null" by the string template.
                        params.putString("User", "$name-$lastfive")
                        params.putString("PaymentMethod", "WorldPay")
                        AnalyticsHelper.trackFirebaseEvent(
                            mainActivity!!.getString(R.string.event_purchase_plan), params
                        )

                        // The standard PURCHASE event uses the plan amount as a float in major
                        // units and the product id as the items value.
                        params = Bundle()
                        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, worldPayResponseModel.orderCode)
                        params.putFloat(FirebaseAnalytics.Param.VALUE, subscribeModel!!.amount)
                        params.putString(FirebaseAnalytics.Param.ITEMS, subscribeModel!!.productid.toString())
                        params.putString(FirebaseAnalytics.Param.CURRENCY, subscribeModel!!.currencyCode)
                        params.putString("User", "$name-$lastfive")
                        params.putString("PaymentMethod", "InAppBilling")

                        AnalyticsHelper.trackFirebaseEvent(FirebaseAnalytics.Event.PURCHASE, params)


                        // Facebook
                        params = Bundle()
                        params.putString("ProductID", subscribeModel!!.productid.toString())
                        params.putString("ProductTitle", subscribeModel!!.title)
                        params.putString("Amount", subscribeModel!!.amounttext)
                        params.putString("fb_currency", subscribeModel!!.currencyCode)
                        params.putString("account_id",
                            SosApplication.getInstance().sharedPreferences.getString("PREF_ACCOUNT_ID", ""))
                        params.putString("PaymentMethod", "WorldPay")
                        params.putString("User", "$name-$lastfive")
                        SosApplication.getInstance().logger!!
                            .logEvent("fb_mobile_add_payment_info", subscribeModel!!.amount.toDouble(), params)
                        // Sends the same bundle once more under "Subscribe" through
                        // AnalyticsHelper, after the logger call above.
                        AnalyticsHelper.trackFacebookEvent("Subscribe", params)

                        val bundle = Bundle()
                        bundle.putParcelable("SubscribeObject", subscribeModel)
                        // Besides the plan, the success screen receives the gateway order code.
                        bundle.putString("OrderCode", worldPayResponseModel.orderCode)
                        val fm =
                            PaymentSuccessFragment()
                        fm.arguments = bundle
                        mainActivity!!.addFragment(R.id.activity_main_container, this@WorldPayFragment, fm, true)
                    } else {
                        val string = getString(R.string.app_name)
                        val msg = getString(R.string.alert_failed_payment_updateinfo)
                        AlertDialogHelper.displayDialogNormalMessage(string, msg,
                            mainActivity!!, this)
                    }
                    // Reached after both branches of the success check, so the dialog closes on
                    // acceptance and on refusal alike.
                    Utils.dismissProgressDialog(progressDialog)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Utils.dismissProgressDialog(progressDialog)

                    val string = getString(R.string.app_name)
                    val msg = getString(R.string.alert_failed_payment_updateinfo)
                    AlertDialogHelper.displayDialogNormalMessage(string, msg,
                        mainActivity!!, this)
                }
            }, {
                Utils.dismissProgressDialog(progressDialog)
                val string = getString(R.string.app_name)
                val msg = getString(R.string.alert_failed_payment_updateinfo)
                AlertDialogHelper.displayDialogNormalMessage(string, msg,
                    mainActivity!!, this)
            })
    }

    /**
     * Logs an abandoned-cart entry for the stored account, dated today as year-month-day, then
     * leaves this screen. The back stack is popped whether the call succeeds or fails, and
     * straight away when offline, so the user always leaves.
     */
    fun sendDataToSendInBlue(context: Context) {
        if (Utils.isInternetAvail(requireContext())) {
            progressDialog = Utils.displayProgressDialog(
                mainActivity!!, getString(R.string.str_loading))
            val abandonedCartModel = AbandonedCartModel()
            abandonedCartModel.hash = SosApplication.getInstance().sharedPreferences.getString(
                "PREF_ACCOUNT_ID", "")
            abandonedCartModel.isCartAbanded = true
            abandonedCartModel.cartdate = SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(Date())
            val wsi = ApiBuider.client.create(WebServicesInterface::class.java)

            wsi.addLogForAbandonmentCart(abandonedCartModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Utils.dismissProgressDialog(progressDialog)
                    // Leaves the screen only after the call returns, so the loading dialog covers
                    // the wait.
                    parentFragmentManager.popBackStack()
                }, {
                    Utils.dismissProgressDialog(progressDialog)
                    parentFragmentManager.popBackStack()
                })
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onDestroy() {
        // Stops the purchase-chain callbacks, which call getString and mainActivity!!, from
        // running after the fragment is gone.
        standardPaymentDisposable?.dispose()
        recurringPaymentDisposable?.dispose()
        paymentDetailDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Callback handed to AlertDialogHelper by the backend-failure alerts; it starts a new
     * MainActivity and finishes the current one, which clears this payment flow.
     */
    override fun methodOk() {
        val intent = Intent(mainActivity, MainActivity::class.java)
        startActivity(intent)
        mainActivity!!.finish()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Matches the click against the Pay button's id and sends it down the same submit path
            // as the card form's own action.
            requireView().findViewById<MaterialBoldButton>(R.id.btnPay).id -> {
                onCardFormSubmit()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Whenever this fragment is shown again after being hidden, MainActivity is restarted and
        // the current one finished, instead of showing this payment form again.
        if (!hidden) {
            val intent = Intent(mainActivity, MainActivity::class.java)
            startActivity(intent)
            mainActivity!!.finish()
        }
    }
}
