package com.valrivio.dorvitor.detector.util

import android.location.Location
import android.util.Log

/**
 * Subclasses implement the callback that receives each Location update, and may take the news
 * that no location can be had.
 */
abstract class LocationRequester {
    abstract fun receivedAccurateLocationUpdate(location: Location)

    open fun locationUnavailable(message: String) {
        Log.w("LocationRequester", message)
    }
}
