package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteContactRequestModel {
    @SerializedName("hash")
    @Expose
    var hash: String? = null
    /**
     * The server-side id of the contact (Contact.id).
     */
    @SerializedName("id")
    @Expose
    var id: Int? = null
}
