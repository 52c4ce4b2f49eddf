package com.evtavan.retrofit

import com.evtavan.R
import com.evtavan.SosApplication
import retrofit2.Retrofit

/**
 * The Retrofit client of the card-payment service (orders), whose base URL is the string resource
 * worldpay_base_url.
 */
object WorldPayClient {

    val client: Retrofit by lazy { ApiBuider.build(SosApplication.instance.getString(R.string.worldpay_base_url)) }
}
