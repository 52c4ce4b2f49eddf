package com.evtavan.services

import com.evtavan.R

/**
 * Uploads the check-in video named by the CHECKIN_SOURCEFILE extra as HelpVideoUploadService does, storing the
 * short URL in PREF_CHECKIN_SCREEN_IMAGE and broadcasting BROADCAST_CHECKIN.
 */
class CheckInVideoUploadService : HelpVideoUploadService() {
    override val kind = "CHECKIN"
    override val uploadError = R.string.error_checkin_failed_s3_upload
}
