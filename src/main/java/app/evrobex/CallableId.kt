/*
 * Identifies a callable by package and name, with value equality over both fields.
 */
package app.evrobex

import util.MapConfigStore

class CallableId(val packageName: FqName, val callableName: Name) {
    companion object {
        init {
            val special = NameConstants.CALLABLE_PACKAGE_NAME
            MapConfigStore.topLevelFqName(special)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is CallableId) {
                if (packageName == other.packageName && callableName == other.callableName) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields as (p + 527) * 31 * 31 + c, so ids that are equal hash alike.
        val result = packageName.hashCode() + 527
        return (result * 31 + 0) * 31 + callableName.hashCode()
    }

    override fun toString(): String {
        // For package a.b and name f this gives a/b/f.
        val pathSegments = packageName.unsafe.fqName.replace('.', '/')
        return "$pathSegments/$callableName"
    }
}
