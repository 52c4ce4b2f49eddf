/*
 * One language entry mapped from the JSON keys id, lang_key and lang_name. Each field stays null
 * when its key is absent.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Language {
    @SerializedName("id")
    @Expose
    var id: Int? = null
    @SerializedName("lang_key")
    @Expose
    var langkey: String? = null
    @SerializedName("lang_name")
    @Expose
    var langname: String? = null

}
