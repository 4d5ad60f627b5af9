/*
 * Wraps a list of LocaleValue as a read-only Collection. Membership, iteration, emptiness,
 * equality and hashing all go to the wrapped list, while size returns a count taken once at
 * construction.
 */
package locale

class LocaleList2:Collection<LocaleValue> {
    private val count:Int
    private val localeList:List<LocaleValue>

    constructor(localeList:List<LocaleValue>) {
        this.localeList = localeList
        // size reports the length at construction time, not a live length.
        this.count = localeList.size
    }

    companion object {
        /**
         * Shared empty instance; getFirstLocale on it throws.
         */
        val EMPTY: LocaleList2 = LocaleList2(emptyList())
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty, so check isEmpty first.
     */
    fun getFirstLocale():LocaleValue {
        return localeList[0]
    }

    override fun contains(element: LocaleValue): Boolean {
        return localeList.contains(element)
    }

    override fun containsAll(elements: Collection<LocaleValue>): Boolean {
        return localeList.containsAll(elements)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other                                   ) return true
        if (other !is LocaleList2                            ) return false
        // Equality is list equality, so order matters: [en, fr] and [fr, en] differ.
        if (localeList != other.localeList                   ) return false
        return true
    }

    override val size: Int get() {
        return count
    }

    override fun hashCode(): Int {
        return localeList.hashCode()
    }

    override fun isEmpty(): Boolean {
        return localeList.isEmpty()
    }

    override fun iterator(): Iterator<LocaleValue> {
        return localeList.iterator()
    }

    override fun toString(): String {
        return "LocaleList(localeList=$localeList)"
    }

}
