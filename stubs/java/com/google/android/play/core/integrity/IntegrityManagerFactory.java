// Stand-in for Play Integrity, which can't be had here (no Play Store, no Google server): hands out an IntegrityManager that refuses every request.
package com.google.android.play.core.integrity;

import android.content.Context;

public class IntegrityManagerFactory {

    public static IntegrityManager create(Context context) {
        return new IntegrityManager();
    }
}
