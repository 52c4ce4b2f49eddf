// Stand-in for the AWS Android SDK, which can't reach Amazon's servers here: an upload copies the file to <filesDir>/s3/<bucket>/<key> and reports COMPLETED.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;

    private TransferUtility(Context context) {
        this.context = context;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies the file at once into the app's local "S3" folder. The observer is COMPLETED when the
     * copy succeeded, else FAILED with the exception that stopped it.
     */
    public TransferObserver upload(String bucket, String key, File file) {
        int id = NEXT_ID.getAndIncrement();
        try {
            File target = new File(new File(new File(context.getFilesDir(), "s3"), bucket), key);
            target.getParentFile().mkdirs();
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new TransferObserver(id, TransferState.COMPLETED, null);
        } catch (Exception e) {
            return new TransferObserver(id, TransferState.FAILED, e);
        }
    }

    public static class Builder {

        private Context context;

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        /** Nothing is read from the configuration here. */
        public Builder awsConfiguration(AWSConfiguration configuration) {
            return this;
        }

        /** Nothing is sent to S3 here. */
        public Builder s3Client(AmazonS3Client s3Client) {
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(context);
        }
    }
}
