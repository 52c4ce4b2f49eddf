package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Filled through its setters only; the properties are private, so no clashing accessors are made.
 */
class ConferenceRequestModel {
    @SerializedName("hash")
    @Expose
    private var hash: String? = null
    @SerializedName("conference_url")
    @Expose
    private var conferenceURL: String? = null

    fun setHash(hash: String?) {
        this.hash = hash
    }

    fun setConferenceURL(conferenceURL: String?) {
        this.conferenceURL = conferenceURL
    }
}
