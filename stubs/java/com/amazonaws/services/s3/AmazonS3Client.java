// Stand-in for the AWS Android SDK, which can't reach Amazon's servers here: the S3 client TransferUtility is built with (uploads stay on this device).
package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicAWSCredentials;

public class AmazonS3Client {

    public AmazonS3Client(BasicAWSCredentials credentials) {
    }
}
