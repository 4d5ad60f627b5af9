/*
 * Holds one domain and how many blocks were recorded against it.
 */
package app.vpn.support

data class DomainBlockCount(
    val domain: String,
    val count: Long
)
