package com.evtavan.views

import android.location.Location
import com.evtavan.SosApplication

/**
 * Object to handle SosApplication's Location update
 */
object OnResumeLocationUpdater : (Location?) -> Unit {
    /**
     * A null location overwrites any earlier fix.
     */
    override fun invoke(location: Location?) {
        SosApplication.instance.currentLocation = location
    }

}
