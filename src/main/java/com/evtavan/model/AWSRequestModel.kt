/*
 * Gson request body with five nullable string fields. Each field is mapped to a snake_case JSON
 * key through SerializedName and marked Expose, so a Gson instance that filters on Expose still
 * includes it.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AWSRequestModel {

    @SerializedName("app_lang")
    @Expose
    var app_lang:String? = null
    @SerializedName("hash")
    @Expose
    var hash:String? = null
    @SerializedName("authkey")
    @Expose
    var authkey:String? = null
    @SerializedName("device_type")
    @Expose
    var deviceType:String? = null
    @SerializedName("origin")
    @Expose
    var origin:String? = null

}
