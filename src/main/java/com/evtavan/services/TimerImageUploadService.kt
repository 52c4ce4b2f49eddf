package com.evtavan.services

import com.evtavan.R

/**
 * Uploads the timer image named by the TIMER_SOURCEFILE extra as HelpImageUploadService does, storing the
 * short URL in PREF_TIMER_SCREEN_IMAGE and broadcasting BROADCAST_TIMER.
 */
class TimerImageUploadService : HelpImageUploadService() {
    override val kind = "TIMER"
    override val uploadError = R.string.error_timer_failed_s3_upload
}
