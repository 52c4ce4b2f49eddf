/*
 * Request body whose properties map onto the JSON keys uid, previous_screen, iso_number and hash.
 * The Kotlin names previousScreen and isoNumber differ from these wire names.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResendPinRequestModel (){
    @SerializedName("uid")
    @Expose
    var uid: String? = null
    @SerializedName("previous_screen")
    @Expose
     var previousScreen: String? = null
    @SerializedName("iso_number")
    @Expose
    var isoNumber: String? = null
    @SerializedName("hash")
    @Expose
    var hash: String? = null
}
