package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HelpRequestModel {
    @SerializedName("gid")
    @Expose
    var gid: String? = null
    @SerializedName("uid")
    @Expose
    var uid: String? = null
    @SerializedName("hash")
    @Expose
    var hash: String? = null
    /**
     * Serialized as "iso_number", as in CancelRequestModel.
     */
    @SerializedName("iso_number")
    @Expose
    var isoNumber: String? = null
    @SerializedName("location")
    @Expose
    var location: String? = null
    @SerializedName("tag")
    @Expose
    var tag: String? = null
    @SerializedName("msg")
    @Expose
    var msg: String? = null
    @SerializedName("status")
    @Expose
    var status: String? = null
    @SerializedName("nonce")
    @Expose
    var nonce: String? = null
}
