/*
 * Forwards events and the user id to the Firebase and Facebook loggers held by the SosApplication
 * instance.
 */
package com.evtavan.common

import android.os.Bundle

import com.evtavan.SosApplication

object AnalyticsHelper {

    fun trackFirebaseEvent(eventname: String, eventParams: Bundle) {
        // The !! throws NullPointerException while the logger is still null, so every call must
        // come after the application sets it.
        val mFirebaseAnalytics = SosApplication.instance.mFirebaseAnalytics!!
        mFirebaseAnalytics.logEvent(eventname, eventParams)
    }
    fun trackFacebookEvent(eventname: String, eventParams: Bundle) {
        val logger = SosApplication.instance.logger!!
        logger.logEvent(eventname, eventParams)
    }
    fun setUserId(userId: String) {
        val mFirebaseAnalytics = SosApplication.instance.mFirebaseAnalytics!!
        mFirebaseAnalytics.setUserId(userId);
    }
}
