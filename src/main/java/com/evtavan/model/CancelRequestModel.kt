/*
 * Gson request body of five nullable strings, mapped to the JSON keys uid, gid, nonce, hash and
 * iso_number.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CancelRequestModel {

    @SerializedName("uid")
    @Expose
    var uid:String? = null
    @SerializedName("gid")
    @Expose
    var gid:String? = null
    @SerializedName("nonce")
    @Expose
    var nonce:String?=null
    @SerializedName("hash")
    @Expose
    var hash:String? = null
    /**
     * isoNumber appears in JSON as iso_number, and Expose keeps it in Expose-filtered output.
     */
    @SerializedName("iso_number")
    @Expose
    var isoNumber: String? = null
}
