/*
 * Answers any Throwable with a fixed dialog titled with the app name, shown on the given Context;
 * the throwable itself is not used.
 */
package com.evtavan.fragments

import android.content.Context
import com.evtavan.R
import com.evtavan.common.Utils

internal class GetNonceErrorHandler(private val context: Context) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val title = context.getString(R.string.app_name)
        val errorMessage = context.getString(R.string.lbl_alert_empty_gcm)
        Utils.displayDialogNormalMessage(title, errorMessage, context)
    }
}
