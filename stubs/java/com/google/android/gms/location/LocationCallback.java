// Stand-in for Google Play services fused location, which can't run here: the callback that receives each batch of fixes.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
