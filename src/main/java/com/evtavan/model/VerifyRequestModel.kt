/*
 * Gathers two ids, a nonce, the app version, language and version code, device type, ISO number
 * and origin as nullable strings. Gson maps each one to the JSON key named in its @SerializedName,
 * and every field starts as null.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VerifyRequestModel{
    @Expose
    @SerializedName("gid")
    var gid: String?=null
    @Expose
    @SerializedName("uid")
    var uid: String?=null
    @Expose
    @SerializedName("nonce")
    var nonce: String?=null
    @Expose
    @SerializedName("app_version")
    var app_version: String?=null
    @Expose
    @SerializedName("app_lang")
    var app_lang: String?=null
    @Expose
    @SerializedName("device_type")
    var deviceType: String?=null
    /**
     * version_code is typed String, not a number, so Gson writes it as quoted text.
     */
    @Expose
    @SerializedName("version_code")
    var version_code: String?=null
    @Expose
    @SerializedName("iso_number")
    var isoNumber: String?=null
    @Expose
    @SerializedName("origin")
    var origin: String?=null
}
