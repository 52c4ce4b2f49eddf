// Stand-in for the Google Play services Wearable data layer, which can't run here (no Play services, no paired watch): hands out the DataClient.
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {

    public static DataClient getDataClient(Context context) {
        return new DataClient(context);
    }
}
