/*
 * Keeps the shared Const.availCountryList filled with country name, ISO and dialing code entries.
 * When a network connection is reported, onStartCommand asks the server for the list and parses
 * its "settings" array. Otherwise it rebuilds the list from the bundled countries.dat asset and
 * stops at once. The online path stops the service from each of its callbacks, so the service
 * lives for one fetch. On Android 8.0 and later it runs in the foreground with a notification that
 * onDestroy removes.
 */
package com.evtavan.services

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.evtavan.R
import com.evtavan.common.Const
import com.evtavan.common.NotificationUtils
import com.evtavan.common.Utils
import com.evtavan.model.CoutryResponseModel
import com.evtavan.phonewithcountrycode.Country
import com.evtavan.retrofit.ApiBuider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.WebServicesInterface
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class AvailableCountryService : Service() {

    override fun onCreate() {
        super.onCreate()

        // On Android 8.0 and later the service promotes itself to the foreground under
        // notification id 1001, showing the run-in-background alert text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(
                1001,
                NotificationUtils.sendBackgroundNotification(
                    this@AvailableCountryService,
                    getString(R.string.alert_appruninbackground)
                )
            )
        }
    }

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Utils.isInternetAvail(this@AvailableCountryService))
            getAvailableCountries()
        else {
            // The asset fill is synchronous, so the service can stop right after it.
            getCountryData()
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    // Offline fallback: fills the available country list from the bundled asset
    private fun getCountryData(): ArrayList<CoutryResponseModel> {
        Const.availCountryList.clear()

        val countries = ArrayList<Country>(233)
        var countryId = 0
        try {
            // Each line of the asset becomes one entry, with countryId counting up from 0 in file
            // order; an IOException keeps whatever entries were read before it.
            for (i in BufferedReader(InputStreamReader(assets.open("countries.dat"), "UTF-8")).readLines()) {

                val country = Country(this@AvailableCountryService, CoutryResponseModel("", "", ""), i, countryId++)

                countries.add(country)

                Const.availCountryList.add(CoutryResponseModel(country.name, country.countryISO, country.countryCodeStr))

            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        return Const.availCountryList
    }


    private fun getAvailableCountries() {
        val observable = ApiBuider.getClient().create(WebServicesInterface::class.java).getAvailableCountries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(
            { response ->
                val strResponse = Utils.getStringFromResponse(response)
                // The list is replaced before parsing, so a response without "settings" or with an
                // empty array leaves it empty rather than keeping older entries.
                Const.availCountryList = ArrayList()
                try {
                    val jsonObject = JSONObject(strResponse)

                    if (jsonObject.has("settings")) {

                        val jsonArray = jsonObject.getJSONArray("settings")

                        if (jsonArray.length() > 0) {
                            Const.availCountryList.clear()

                            for (i in 0 until jsonArray.length()) {
                                val jsonCountry = jsonArray.getJSONObject(i)
                                Const.availCountryList.add(
                                    CoutryResponseModel(
                                        jsonCountry.getString("name"),
                                        jsonCountry.getString("iso"),
                                        jsonCountry.getString("code")
                                    )
                                )
                            }
                        }
                    }

                    stopSelf()
                } catch (e: Exception) {
                    // A parse failure, such as an entry missing "name", "iso" or "code", stops the
                    // service with the list holding only the entries added so far.
                    stopSelf()
                }
            },
            {
                // A network error stops the service without touching the list.
                stopSelf()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes the notification shown by startForeground in onCreate.
            stopForeground(true)
        }
    }
}
