// Stand-in for the WorldPay Android library, which can't be had here: a tokenised card (never made by this stand-in).
package com.worldpay;

public final class ResponseCard {

    private final String token;

    public ResponseCard(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
