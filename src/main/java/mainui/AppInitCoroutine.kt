package mainui

import androidx.lifecycle.withResumed
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Waits until the main screen is resumed, when its FragmentManager takes transactions again, and
 * asks for initialization once more. initJob is cleared first, so the request is not taken for a
 * duplicate of this still-running job.
 */
class AppInitCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.withResumed {
            activity.initJob = null
            activity.initializeApp()
        }
    }
}
