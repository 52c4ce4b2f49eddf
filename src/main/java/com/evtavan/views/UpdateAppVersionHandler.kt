/*
 * Response callback for an app-version update request. It reads settings.success from the JSON
 * body and, when it is true, stores the model's version name and version code in preferences.
 */
package com.evtavan.views

import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.model.UpdateAppVerisonModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * A regular class to handle response of update app version
 * @param updateAppVerisonModel
 */
internal class UpdateAppVersionHandler(private val updateAppVerisonModel: UpdateAppVerisonModel) : (Response<ResponseBody>) -> Unit {

    override fun invoke(response: Response<ResponseBody>) {

        val stringFromResponse = Utils.getStringFromResponse(response)
        // A body that is not JSON, or lacks settings or success, throws JSONException here;
        // nothing in this method catches it.
        val root = JSONObject(stringFromResponse)
        val settings = root.getJSONObject("settings")
        val success = settings.getBoolean("success")
        if (success) {
            SharedPreferenceHelper.setPrefString("PREF_OLD_APP_VERSION", updateAppVerisonModel.app_version)
            // version_code!! throws on null and toInt throws NumberFormatException on non-numeric
            // text; the version name is already saved when either happens.
            SharedPreferenceHelper.setPrefInt("PREF_OLD_VERSIO_NCODE", updateAppVerisonModel.version_code!!.toInt())
        }
    }

}
