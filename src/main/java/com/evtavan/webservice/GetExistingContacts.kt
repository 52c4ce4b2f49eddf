/*
 * Fetches a user's existing contacts from a fixed endpoint and turns the JSON array reply into
 * ContactDetailsModel objects. executeWebservice does the blocking GET through WebService and
 * passes the raw body to parseJSONResponse.
 */
package com.evtavan.webservice

import android.text.TextUtils
import com.evtavan.model.ContactDetailsModel
import java.io.IOException
import org.json.JSONArray

class GetExistingContacts {

    var success:Int = 0
        private set

    fun executeWebservice(userid: String): ArrayList<ContactDetailsModel>? {
        val url = "https://app.service-host.example/account/members/existing/$userid"
        var response = ""
        var contacts: ArrayList<ContactDetailsModel>? = null
        try {
            response = WebService.GET(url)
            contacts = parseJSONResponse(response)
        }
        catch(e: IOException) {
            e.printStackTrace()
        }
        // Null only when the request throws IOException; an empty or unparseable reply yields an
        // empty list instead.
        return contacts
    }

    fun parseJSONResponse(response: String): ArrayList<ContactDetailsModel> {
        val arrayList = ArrayList<ContactDetailsModel>()
        try {
            if(!TextUtils.isEmpty(response)) {
                val jsonArray = JSONArray(response)
                if(jsonArray.length() > 0) {
                    for(i in 0 until jsonArray.length()) {
                        val contact = ContactDetailsModel()
                        // getString throws when a key is missing; the catch below then ends the
                        // loop, keeping contacts already added and dropping the rest.
                        val jsonObject = jsonArray.getJSONObject(i)
                        val mobileno = jsonObject.getString("mobile")
                        val landline = jsonObject.getString("landline")
                        val email = jsonObject.getString("email")
                        // Empty values leave the model's field at its default.
                        if(!TextUtils.isEmpty(mobileno))
                            contact.contactNumber = mobileno
                        if(!TextUtils.isEmpty(landline))
                            contact.landline = landline
                        if(!TextUtils.isEmpty(email))
                            contact.email = email
                        arrayList.add(contact)
                    }
                }
            }
        }
        catch(e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }
}
