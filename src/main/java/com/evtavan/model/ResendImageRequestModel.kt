package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResendImageRequestModel {
    @SerializedName("hash")
    @Expose
    var hash: String? = null
    @SerializedName("imageurl")
    @Expose
    var imageurl: String? = null
}
