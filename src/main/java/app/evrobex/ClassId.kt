/*
 * Names a class as a package plus a dot-separated class path inside it, which may be nested, and a
 * local flag. Nested and outer ids are derived by extending or trimming that inner path through
 * FqName while the package and flag carry over, and string forms use slashes between package
 * segments.
 */
package app.evrobex

import util.MapConfigStore

class ClassId(val packageFqName: FqName, val relativeClassName: FqName, val isLocal: Boolean) {
    constructor(packageFqName: FqName, topLevelName: Name) :
        this(packageFqName, MapConfigStore.topLevelFqName(topLevelName), false)

    init {
        relativeClassName.unsafe.isRoot
    }

    fun asSingleFqName(): FqName =
        if (packageFqName.unsafe.isRoot) {
            relativeClassName
        } else {
            // Package a.b with inner path C.D gives a.b.C.D.
            FqName("${packageFqName.unsafe.fqName}.${relativeClassName.unsafe.fqName}")
        }

    fun asString(): String =
        if (packageFqName.unsafe.isRoot) {
            // Inner path C.D under package a.b renders as a/b/C.D.
            quoteIfNeeded(relativeClassName)
        } else {
            "${packageFqName.unsafe.fqName.replace('.', '/')}/${quoteIfNeeded(
                relativeClassName
            )}"
        }

    fun createNestedClassId(name: Name): ClassId {
        val fqName = relativeClassName.child(name)
        return ClassId(packageFqName, fqName, isLocal)
    }

    fun getOuterClassId(): ClassId? {
        val fqName = relativeClassName
        val parentName = fqName.parentName()
        // For C.D this returns the id of C; for a top-level C the parent is root and the result is
        // null.
        return if (parentName.unsafe.isRoot) null else ClassId(packageFqName, parentName, isLocal)
    }

    fun getShortClassName(): Name = relativeClassName.unsafe.shortName()

    fun isNestedClass(): Boolean =
        relativeClassName.parentName().unsafe.isRoot.not()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassId) return false

        if (this.packageFqName != other.packageFqName) return false
        if (this.relativeClassName != other.relativeClassName) return false
        return this.isLocal == other.isLocal
    }

    override fun hashCode(): Int {
        var result = packageFqName.hashCode()
        result = 31 * result + relativeClassName.hashCode()
        result = 31 * result + isLocal.hashCode()
        return result
    }

    override fun toString(): String =
        if (packageFqName.unsafe.isRoot) {
            "/${asString()}"
        } else {
            asString()
        }

    companion object {
        fun quoteIfNeeded(fqName: FqName): String {
            val fqName = fqName.unsafe.fqName
            return if (fqName.contains('/')) {
                "`$fqName`"
            } else {
                fqName
            }
        }
    }
}
