package com.evtavan.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Filled through its setters only; the properties are private, so no clashing accessors are made.
 */
class VoucherRequestModel {
    @SerializedName("hash")
    @Expose
    private var hash: String? = null
    @SerializedName("vouchercode")
    @Expose
    private var vouchercode: String? = null

    fun setHash(hash: String?) {
        this.hash = hash
    }

    fun setVouchercode(vouchercode: String?) {
        this.vouchercode = vouchercode
    }
}
