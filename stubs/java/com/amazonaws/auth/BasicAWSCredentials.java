// Stand-in for the AWS Android SDK, which can't reach Amazon's servers here: an access key and secret (unused, as uploads stay on this device).
package com.amazonaws.auth;

public class BasicAWSCredentials {

    public BasicAWSCredentials(String accessKey, String secretKey) {
    }
}
