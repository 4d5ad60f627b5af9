// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.utils

import com.adapty.errors.AdaptyError

/** Receives the outcome of an Adapty call that yields no value: null means it succeeded. */
fun interface ErrorCallback {
    fun onResult(error: AdaptyError?)
}
