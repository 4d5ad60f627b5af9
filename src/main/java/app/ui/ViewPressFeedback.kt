package app.ui

import android.view.View

/** A short press feedback for a tapped button: it shrinks a little and springs back. */
object ViewPressFeedback {
    fun animatePress(view: View) {
        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(80L).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(80L).start()
        }.start()
    }
}
