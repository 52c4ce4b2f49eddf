package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the timer call. hours and minutes are text; "0" and "0" go out when the timer is
 * cancelled.
 */
class TimerRequestModel {
    @SerializedName("gid")
    @Expose
    var gid: String? = null
    @SerializedName("uid")
    @Expose
    var uid: String? = null
    @SerializedName("hash")
    @Expose
    var hash: String? = null
    @SerializedName("number")
    @Expose
    var number: String? = null
    @SerializedName("location")
    @Expose
    var location: String? = null
    @SerializedName("tag")
    @Expose
    var tag: String? = null
    @SerializedName("msg")
    @Expose
    var msg: String? = null
    @SerializedName("hours")
    @Expose
    var hours: String? = null
    @SerializedName("minutes")
    @Expose
    var minutes: String? = null
    @SerializedName("bool")
    @Expose
    var bool: String? = null
}
