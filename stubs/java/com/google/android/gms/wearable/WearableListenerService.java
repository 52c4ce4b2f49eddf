// Stand-in for the Google Play services Wearable data layer, which can't run here: the service base class DataClient hands this app's data items to.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    /** Never called here: with no other node there are no capability changes. */
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Runs this instance as a short-lived service on the app's context for one delivery. */
    void dispatchDataChanged(Context context, DataEventBuffer dataEvents) {
        attachBaseContext(context);
        onCreate();
        onDataChanged(dataEvents);
        onDestroy();
    }
}
