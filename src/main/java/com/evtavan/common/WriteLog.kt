package com.evtavan.common

import android.util.Log

/**
 * The app's debug log: writes each message to logcat at error level under the given tag.
 */
object WriteLog {

    fun E(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
