/*
 * Gson response wrapper whose "settings" key holds the contact list and its status.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContactResponseModel {
    @SerializedName("settings")
    @Expose
     var settings: Settings ?= null
}
