/*
 * Parses a Retrofit reply whose "settings" object carries a "status" flag and, when that flag is
 * true, a "nonce". The nonce is passed to SecureApiClass.callApi, and its result is turned into a
 * token by SecureApiClass.parseResponse. A non-empty token goes to AlertFragment.cancelSoSService.
 * Every other outcome ends in a dialog on the given Context.
 */
package com.evtavan.fragments

import android.content.Context
import android.text.TextUtils
import com.evtavan.R
import com.evtavan.common.SecureApiClass
import com.evtavan.common.Utils
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

internal class GetNonceResponseHandler(
    private val context: Context,
    private val fragment: AlertFragment
) :
    (Response<ResponseBody>) -> Unit {
    override fun invoke(response: Response<ResponseBody>) {

        // The text is taken from the response before the body is closed on the next lines.
        val stringResponse = Utils.getStringFromResponse(response)
        val body = response.body()
        body!!.close()

        val jObjectTop = JSONObject(stringResponse)
        val oJsonObject_Settings =
            jObjectTop.getJSONObject("settings")

        // When status is false, the server's own "message" is shown under the app name title.
        val deviceStatus = oJsonObject_Settings.getBoolean("status")
        if (deviceStatus) {
            val nonce: String = oJsonObject_Settings.getString("nonce")


            // The listeners attach to the object that callApi returns. A failure there and an
            // empty parsed token both lead to the same "not secure" dialog.
            SecureApiClass.callApi(nonce, context).apply {
                addOnFailureListener {
                    val title: String =
                        context.getString(R.string.your_phone_is_not_secure)
                    val errorMessage: String =
                        context.getString(R.string.your_phone_is_not_secure_message)
                    Utils.displayDialogNormalMessage(
                        title,
                        errorMessage,
                        context
                    )
                }
                addOnSuccessListener {
                    val response = it.token();
                    // The app's own package name goes to parseResponse along with the returned
                    // token.
                    val packageName: String = context.packageName
                    val token: String =
                        SecureApiClass.parseResponse(response, packageName)
                    // TextUtils.isEmpty treats null and "" alike, so either one shows the dialog
                    // instead of cancelling.
                    if (!TextUtils.isEmpty(token)) {
                        fragment.cancelSoSService(context, token)
                    } else {
                        val title: String =
                            context.getString(R.string.your_phone_is_not_secure)
                        val errorMessage: String =
                            context.getString(R.string.your_phone_is_not_secure_message)
                        Utils.displayDialogNormalMessage(
                            title,
                            errorMessage,
                            context
                        )
                    }
                }
            }
        } else {
            val title: String = context.getString(R.string.app_name)
            val errorMessage = oJsonObject_Settings.getString("message")
            Utils.displayDialogNormalMessage(title, errorMessage, context)
        }

    }
}
