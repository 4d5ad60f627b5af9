/*
 * Pairs the evaluations of flagged files with how many files were scanned. Equality needs both to
 * match, and the hash folds the count in after the list hash with multiplier 31.
 */
package security.scan

class FileScanOutput(
    val flaggedFiles:List<FileEvaluation>,
    val scannedFileCount:Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other                             ) return true
        if (other !is FileScanOutput                   ) return false
        if (flaggedFiles    != other.flaggedFiles      ) return false
        if (scannedFileCount != other.scannedFileCount ) return false
        return true
    }

    override fun hashCode(): Int {
        var result = flaggedFiles.hashCode()
        result     = 31 * result + scannedFileCount
        return result
    }

    override fun toString(): String {
        return "FileScanOutput(flaggedFiles=$flaggedFiles, scannedFileCount=$scannedFileCount)"
    }

}
