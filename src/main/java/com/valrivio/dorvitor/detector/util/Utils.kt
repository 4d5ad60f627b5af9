/*
 * Static helpers over preferences, screen density and the clock. String values go through
 * PrefsUtils, and booleans go through the context's preferences. Every date text is formatted in
 * the device's default locale.
 */
package com.valrivio.dorvitor.detector.util

import android.content.Context
import app.attribution.PrefsUtils
import storage.preferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Preference reads and writes (the app's default preferences file), sizes and date texts. */
object Utils {
    @JvmStatic
    fun getString(context: Context?, key: String, defaultValue: String): String =
        PrefsUtils.getString2(context, key, defaultValue)

    @JvmStatic
    fun putString(context: Context?, key: String, value: String) = PrefsUtils.putString2(context, key, value)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(context: Context?, key: String, defaultValue: Boolean = false): Boolean =
        context?.preferences?.getBoolean(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putBoolean(context: Context?, key: String, value: Boolean) {
        // apply() writes in the background. With a null context nothing is written and no error is
        // raised.
        context?.preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px. Without a context, a density of 1 is used.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int =
        (dp * (context?.resources?.displayMetrics?.density ?: 1f) + 0.5f).toInt()

    /** The current day as yyyyMMdd, for keys that start again each day. */
    @JvmStatic
    fun getCurrentDay(): String = format("yyyyMMdd", System.currentTimeMillis())

    @JvmStatic
    fun getDayTime(time: Long): String = format("yyyy-MM-dd HH:mm", time)

    @JvmStatic
    fun getDayTimeWithoutYear(time: Long): String = format("MM-dd HH:mm", time)

    /**
     * A fresh SimpleDateFormat is built on every call, so no formatter instance is shared between
     * callers.
     */
    private fun format(pattern: String, time: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
