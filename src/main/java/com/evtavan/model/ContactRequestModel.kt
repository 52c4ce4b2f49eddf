package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each contact goes out with Contact's own JSON keys (first_name, mobile_number, ...).
 */
class ContactRequestModel {
    @SerializedName("hash")
    @Expose
    var hash: String? = null
    @SerializedName("contacts")
    @Expose
    var contacts: ArrayList<Contact>? = null
}
