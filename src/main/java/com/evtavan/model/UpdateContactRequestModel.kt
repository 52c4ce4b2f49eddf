package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of WebServicesInterface.updateSOSContacts, built by ContactManuallyFragment. Each contact
 * goes out with Contact's own JSON keys; a contact that carries an id edits that contact, one
 * without an id is added.
 */
class UpdateContactRequestModel {
    @SerializedName("hash")
    @Expose
    var hash: String? = null
    @SerializedName("contacts")
    @Expose
    var contacts: ArrayList<Contact>? = null
}
