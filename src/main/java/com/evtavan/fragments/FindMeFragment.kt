/*
 * Shows a map with the device's own position and coloured markers for a list of locations passed
 * in the fragment arguments. onCreateView creates the MapView and checks location permission; once
 * it is allowed, init asks for the map asynchronously, and onMapReady configures it, calls
 * getCurrentLocation and registers a receiver for location broadcasts. getCurrentLocation stores
 * the last known fix in SosApplication.instance.currentLocation, places or moves the single
 * own-position marker and draws the argument markers; it then requests live updates, which stop
 * after the first callback. The fields googleMapView and marker and the application-wide
 * currentLocation are shared by every path that moves the marker. Each fragment lifecycle call is
 * forwarded to the MapView, which it needs in order to work.
 */
package com.evtavan.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.AnalyticsHelper
import com.evtavan.common.Utils
import com.evtavan.model.UserLocationResponseModel
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils

/**
 * Implements OnMapReadyCallback so init can pass the fragment itself to getMapAsync; all
 * map-dependent work starts in onMapReady.
 */
class FindMeFragment() : Fragment(), OnMapReadyCallback {

    /**
     * Stays null until onMapReady runs; every method that dereferences it with !! assumes the map
     * is already ready.
     */
    private var googleMapView : GoogleMap? = null
    /**
     * Assigned in onCreateView, so onStart, onResume, onPause, onStop and onLowMemory all assume
     * the view has been created.
     */
    private lateinit var mapView: MapView
    /**
     * Set only when the user leaves for the system settings from the permanently-denied dialog;
     * onStart reads it to check permission again on return.
     */
    private var isGrantLocationPermissionfromSetting:Boolean = false
    /**
     * Zoom used only when the own-position marker is first created and the camera animates to it.
     */
    val ZOOM_LEVEL: Float = 16f

    /*
     * Data passed in the arguments
     * to show markers */
    private var mDataList: ArrayList<UserLocationResponseModel>? = null

    /**
     * Created in getCurrentLocation; stays null until then, which makes removeLocationUpdates and
     * startLocationUpdate do nothing.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Built by createLocationCallback just before updates are requested; it must be non-null for
     * updates to start or be removed.
     */
    private var mLocationCallback: LocationCallback? = null

    /**
     * The one marker for the device's own position; later fixes move it instead of adding new
     * markers, and onDestroyView clears it so a new view gets a fresh marker.
     */
    private var marker: Marker? = null

    /**
     * Request code checked in onRequestPermissionsResult; results carrying other codes are
     * ignored.
     */
    private val LOCATION_PERMISSION_CODE: Int=26

    /**
     * Fine and coarse, in that order; onRequestPermissionsResult reads grantResults[0] and [1] in
     * this order, and the checks elsewhere require both.
     */
    private val LOCATIONPERMISSIONS = mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    )



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            mDataList = ArrayList()
            // Reads the list under key "Data"; the result is null when that key is absent, and
            // then no argument markers are drawn.
            mDataList = requireArguments().getParcelableArrayList("Data")
        }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
        // Acts only after the settings round trip and only while visible; the flag is cleared
        // first, so one return from settings triggers one check.
        if (isGrantLocationPermissionfromSetting) {
            if (isVisible) {
                isGrantLocationPermissionfromSetting = false
                val status = PermissionUtils.checkAndRequestPermissions(requireActivity(), this, LOCATIONPERMISSIONS, LOCATION_PERMISSION_CODE, true).finalStatus
                when (status) {
                    // ALLOWED starts the map; any other status leaves the fragment as it is.
                    PermissionStatus.ALLOWED -> {
                        init()
                    }
                    else -> {}
                }
            }
        }
    }



    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_findme, container, false)

        mapView = rootView.findViewById(R.id.mapview)
        // The MapView must get onCreate with the saved state before its other lifecycle calls.
        mapView.onCreate(savedInstanceState)
        // Starts the permission flow as the view is created, so the map begins loading as soon as
        // permission allows.
        checkLocationPermission()
        return rootView
    }

     fun init() {
         val bundle = Bundle()
         // Logs the same event name to Firebase and Facebook with an empty bundle before the map
         // is requested.
         AnalyticsHelper.trackFirebaseEvent(getString(R.string.event_timeline_mapview), bundle)
         AnalyticsHelper.trackFacebookEvent(getString(R.string.event_timeline_mapview), bundle)
        mapView.getMapAsync(this) // this is to initiate OnMapReadyCallback
    }
    //get the current location and add a marker and also display other's location
    @SuppressLint("MissingPermission")
    private fun getCurrentLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        // Both permissions must be granted; otherwise no location is read and no updates are
        // requested.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last location can complete with a null result when no fix is cached; then
            // neither the own marker nor the argument markers are drawn.
            mFusedLocationClient!!.lastLocation.addOnCompleteListener { tasklocation ->
                if (tasklocation.isSuccessful && tasklocation.result != null) {
                    tasklocation.result?.let { location ->
                        SosApplication.instance.currentLocation = location
                        if (SosApplication.instance.currentLocation != null) {
                            // If the marker exists it is only moved, and the camera stays where it
                            // is; on the first fix the camera animates to zoom 16 and the marker
                            // is added.
                            if (marker != null) {
                                marker?.position = LatLng(SosApplication.instance.currentLocation!!.latitude, SosApplication.instance.currentLocation!!.longitude)
                            } else {
                                googleMapView!!.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(SosApplication.instance.currentLocation!!.latitude, SosApplication.instance.currentLocation!!.longitude), ZOOM_LEVEL))
                                marker = googleMapView!!.addMarker(MarkerOptions().position(LatLng(SosApplication.instance.currentLocation!!.latitude, SosApplication.instance.currentLocation!!.longitude)))
                            }
                        }
                    }
                    // Add markers for the received locations
                    if (mDataList != null) {
                        if (mDataList!!.size > 0) {
                            for (data in mDataList!!) {
                                // Entries without a source are skipped; for the rest, latitude and
                                // longitude must be non-null.
                                if (data.source != null) addMarker(data.latitude!!.toDouble(), data.longitude!!.toDouble(), data.source!!)
                            }
                        }
                    }
                }
            }
            // The callback must exist before the delayed start, because startLocationUpdate does
            // nothing while mLocationCallback is null.
            createLocationCallback()
            // Posting to the main looper means Looper.myLooper() inside startLocationUpdate is the
            // main looper, so callbacks arrive on the UI thread where map calls are made.
            Handler(Looper.getMainLooper()).postDelayed({ startLocationUpdate() }, 500)
        }
    }



    // will update the Map location
    fun updateMapPosition() {
        // Called by the broadcast receiver; it uses the same move-or-create logic as the first fix
        // and does nothing while no location is stored.
        if (SosApplication.instance.currentLocation != null) {
            if (marker != null) {
                marker?.position = LatLng(SosApplication.instance.currentLocation!!.latitude, SosApplication.instance.currentLocation!!.longitude)
            } else {
                googleMapView!!.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(SosApplication.instance.currentLocation!!.latitude, SosApplication.instance.currentLocation!!.longitude), ZOOM_LEVEL))
                marker = googleMapView!!.addMarker(MarkerOptions().position(LatLng(SosApplication.instance.currentLocation!!.latitude, SosApplication.instance.currentLocation!!.longitude)))
            }
        }
    }

    // to stop update locatiob
    fun removeLocationUpdates() {
        try {
            // Does nothing before getCurrentLocation has built the client and callback; any
            // exception is printed and swallowed.
            if (mFusedLocationClient != null && mLocationCallback != null) mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //to check the real time changed of location
    @SuppressLint("MissingPermission")
    private fun startLocationUpdate() {
        try {
            // Needs a looper on the calling thread to deliver callbacks; the request comes from
            // Utils.createLocationRequest, the same one the settings check uses.
            if (mFusedLocationClient != null && mLocationCallback != null && Looper.myLooper() != null) {
                mFusedLocationClient!!.requestLocationUpdates(Utils.createLocationRequest(), mLocationCallback!!, Looper.myLooper()!!)
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        // The MapView is resumed before and paused before the fragment's own super call, so it
        // mirrors each fragment state.
        mapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Picks title and hue by source, matched case-sensitively: "checkin" is blue, "help" is green
     * with the alert label, "timer" is cyan and any other value is magenta. The returned marker is
     * not kept by the caller.
     */
    private fun addMarker(latitude: Double, longitude: Double, source: String): Marker? {
        return try {
            when (source) {
                "checkin" -> googleMapView!!.addMarker(MarkerOptions().position(LatLng(latitude, longitude)).title(getString(R.string.lbl_source_checkin)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)))
                "help" -> googleMapView!!.addMarker(MarkerOptions().position(LatLng(latitude, longitude)).title(getString(R.string.lbl_source_alert)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))
                "timer" -> googleMapView!!.addMarker(MarkerOptions().position(LatLng(latitude, longitude)).title(getString(R.string.lbl_source_timer)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)))
                else -> googleMapView!!.addMarker(MarkerOptions().position(LatLng(latitude, longitude)).title(getString(R.string.lbl_source_location)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA)))
            }
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
            googleMapView!!.addMarker(MarkerOptions().position(LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))
        }
    }

    private fun createLocationCallback() {
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Only the first location of a batch is used; an empty batch keeps the previously
                // stored location, which the marker code below then reuses.
                if (locationResult.locations.size > 0 && locationResult.locations[0] != null) { SosApplication.instance.currentLocation = locationResult.locations[0] }
                if (marker != null) { marker?.position = LatLng(SosApplication.instance.currentLocation!!.latitude, SosApplication.instance.currentLocation!!.longitude) }
                else {
                    googleMapView!!.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(SosApplication.instance.currentLocation!!.latitude, SosApplication.instance.currentLocation!!.longitude), ZOOM_LEVEL))
                    marker = googleMapView!!.addMarker(MarkerOptions().position(LatLng(SosApplication.instance.currentLocation!!.latitude, SosApplication.instance.currentLocation!!.longitude)))
                }
                // Updates are removed after the first result, so later moves arrive only through
                // the location broadcast.
                removeLocationUpdates()
            }
        }
    }

    private fun checkLoctionSetting() {
        val builder = LocationSettingsRequest.Builder().addLocationRequest(Utils.createLocationRequest())
        val client: SettingsClient = LocationServices.getSettingsClient(requireActivity())
        // Asks the system whether the device's location settings satisfy the same request used for
        // updates.
        val task = client.checkLocationSettings(builder.build())

        // When the settings already satisfy it, the map is started directly.
        task.addOnSuccessListener(requireActivity()) { init() }

        task.addOnFailureListener(requireActivity()) { e ->
            if (e is ResolvableApiException) {
                try {
                    // Shows the system dialog through the activity with request code 18, so the
                    // activity receives its result; a failure to send the intent is ignored.
                    e.startResolutionForResult(requireActivity(), 18)
                } catch (sendEx: IntentSender.SendIntentException) { }
            }
        }
    }

    private fun checkLocationPermission() {
        val status = PermissionUtils.checkAndRequestPermissions(requireActivity(), this, LOCATIONPERMISSIONS, LOCATION_PERMISSION_CODE, true).finalStatus
        // ALLOWED starts the map, DENIED_PERMANENTLY offers to open the settings, and any other
        // status requests the permissions again.
        when (status) {
            PermissionStatus.ALLOWED -> {
                init()
            }
            PermissionStatus.DENIED_PERMANENTLY -> {
                AlertDialogHelper.displayTwoButtonDialogWithButtonName(getString(R.string.app_name), getString(R.string.ask_location_permission), getString(R.string.lbl_allow), getString(R.string.lbl_not_allow), requireContext(),
                        { _: DialogInterface, _: Int ->
                            isGrantLocationPermissionfromSetting = true
                            PermissionUtils.askUserToRequestPermissionExplicitly(requireActivity())
                        },
                        { _: DialogInterface, _: Int -> })
            }
            else -> {
                PermissionUtils.checkAndRequestPermissions(requireActivity(), this, LOCATIONPERMISSIONS, LOCATION_PERMISSION_CODE)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_CODE) {
            if (isVisible) {
                // When both fine and coarse are granted, the settings check runs and calls init on
                // success. Otherwise init still runs: the map shows, but the own-location layer
                // stays off and getCurrentLocation does nothing, because its permission check
                // fails.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    checkLoctionSetting()
                } else {
                    init()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Tears down the MapView with the view, stops live updates and drops the marker, because
        // the map it belonged to is gone.
        mapView.onDestroy()
        super.onDestroyView()
        removeLocationUpdates()
        marker = null
        //unregister our broadcast receiver
        try {
            // Unregistering throws when onMapReady never registered the receiver; that exception
            // is printed and ignored.
            requireActivity()!!.unregisterReceiver(locationChangeReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Reacts only to the "BROADCAST_LOCATION_UPDATE" action, compared case-insensitively, by
     * redrawing from the stored location.
     */
    private var locationChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action!!.equals("BROADCAST_LOCATION_UPDATE", ignoreCase = true)) {
                updateMapPosition()
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMapView = googleMap
        // The my-location layer is enabled only when both permissions are granted.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) { googleMapView!!.isMyLocationEnabled = true }
        googleMapView!!.setBuildingsEnabled(true)
        googleMapView!!.uiSettings.isZoomControlsEnabled = true
        // The map reference is set above, so getCurrentLocation and its listeners can dereference
        // it.
        getCurrentLocation()
        try {
            //register the broadcast receiver
            val locationUpdateIntentFilter = IntentFilter()
            locationUpdateIntentFilter.addAction("BROADCAST_LOCATION_UPDATE")
            // Registered only here, once the map exists, because updateMapPosition dereferences
            // googleMapView.
            requireActivity().registerReceiver(locationChangeReceiver, locationUpdateIntentFilter)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


}
