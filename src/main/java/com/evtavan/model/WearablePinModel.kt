/*
 * Holds one nullable hash string, which Gson maps to the JSON key hash.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WearablePinModel {
    @Expose
    @SerializedName("hash")
    var hash: String? = null

}
