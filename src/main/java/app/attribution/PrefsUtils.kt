/*
 * Reads and writes string and boolean values through context.preferences, and formats millisecond
 * timestamps as month-day-year date-time strings.
 */
package app.attribution

import android.content.Context

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import storage.preferences

object PrefsUtils {
  @JvmStatic
  fun putString2(
    context: Context?,
    key: String,
    value: String,
  ) {
    // A null context makes the write a silent no-op.
    if (context == null) return
    context.preferences
      .edit()
      .putString(key, value)
      .apply()
  }

  @JvmStatic
  fun getString2(
    context: Context?,
    key: String,
    defaultValue: String?,
  ): String {
    // Falls back to the default, then to an empty string, so the result is never null, even when
    // the stored value and the default are both null.
    if (context == null) return defaultValue ?: ""

    val prefs = context.preferences
    return prefs.getString(key, defaultValue) ?: defaultValue ?: ""
  }

  @JvmStatic
  fun putBoolean2(
    context: Context,
    key: String,
    value: Boolean,
  ) {
    context.preferences
      .edit()
      .putBoolean(key, value)
      .apply()
  }

  @JvmStatic
  fun getBoolean2(
    context: Context,
    key: String,
    defaultValue: Boolean,
  ): Boolean {
    val prefs = context.preferences
    return prefs.getBoolean(key, defaultValue)
  }

  @JvmStatic
  fun formatTimestamp(time: Long): String =
    try {
      val pattern = "MM-dd-yyyy HH:mm:ss"
      // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
      // threads.
      val sdf = SimpleDateFormat(pattern, Locale.US)
      val date = Date(time)
      sdf.format(date)
    } catch (e: Exception) {
      ""
    }
}
