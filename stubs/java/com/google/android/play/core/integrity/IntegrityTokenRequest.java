// Stand-in for Play Integrity, which can't be had here: a token request for a nonce (the nonce goes nowhere, as requests fail).
package com.google.android.play.core.integrity;

public final class IntegrityTokenRequest {

    private IntegrityTokenRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setNonce(String nonce) {
            return this;
        }

        public IntegrityTokenRequest build() {
            return new IntegrityTokenRequest();
        }
    }
}
