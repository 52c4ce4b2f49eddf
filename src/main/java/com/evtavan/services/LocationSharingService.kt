/*
 * Runs a location-sharing service that receives fused location updates, stores each new fix in the
 * application object and reports it with status 1 for the stored account. Each ordinary start
 * requests updates, which are delivered on the calling thread's looper. An intent with the
 * action_stop_listen action reports status 0, removes the updates and stops the service. onDestroy
 * also cancels the stop-sharing alarm and reports status 0, so the last report marks sharing as
 * ended.
 */
package com.evtavan.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.NotificationUtils
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog

class LocationSharingService : Service() {
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Kept in a field so that stopLocationUpdates can remove the same callback instance that was
     * registered.
     */
    private var mLocationCallback: LocationCallback? = null
    override fun onCreate() {
        super.onCreate()
        // On Android O and later the service shows the sharing notification under id 1901 and runs
        // in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(
                1901,
                NotificationUtils.locationSharingNotification(
                    this, getString(R.string.lbl_sharing_livelocation),
                    getString(R.string.lbl_sharing_livelocation)
                )
            )
        }
        mFusedLocationClient =
            LocationServices.getFusedLocationProviderClient(this)
        // The callback must exist before any start command, because startLocationUpdates makes no
        // request when it is null.
        createLocationCallback()

    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent!=null && "action_stop_listen" == intent.action) {
            shareLocationWithStatus(0)
            stopLocationUpdates()
            stopForeground(true)
            stopSelf()
            return START_NOT_STICKY
        }else {
            // Every other start, including one with a null intent, requests updates again with the
            // same callback.
            startLocationUpdates()
            return super.onStartCommand(intent, flags, startId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Utils.cancelAlarmForStopLocationSharing(this)
        // Status 0 is also reported here, so the stop-action path reports it twice.
        shareLocationWithStatus(0)
        stopLocationUpdates()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            stopForeground(true)
    }

    /**
     * Sends "lat,lng" with the status, for example "12.5,77.25" with status 1 for a live fix. It
     * is skipped when no account ID is stored or no location is known yet.
     */
    private fun shareLocationWithStatus(status:Int){
        WriteLog.E("LOCATION STATUS","Status is "+status)
        val accountID = SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID", "")

        if (!accountID.isNullOrEmpty() && SosApplication.instance?.getCurrentLocation() != null) {
            Utils.updateLiveLocation(
                accountID,
                "" + SosApplication.instance?.getCurrentLocation()?.latitude + ',' + SosApplication.instance?.getCurrentLocation()?.longitude, status
            )
        }
    }

    private fun createLocationCallback() {
        mLocationCallback = object : LocationCallback() {
            // Takes the first location in the batch as the current fix, then reports status 1 with
            // whatever location the application holds.
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                if ((!locationResult.locations.isEmpty() && locationResult.locations[0] != null)) {
                    SosApplication.instance?.setCurrentLocation(locationResult.locations[0])
                }
                shareLocationWithStatus(1)
                WriteLog.E(
                    "LocationRecent-LocationSharingService",
                    "" + SosApplication.instance?.getCurrentLocation()!!.latitude + " - " + SosApplication.instance?.getCurrentLocation()!!.longitude
                )
              }

        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Both fine and coarse location permissions must be granted; otherwise no request is made
        // and no error is raised.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Updates are delivered on this thread's looper; onStartCommand runs on the main
            // thread, so the callbacks arrive there.
            Looper.myLooper()?.let { looper ->
                mLocationCallback?.let {
                    mFusedLocationClient!!.requestLocationUpdates(
                        Utils.createLocationRequest(),
                        it,
                        looper
                    )
                }
            }
        }
    }

    private fun stopLocationUpdates() {
        mLocationCallback?.let {
            mFusedLocationClient!!.removeLocationUpdates(
                it
            )
        }
    }
}
