// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.ui.internal.utils

import android.util.Log
import com.adapty.utils.AdaptyLogLevel

/** Logging helper of the UI part. */
object UtilsKt {
    /** Runs the logging block when the "Adapty" tag is loggable at [level]. */
    fun a(level: AdaptyLogLevel, block: () -> Any?) {
        if (Log.isLoggable("Adapty", level.priority)) block()
    }
}
