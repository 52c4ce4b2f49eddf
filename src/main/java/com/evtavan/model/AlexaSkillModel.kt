package com.evtavan.model

import com.google.gson.annotations.SerializedName

/**
 * Data class pairing a stage string with an AccountLinkRequest, which Gson serializes under the
 * key accountLinkRequest.
 */
data class AlexaSkillModel(
    val stage:String,
    @SerializedName("accountLinkRequest")
    var accountLinkRequest: AccountLinkRequest
)
