package app.util

import android.view.HapticFeedbackConstants
import android.view.View

/** Tap feedback given before a button's action runs. */
fun onViewClicked(view: View) {
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}
