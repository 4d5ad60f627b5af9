// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.utils

/** How long a call may wait for the network before it falls back. */
class TimeInterval(val millis: Long)

/** This many whole seconds, e.g. `4.seconds`. */
val Int.seconds: TimeInterval
    get() = TimeInterval(this * 1000L)
