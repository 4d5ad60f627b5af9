// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.internal.utils

import android.util.Log
import com.adapty.utils.AdaptyLogLevel

/** A log line to write later, e.g. on an executor: writes [message] under the "Adapty" tag. */
class `Logger$log$1`(private val level: AdaptyLogLevel, private val message: String) : Runnable {
    override fun run() {
        Log.println(level.priority, "Adapty", message)
    }
}
