/*
 * A two-role Compose callback, with the role chosen by which constructor is used. The drag
 * constructor sets kind 0 and keeps the progress animatable, scope, vibrator and drag state. The
 * storage constructor sets kind 1 and reuses the same untyped slots for the breakdown, title,
 * subtitle and modifier, which invoke casts back for each kind.
 */
package app.onboarding

import android.os.Vibrator
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.storage.ui.StorageComposables
import app.storage.ui.DragState
import security.scan.StorageOverviewBreakdown
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Kind 0 handles drag deltas on the progress bar; any other kind redraws the storage breakdown.
internal class ProgressHapticAction private constructor(
    private val kind: Int,
    private val step: Float,
    private val progressState: Any?,
    private val scope: Any?,
    private val vibrator: Any?,
    private val progressBar: Any?,
) : (Any?, Any?) -> Unit {
    constructor(
        progressState: Animatable<Float, AnimationVector1D>,
        step: Float,
        scope: CoroutineScope,
        vibrator: Vibrator,
        progressBar: DragState,
    ) : this(0, step, progressState, scope, vibrator, progressBar)

    constructor(
        storage: StorageOverviewBreakdown,
        title: String,
        subtitle: String,
        modifier: Modifier,
        step: Float,
    ) : this(1, step, storage, title, subtitle, modifier)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val dragAmount = p2 as Float
                val progressState = progressState as Animatable<Float, AnimationVector1D>
                val scope = scope as CoroutineScope
                val vibrator = vibrator as Vibrator
                val progressBar = progressBar as DragState
        // Drag pixels divided by step give the change in progress, clamped to 0..1. For example,
        // value 0.5, drag 30 and step 300 give 0.6.
        val newValue = (progressState.value + dragAmount / step).coerceIn(0f, 1f)
        scope.launch { progressState.snapTo(newValue) }
        // Progress is split into 12 steps, so 0.6 * 12 = 7.2 becomes step 7. Only a step above the
        // drag state's current one is stored and vibrated, so dragging back gives no haptic.
        val currentStep = (newValue * 12).toInt()
        if (currentStep > progressBar.currentStep()) {
            progressBar.setStep(currentStep)
            vibrateTap(vibrator, newValue, false)
        }
            }
            else -> {
                val composer = p1 as Composer
                // The composer from p1 and the changed flags from updateChangedFlags(1) are passed
                // on to redraw the breakdown.
                val changedFlags = updateChangedFlags(1)
                StorageComposables.drawStorageBreakdown(
                    progressState as StorageOverviewBreakdown,
                    scope as String,
                    vibrator as String,
                    progressBar as Modifier,
                    step,
                    composer,
                    changedFlags,
                )
            }
        }
    }
}
