package com.evtavan.services

import com.evtavan.R

/**
 * Uploads the test video named by the TEST_SOURCEFILE extra as HelpVideoUploadService does, storing the
 * short URL in PREF_TEST_SCREEN_IMAGE and broadcasting BROADCAST_TEST.
 */
class TestVideoUploadService : HelpVideoUploadService() {
    override val kind = "TEST"
    override val uploadError = R.string.error_help_failed_s3_upload
}
