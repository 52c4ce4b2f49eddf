package com.evtavan.retrofit

import com.evtavan.R
import com.evtavan.SosApplication
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit client of the app's backend, whose base URL is the string resource base_url.
 * Callers use it both as ApiBuider.client and ApiBuider.getClient().
 */
object ApiBuider {

    @get:JvmName("retrofitClient")
    val client: Retrofit by lazy { build(SosApplication.instance.getString(R.string.base_url)) }

    fun getClient(): Retrofit = client

    fun build(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
