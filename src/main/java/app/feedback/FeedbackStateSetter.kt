/*
 * Works as a single callback that stores an untyped value into a caller-supplied `MutableState` or
 * draws from that state. The constructor's `variant` fixes which element type the state is cast
 * to. Values 0 to 7 assign the argument to `state.value`. Any other `variant` treats the argument
 * as a `DrawScope` and paints the state's `List<ChecklistItem>` as rotated ovals.
 */
package app.feedback

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import app.dorvitor.ui.MarkerInfo
import app.checklist.ChecklistItem

class FeedbackStateSetter(
    private val variant: Int,
    private val state: MutableState<*>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The generic casts on `state` are unchecked and cannot fail here. `value as T` is
        // checked, so an argument of the wrong type, or null for a non-null type, throws before
        // anything is assigned.
        @Suppress("UNCHECKED_CAST")
        when (variant) {
            0 -> (state as MutableState<String>).value = value as String
            1 -> (state as MutableState<String>).value = value as String
            // Only this branch casts to a nullable type, so null is stored here instead of
            // throwing.
            2 -> (state as MutableState<MarkerInfo?>).value = value as MarkerInfo?
            3 -> (state as MutableState<String>).value = value as String
            4 -> (state as MutableState<Boolean>).value = value as Boolean
            5 -> (state as MutableState<String>).value = value as String
            6 -> (state as MutableState<String>).value = value as String
            7 -> (state as MutableState<Boolean>).value = value as Boolean
            else -> {
                // Canvas draw: each item is an oval rotated around its own position
                val drawScope = value as DrawScope
                // `item.x` and `item.y` are fractions of the canvas. On a 400×200 canvas, x = 0.5
                // and y = 0.25 give a pivot of (200, 50), about which `item.rotation` degrees are
                // applied.
                for (item in (state as MutableState<List<ChecklistItem>>).value) {
                    val pivot = Offset(drawScope.size.width * item.x, drawScope.size.height * item.y)
                    drawScope.rotate(item.rotation, pivot) {
                        // The top-left point subtracts half of `item.size` on both axes, but the
                        // oval is only 0.6 × size tall. For size 20 this gives a 20×12 oval whose
                        // centre sits 4 pixels above the pivot.
                        drawOval(
                            color = item.color,
                            topLeft = Offset(
                                size.width * item.x - item.size / 2,
                                size.height * item.y - item.size / 2
                            ),
                            size = Size(item.size, 0.6f * item.size)
                        )
                    }
                }
            }
        }
    }
}
