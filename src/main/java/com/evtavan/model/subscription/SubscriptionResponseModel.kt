package com.evtavan.model.subscription

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of the plans call, read at the top level (not under "settings"). Both are vals that only
 * Gson fills, so callers can null-check data and then use it.
 */
class SubscriptionResponseModel {
    @SerializedName("success")
    @Expose
    val success: Boolean = false
    @SerializedName("data")
    @Expose
    val data: List<SubscribeModel>? = null
}
