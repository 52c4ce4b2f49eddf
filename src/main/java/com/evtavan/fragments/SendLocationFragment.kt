/*
 * Lets the user share a location from a map screen, either once as a maps link for the point under
 * the camera centre or as a timed live share backed by a service and a shortened link. Setup is a
 * chain: onCreateView checks the foreground location permissions, then background location on Q
 * and later, then the device location settings. Only a passing settings check calls init, which
 * loads the map and builds the camera-idle listener. Each time the map stops moving, the camera
 * target is stored in selectedLatLng and reverse-geocoded on a coroutine into the address label.
 * Permission flows that send the user to the system settings screen pick up again in onStart
 * through two flags.
 */
package com.evtavan.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase
import com.evtavan.R
import com.evtavan.SosApplication
import com.evtavan.adapter.LiveLocationTimeAdapter
import com.evtavan.common.AlertDialogHelper
import com.evtavan.common.SharedPreferenceHelper
import com.evtavan.common.Utils
import com.evtavan.common.WriteLog
import com.evtavan.model.UrlShortenModel
import com.evtavan.permission.PermissionStatus
import com.evtavan.permission.PermissionUtils
import com.evtavan.retrofit.ApiBuider
import com.evtavan.services.LocationSharingService
import com.evtavan.services.TestImageUploadService
import com.evtavan.views.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import unnamed.WebServicesInterface

/**
 * The fragment is its own CoroutineScope on the main dispatcher, so lookups launched from the
 * camera-idle listener run in it and are cancelled in onDestroy.
 */
class SendLocationFragment : androidx.fragment.app.Fragment(), OnMapReadyCallback, View.OnClickListener,
    CoroutineScope by MainScope() {
    /**
     * Null until onMapReady runs, which happens only after init has requested the map;
     * getCurrentLocation dereferences it with !!, and it is called only from onMapReady.
     */
    private var googleMapView: GoogleMap? = null
    /**
     * Request code matched in onRequestPermissionsResult for the fine and coarse location pair.
     */
    private val LOCATION_PERMISSION_CODE = 26
    /**
     * Request code matched in onRequestPermissionsResult for the background location request.
     */
    private val BACKGROUD_LOCATION_PERMISSION_CODE = 701
    private lateinit var mapView: MapView
    private lateinit var llShareLiveLocation: androidx.constraintlayout.widget.ConstraintLayout
    private lateinit var llSendCurrentLocation: androidx.constraintlayout.widget.ConstraintLayout
    /**
     * Camera target from the latest camera-idle event; the one-time share reads it.
     */
    internal var selectedLatLng: LatLng? = null
    private lateinit var llShareLocation: LinearLayout
    private lateinit var llActiveLocationShare: LinearLayout
    private lateinit var btnShareLiveLocation: Button
    private lateinit var spnrLocationShareTime: Spinner
    private lateinit var tvAddress: TextView
    private var mainActivity: MainActivity? = null
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Set when the user is sent to the app settings screen for the location pair; onStart resets
     * it and re-checks on return.
     */
    private var isGrantLocationPermissionfromSetting: Boolean = false
    /**
     * Same role as the flag above, for background location.
     */
    private var isGrantBackgroundLocationPermissionfromSetting: Boolean = false
    private var onCameraIdleListener: GoogleMap.OnCameraIdleListener? = null
    /**
     * Minutes chosen in the duration spinner; it stays -1 until an item is selected, and feeds
     * both the share message and the stop alarm.
     */
    private var timeInMinute = -1
    /**
     * Holds the shortener request subscription so onDestroyView can drop it.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Both entries are requested together under LOCATION_PERMISSION_CODE, so the result handler
     * reads two grant results in this order.
     */
    private val LOCATIONPERMISSIONS: MutableList<String> = mutableListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION)

    override fun onMapReady(googleMap: GoogleMap) {
        // Bottom padding leaves only the top 400 pixels of the screen height as the map's working
        // area, so the camera target and controls sit there; on a 2000-pixel-high display the
        // padding is 1600.
        googleMap.setPadding(0, 0, 0, Resources.getSystem().getDisplayMetrics().heightPixels - 400)
        this.googleMapView = googleMap
        // The my-location layer is turned on only when both fine and coarse permission are already
        // held, since enabling it without them throws a SecurityException.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
            googleMapView!!.isMyLocationEnabled = true
        }
        googleMapView!!.isBuildingsEnabled = true
        // Installs the listener built by configureCameraIdle; each idle event then updates
        // selectedLatLng and the address.
        googleMapView!!.setOnCameraIdleListener(onCameraIdleListener)
        // A location cached on the application object is used right away at zoom 16; otherwise the
        // last known fix is fetched and the camera moves when it arrives.
        if (SosApplication.getInstance().currentLocation != null) {
            googleMapView!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        SosApplication.getInstance().currentLocation!!.latitude,
                        SosApplication.getInstance().currentLocation!!.longitude
                    ), 16.0f
                )
            )
        } else
            getCurrentLocation()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The host is cast to MainActivity, so this fragment must sit in that activity or the cast
        // throws ClassCastException.
        mainActivity = this.activity as MainActivity
        mainActivity?.setToolbarText(getString(R.string.page_livelocation))
        mainActivity?.showBackEnable(true)
        mainActivity?.changeToolbarColor(
            ContextCompat.getDrawable(
                mainActivity!!,
                R.drawable.bg_alert_header_gradient
            )!!
        )
        mainActivity?.imgQuickSOS?.visibility = View.GONE
        val view = inflater.inflate(R.layout.fragment_sendlocation, container, false)
        llShareLiveLocation = view.findViewById(R.id.llShareLiveLocation)
        llSendCurrentLocation = view.findViewById(R.id.llSendCurrentLocation)
        llShareLocation = view.findViewById(R.id.llShareLocation)
        llActiveLocationShare = view.findViewById(R.id.llActiveLocationShare)
        spnrLocationShareTime = view.findViewById(R.id.spnrTime)
        btnShareLiveLocation = view.findViewById(R.id.btnShareLiveLocation)
        mapView = view.findViewById(R.id.mapview)
        // MapView lifecycle is forwarded by hand here and in onResume, onPause, onDestroyView and onLowMemory.
        mapView.onCreate(savedInstanceState)
        tvAddress = view.findViewById(R.id.tvAddress)
        llSendCurrentLocation.setOnClickListener(this)
        llShareLiveLocation.setOnClickListener(this)
        btnShareLiveLocation.setOnClickListener(this)
        // Starts the permission and settings chain; the map itself is requested only once that
        // chain reaches init.
        checkLocationPermission()
        return view
    }

    override fun onResume() {
        mapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, stopping any reverse-geocoding coroutine still running.
        cancel()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onStart() {
        super.onStart()
        // Runs on return from the system settings screen; the re-check happens only while the
        // fragment is shown, and the flag is cleared first so later starts do not repeat it.
        if (isGrantLocationPermissionfromSetting && isVisible) {
            isGrantLocationPermissionfromSetting = false
            // Same continuation as in checkLocationPermission: once the pair is granted,
            // background permission is checked next.
            val statusModel =
                PermissionUtils.checkAndRequestPermissions(requireActivity(), this, LOCATIONPERMISSIONS, LOCATION_PERMISSION_CODE,true)
            when (statusModel.finalStatus) {
                PermissionStatus.ALLOWED -> {
                    checkBackGroundLocationPermission()
                }
                else -> {
                    // Nothing to do
                }
            }
        } else if (isGrantBackgroundLocationPermissionfromSetting && isVisible) {
            isGrantBackgroundLocationPermissionfromSetting = false
            // Background permission granted in settings leads straight to the device location
            // settings check.
            val statusModel =
                PermissionUtils.checkAndRequestPermissions(requireActivity(), this, Manifest.permission.ACCESS_BACKGROUND_LOCATION, BACKGROUD_LOCATION_PERMISSION_CODE,true)
            when (statusModel.finalStatus) {
                PermissionStatus.ALLOWED -> {
                    checkLoctionSetting()
                }
                else -> {
                    // Nothing to do
                }
            }
        }
    }

    /**
     * Called once the location settings are satisfied.
     */
    fun init() {
        // The map arrives later through onMapReady; the idle listener is built here so that
        // onMapReady can install it.
        mapView.getMapAsync(this)
        configureCameraIdle()
    }

    private fun configureCameraIdle() {
        onCameraIdleListener = GoogleMap.OnCameraIdleListener {
            // Reads the camera target after the user stops moving the map.
            selectedLatLng = googleMapView?.cameraPosition?.target!!
            // Each idle event launches its own lookup in the fragment scope, so the label shows
            // whichever lookup finishes last.
            launch {
                getAddress(selectedLatLng!!)
            }
        }
    }

    /**
     * Runs the blocking Geocoder call on Dispatchers.Default rather than the main thread and asks
     * for at most one result.
     */
    private suspend fun getAddressFromLatlong(selectedLatLng: LatLng): String =
        withContext(Dispatchers.Default) {
            // The empty string is returned when nothing is found or the lookup throws, so the
            // label is cleared rather than left stale.
            var address: String = ""
            try {
                val geocoder =
                    Geocoder(mainActivity!!)
                val addresses = geocoder.getFromLocation(
                    selectedLatLng.latitude, selectedLatLng.longitude,
                    1
                )
                if (addresses != null && addresses.size > 0) {
                    // Only the first address line of the single result is used.
                    address = addresses[0].getAddressLine(0)
                }
            } catch (ignored: Exception) {
            }
            return@withContext address
        }

    suspend fun getAddress(selectedLatLng: LatLng) {
        val address = getAddressFromLatlong(selectedLatLng)
        // Writes the label on the main thread, since the lookup finished on a background
        // dispatcher.
        withContext(Dispatchers.Main) {
            tvAddress.text = address
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // Swaps the share options for the duration picker and fills the spinner before setting
            // its starting position.
            llShareLiveLocation -> {
                llActiveLocationShare.visibility = View.VISIBLE
                llShareLocation.visibility = View.GONE
                loadSpinner()
                // getSelectedSpnrPosition returns 0, so the picker opens on the first duration.
                view!!.findViewById<AppCompatSpinner>(R.id.spnrTime).setSelection(getSelectedSpnrPosition())
            }
            llSendCurrentLocation -> {
                // This is a plain maps query "q=lat,lng". Until the first camera-idle event,
                // selectedLatLng is null and nothing is shared.
                selectedLatLng?.let { latLng ->
                    val deepLink = StringBuilder().append("http://maps.google.com/maps?q=").append(latLng.latitude).append(',').append(latLng.longitude).toString()
                    Utils.shareObject(requireActivity(), deepLink)
                }
            }
            // Starts a live share: the link built from the stored account id is shortened and
            // shared asynchronously, while the service restart is scheduled at once; the view then
            // returns to the share options.
            btnShareLiveLocation -> {
                createShortenLink("https://share.example/share-location/" + SharedPreferenceHelper.getPrefString("PREF_ACCOUNT_ID",""))
                // activity is null once the fragment is detached, and then the service is not
                // started.
                activity?.let { startLocationSharing(it) }
                llActiveLocationShare.visibility = View.GONE
                llShareLocation.visibility = View.VISIBLE
            }
        }
    }

    private fun loadSpinner() {
        // The adapter and the selection listener index the same timearray, so spinner position i
        // maps to timearray[i].timeInMinutes.
        val timearray = Utils.getLiveLocationTime(requireActivity())
        val adapter = LiveLocationTimeAdapter(requireContext())
        adapter.addAll(timearray)
        view!!.findViewById<AppCompatSpinner>(R.id.spnrTime).adapter = adapter
        view!!.findViewById<AppCompatSpinner>(R.id.spnrTime).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stores the chosen duration, which createShareLocationMessage and the stop alarm
                // read later.
                timeInMinute = timearray[position].timeInMinutes
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private fun getSelectedSpnrPosition(): Int {
        return 0
    }

    /**
     * Stops any running sharing service, then starts it again 500 ms later on the main looper, so
     * each press restarts the service rather than continuing an earlier run.
     */
    private fun startLocationSharing(context: Context) {
        context.stopService(Intent(context, LocationSharingService::class.java))
        Handler(Looper.getMainLooper()).postDelayed({
            // From Android O on, a service started from the background must be started as a
            // foreground service, and the service must then call startForeground itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(Intent(context, LocationSharingService::class.java))
            } else {
                context.startService(Intent(context, LocationSharingService::class.java))
            }

            // Schedules the alarm that ends sharing after the chosen minutes, using timeInMinute
            // as it stands when the delayed block runs.
            Utils.triggerAlarmForStopLocationSharing(context, timeInMinute)
        }, 500)
    }

    /**
     * A stored flag picks the shortener: when true, Firebase Dynamic Links builds the short link;
     * otherwise, including when the flag was never set, the REST shortener in makeUrlShorten is
     * used. On failure, each path shares the long URL instead.
     */
    private fun createShortenLink(longURL: String) {
        if (SharedPreferenceHelper.getPrefBoolean("PREF_IS_URL_SHORTEN_FIREBASE",false)) {
            Firebase.dynamicLinks.shortLinkAsync {
                link = Uri.parse(longURL)
                // The link domain prefix comes from preferences, with a built-in default when none
                // is stored.
                domainUriPrefix = SharedPreferenceHelper.getPrefString(
                    "PREF_SHORTEN_URL",
                    "https://links.example/"
                )!!
            }.addOnSuccessListener {
                val shortUrl: Uri? = it.shortLink
                // Sharing is skipped if the fragment has been detached by the time the task
                // completes.
                activity?.let { a -> Utils.shareObject(a, createShareLocationMessage( shortUrl.toString())) }
            }.addOnFailureListener {
                activity?.let { a -> Utils.shareObject(a, createShareLocationMessage(longURL)) }
            }
        } else {
            makeUrlShorten(longURL)
        }
    }

    /**
     * Turns timeInMinute into a unit phrase and places it in the message with the URL: 45 gives
     * the minutes string with 45, values from 60 to 119 give the singular hour string with 1, and
     * 150 gives the plural hours string with 2.
     */
    private fun createShareLocationMessage(shortUrl:String):String {
        val timeUnit: String
        val hours: Int
        if (timeInMinute < 60) {
            timeUnit = getString(R.string.live_location_min, timeInMinute.toString())
        } else {
            // Integer division drops leftover minutes, so 150 minutes become 2 hours.
            hours = timeInMinute / 60
            timeUnit = if (hours == 1) {
                getString(R.string.live_location_hour, hours.toString())
            } else {
                getString(R.string.live_location_hours, hours.toString())
            }
        }
        return getString(R.string.lbl_live_location_message,timeUnit, shortUrl)
    }

    /**
     * Background location is requested only on Android Q and later; on earlier versions the body
     * is skipped.
     */
    private fun checkBackGroundLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // ALLOWED goes on to the location settings check; a permanent denial shows a dialog
            // whose Allow button sets the flag and opens the app settings, with the re-check done
            // in onStart.
            val statusModel = PermissionUtils.checkAndRequestPermissions(requireActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION, BACKGROUD_LOCATION_PERMISSION_CODE,true)
            when (statusModel.finalStatus) {
                PermissionStatus.ALLOWED -> {
                    checkLoctionSetting()
                }
                PermissionStatus.DENIED_PERMANENTLY -> {
                    AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                        getString(R.string.app_name),
                        getString(R.string.ask_background_location_permission),
                        getString(R.string.lbl_allow),
                        getString(R.string.lbl_not_allow),
                        requireContext(),
                        { _, _ ->
                            isGrantBackgroundLocationPermissionfromSetting = true
                            PermissionUtils.askUserToRequestPermissionExplicitly(requireActivity())
                        },
                        { _, _ ->
                            // Nothing to do
                        })
                }
                PermissionStatus.NOT_GIVEN -> {
                    // When the permission has not been given yet, it is requested through the
                    // fragment, so the answer arrives in onRequestPermissionsResult with the
                    // background code.
                    PermissionUtils.checkAndRequestPermissions(requireActivity(), this, Manifest.permission.ACCESS_BACKGROUND_LOCATION, BACKGROUD_LOCATION_PERMISSION_CODE)
                }
                else -> {
                   // Nothing to do
                }
            }
        }
    }

    private fun checkLocationPermission() {
        // Starts the chain: ALLOWED moves on to background permission, a permanent denial offers
        // the settings screen, and any other status requests the pair again.
        val statusModel = PermissionUtils.checkAndRequestPermissions(requireActivity(), this, LOCATIONPERMISSIONS, LOCATION_PERMISSION_CODE,true)
        when (statusModel.finalStatus) {
            PermissionStatus.ALLOWED -> {
                checkBackGroundLocationPermission()
            }
            // A permanent denial cannot be asked again in-app, so the dialog offers the app
            // settings screen, and the flag makes onStart re-check on return.
            PermissionStatus.DENIED_PERMANENTLY -> {
                AlertDialogHelper.displayTwoButtonDialogWithButtonName(
                    getString(R.string.app_name),
                    getString(R.string.ask_location_permission),
                    getString(R.string.lbl_allow),
                    getString(R.string.lbl_not_allow),
                    requireContext(),
                    { _, _ ->
                        isGrantLocationPermissionfromSetting = true
                        PermissionUtils.askUserToRequestPermissionExplicitly(requireActivity())
                    },
                    { _, _ ->
                        // Nothing to do
                    })
            }
            else -> {
                // The request goes through the fragment, so the result is handled in
                // onRequestPermissionsResult.
                PermissionUtils.checkAndRequestPermissions(requireActivity(), this, LOCATIONPERMISSIONS, LOCATION_PERMISSION_CODE)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when {
            // The pair counts as granted only when both the fine and coarse results are granted;
            // results are ignored while the fragment is not visible.
            requestCode == LOCATION_PERMISSION_CODE && isVisible -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                checkBackGroundLocationPermission()
            }
            // A granted background permission continues to the device location settings check.
            requestCode == BACKGROUD_LOCATION_PERMISSION_CODE && isVisible -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLoctionSetting()
            }
        }
    }

    /**
     * Checks whether the device location settings meet the request from
     * Utils.createLocationRequest; a pass calls init, which loads the map.
     */
    private fun checkLoctionSetting() {
        val builder = LocationSettingsRequest.Builder().addLocationRequest(
            Utils.createLocationRequest()
        )
        val client = LocationServices.getSettingsClient(requireActivity())
        val locationSettingsResponseTask = client.checkLocationSettings(builder.build())
        locationSettingsResponseTask.addOnSuccessListener(requireActivity()) {
            init()
        }
        // When the user can fix the settings, a system dialog is launched through the host
        // activity with request code 18, so its result goes to MainActivity rather than this
        // fragment; other failures end the chain silently.
        locationSettingsResponseTask.addOnFailureListener(requireActivity()) { e ->
            if (e is ResolvableApiException) {

                try {
                    e.startResolutionForResult(
                        mainActivity!!,
                        18
                    )
                } catch (sendEx: IntentSender.SendIntentException) {

                }
            }
        }
    }

    // Get last current location
    private fun getCurrentLocation() {
        // Retrieve the location
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        // Same two-permission guard as onMapReady; without both, no fix is requested and the
        // camera stays where it is.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
            // The last known location can be absent, so only a successful, non-null result is
            // cached on the application object and used to move the camera to zoom 16.
            mFusedLocationClient!!.lastLocation.addOnCompleteListener { tasklocation ->
                if (tasklocation.isSuccessful) {
                    val location = tasklocation.result
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        SosApplication.getInstance().currentLocation = location
                        // Move the camera to last current location
                        if (SosApplication.getInstance().currentLocation != null) {
                            googleMapView!!.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        SosApplication.getInstance().currentLocation!!.latitude,
                                        SosApplication.getInstance().currentLocation!!.longitude
                                    ), 16.0f
                                )
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * Posts the long URL to the shortener service on the IO scheduler and handles the reply on the
     * main thread.
     */
    private fun makeUrlShorten(longUrl:String) {
        val urlShortenModel = UrlShortenModel()
        urlShortenModel.longUrl = longUrl
        val wsi = ApiBuider.getClient().create(WebServicesInterface::class.java)
        val call = wsi.makeShortUrl(
           urlShortenModel
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // A transport error, a reply whose settings.status is false, or any parse exception leads
        // to sharing the long URL, so a share is attempted on every outcome.
        disposable.add(call.subscribe({

            try {
                // Expected body: an object "settings" holding boolean "status" and, when true,
                // "data" with "short_url". The body can be read only once, so it is turned into a
                // string before it is closed.
                val responseJson = JSONObject(it.body()!!.string())

                it.body()!!.close()

                val jsonObject = responseJson.getJSONObject("settings")

                val netStatus = jsonObject.getBoolean("status")
                if (netStatus) {
                    val data: JSONObject =
                        jsonObject.getJSONObject("data")
                    val shortenUrl = data.getString("short_url")
                    WriteLog.E(
                        TestImageUploadService::class.java.simpleName,
                        "Upload Video Success $shortenUrl"
                    )
                    Utils.shareObject(requireActivity(), createShareLocationMessage(shortenUrl))
                } else {
                    Utils.shareObject(requireActivity(), createShareLocationMessage(longUrl))
                }
            } catch (ex: Exception) {
                Utils.shareObject(requireActivity(), createShareLocationMessage(longUrl))
            }
        }, {
            Utils.shareObject(requireActivity(), createShareLocationMessage(longUrl))
        }))

    }

    override fun onDestroyView() {
        // Destroys the MapView with the view, matching the onCreate call in onCreateView.
        mapView.onDestroy()
        super.onDestroyView()
        // This cancels a pending shortener request once the view is gone, so its callback never
        // reaches requireActivity. Clearing keeps the container usable when the view is recreated.
        disposable.clear()
    }

}
