// Stand-in for the AWS Android SDK, which can't reach Amazon's servers here: how an upload ended.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    COMPLETED,
    FAILED
}
