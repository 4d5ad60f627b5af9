package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default shared preferences: the file PreferenceManager.getDefaultSharedPreferences
 * names ("<package>_preferences"), where flags such as is_show_guide_2 are kept.
 */
val Context.preferences: SharedPreferences
    get() = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
