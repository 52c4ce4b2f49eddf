/*
 * Request body that Gson serializes with one "phone_number" key, null by default.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NonceRequestModel(){
    @SerializedName("phone_number")
    @Expose
    var phone_number: String? = null
}
