/*
 * Request body that Gson serializes with the keys hash and app_lang.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateLanguageModel{
    @SerializedName("hash")
    @Expose
     var hash: String? = null
    @SerializedName("app_lang")
    @Expose
    var app_lang: String? = null
}
