/*
 * Runs one of several small MainActivity actions chosen by kind: kind 0 dismisses the web app
 * welcome, stores the seen flag and logs it; kind 1 hides the rating dialog; kind 2 returns the
 * ActivityManager; kind 3 decides whether memory counts as low. Any other kind runs the deferred
 * main content setup. That setup reads and writes the activity's initialized, initScheduled and
 * deferredInflate flags. The lifecycle and fragment manager state must allow it before content is
 * inflated.
 */
package app.ui

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import com.valrivio.dorvitor.detector.ui.activities.MainActivity

class DeferredInitAction(
    private val activity: MainActivity,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                activity.webAppWelcomeShown.value = false
                activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit {
                    putBoolean("has_seen_web_app_welcome", true)
                }
                events.EventLogger.logEvent("web_app_welcome_dismissed")
                Unit
            }
            1 -> {
                activity.ratingDialogShown.value = false
                Unit
            }
            // Returns the service cast to ActivityManager, or null when the cast fails, rather
            // than Unit like kinds 0 and 1.
            2 -> activity.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            3 -> {
                // Low-RAM devices and devices with at most 4 GiB of total memory count as low memory
                val manager = activity.activityManager.value as ActivityManager?
                if (manager == null) {
                    false
                } else if (manager.isLowRamDevice) {
                    true
                } else {
                    val info = ActivityManager.MemoryInfo()
                    manager.getMemoryInfo(info)
                    // A totalMem of 0 is outside the range and counts as not low; 3 GiB
                    // (3221225472) counts as low and 6 GiB does not.
                    info.totalMem in 1L..4294967296L
                }
            }
            else -> {
                // Already initialized: only the scheduled flag is cleared, and nothing is inflated
                // again.
                if (activity.initialized) {
                    activity.initScheduled = false
                    return Unit
                }
                if (activity.isFinishing || activity.isDestroyed || activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    Log.w(activity.tag, "Deferred initialization aborted; activity finishing or destroyed")
                    activity.initScheduled = false
                    activity.deferredInflate = false
                    return Unit
                }
                // Not yet resumed, or fragment state already saved or destroyed: the inflate is
                // marked as still pending instead of touching fragments now.
                if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) || activity.supportFragmentManager.isStateSaved || activity.supportFragmentManager.isDestroyed) {
                    Log.w(activity.tag, "Deferred initialization waiting for resumed lifecycle/state restore")
                    activity.initScheduled = false
                    activity.deferredInflate = true
                    return Unit
                }
                try {
                    // This early return still passes through finally, so initScheduled is cleared
                    // on this path too.
                    if (!activity.inflateMainContentIfNeeded()) {
                        activity.deferredInflate = true
                        return Unit
                    }
                    activity.setUpMainContent()
                    val showProgress = activity.constrainedMemory.value as Boolean
                    // Kind 0 task runs 1200 ms later when constrainedMemory is true, otherwise as
                    // soon as the view's message queue reaches it.
                    activity.window.decorView.postDelayed(MainActivityTask(activity, 0), if (showProgress) 1200L else 0L)
                    activity.initialized = true
                    activity.deferredInflate = false
                } catch (e: Throwable) {
                    activity.initialized = false
                    activity.deferredInflate = false
                    throw e
                } finally {
                    activity.initScheduled = false
                }
                Unit
            }
        }
    }
}
