/*
 * Holds the files removed by a cleanup and their total size, summed once in init. Equality and
 * hash use only the file list.
 */
package security.scan

class CleanupResult(val removedFiles:ArrayList<RemovedFile>) {

    val totalBytes: Long

    init {
        // Example: files of 100 and 250 bytes give totalBytes 350; an empty list gives 0.
        var total = 0L
        for (file in removedFiles) {
            total += file.sizeBytes
        }
        totalBytes = total
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CleanupResult) return false
        if (this.removedFiles == other.removedFiles) return true
        return false
    }

    override fun hashCode(): Int {
        return removedFiles.hashCode()
    }

    override fun toString(): String {
        return "CleanupResult(removedFiles=$removedFiles)"
    }
}
