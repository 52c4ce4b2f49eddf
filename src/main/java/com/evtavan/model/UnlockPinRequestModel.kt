/*
 * Request body whose properties map onto the JSON keys uid, pin, iso_number, previous_screen and
 * hash. The Kotlin names isoNumber and previousScreen differ from these wire names.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UnlockPinRequestModel(){
    @SerializedName("uid")
    @Expose
    var uid: String? = null
    @SerializedName("pin")
    @Expose
     var pin: String? = null
    @SerializedName("iso_number")
    @Expose
    var isoNumber: String? = null
    @SerializedName("previous_screen")
    @Expose
   var previousScreen: String? = null

    @SerializedName("hash")
    @Expose
    var hash: String? = null
}
