/*
 * Gson body that writes a boolean under the literal key attributes[VIDEO_USED], next to a hash
 * string.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConferenceSIBUpdate {
    @SerializedName("attributes[VIDEO_USED]")
    @Expose
    var key: Boolean? = null

    @SerializedName("hash")
    @Expose
    var hash:String? = null
}
