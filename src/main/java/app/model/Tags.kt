package app.model

/**
 * Wrapper around a map of tags.
 *
 * @param tags the tag entries
 */
data class Tags(val tags: Map<*, *>) {
    /**
     * Equality and hash follow the map contents alone.
     */
    override fun equals(other: Any?): Boolean = this === other ||
        other is Tags &&
        tags == other.tags

    override fun hashCode(): Int = tags.hashCode()

    companion object {
        // One shared empty instance, seen from Java as a static field.
        @JvmField
        val Empty = Tags(emptyMap<Any, Any>())
    }
}
