/*
 * Runnable whose five untyped slots are cast differently per kind; only kind 0 does anything. It
 * is a first-draw fallback: if neither the shared BooleanRef nor activity.firstDrawn shows a draw
 * yet, it marks the draw complete. It then detaches the FirstDrawListener and invokes the
 * DeferredInitAction directly.
 */
package app.ui

import android.util.Log
import android.view.View
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import kotlin.jvm.internal.Ref

class DeferredRunnable(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val firstDrawComplete = first as Ref.BooleanRef
                // FirstDrawListener checks and sets this same BooleanRef, so whichever path runs
                // first wins and the other skips the init action.
                if (!firstDrawComplete.element) {
            val activity = second as MainActivity
            if (!activity.firstDrawn) {
                Log.w(activity.tag, "runAfterFirstDraw fallback triggered before pre-draw callback; continuing startup")
                firstDrawComplete.element = true
                activity.preDrawRegistered = false
                val viewToMonitor = third as View
                if (viewToMonitor.viewTreeObserver.isAlive) {
                    viewToMonitor.viewTreeObserver.removeOnPreDrawListener(fourth as FirstDrawListener)
                }
                (fifth as DeferredInitAction).invoke()
            }
        }
            }
        }
    }
}
