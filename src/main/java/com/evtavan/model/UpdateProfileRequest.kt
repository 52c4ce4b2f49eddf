package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateProfileRequest {
    @SerializedName("hash")
    @Expose
    var hash: String? = null
    @SerializedName("first_name")
    @Expose
    var first_name: String? = null
    @SerializedName("last_name")
    @Expose
    var last_name: String? = null
    // Sent only by the registration screen (AccountDetailFragment); null fields are left out of
    // the JSON, so the profile screen's request is unchanged.
    @SerializedName("email")
    @Expose
    var email: String? = null
    @SerializedName("is_business_user")
    @Expose
    var is_business_user: Boolean? = null
}
