/*
 * Renders a setup-checklist item in a lazy list by passing data from HomeScreenState and two
 * callbacks to one of two composable helpers. Which helper runs depends only on the constructor
 * used, because both constructors take the same three values. The first argument must be a
 * LazyItemScope and the second the Composer.
 */
package app.home.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.functions.BooleanCallback
import app.functions.ComposeLambda3
import app.home.HomeScreenState

class ItemWithContentLambda : ComposeLambda3 {
    val kind: Int
    val itemState: HomeScreenState
    val onClick: () -> Unit
    val content: BooleanCallback

    /**
     * Passing content before onClick selects kind 0. The overload is chosen by argument types, so
     * swapping the two callbacks at a call site switches which helper renders.
     */
    constructor(
        itemState: HomeScreenState,
        content: BooleanCallback,
        onClick: () -> Unit
    ) {
        this.kind = 0
        this.itemState = itemState
        this.onClick = onClick
        this.content = content
    }

    /**
     * Passing onClick before content selects kind 1, which is handled by the else branch.
     */
    constructor(
        itemState: HomeScreenState,
        onClick: () -> Unit,
        content: BooleanCallback
    ) {
        this.kind = 1
        this.itemState = itemState
        this.onClick = onClick
        this.content = content
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val `$this$item` = p1 as LazyItemScope
        val `$composer` = p2 as Composer
        when (kind) {
            0 -> {
                android.support.v4.media.session.b_2.h(
                    itemState.setupChecklistState,
                    content,
                    onClick,
                    null,
                    `$composer`,
                    0
                )
                return Unit
            }
            else -> {
                // This branch passes only the steps list rather than the whole checklist state,
                // and it passes onClick before content.
                androidx.glance.appwidget.protobuf.j0_2.c(
                    itemState.setupChecklistState.steps,
                    onClick,
                    content,
                    null,
                    `$composer`,
                    0
                )
                return Unit
            }
        }
    }
}
