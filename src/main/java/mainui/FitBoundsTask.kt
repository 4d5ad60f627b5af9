package mainui

import android.view.View
import android.view.ViewTreeObserver
import com.valrivio.dorvitor.detector.ui.activities.MainActivity

/** Notes the start-up shell's first draw on the main screen, then detaches itself. */
class FitBoundsTask(
    private val activity: MainActivity,
    private val decorView: View,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        activity.firstDrawn = true
        activity.preDrawRegistered = false
        if (decorView.viewTreeObserver.isAlive) {
            decorView.viewTreeObserver.removeOnPreDrawListener(this)
        }
        return true
    }
}
