/*
 * Suspends until the pager finishes animating its scroll to page.
 */
package app.onboarding

import androidx.compose.foundation.pager.PagerState

suspend fun Step4SuspendCoroutine(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}
