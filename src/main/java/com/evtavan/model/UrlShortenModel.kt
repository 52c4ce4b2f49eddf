/*
 * Holds one long URL, which Gson maps to the JSON key long_url.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UrlShortenModel {
    @Expose
    @SerializedName("long_url")
    var longUrl: String? = null

}
