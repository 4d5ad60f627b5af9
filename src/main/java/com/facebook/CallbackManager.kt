/*
 * Declares a one-method callback contract for activity results, with a holder for the three result
 * values and a factory returning the internal implementation.
 */
package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

fun interface CallbackManager {
    /**
     * Call this method from your Activity's onActivityResult method
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    data class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?,
    )

    object Factory {
        /**
         * JvmStatic lets Java callers write CallbackManager.Factory.create() without going through
         * INSTANCE.
         */
        @JvmStatic
        fun create(): CallbackManager = CallbackManagerImpl()
    }
}
