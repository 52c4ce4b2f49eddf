package com.evtavan.common

/**
 * Told when a live-location update has been written, whether it succeeded or failed.
 */
interface LocationUpdateCallback {
    fun onComplete()
}
