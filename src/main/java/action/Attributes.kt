/*
 * Wraps a map of named values so that two instances compare, hash and print exactly as their maps
 * do.
 */
package action

class Attributes(
    private val entries: Map<String, Any?>
) {
    override fun equals(other: Any?) =
        other is Attributes &&
        entries == other.entries

    override fun hashCode() =
        entries.hashCode()

    override fun toString() =
        entries.toString()
}
