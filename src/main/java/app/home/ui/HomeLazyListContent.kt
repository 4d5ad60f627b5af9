/*
 * Builds the home list content when invoked with a list scope. Each section is wrapped by l0.c_2
 * with a fixed integer key and a content lambda, then added through K2.c_2.p, mostly followed by a
 * ScanComponents lambda. The first, fourth, fifth, sixth and last sections always appear; the
 * checklist, rating and tip sections depend on fields of state.
 */
package app.home.ui

import android.content.Context
import app.dorvitor.ui.StatsCardLambda
import app.home.HomeScreenState
import app.support.SectionContent

class HomeLazyListContent(
    val state: HomeScreenState,
    val onCheck: () -> Unit,
    val onSkip: ua.k_2,
    val onDismiss: () -> Unit,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: ua.k_2,
    val onShowSettings: () -> Unit,
    val context: Context,
    val onLaunch: ua.k_2,
    val onClose: () -> Unit,
) : ua.k_2 {

    override fun invoke(scope: Any?) {
        // The scope must be an L.i_2, or the cast throws.
        val lazyListScope = scope as L.i_2

        val item1 = l0.c_2(100559379, ItemLambda(state, onCheck, 0), true)
        K2.c_2.p(lazyListScope, item1, 2)

        K2.c_2.p(lazyListScope, ScanComponents.Lambda1, 3)

        // Example: an incomplete checklist with three items adds the card and Lambda2; a complete
        // one, or one with no items, skips both.
        if (!state.setupChecklistState.isFullyComplete && !state.setupChecklistState.items.isEmpty()) {
            val item2 = l0.c_2(-1070253074, ItemWithContentLambda(state, onSkip, onDismiss), true)
            K2.c_2.p(lazyListScope, item2, 3)
            K2.c_2.p(lazyListScope, ScanComponents.Lambda2, 3)
        }

        if (state.setupChecklistState.shouldShowRatingPrompt) {
            // The rating prompt reuses ItemWithContentLambda, here with the primary and secondary
            // action handlers instead of skip and dismiss.
            val item3 = l0.c_2(-1067715867, ItemWithContentLambda(state, onPrimaryAction, onSecondaryAction), true)
            K2.c_2.p(lazyListScope, item3, 3)
            K2.c_2.p(lazyListScope, ScanComponents.Lambda3, 3)
        }

        val item4 = l0.c_2(-1337165493, ItemLambda(state, onShowSettings, 1), true)
        K2.c_2.p(lazyListScope, item4, 3)
        K2.c_2.p(lazyListScope, ScanComponents.Lambda4, 3)

        val item5 = l0.c_2(-1614736307, StatsCardLambda(state, context, onLaunch, 1), true)
        K2.c_2.p(lazyListScope, item5, 3)
        K2.c_2.p(lazyListScope, ScanComponents.Lambda5, 3)

        val item6 = l0.c_2(-1892307121, ActionItemLambda(0, onClose), true)
        K2.c_2.p(lazyListScope, item6, 3)
        K2.c_2.p(lazyListScope, ScanComponents.Lambda6, 3)

        // The tip section and its Lambda7 are added only when tipOfDay is non-null.
        state.tipOfDay?.let { tipOfDay ->
            val item7 = l0.c_2(149098345, SectionContent(2, tipOfDay), true)
            K2.c_2.p(lazyListScope, item7, 3)
            K2.c_2.p(lazyListScope, ScanComponents.Lambda7, 3)
        }

        // The final section gets no trailing ScanComponents lambda.
        val item8 = l0.c_2(2125089361, SectionContent(3, state), true)
        K2.c_2.p(lazyListScope, item8, 3)
    }
}
