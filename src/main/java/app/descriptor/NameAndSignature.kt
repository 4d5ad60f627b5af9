/*
 * Identifies a method by its owning class's internal name, its name, its parameter string and its
 * return type, and compares and hashes instances on all four fields so they can key maps and sets.
 */
package app.descriptor

import app.evrobex.Name
import app.util.HashUtils

class NameAndSignature(
    @JvmField val classInternalName: String,
    @JvmField val name: Name,
    @JvmField val parameters: String,
    @JvmField val returnType: String
) {
    @JvmField
    val qualifiedName: String = "$classInternalName.$name($parameters)$returnType"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NameAndSignature) {
            return false
        }
        // Owner and name are checked first, and the two descriptor strings are compared only when
        // both match.
        return (classInternalName == other.classInternalName && name == other.name).let {
            if (!it) false else {
                parameters == other.parameters && returnType == other.returnType
            }
        }
    }

    override fun hashCode(): Int = HashUtils.combine(
        31 * (classInternalName.hashCode() * 31 + name.hashCode()),
        31,
        parameters
    ) + returnType.hashCode()

    override fun toString(): String =
        "NameAndSignature(classInternalName=" + classInternalName +
                ", name=" + name +
                ", parameters=" + parameters +
                ", returnType=" + returnType +
                ')'
}
