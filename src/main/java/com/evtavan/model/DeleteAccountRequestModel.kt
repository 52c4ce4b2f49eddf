/*
 * Request body that Gson serializes with a single "hash" key.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteAccountRequestModel(){
    @SerializedName("hash")
    @Expose
     var hash: String? = null
}
