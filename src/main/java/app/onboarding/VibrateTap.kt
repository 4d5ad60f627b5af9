package app.onboarding

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * One short tap; progress (0..1) sets its strength, and the closing tap (done) lasts longer.
 */
internal fun vibrateTap(vibrator: Vibrator, progress: Float, done: Boolean) {
    val durationMs = if (done) 40L else 12L
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val amplitude = 1 + (progress.coerceIn(0f, 1f) * 254).toInt()
        vibrator.vibrate(VibrationEffect.createOneShot(durationMs, amplitude))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(durationMs)
    }
}
