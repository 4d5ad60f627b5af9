package app.daltetia

/**
 * Start of every encrypted vault file, checked before decryption.
 */
object FileHeader {
    val MAGIC = byteArrayOf('H'.code.toByte(), 'V'.code.toByte(), 'L'.code.toByte(), '1'.code.toByte())
}
