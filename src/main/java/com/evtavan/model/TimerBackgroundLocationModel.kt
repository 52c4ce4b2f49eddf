package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of WebServicesInterface.updateTimerLocation, sent by UpdateTimerLocationWorkManager when a
 * timer notification asks for the current location.
 */
class TimerBackgroundLocationModel {
    @SerializedName("hash")
    @Expose
    var hash: String? = null
    @SerializedName("location")
    @Expose
    var location: String? = null
    @SerializedName("type")
    @Expose
    var type: String? = null
}
