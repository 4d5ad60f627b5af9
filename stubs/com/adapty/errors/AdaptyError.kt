// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.errors

/** A failed Adapty call; it is a Throwable so callers can pass it on as a Result failure. */
class AdaptyError(
    val adaptyErrorCode: AdaptyErrorCode,
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
