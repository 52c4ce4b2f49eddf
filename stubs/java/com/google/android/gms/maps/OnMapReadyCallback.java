// Stand-in for Google Play services Maps, which can't run here: called back with the MapView's map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
