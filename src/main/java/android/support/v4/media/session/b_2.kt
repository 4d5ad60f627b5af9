package android.support.v4.media.session

import android.app.ActivityManager
import android.content.Context

/**
 * Shared helpers called as static members. Only the members the main screen uses are here.
 */
object b_2 {

    /**
     * Whether this app's foreground service is already running, in which case callers do not
     * start it again. getRunningServices still lists the caller's own services.
     */
    @JvmStatic
    fun z(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE).any {
            it.service.packageName == context.packageName &&
                it.service.className == "com.valrivio.dorvitor.detector.worker.ForegroundService"
        }
    }
}
