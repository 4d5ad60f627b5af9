/*
 * Holds three lists of RemovedFile, named cache, export and junk. Two instances are equal only
 * when all three lists are equal element by element and in order.
 */
package security.scan

class CleanupTargets(val cacheFiles:ArrayList<RemovedFile>,
                      val exportFiles:ArrayList<RemovedFile>,
                      val junkFiles:ArrayList<RemovedFile>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other                       ) return true
        if (other !is CleanupTargets             ) return false
        if (cacheFiles  != other.cacheFiles      ) return false
        if (exportFiles != other.exportFiles     ) return false
        if (junkFiles   != other.junkFiles       ) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is ((cache * 31) + export) * 31 + junk, over the same fields that equals
        // compares, so equal instances hash alike.
        var result = cacheFiles.hashCode()
        result     = 31 * result + exportFiles.hashCode()
        result     = 31 * result + junkFiles.hashCode()
        return result
    }

    override fun toString(): String {
        return "CleanupTargets(cacheFiles=$cacheFiles, exportFiles=$exportFiles, junkFiles=$junkFiles)"
    }

}
