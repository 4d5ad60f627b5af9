/*
 * Defers a call to AndroidComposeView.b with the captured event and view. Both kinds take the same
 * path, so kind does not change the result.
 */
package app.ui.wrapper

import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MotionEventLambda(
    val view: AndroidComposeView,
    val event: MotionEvent,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> AndroidComposeView.b(event, view)
        else -> AndroidComposeView.b(event, view)
    }
}
