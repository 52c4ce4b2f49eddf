/*
 * Gson body that carries a hash together with an abandoned-cart flag and a cart date string.
 */
package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AbandonedCartModel {

    @SerializedName("hash")
    @Expose
    var hash: String? = null

    /**
     * The bracketed attributes[...] key is a literal JSON name, and Gson writes it exactly as
     * given.
     */
    @SerializedName("attributes[ABANDONED_CART]")
    @Expose
    var isCartAbanded: Boolean? = null

    @SerializedName("attributes[ABANDONED_CART_DATE]")
    @Expose
    var cartdate: String? = null
}
