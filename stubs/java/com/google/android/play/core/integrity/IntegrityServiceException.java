// Stand-in for Play Integrity, which can't be had here: the failure every token request ends with.
package com.google.android.play.core.integrity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class IntegrityServiceException extends ApiException {

    IntegrityServiceException() {
        super(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Play Integrity is not available here"));
    }
}
