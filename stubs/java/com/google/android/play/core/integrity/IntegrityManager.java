// Stand-in for Play Integrity, which can't be had here (no Play Store, no Google server): every token request fails.
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class IntegrityManager {

    IntegrityManager() {
    }

    /** Always fails with IntegrityServiceException: no integrity verdict can be had here. */
    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        return Tasks.forException(new IntegrityServiceException());
    }
}
