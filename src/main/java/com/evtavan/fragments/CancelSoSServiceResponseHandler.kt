/*
 * Acts as a callback for a Retrofit response and does nothing with it.
 */
package com.evtavan.fragments

import okhttp3.ResponseBody
import retrofit2.Response

internal object CancelSoSServiceResponseHandler : (Response<ResponseBody>) -> Unit {
    override fun invoke(it: Response<ResponseBody>) {

    }
}
