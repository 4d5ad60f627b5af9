/*
 * Pre-draw listener that marks the first draw in the shared BooleanRef and the activity's flags,
 * then detaches itself. It posts an ActionRunnable of kind 1 that wraps the init action.
 * DeferredRunnable uses the same BooleanRef as a fallback.
 */
package app.ui

import android.view.View
import android.view.ViewTreeObserver
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import kotlin.jvm.internal.Ref

class FirstDrawListener(
    private val firstDrawComplete: Ref.BooleanRef,
    private val findLostViewBinding: View,
    private val mainActivity: MainActivity,
    private val runFirstDrawLogic: DeferredInitAction
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // The fallback already ran, so the listener only detaches; returning true lets the frame
        // draw.
        if (firstDrawComplete.element) {
            if (findLostViewBinding.viewTreeObserver.isAlive) {
                findLostViewBinding.viewTreeObserver.removeOnPreDrawListener(this)
            }
            return true
        }

        firstDrawComplete.element = true
        mainActivity.firstDrawn = true
        mainActivity.preDrawRegistered = false

        if (findLostViewBinding.viewTreeObserver.isAlive) {
            findLostViewBinding.viewTreeObserver.removeOnPreDrawListener(this)
        }

        // Posting moves the work to a later message on the view's queue rather than running it
        // inside the pre-draw pass.
        findLostViewBinding.post(ActionRunnable(runFirstDrawLogic, 1))
        return true
    }
}
