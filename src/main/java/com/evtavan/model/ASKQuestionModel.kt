package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ASKQuestionModel {
    @SerializedName("hash")
    @Expose
    var hash: String? = null
    @SerializedName("msg")
    @Expose
    var msg: String? = null
}
