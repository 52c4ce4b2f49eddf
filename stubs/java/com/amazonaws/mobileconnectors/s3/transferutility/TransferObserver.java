// Stand-in for the AWS Android SDK, which can't reach Amazon's servers here: the outcome of one upload, told to its listener on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {

    private final int id;
    private final TransferState state;
    private final Exception error;

    TransferObserver(int id, TransferState state, Exception error) {
        this.id = id;
        this.state = state;
        this.error = error;
    }

    public TransferState getState() {
        return state;
    }

    /**
     * The upload has already ended: the listener hears onStateChanged on the main thread, and
     * after a FAILED state also onError.
     */
    public void setTransferListener(TransferListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStateChanged(id, state);
            if (error != null) {
                listener.onError(id, error);
            }
        });
    }
}
