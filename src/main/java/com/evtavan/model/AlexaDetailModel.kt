package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of WebServicesInterface.getAlexaDetail: the account whose Alexa skill link details are asked for.
 */
class AlexaDetailModel {
    @SerializedName("hash")
    @Expose
    var hash: String? = null
}
