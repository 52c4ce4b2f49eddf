// Stand-in for the Google Play services Wearable data layer, which can't run here: a capability's reachable nodes (never reported here).
package com.google.android.gms.wearable;

public interface CapabilityInfo {
}
