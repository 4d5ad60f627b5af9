/*
 * Adapts one callback to a result listener whose behaviour depends on mode. Modes 0 and 1 cast the
 * value to String. Modes 2 and 3 cast it to a nullable Uri and call back only when it is non-null.
 * These four modes return Unit. Any other mode returns the callback's result after folding it into
 * shared state under a lock.
 */
package app.cleaner.ui

import android.net.Uri

class ResultCallbackDispatcher(
    private val mode: Int,
    private val callback: (Any?) -> Any?,
) : kotlin.Function1<@JvmSuppressWildcards Any?, @JvmSuppressWildcards Any?> {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> {
            callback(value as String)
            Unit
        }
        1 -> {
            callback(value as String)
            Unit
        }
        2 -> {
            (value as Uri?)?.let { callback(it) }
            Unit
        }
        3 -> {
            (value as Uri?)?.let { callback(it) }
            Unit
        }
        else -> {
            // Either cast throws ClassCastException if the value or the result has another type.
            val result = callback(value as n0.j_2) as n0.f_2
            synchronized(n0.l_2.c) {
                n0.l_2.d = n0.l_2.d.e(result.g())
            }
            result
        }
    }
}
