/*
 * Takes a Play Integrity token response and passes its token and the app's package name to
 * SecureApiClass.parseResponse. When that returns non-empty data, the data is sent as an SOS
 * through the fragment; otherwise a dialog warns that the phone is not secure.
 */
package com.evtavan.fragments

import android.text.TextUtils
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.evtavan.R
import com.evtavan.common.SecureApiClass
import com.evtavan.common.Utils

class TestYourSelfNonceCallback(private val fragment: TestYourSelfFragment) : Function1<IntegrityTokenResponse, Unit> {
    override fun invoke(result: IntegrityTokenResponse) {
        try {
            val integrityToken = result.token()
            val sosData: String? = SecureApiClass.parseResponse(integrityToken, fragment.requireActivity().packageName)
            // TextUtils.isEmpty treats null and "" alike, so a null parse result takes the warning
            // branch; inside this branch sosData is never null, so the elvis fallback is not used.
            if (!TextUtils.isEmpty(sosData)) {
                fragment.sendSOS(sosData ?: "")
            } else {
                val title = fragment.getString(R.string.your_phone_is_not_secure)
                val message = fragment.getString(R.string.your_phone_is_not_secure_message)
                Utils.displayDialogNormalMessage(title, message, fragment.requireContext())
            }
        } catch (e: Exception) {
            // Any failure here is logged and, while the fragment is still attached, the warning is
            // shown; no SOS is sent.
            e.printStackTrace()
            if (fragment.isAdded) {
                val title = fragment.getString(R.string.your_phone_is_not_secure)
                val message = fragment.getString(R.string.your_phone_is_not_secure_message)
                Utils.displayDialogNormalMessage(title, message, fragment.requireContext())
            }
        }
    }

}
