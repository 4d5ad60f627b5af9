/*
 * Describes why a file was flagged with a short reason, a ThreatLevel and a longer explanation, as
 * built by SecurityScanRepository's evaluators. Equality compares all three fields, and the hash
 * combines them in the same order, so equal evaluations hash alike.
 */
package security.scan

class FileEvaluation(
    val reason          :String,
    val threatLevel     :ThreatLevel,
    val explanation     :String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other                 ) return true
        if (other !is FileEvaluation       ) return false
        if (reason != other.reason         ) return false
        if (threatLevel != other.threatLevel) return false
        if (explanation != other.explanation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reason.hashCode()
        result = 31 * result + threatLevel.hashCode()
        result = 31 * result + explanation.hashCode()
        return result
    }

    override fun toString(): String {
        return "FileEvaluation(reason=$reason, threatLevel=$threatLevel, explanation=$explanation)"
    }

}
