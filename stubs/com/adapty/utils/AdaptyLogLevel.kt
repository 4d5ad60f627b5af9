// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.utils

import android.util.Log

/** Log levels of the SDK, each with the android.util.Log priority it writes at. */
enum class AdaptyLogLevel(val priority: Int) {
    ERROR(Log.ERROR),
    WARN(Log.WARN),
    INFO(Log.INFO),
    VERBOSE(Log.VERBOSE),
}
