/*
 * Builds one country entry for a phone-number picker, either from a response model or from a
 * comma-separated text record, and resolves its flag drawable from the ISO code. An empty str
 * selects the model path, and any other str is parsed as the record. Both paths set the same
 * fields, and priority is only set by the record path.
 */
package com.evtavan.phonewithcountrycode

import android.content.Context
import com.evtavan.model.CoutryResponseModel
import java.util.Locale

class Country(context: Context, coutriesResponseModel: CoutryResponseModel, str: String, val num: Int) {
    val name: String
    val countryISO: String
    val countryCode: Int
    val countryCodeStr: String
    var resId: Int
        private set
    var priority: Int = 0
        private set

    init {
        // The model path reads name, iso and code with !!, so a model missing any of them throws
        // here.
        if (str.isEmpty()) {
            name = coutriesResponseModel.name!!
            countryISO = coutriesResponseModel.iso!!.lowercase(Locale.getDefault())
            // Strips the plus sign and parses the rest, so "+91" gives countryCode 91 while
            // countryCodeStr keeps "+91".
            countryCode = coutriesResponseModel.code!!.replace("+", "").toInt()
            countryCodeStr = coutriesResponseModel.code!!
            if (countryISO.equals("do", ignoreCase = true)) {
                // Android resource names must be valid Java identifiers, and "do" is a Java
                // keyword, so that flag is looked up under "do_"; getIdentifier returns 0 when no
                // drawable matches.
                resId = context.applicationContext.resources.getIdentifier("do_", "drawable", context.applicationContext.packageName)
            } else {
                resId = context.applicationContext.resources.getIdentifier(countryISO, "drawable", context.applicationContext.packageName)
            }
        }else {
            // Comma separated record: name, ISO, dialing code and an optional priority
            val country_data = str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            name = country_data[0]
            countryISO = country_data[1]
            countryCode = country_data[2].toInt()
            // With "India,in,91,1" this gives code 91, text "+91" and priority 1.
            countryCodeStr = "+" + country_data[2]
            if (country_data.size > 3) {
                priority = country_data[3].toInt()
            }
            if (countryISO.equals("do", ignoreCase = true)) {
                resId = context.applicationContext.resources.getIdentifier("do_", "drawable", context.applicationContext.packageName)
            } else {
                resId = context.applicationContext.resources.getIdentifier(countryISO, "drawable", context.applicationContext.packageName)
            }
        }
    }
}
