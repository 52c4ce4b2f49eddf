// Stand-in for Google Play services fused location, which can't run here: the request SettingsClient checks (any location provider on).
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {

        /** The stand-in's check asks only whether a location provider is on, whatever the request. */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
