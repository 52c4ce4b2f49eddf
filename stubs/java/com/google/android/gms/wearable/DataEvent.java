// Stand-in for the Google Play services Wearable data layer, which can't run here: one change to a data item.
package com.google.android.gms.wearable;

public interface DataEvent {

    int TYPE_CHANGED = 1;

    int getType();

    DataItem getDataItem();
}
