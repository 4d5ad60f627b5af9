/*
 * Shared name constants; contextReceiverName(2), for instance, yields the identifier
 * $context_receiver_2.
 */
package app.evrobex

object SpecialNames {
    val ILLEGAL_CHARS = Regex("[^\\p{L}\\p{Digit}]")

    val CONTEXT_RECEIVER_PREFIX = "\$context_receiver"

    fun contextReceiverName(index: Int): Name = Name.identifier("${CONTEXT_RECEIVER_PREFIX}_$index")
}
