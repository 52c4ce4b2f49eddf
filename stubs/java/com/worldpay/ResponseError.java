// Stand-in for the WorldPay Android library, which can't be had here: the payment service's refusal.
package com.worldpay;

public final class ResponseError {

    private final String message;

    public ResponseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
