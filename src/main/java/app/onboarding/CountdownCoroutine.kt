package app.onboarding

import androidx.compose.runtime.MutableState
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingShareForFreeFragment
import kotlinx.coroutines.delay

/**
 * Countdown coroutine — ticks down once per second after the share action and then completes the step.
 */
suspend fun countdownCoroutine(
    fragment: OnboardingShareForFreeFragment,
    countdown: MutableState<Int>
) {
    // Checked once at start; clearing sharing later does not stop the loop. Starting at 5
    // completes after about 5 seconds.
    if (fragment.sharing && countdown.value > 0) {
        while (countdown.value > 0) {
            delay(1000)
            countdown.value = countdown.value - 1
        }
        OnboardingShareForFreeFragment.completeShareForFree(fragment)
    }
}
