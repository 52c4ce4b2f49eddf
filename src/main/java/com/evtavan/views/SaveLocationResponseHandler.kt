package com.evtavan.views

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Handle response of send latitude and longitude to server
 */
object SaveLocationResponseHandler : (Response<ResponseBody>?) -> Unit {
    /**
     * Every response, including null, is ignored.
     */
    override fun invoke(response: Response<ResponseBody>?) {
    }
}
