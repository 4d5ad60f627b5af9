/*
 * Pairs a display label with an Equivalence, and compares, hashes and prints instances by exactly
 * those two properties.
 */
package app.attribution

data class DeviceRelationship(
  val displayLabel: String,
  val equivalence: Equivalence,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceRelationship) return false

        if (displayLabel != other.displayLabel) return false
        if (equivalence != other.equivalence) return false

        return true
    }

    override fun hashCode(): Int {
        var result = displayLabel.hashCode()
        // Combines the two property hashes with the usual factor of 31, so objects equal under
        // equals always share a hash.
        result = 31 * result + equivalence.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceRelationship(displayLabel=$displayLabel, equivalence=$equivalence)"
    }
}
