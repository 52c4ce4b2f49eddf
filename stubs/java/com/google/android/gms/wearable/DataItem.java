// Stand-in for the Google Play services Wearable data layer, which can't run here: a stored data item, named by its wear://node/path URI.
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {

    Uri getUri();
}
