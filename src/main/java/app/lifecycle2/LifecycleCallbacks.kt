/*
 * Reacts to lifecycle events in one of two modes chosen by the constructor. Kind 0 wraps a
 * coroutine continuation and resumes it on start. Kind 1 wraps the App and sends an Application
 * Opened analytics event, skipping starts on a day already recorded. Both kinds forward create and
 * resume events to AppUtils, while pause, stop and destroy do nothing. LifecycleUtils.awaitStarted
 * builds the kind 0 form.
 */
package app.lifecycle2

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.attribution.AnalyticsManager
import app.onboarding.AppUtils
import com.valrivio.dorvitor.detector.App
import kotlinx.coroutines.CancellableContinuation
import java.util.Calendar
import kotlin.coroutines.resume

class LifecycleCallbacks : DefaultLifecycleObserver
{
    // Selects the behaviour in each callback: 0 is the continuation form and 1 is the App form,
    // and context is cast back to the object that matches kind.
    val kind: Int

    val context: Any?

    constructor(continuation: CancellableContinuation<Unit>) : super() {
        this.kind = 0
        this.context = continuation
    }

    constructor(context: App) : super() {
        this.kind = 1
        this.context = context
    }

    override fun onCreate(owner: LifecycleOwner) {
        when (this.kind) {
            0 -> {
                AppUtils.onOwnerCreate(owner)
            }

            else -> {
                AppUtils.onOwnerCreate(owner)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        when (this.kind) {
            0 -> {
                return
            }
            1 -> {
                return
            }

            else -> {
                return
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        when (this.kind) {
            0 -> {
                return
            }

            else -> {
                return
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        when (this.kind) {
            0 -> {
                AppUtils.onOwnerResume(owner)
            }

            else -> {
                AppUtils.onOwnerResume(owner)
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        when (this.kind) {
            // Wakes the coroutine suspended in LifecycleUtils.awaitStarted, which then removes
            // this observer in its finally block.
            0 -> {
                (context as CancellableContinuation<Unit>).resume(Unit)
            }

            else -> {
                val app = context as App
                try {
                    val instance = Calendar.getInstance()
                    // Packs the date into a yyyymmdd integer from Calendar YEAR, zero-based MONTH
                    // (hence the +1) and DAY_OF_MONTH, so one int comparison detects a new day.
                    val today = instance.get(1) * 10000 + (instance.get(2) + 1) * 100 + instance.get(5)
                    val sharedPreferences =
                        app.applicationContext.getSharedPreferences("analytics_manager", 0)
                    // The default -1 never equals a packed date, so the first start ever proceeds.
                    if (sharedPreferences.getInt("posthog_last_app_open_yyyymmdd", -1) == today) {
                        return
                    }
                    // The day is stored before capturing, so a capture that throws is only logged
                    // below and is not retried on later starts that day.
                    sharedPreferences.edit().putInt("posthog_last_app_open_yyyymmdd", today).apply()
                    AnalyticsManager.capture(
                        "Application Opened",
                        mapOf(Pair("dedupe", "once_per_day"))
                    )
                } catch (pe: Throwable) {
                    Log.w("AnalyticsManager", "Failed to capture daily app open", pe)
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        when (this.kind) {
            0 -> {
                return
            }

            else -> {
                return
            }
        }
    }
}
