/*
 * Joins two modifier chains into one. Every element of left is visited before any of right, so
 * folds see the chain in the order it was built, and any and all stop at the first deciding side.
 */
package app.glance.tree

import app.glance.tree.PropertySetter.Companion.JOIN_DESCRIPTIONS

internal class CombinedModifier(
    val left: Modifier2,
    val right: Modifier2,
) : Modifier2 {
    override fun <R : Any> foldIn(initial: R, operation: (R, ModifierElement) -> R): R =
        right.foldIn(left.foldIn(initial, operation), operation)

    override fun any(predicate: (ModifierElement) -> Boolean) =
        left.any(predicate) || right.any(predicate)

    override fun all(predicate: (ModifierElement) -> Boolean) =
        left.all(predicate) && right.all(predicate)

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && left == other.left && right == other.right

    override fun hashCode(): Int = left.hashCode() + 31 * right.hashCode()

    /**
     * Descriptions are folded with JOIN_DESCRIPTIONS, so elements a then b print as [a, b].
     */
    @Suppress("UNCHECKED_CAST")
    override fun toString() = StringBuilder("[")
        .append(foldIn("", JOIN_DESCRIPTIONS as (String, ModifierElement) -> String))
        .append(']')
        .toString()
}
