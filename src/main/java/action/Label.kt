/*
 * Wraps a string so that labels compare and hash by that string and print as it.
 */
package action

class Label(
    private val value: String
) {

    override fun equals(other: Any?) =
        other is Label &&
            value == other.value

    override fun hashCode() =
        value.hashCode()

    override fun toString() =
        value
}
