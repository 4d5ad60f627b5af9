package app.ui

import B3.r_2
import D1.k_2
import K2.e_2
import S2.G_2
import S2.H_2
import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import android.view.View
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.facebook.internal.security.OidcSecurityUtil
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

class DeferredRunnable(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Int,
) : Runnable {

    /**
     * Arguments are untyped and cast by position, so callers must pass them in the order each kind
     * expects.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Shares this BooleanRef with FirstDrawListener; whichever runs first sets it, and
                // the other then does nothing.
                val firstDrawComplete = first as Ref.BooleanRef
                if (!firstDrawComplete.element) {
            val activity = second as MainActivity
            if (!activity.firstDrawObserved) {
                Log.w(activity.tag, "runAfterFirstDraw fallback triggered before pre-draw callback; continuing startup")
                firstDrawComplete.element = true
                activity.awaitingFirstDraw = false
                val viewToMonitor = third as View
                // Removing a listener from a dead ViewTreeObserver throws IllegalStateException.
                if (viewToMonitor.viewTreeObserver.isAlive) {
                    viewToMonitor.viewTreeObserver.removeOnPreDrawListener(fourth as FirstDrawListener)
                }
                (fifth as DeferredInitAction).invoke()
            }
        }
            }
            1 -> {
                val audioTrack = first as AudioTrack
                val listener = second as r_2?
                val handler = third as Handler
                val trackInfo = fourth as H_2
                val releaseSignal = fifth as e_2
                // The finally block makes notification, the signal and the count decrement happen
                // even if flush or release throws.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener is posted to only while the handler's looper thread is alive.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(k_2(9, listener, trackInfo))
                    }
                    releaseSignal.d()
                    // Shut down the shared release executor once no release is pending
                    synchronized(G_2.m0) {
                        // Decrement, test and reset share one lock, so two releases cannot both
                        // see zero.
                        G_2.o0--
                        if (G_2.o0 == 0) {
                            G_2.n0.shutdown()
                            G_2.n0 = null
                        }
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                OidcSecurityUtil.a(
            first as URL,
            second as Ref.ObjectRef<String?>,
            third as String,
            fourth as ReentrantLock,
            fifth as Condition,
        )
            }
        }
    }
}
