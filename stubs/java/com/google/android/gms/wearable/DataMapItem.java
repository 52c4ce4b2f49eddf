// Stand-in for the Google Play services Wearable data layer, which can't run here: reads the DataMap back out of a data item.
package com.google.android.gms.wearable;

public class DataMapItem {

    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(((DataClient.LocalDataItem) dataItem).dataMap);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
