/*
 * Error callback for sending a check-in that ignores the throwable and texts the predefined
 * contact the offline check-in alert, built from the location and the saved check-in message and
 * image. SendCheckInSuccess also calls it when a reply can't be read.
 */
package com.evtavan.fragments

import android.text.TextUtils

import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils

internal class SendCheckInFailure(private val location: String, private var fragment: CheckInFragment) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        // A null or empty contact means nothing is sent.
        if(!TextUtils.isEmpty(SosApplication.instance.predefine_contact))
            Utils.sendSMSForCheckIn(
                SosApplication.instance.predefine_contact,
                fragment.getString(
                    R.string.alert_offline_checkIN,
                    location + "#" + Utils.appendMessage(
                        SharedPreferenceHelper.getPrefString("PREF_CHECKIN_MESSAGE", "")!!, SharedPreferenceHelper.getPrefString("PREF_CHECKIN_SCREEN_IMAGE", "")!!,
                        ""
                    )
                ), fragment.requireActivity()
            )
    }
}
