/*
 * Describes a payment card as Gson maps it to and from JSON: holder name, masked number, country,
 * card scheme, issuer, class, contactless and non-contactless product descriptions, and expiry.
 * Each property uses the JSON key in its @SerializedName, and all of them start as null, so any
 * key that is missing leaves its property null.
 */
package com.evtavan.model.worldpay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentResponse {
    @Expose
    @SerializedName("type")
    var type: String? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("maskedCardNumber")
    var maskedCardNumber: String? = null
    /**
     * prepaid is typed String rather than Boolean, so its value is held as text.
     */
    @Expose
    @SerializedName("prepaid")
    var prepaid: String? = null
    @Expose
    @SerializedName("countryCode")
    var countryCode: String? = null
    @Expose
    @SerializedName("cardType")
    var cardType: String? = null
    @Expose
    @SerializedName("cardSchemeType")
    var cardSchemeType: String? = null
    @Expose
    @SerializedName("cardSchemeName")
    var cardSchemeName: String? = null
    @Expose
    @SerializedName("cardProductTypeDescNonContactless")
    var cardProductTypeDescNonContactless: String? = null
    @Expose
    @SerializedName("cardProductTypeDescContactless")
    var cardProductTypeDescContactless: String? = null
    @Expose
    @SerializedName("cardIssuer")
    var cardIssuer: String? = null
    @Expose
    @SerializedName("cardClass")
    var cardClass: String? = null
    /**
     * The expiry year and month are the only Int fields, and either stays null when its key is
     * missing.
     */
    @Expose
    @SerializedName("expiryYear")
    var expiryYear: Int? = null
    @Expose
    @SerializedName("expiryMonth")
    var expiryMonth: Int? = null

}
