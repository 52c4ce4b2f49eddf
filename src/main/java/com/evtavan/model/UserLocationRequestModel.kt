package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Filled through its setters only. datetime is the start of the period asked for, in epoch
 * milliseconds as text.
 */
class UserLocationRequestModel {
    @SerializedName("hash")
    @Expose
    private var hash: String? = null
    @SerializedName("datetime")
    @Expose
    private var datetime: String? = null

    fun setHash(hash: String?) {
        this.hash = hash
    }

    fun setDatetime(datetime: String?) {
        this.datetime = datetime
    }
}
