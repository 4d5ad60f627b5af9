/*
 * Starts the Facebook SDK with auto event logging and debugging off, keeps a new event logger in
 * the shared holder, logs app_open and syncs the anonymous ID to Adapty, logging any failure
 * instead of throwing it.
 */
package app.startup

import android.util.Log
import com.valrivio.dorvitor.detector.App
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import app.attribution.AdaptyManager
import app.attribution.FacebookLoggerHolder

fun facebookInit(app: App) {
    val logTag = app.logTag
    try {
        FacebookSdk.setAutoLogAppEventsEnabled(false)
        FacebookSdk.sdkInitialize(app)
        FacebookSdk.setIsDebugEnabled(false)
        val holder = FacebookLoggerHolder.getInstance()
        holder.logger = AppEventsLogger.newLogger(app)
        System.currentTimeMillis()
        holder.logger?.logEvent("app_open")
        // Nested so that a failed Adapty sync is logged on its own and does not abort or mislabel
        // the SDK setup.
        try {
            AdaptyManager.syncFacebookAnonymousId(app)
        } catch (t: Throwable) {
            Log.w(logTag, "Unable to sync Facebook anonymous ID with Adapty", t)
        }
    } catch (t: Throwable) {
        Log.w(logTag, "Facebook SDK initialization failed", t)
    }
}
