package com.evtavan.model.worldpay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Sent to the app's own server after a successful card payment. couponstrack_id and code are set
 * only when a coupon was used; otherwise both stay null and are left out of the JSON.
 */
class PaymentDetailRequestModel {
    @Expose
    @SerializedName("hash")
    var hash: String? = null
    @Expose
    @SerializedName("productid")
    var productid: Int? = null
    @Expose
    @SerializedName("orderCode")
    var orderCode: String? = null
    @Expose
    @SerializedName("token")
    var token: String? = null
    @Expose
    @SerializedName("amount")
    var amount: Int? = null
    @Expose
    @SerializedName("localCurrencyCode")
    var localCurrencyCode: String? = null
    @Expose
    @SerializedName("currencyCode")
    var currencyCode: String? = null
    @Expose
    @SerializedName("paymentStatus")
    var paymentStatus: String? = null
    @Expose
    @SerializedName("paymentResponse")
    var paymentResponse: PaymentResponse? = null
    @Expose
    @SerializedName("origin")
    var origin: String? = null
    @Expose
    @SerializedName("couponstrack_id")
    var couponstrack_id: Int? = null
    @Expose
    @SerializedName("code")
    var code: String? = null
}
