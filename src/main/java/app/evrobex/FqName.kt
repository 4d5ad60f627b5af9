/*
 * Wraps a FqNameUnsafe and caches its parent, so walking up a name builds each parent object once.
 * Children made by child already hold their parent; other instances compute it on the first
 * parentName call.
 */
package app.evrobex

class FqName {
    val unsafe: FqNameUnsafe

    /**
     * Excluded from serialization; after deserializing, parentName rebuilds it.
     */
    @Transient
    private var parent: FqName? = null

    constructor(fqName: String) {
        unsafe = FqNameUnsafe(fqName, this)
    }

    constructor(fqName: FqNameUnsafe) {
        unsafe = fqName
    }

    private constructor(fqName: FqNameUnsafe, parent: FqName) {
        unsafe = fqName
        this.parent = parent
    }

    fun child(name: Name): FqName {
        val childUnsafe = unsafe.child(name)
        return FqName(childUnsafe, this)
    }

    fun parentName(): FqName {
        val cached = parent
        if (cached != null) return cached
        // The root has no parent, so asking for it throws IllegalStateException.
        if (unsafe.isRoot) throw IllegalStateException("root")
        var parentUnsafe = unsafe.parent
        if (parentUnsafe == null) {
            if (unsafe.isRoot) throw IllegalStateException("root")
            unsafe.initParent()
            parentUnsafe = unsafe.parent!!
        }
        val safeParent = FqName(parentUnsafe)
        this.parent = safeParent
        return safeParent
    }

    fun startsWithSegment(segment: Name): Boolean {
        val unsafeName = unsafe
        if (!unsafeName.isRoot) {
            val fqNameString = unsafeName.fqName
            val dotIndex = fqNameString.indexOf('.')
            // For a.b the first segment is a, length 1; with no dot the whole name is one segment.
            val firstSegmentLength = if (dotIndex == -1) fqNameString.length else dotIndex
            val segmentString = segment.asString()
            // The case-sensitive match needs equal lengths too, so ab.c does not start with a.
            if (firstSegmentLength == segmentString.length &&
                unsafeName.fqName.regionMatches(0, segmentString, 0, firstSegmentLength, false)
            ) return true
        }
        return false
    }

    override fun equals(other: Any?): Boolean =
        if (this === other) {
            true
        } else if (other !is FqName) {
            false
        } else if (this.unsafe != other.unsafe) {
            false
        } else {
            true
        }

    override fun hashCode(): Int = unsafe.fqName.hashCode()

    override fun toString(): String = unsafe.toString()

    companion object {
        // The empty string marks the root.
        val ROOT: FqName = FqName("")
    }
}
