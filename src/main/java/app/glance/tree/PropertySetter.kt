/*
 * Packs several two-argument callbacks into one class, picked by kind. Kind 0 joins modifier
 * descriptions, kinds 1 to 4 each write one PropertyHolder field and return Unit, and any other
 * kind picks ActionElements out of a fold. The companion names don't describe the writes:
 * SET_BEHAVIOR stores the image and SET_ALIGNMENT the modifier.
 */
package app.glance.tree

import app.glance.action.ActionElement

internal class PropertySetter(
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val left = p1 as String
            val right = p2 as ModifierElement
            // Only the first element is written without a leading comma, so folding a then b from
            // an empty string yields a, b.
            if (left.isEmpty()) right.toString() else "$left, $right"
        }
        1 -> {
            (p1 as PropertyHolder).image = p2 as CategoryStyle?
            Unit
        }
        2 -> {
            (p1 as PropertyHolder).modifier = p2 as Modifier2?
            Unit
        }
        3 -> {
            (p1 as PropertyHolder).scale = p2 as Int
            Unit
        }
        4 -> {
            (p1 as PropertyHolder).colorFilterParams = (p2 as ColorFilter?)?.params
            Unit
        }
        else -> {
            // As a fold step, this keeps the current element when it is an ActionElement and the
            // accumulator otherwise. A left-to-right fold therefore ends on the last
            // ActionElement, or on the initial value when there is none.
            val element = p2 as ModifierElement?
            if (element is ActionElement) element else p1
        }
    }

    companion object {
        val JOIN_DESCRIPTIONS = PropertySetter(kind = 0)
        val SET_BEHAVIOR = PropertySetter(kind = 1)
        val SET_ALIGNMENT = PropertySetter(kind = 2)
        val SET_SIZE = PropertySetter(kind = 3)
        val SET_WEIGHT = PropertySetter(kind = 4)
        val SET_VISIBILITY = PropertySetter(kind = 5)
    }
}
