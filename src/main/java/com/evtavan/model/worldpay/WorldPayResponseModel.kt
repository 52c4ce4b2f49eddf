package com.evtavan.model.worldpay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The payment service's reply to an order. amount is in minor units; any key missing from the
 * JSON leaves its field null.
 */
class WorldPayResponseModel {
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
    @SerializedName("currencyCode")
    var currencyCode: String? = null
    @Expose
    @SerializedName("paymentStatus")
    var paymentStatus: String? = null
    @Expose
    @SerializedName("paymentResponse")
    var paymentResponse: PaymentResponse? = null
}
