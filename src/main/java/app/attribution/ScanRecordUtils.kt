/*
 * Reads manufacturer information from Android scan records and turns RSSI into a distance string.
 * isReady loads the company table on the IO dispatcher behind a mutex, so concurrent callers run
 * the load one at a time. lookupManufacturerName reads manufacturerNames, which stays null until
 * something assigns it, and falls back to the caller's text until then.
 */
package app.attribution

import android.bluetooth.le.ScanRecord
import android.content.Context
import app.home.CsvPairReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.pow

object ScanRecordUtils {

    private val mutex = Mutex()

    @JvmField
    var manufacturerNames: CsvPairReader? = null

    /**
     * A null context returns false without taking the lock; otherwise the loader's Boolean result
     * is returned.
     */
    suspend fun isReady(context: Context?): Boolean {
        if (context == null) return false
        mutex.lock()
        try {
            @Suppress("UNCHECKED_CAST")
            return withContext(Dispatchers.IO, CompanyCsvLoader(context, null) as suspend CoroutineScope.() -> Boolean)
        } finally {
            mutex.unlock()
        }
    }

    /**
     * The SparseArray keeps keys in ascending order and the loop keeps the last one, so with
     * several entries the largest company ID is returned. An empty array gives null.
     */
    fun getManufacturerId(record: ScanRecord?): Int? {
        if (record == null) return null
        return record.manufacturerSpecificData?.let { data ->
            if (data.size() == 0) return null
            var id: Int? = null
            for (i in 0 until data.size()) {
                id = data.keyAt(i)
            }
            return id
        }
    }

    fun lookupManufacturerName(record: ScanRecord?, fallBack: String): String {
        // Keys are decimal strings of the ID; a record without an ID looks up "-1". A missing
        // table or entry yields fallBack.
        return manufacturerNames?.pairs?.get(
            getManufacturerId(record)?.toString() ?: (-1).toString()
        ) ?: fallBack
    }

    fun formatDistance(rssi: Double, metric: Boolean): String =
        try {
            // The exponent is (|rssi| - 59) / 25 after truncating to an integer. RSSI -84 gives 1,
            // which is 10.0 m or 32.8 ft, and -59 gives 1.0 m.
            val baseValue = (abs(rssi).toInt() - 59) / 25.0
            val distance = when (metric) {
                // rint(x * 10) / 10 rounds the distance to one decimal place.
                true -> "${Math.rint(10.0.pow(baseValue) * 10.0) / 10.0} m"
                else -> "${Math.rint(10.0.pow(baseValue) * 3.28084.toFloat() * 10.0) / 10.0} ft"
            }
            distance
        } catch (e: Exception) {
            ""
        }
}
