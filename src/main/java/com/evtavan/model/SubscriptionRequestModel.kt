package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubscriptionRequestModel {
    /**
     * ISO country code of the account, e.g. "GB"; plans and prices depend on it.
     */
    @SerializedName("countrycode")
    @Expose
    var countrycode: String? = null
    @SerializedName("hash")
    @Expose
    var hash: String? = null
}
