// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.utils

/** Receives the outcome of an Adapty call that yields a value. */
fun interface ResultCallback<T> {
    fun onResult(result: AdaptyResult<T>)
}
