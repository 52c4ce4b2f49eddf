/*
 * Response wrapper whose "settings" key maps onto a Setting object.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LanguageResponseModel(){
    @SerializedName("settings")
    @Expose
     var settings: Setting? = null
}
