/*
 * Supplies LocationRequester callers with a location that isFreshAccurate accepts: accuracy within
 * 120 m and at most 120 s old. findBestLocation first checks the fix cached by onLocationChanged,
 * then the providers' last-known fixes. requestSingleUpdate answers at once when a fresh fix
 * exists. Otherwise it queues the requester, subscribes to GPS and/or network updates, and posts a
 * timeout that reports locationUnavailable. The first fresh update notifies and clears every
 * queued requester and unsubscribes. Updates and timeouts run on the main looper, so calling from
 * the main thread keeps all access to the shared list on one thread.
 */
package app.attribution

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.util.LocationRequester
import java.util.Date

class LocationFinder(private val locationManager: LocationManager) : LocationListener {
    /**
     * Best fix seen through listener updates. It may be stale, so readers re-check freshness.
     */
    private var lastLocation: Location? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each requester leaves this list either on a fresh fix or on its own timeout.
     */
    private val pendingRequesters = mutableListOf<LocationRequester>()

    /**
     * Chooses between the GPS and network last-known fixes. A fresh fix wins, and the newer one
     * wins if both are fresh. Stale fixes are returned only when requireFresh is false. Returns
     * null without fine-location permission.
     */
    @SuppressLint("MissingPermission")
    private fun lastKnownProviderLocation(
        requireFresh: Boolean
    ): Location? {
        if (ContextCompat.checkSelfPermission(App.instance!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null
        }

        val lastKnownLocationByNetwork =
            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val lastKnownLocationByGPS =
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

            if (lastKnownLocationByGPS != null && lastKnownLocationByNetwork != null) {
                val isGpsFresh = isFreshAccurate(lastKnownLocationByGPS)
                val isNetworkFresh = isFreshAccurate(lastKnownLocationByNetwork)

                if (isGpsFresh && isNetworkFresh) {
                    return if (lastKnownLocationByGPS.time > lastKnownLocationByNetwork.time) {
                        lastKnownLocationByGPS
                    } else {
                        lastKnownLocationByNetwork
                    }

                }

                if (isGpsFresh) {
                    return lastKnownLocationByGPS
                }

                if (isNetworkFresh) {
                    return lastKnownLocationByNetwork
                }

                // Both fixes exist but neither is fresh.
                if (!requireFresh) {
                    return if (lastKnownLocationByGPS.time > lastKnownLocationByNetwork.time) {
                        lastKnownLocationByGPS
                    } else {
                        lastKnownLocationByNetwork
                    }
                }
            } else if (lastKnownLocationByGPS != null && isFreshAccurate(lastKnownLocationByGPS))   {
                return lastKnownLocationByGPS
            }
        }

        // && binds tighter than ||, so with requireFresh false the network fix is returned as-is,
        // even when it is null or stale.
        if (lastKnownLocationByNetwork != null && isFreshAccurate(lastKnownLocationByNetwork) || !requireFresh) {
            return lastKnownLocationByNetwork
        }

        return null
    }

    /**
     * A fresh cached fix wins. Next comes the provider fix, which is returned directly when
     * requireFresh is true. Otherwise the newer of the provider and cached fixes is returned. For
     * example, a cached fix 5 minutes old and a provider fix 3 minutes old give the provider fix.
     */
    fun findBestLocation(
        requireFresh: Boolean
    ): Location? {
        if (ContextCompat.checkSelfPermission(App.instance!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null
        }

        val cachedFreshLocation = lastLocation?.takeIf { isFreshAccurate(it) }
        if (cachedFreshLocation != null) {
            return cachedFreshLocation
        }

        val lastKnownLocation = lastKnownProviderLocation(requireFresh)
        if (lastKnownLocation == null) {
            return null
        }

        if (requireFresh) {
            return lastKnownLocation
        }

        return lastLocation?.let { cachedLocation ->
            if (lastKnownLocation.time > cachedLocation.time) {
                lastKnownLocation
            } else {
                cachedLocation
            }
        } ?: lastKnownLocation
    }

    /**
     * delay must be non-null, because the !! below throws otherwise. Each call posts its own
     * timeout, even when the same requester is queued twice.
     */
    @SuppressLint("MissingPermission")
    fun requestSingleUpdate(locationRequester: LocationRequester, delay: Long?) {
        if (ContextCompat.checkSelfPermission(App.instance!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val freshLocation = findBestLocation(true)?.takeIf { isFreshAccurate(it) }
        if (freshLocation != null) {
            locationRequester.receivedAccurateLocationUpdate(freshLocation)
            return
        }

        // The requester is queued before subscribing so the first callback can find it.
        pendingRequesters.add(locationRequester)

        if (ContextCompat.checkSelfPermission(App.instance!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            // GPS is preferred, with network added alongside. If neither provider is enabled,
            // nothing is requested and the requester waits for its timeout.
            when {
                isGPSEnabled -> {
                    // 100 ms minimum interval and 0 m minimum distance, with callbacks delivered
                    // on the main looper.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 0.0f, this@LocationFinder, mainHandler.looper)
                    if (isNetworkEnabled) locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0.0f, this@LocationFinder, mainHandler.looper)
                }
                isNetworkEnabled -> locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0.0f, this@LocationFinder, mainHandler.looper)
            }
        }

        // The timeout acts only if the requester is still pending. It unsubscribes only when no
        // other requester is waiting.
        Handler(Looper.getMainLooper()).postDelayed(
            {

                if (pendingRequesters.contains(locationRequester)) {
                    pendingRequesters.remove(locationRequester)
                    locationRequester.locationUnavailable("Location can’t be detected due to lack of network or GPS signal.")

                    if (pendingRequesters.isEmpty()) {
                        locationManager.removeUpdates(this)
                    }
                }
            },
            delay!!
        )
    }

    /**
     * The cache is replaced when the cached fix's time is more than 120000 ms later than the
     * incoming one, or when the incoming fix reports a smaller accuracy radius.
     */
    override fun onLocationChanged(location: Location) {
        if (lastLocation == null) {
            lastLocation = location
        } else {
            val timeDelta = lastLocation!!.time - location.time
            if (timeDelta > 120000) {
                lastLocation = location
            } else if (lastLocation!!.accuracy > location.accuracy) {
                lastLocation = location
            }
        }

        // A fresh fix overrides the cache, stops all updates and is delivered to every pending
        // requester. Their later timeouts then find the list empty and do nothing.
        if (isFreshAccurate(location)){
            locationManager.removeUpdates(this)
            lastLocation = location
            for (listener in pendingRequesters) {
                listener.receivedAccurateLocationUpdate(location)
            }
            pendingRequesters.clear()
        }
    }

    /**
     * Provider state changes are ignored, so a provider disabled mid-request leaves requesters
     * waiting until their timeout.
     */
    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    companion object {
        /**
         * Age is whole seconds from integer division. For example, a 90 m fix that is 120999 ms
         * old counts as 120 s and is fresh, while one at 121000 ms is not.
         */
        private fun isFreshAccurate(location: Location): Boolean {
            val accuracyThresholdMeters = 120f
            val maxAgeSeconds = 120L
            val ageSeconds = (Date().time - location.time) / 1000

            return location.accuracy <= accuracyThresholdMeters && ageSeconds <= maxAgeSeconds
        }
    }
}
