/*
 * Records a file's path and size in bytes, which CleanupResult sums. Two records are equal only
 * when path and size both match, so one path with a new size differs.
 */
package security.scan

class RemovedFile(val sizeBytes:Long,val path:String) {

    override fun equals(other: Any?): Boolean {
        if (this === other          ) return true
        if (other !is RemovedFile   ) return false
        if (path != other.path      ) return false
        if (sizeBytes != other.sizeBytes) return false
        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + sizeBytes.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemovedFile(path=$path, sizeBytes=$sizeBytes)"
    }

}
