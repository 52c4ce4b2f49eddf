/*
 * Request body carrying hash together with one value serialized under the literal JSON key
 * attributes[SHARED_APP_WITH_FRIEND].
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShareWithFriendModel {
    @SerializedName("hash")
    @Expose
     var hash: String? = null
    @SerializedName("attributes[SHARED_APP_WITH_FRIEND]")
    @Expose
    var key: String? = null
}
