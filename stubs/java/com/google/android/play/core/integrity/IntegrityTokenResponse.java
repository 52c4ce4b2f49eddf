// Stand-in for Play Integrity, which can't be had here: the answer holding the signed verdict token (never given here, as requests fail).
package com.google.android.play.core.integrity;

public abstract class IntegrityTokenResponse {

    public abstract String token();
}
