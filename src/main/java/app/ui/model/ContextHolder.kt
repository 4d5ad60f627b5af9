/*
 * Wraps a Context so two holders are equal, and hash alike, exactly when their contexts are equal.
 */
package app.ui.model

import android.content.Context

/** Holder of an Android [Context]. */
class ContextHolder(val context: Context) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ContextHolder && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
