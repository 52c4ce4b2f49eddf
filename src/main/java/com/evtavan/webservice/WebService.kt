/*
 * Holds the app's network helpers: a connectivity check and three blocking HTTP calls on the
 * com.squareup.okhttp client. Each request method builds a request, creates a new OkHttpClient,
 * runs the call synchronously on the caller's thread and returns the whole response body as text,
 * whatever the status code. I/O errors propagate as IOException. Because execute() blocks, callers
 * must run these off the main thread.
 */
package com.evtavan.webservice

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.squareup.okhttp.Headers
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody
import java.io.IOException

object WebService {

    var client: OkHttpClient? = null

    /**
     * Reports true only if the active network uses one of the transports checked below; it does
     * not check that the network actually reaches the internet.
     */
    fun isNetworkAvailable(context: Context): Boolean {
            var result = false
            val connectivityManager =
                context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (connectivityManager != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(
                        connectivityManager.activeNetwork
                    )
                    if (networkCapabilities != null) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            result = true
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            result = true
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) result =
                            true
                    }
                }
            } else {
                if (connectivityManager != null) {
                    val activeNetwork = connectivityManager!!.activeNetworkInfo
                    if (activeNetwork != null) {
                        if (activeNetwork!!.type == ConnectivityManager.TYPE_WIFI) {
                            result = true
                        } else if (activeNetwork!!.type == ConnectivityManager.TYPE_MOBILE) {
                            result = true
                        }
                    }
                }
            }
            return result
        }

    @Throws(IOException::class)
    fun POST(url: String, body: RequestBody): String {
        val builder = Request.Builder()
        val request = builder.url(url).post(body).build()
        val okHttpClient = OkHttpClient()
        val response = okHttpClient.newCall(request).execute()
        // string() reads the full body into memory and closes it, so the response needs no
        // separate close.
        return response.body().string()
    }


    @Throws(IOException::class)
    fun GET(url: String): String {
        val builder = Request.Builder()
        val request = builder.url(url).get().build()
        val okHttpClient = OkHttpClient()
        val response = okHttpClient.newCall(request).execute()
        return response.body().string()
    }

    @Throws(IOException::class)
    fun checkEmail(url: String, body: RequestBody, headers: Headers): String {
        val builder = Request.Builder()
        // headers() replaces all headers on the builder with the given set before the POST body is
        // attached.
        val request = builder.url(url).headers(headers).post(body).build()
        val okHttpClient = OkHttpClient()
        val response = okHttpClient.newCall(request).execute()
        return response.body().string()
    }

}
