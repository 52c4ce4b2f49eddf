/*
 * Maps ISO country codes to a police number read from the bundled asset emergencycallApi.json. The
 * map lives in the companion object, so all instances share it, and initEmergencyPhoneHelper must
 * run before getEmergencyNumber can find anything. Each constructor call also replaces the
 * instance that getsInstance returns.
 */
package com.evtavan.common

import android.content.Context
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EmergencyPhoneHelper{

    companion object
    {
        private var emergencyHashMap: HashMap<String, String>? = null
        private var sInstance:EmergencyPhoneHelper?=null

        // Throws NullPointerException if no EmergencyPhoneHelper has been constructed yet.
        fun getsInstance(): EmergencyPhoneHelper {
            return sInstance!!
        }

    }

    init {

        sInstance=this
    }


    /**
     * The argument is upper-cased with Locale.ROOT but stored keys are not, so "gb" matches only
     * an entry whose ISOCode is exactly "GB". An unknown code or an uninitialised map gives ""
     * rather than null.
     */
    fun getEmergencyNumber(countrycode: String): String? {
        if (emergencyHashMap != null) {
            if (emergencyHashMap!!.containsKey(countrycode.uppercase(Locale.ROOT))) {
                return emergencyHashMap!![countrycode.uppercase(Locale.ROOT)]
            }
        }
        return ""
    }

    fun initEmergencyPhoneHelper(context: Context) {
        // Replaces any earlier map, so a second call reloads from scratch; when ISOCode entries
        // repeat, the last one wins.
        emergencyHashMap = HashMap()
        val json = loadJSONFromAsset(context)
        try {
            val jsonObject = JSONObject(json!!)
            val array: JSONArray = jsonObject.getJSONArray("data")
            if (array.length() > 0) {
                for (i in 0 until array.length()) {
                    val jsonObject = array.getJSONObject(i)
                    emergencyHashMap!!.put(jsonObject.getString("ISOCode"), jsonObject.getString("Police"))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    private fun loadJSONFromAsset(context: Context): String? {
        var json: String? = null
        json = try {
            val `is` = context.assets.open("emergencycallApi.json")
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            String(buffer, Charset.forName("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        return json
    }


}
