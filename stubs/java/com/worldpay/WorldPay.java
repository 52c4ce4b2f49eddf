// Stand-in for the WorldPay Android library, which can't be had here (nor its payment service): every card is declined.
package com.worldpay;

import android.os.Handler;
import android.os.Looper;

public final class WorldPay {

    private static final WorldPay INSTANCE = new WorldPay();

    private String clientKey;
    private boolean reusable;

    private WorldPay() {
    }

    public static WorldPay getInstance() {
        return INSTANCE;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setReusable(boolean reusable) {
        this.reusable = reusable;
    }

    /** No token is ever made: the answer, on the main thread, is that the card was declined. */
    public void createTokenAsyncTask(Card card, WorldPayResponse response) {
        new Handler(Looper.getMainLooper()).post(() -> response.onResponseError(
                new ResponseError("The card was declined: the payment service is unavailable.")));
    }
}
