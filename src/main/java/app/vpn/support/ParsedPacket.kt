/*
 * Holds the IP header length, addresses, ports and DNS payload read from one IPv4 or IPv6 packet.
 */
package app.vpn.support

import java.nio.ByteBuffer

data class ParsedPacket(
        val ipHeaderLen: Int,
        val srcIp: ByteArray,
        val dstIp: ByteArray,
        val srcPort: Int,
        val dstPort: Int,
        val dnsPayload: ByteBuffer,
        val ipv6: Boolean
    )
