package settings

import android.content.Context
import storage.preferences

/** Reads and writes of the app's default shared preferences. */
object StringResources {
    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        context.preferences.getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        context.preferences.edit().putBoolean(key, value).apply()
    }
}
