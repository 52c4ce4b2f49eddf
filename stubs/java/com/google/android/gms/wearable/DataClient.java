// Stand-in for the Google Play services Wearable data layer, which can't run here (no paired watch): delivers each item put to this app's own WearableListenerServices.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class DataClient {

    static final String ACTION_DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    // Host part of the item URIs: the node the item comes from, here always this device.
    private static final String LOCAL_NODE = "local";

    private final Context context;

    DataClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The item is stored at once and the task succeeds with it. Then, on the main thread, each
     * service of this package whose DATA_CHANGED filter matches the item's wear://node/path URI
     * gets onDataChanged with a buffer holding that one changed item.
     */
    public Task<DataItem> putDataItem(PutDataRequest request) {
        Uri uri = new Uri.Builder().scheme("wear").authority(LOCAL_NODE).path(request.getPath()).build();
        DataItem item = new LocalDataItem(uri, request.getDataMap());
        new Handler(Looper.getMainLooper()).post(() -> deliver(item));
        return Tasks.forResult(item);
    }

    private void deliver(DataItem item) {
        Intent intent = new Intent(ACTION_DATA_CHANGED, item.getUri()).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            WearableListenerService service;
            try {
                service = (WearableListenerService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            service.dispatchDataChanged(context, new DataEventBuffer(
                    Collections.singletonList(new LocalDataEvent(DataEvent.TYPE_CHANGED, item))));
        }
    }

    /** A data item held on this device: its URI and the DataMap that was put. */
    static final class LocalDataItem implements DataItem {

        private final Uri uri;
        final DataMap dataMap;

        LocalDataItem(Uri uri, DataMap dataMap) {
            this.uri = uri;
            this.dataMap = dataMap;
        }

        @Override
        public Uri getUri() {
            return uri;
        }
    }

    static final class LocalDataEvent implements DataEvent {

        private final int type;
        private final DataItem dataItem;

        LocalDataEvent(int type, DataItem dataItem) {
            this.type = type;
            this.dataItem = dataItem;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public DataItem getDataItem() {
            return dataItem;
        }
    }
}
