/*
 * Bundles four callbacks for an AndroidComposeView into one function object, and kind chooses the
 * branch: a focus-mode query, focus movement driven by keys, running a block on the view's handler
 * thread, and creating a text input session for a coroutine scope. The key branch first asks the
 * Compose focus owner to move focus. For next and previous it then tries an Android view outside
 * this one. Last of all it clears focus and searches again. Every branch reads only the captured
 * view.
 */
package app.ui.wrapper

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.ui.platform.AndroidComposeView
import focus.FocusController
import focus.FocusUtil
import focus.MoveDirection
import graphics.BoundsChangedEffect
import inputmode.FocusAction
import app.input.ApplicationResolver
import app.input.KeyCodes
import app.input.KeyEventHolder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

class ComposeViewLambda(
    val view: AndroidComposeView,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val action = (p1 as FocusAction).value
                when (action) {
                    // Action 1 only reports touch mode. Action 2 requests focus from touch when in
                    // touch mode, and otherwise returns true without doing anything. Any other
                    // action returns false.
                    1 -> view.isInTouchMode
                    2 -> if (view.isInTouchMode) view.requestFocusFromTouch() else true
                    else -> false
                }
            }
            1 -> {
                val event = (p1 as KeyEventHolder).event
                val key = ApplicationResolver.keyCodeOf(event)
                val direction = when {
                    KeyCodes.matches(key, KeyCodes.navigatePrevious) -> MoveDirection(2)
                    KeyCodes.matches(key, KeyCodes.navigateNext) -> MoveDirection(1)
                    // Tab maps to direction 1, or to 2 with Shift held, the same values the
                    // navigate keys above use.
                    KeyCodes.matches(key, KeyCodes.tab) -> MoveDirection(if (event.isShiftPressed) 2 else 1)
                    KeyCodes.matches(key, KeyCodes.directionRight) -> MoveDirection(4)
                    KeyCodes.matches(key, KeyCodes.directionLeft) -> MoveDirection(3)
                    KeyCodes.matches(key, KeyCodes.directionUp) || KeyCodes.matches(key, KeyCodes.pageUp) -> MoveDirection(5)
                    KeyCodes.matches(key, KeyCodes.directionDown) || KeyCodes.matches(key, KeyCodes.pageDown) -> MoveDirection(6)
                    KeyCodes.matches(key, KeyCodes.directionCenter) || KeyCodes.matches(key, KeyCodes.enter) || KeyCodes.matches(key, KeyCodes.numPadEnter) -> MoveDirection(7)
                    KeyCodes.matches(key, KeyCodes.back) || KeyCodes.matches(key, KeyCodes.escape) -> MoveDirection(8)
                    else -> null
                }
                // Only events whose action resolves to 2 move focus; unmapped keys and other
                // actions return false.
                if (direction != null && ApplicationResolver.actionOf(event) == 2) {
                    val dir = direction.value
                    val focusedBound = FocusUtil.toAndroidDirection(dir)
                    val focusRect = view.embeddedViewFocusRect
                    val ownerImpl = view.focusOwner as FocusController
                    val compatDirection = DirectionFocusLambda(direction, 1)
                    // A null search result counts as handled, the same as true.
                    if (ownerImpl.focusSearch(dir, focusRect, compatDirection) ?: true) {
                        true
                    } else if (dir != 1 && dir != 2) {
                        false
                    } else {
                        if (focusedBound != null) {
                            val composeView = view
                            val finder = ViewFocusFinder.current.get()!!
                            var sourceView: View? = composeView
                            search@ while (sourceView != null) {
                                // Each findNext call resumes from the last candidate, so skipping
                                // a nested candidate lets the search continue past it. The loop
                                // ends on null or when the search comes back to the compose view.
                                sourceView = finder.findNext(focusedBound, sourceView, composeView.rootView as ViewGroup)
                                if (sourceView == null || sourceView == composeView) break
                                // A candidate nested inside this view is skipped and the search goes on from it
                                var parent: ViewParent? = sourceView.parent
                                while (parent != null) {
                                    if (parent === composeView) continue@search
                                    parent = parent.parent
                                }
                                break
                            }
                            // If the search comes back to the compose view, no outside view was
                            // found.
                            val targetView = if (sourceView == composeView) null else sourceView
                            if (targetView != null) {
                                val bounds: Rect? = if (focusRect != null) {
                                    BoundsChangedEffect.toAndroidRect(focusRect)
                                } else {
                                    null
                                }
                                if (bounds == null) {
                                    throw IllegalStateException("Invalid rect")
                                }
                                val rootView = composeView.rootView as ViewGroup
                                // The focused rect is moved from compose view coordinates into the
                                // root's, then into the target's, so the target receives it in its
                                // own frame.
                                rootView.offsetDescendantRectToMyCoords(composeView, bounds)
                                rootView.offsetRectIntoDescendantCoords(targetView, bounds)
                                if (FocusUtil.requestFocus(targetView, focusedBound, bounds)) {
                                    return true
                                }
                            }
                        }
                        // With no outside view, focus is cleared. If clearing fails the key still
                        // counts as handled; otherwise a second search runs with no rect and a
                        // kind-0 DirectionFocusLambda, and a null result again counts as handled.
                        if (!(view.focusOwner as FocusController).clearFocus(dir, false, false)) {
                            true
                        } else {
                            (view.focusOwner as FocusController).focusSearch(dir, null, DirectionFocusLambda(direction, 0)) ?: true
                        }
                    }
                } else {
                    false
                }
            }
            2 -> {
                val block = p1 as Function0<*>
                val handler: Handler? = view.getHandler()
                // The block runs inline when the current thread's looper is the handler's looper;
                // otherwise it is wrapped in ErrorResult and posted to run later on the view's
                // thread.
                if (((handler?.looper) ?: null) == Looper.myLooper()) {
                    block.invoke()
                } else {
                    view.getHandler()?.post(ErrorResult(0, block))
                }
                Unit
            }
            else -> {
                // Kinds above 2 take the argument as a CoroutineScope and return a new session
                // holder for the view's text input service.
                val scope = p1 as CoroutineScope
                TextInputSessionHolder(view, view.textInputService, scope)
            }
        }
    }
}
