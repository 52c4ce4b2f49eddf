package com.evtavan.model.worldpay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The one-off order's fields plus orderType ("RECURRING"). amount is in minor units.
 */
class WorldPayRecuringRequestModel {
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
    @Expose
    @SerializedName("orderType")
    var orderType: String? = null
}
