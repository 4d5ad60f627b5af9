package dorvitor.history

// Reads the element at the given index and yields null; `kind` selects the variant.
class ItemAccessLambda(private val items: List<Any?>, private val kind: Int) : (Any?) -> Any? {
    /**
     * Throws when index is not a Number or lies outside the list.
     */
    override fun invoke(index: Any?): Any? {
        when (kind) {
            0 -> items[(index as Number).toInt()]
            else -> items[(index as Number).toInt()]
        }
        return null
    }
}
