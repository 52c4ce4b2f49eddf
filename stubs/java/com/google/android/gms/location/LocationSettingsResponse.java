// Stand-in for Google Play services fused location, which can't run here: the answer when location settings are satisfied.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
