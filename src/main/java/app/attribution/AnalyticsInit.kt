/*
 * Hands the required non-null context to AnalyticsManager's SDK initialization.
 */
package app.attribution

import android.content.Context

/**
 * Initializes the analytics SDKs.
 */
class AnalyticsInit(private val appContext: Context?) {
    suspend operator fun invoke() {
        AnalyticsManager.initializeSdks(appContext!!)
    }
}
