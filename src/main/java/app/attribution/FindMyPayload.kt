/*
 * Holds payload fields and two byte arrays; rotatingIdentifierText renders the identifier as
 * lowercase hex, two digits per byte.
 */
package app.attribution

internal data class FindMyPayload(
    val payloadType: Int,
    val payloadLength: Int,
    val statusByte: Int,
    val rotatingIdentifier: ByteArray,
    val hint: ByteArray
) {
    val rotatingIdentifierText: String = rotatingIdentifier.joinToString("") { "%02x".format(it) }
}
