/*
 * Request body with hash, app_version and version_code. version_code is held as a string, so it is
 * serialized as a JSON string rather than a number.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

 class UpdateAppVerisonModel {
    @SerializedName("hash")
    @Expose
    var hash: String? = null
    @SerializedName("app_version")
    @Expose
    var app_version: String? = null

     @SerializedName("version_code")
     @Expose
     var version_code: String? =  null
}
