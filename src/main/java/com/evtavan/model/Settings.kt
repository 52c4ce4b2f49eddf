/*
 * Response envelope holding a list of Contact entries under "data", plus httpcode, message and a
 * status flag. Each field stays null when its key is missing.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Settings {
    @SerializedName("data")
    @Expose
     var data: List<Contact>? = null
    @SerializedName("httpcode")
    @Expose
    var httpcode: Int? = null
    @SerializedName("message")
    @Expose
    var message: String? = null
    @SerializedName("status")
    @Expose
    var status: Boolean? = null
}
