package com.valrivio.dorvitor.detector.util

import android.location.Location

/**
 * Subclasses implement the callback that receives each Location update.
 */
abstract class LocationRequester {
    abstract fun receivedAccurateLocationUpdate(location: Location)
}
