/*
 * Advances the pager one page every 2.6 s with a 550 ms animation, wrapping to the first page,
 * until the coroutine is cancelled.
 */
package app.onboarding

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

suspend fun rotationTask(pager: PagerState, items: List<String>) {
    while (true) {
        delay(2600)
        val next = (pager.currentPage + 1) % items.size
        pager.animateScrollToPage(
            next,
            animationSpec = tween(durationMillis = 550)
        )
    }
}
