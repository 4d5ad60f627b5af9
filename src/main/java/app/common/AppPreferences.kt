package app.common

import android.content.Context
import android.content.SharedPreferences
import storage.preferences

/** The app's default shared preferences, the same file PrefsUtils reads and writes. */
fun Context.appPreferences(): SharedPreferences = preferences
