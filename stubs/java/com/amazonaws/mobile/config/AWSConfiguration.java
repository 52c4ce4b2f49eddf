// Stand-in for the AWS Android SDK, which can't reach Amazon's servers here: the app's AWS configuration (holds nothing here, no awsconfiguration.json is read).
package com.amazonaws.mobile.config;

public class AWSConfiguration {
}
