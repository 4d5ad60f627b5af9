/*
 * Turns Bluetooth scan results into display values: a rounded distance string from an averaged
 * RSSI, and a manufacturer name from advertisement data. Name lookup uses a shared DataTransformer
 * loaded from the company.csv asset, and getCompanyName returns the fallback until
 * checkDataTransformer has set it. A Mutex serialises loading so concurrent callers do not build
 * it twice.
 */
package com.valrivio.dorvitor.detector.util

import android.bluetooth.le.ScanRecord
import android.content.Context
import com.valrivio.dorvitor.detector.ui.main.home.DataTransformer
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object DistanceAndCompanyUtils {
    var dataTransformer: DataTransformer? = null
    private val filterFileLock = Mutex()
    //传入rssi计算距离
    fun getDistanceInPreferedForm(context: Context, average: Double): String {
        val isMeter = Utils.getBoolean(context, "metric_units", true)
        return getDistance(isMeter, average)
    }

    //根据rssi和单位计算距离
    fun getDistance(isMeter: Boolean, average: Double): String {
        var distanceString = ""
        try {
            // The magnitude is truncated to Int, so -84.7 is treated as 84.
            val absRssi = kotlin.math.abs(average).toInt()
            // A magnitude of 59 gives a = 0 and 1.0 m; 84 gives a = 1.0, so 10.0 m or 32.8 ft;
            // magnitudes under 59 give less than one metre.
            val a = (absRssi - 59) / 25.0
            if (isMeter) {
                distanceString = Math.pow(10.0, a).round(1).toString() + " m"
            } else {
                distanceString =
                    (Math.pow(10.0, a) * 3.28084f).round(1).toString() + " ft"
            }
        } catch (e: Exception) {
            distanceString = ""
        }
        return distanceString
    }

    /**
     * Scales up, rounds with ties to even, then scales back; with one decimal, 3.25 becomes 32.5,
     * then 32, then 3.2.
     */
    private fun Double.round(decimals: Int): Double {
        var multiplier = 1.0
        repeat(decimals) { multiplier *= 10 }
        return kotlin.math.round(this * multiplier) / multiplier
    }

    /**
     * 初始化厂商数据库
     */
    suspend fun checkDataTransformer(context: Context?): Boolean {
        if (context == null) return false
        // The lock is held across the IO switch, so a waiting caller then finds the loaded
        // instance.
        filterFileLock.withLock {
            return withContext(Dispatchers.IO) {
                if (dataTransformer == null) {
                    try {
                        val streamReader = InputStreamReader(context.resources.assets.open("company.csv"))
                        dataTransformer = DataTransformer(streamReader)
                        dataTransformer?.init()
                        return@withContext true
                    } catch (e: IOException) {
                        return@withContext false
                    }
                }
                return@withContext true
            }
        }
    }

    /**
     * 根据蓝牙数据中的厂商id获取厂商名称
     */
    fun getCompanyName(scanRecord: ScanRecord?, fallBack: String): String {
        val manufacturerSpecificData = scanRecord?.manufacturerSpecificData
        var companyId: Int = -1
        manufacturerSpecificData?.run {
            // Only the last entry's key is kept; with no manufacturer data the id stays -1 and is
            // looked up as "-1".
            for (i in 0 until size()) {
                companyId = keyAt(i)
            }
        }
        var company: String? = dataTransformer?.transform(companyId.toString())
        return company ?: fallBack
    }

    /**
     * Get boolean value from byte
     *
     */
    fun getBitsFromByte(value: Byte, position: Int): Boolean {
        // Shifts first, then masks, counting from the least significant bit: 0b0100 at position 2
        // is true.
        return value.toInt() shr position and 1 == 1
    }
}
