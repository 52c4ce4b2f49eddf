package com.evtavan.model.worldpay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Order for a one-off card payment. amount is in minor units (pence, cents).
 */
class WorldPayStandardRequestModel {
    @Expose
    @SerializedName("token")
    var token: String? = null
    @Expose
    @SerializedName("amount")
    var amount: Int = 0
    @Expose
    @SerializedName("currencyCode")
    var currencyCode: String? = null
    @Expose
    @SerializedName("orderDescription")
    var orderDescription: String? = null
    @Expose
    @SerializedName("settlementCurrency")
    var settlementCurrency: String? = null
    @Expose
    @SerializedName("customerOrderCode")
    var customerOrderCode: String? = null
}
