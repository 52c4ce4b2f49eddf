// Stand-in for the WorldPay Android library, which can't be had here: an error before the payment service answered.
package com.worldpay;

public final class WorldPayError {

    private final String message;

    public WorldPayError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
