package com.valrivio.dorvitor.detector.vpn

import android.content.Context
import android.net.VpnService
import android.os.Looper
import android.os.ParcelFileDescriptor
import app.vpn.support.BlocklistStore
import app.vpn.support.VpnTunnel
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.net.DatagramSocket
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The tunnel device for tests (Robolectric has no TUN interface): the packets a test puts in
 * toService are what the service reads from the tunnel, and what it writes lands in fromService.
 * Tests that start the service use @Config(shadows = [TestTunnel::class, TestVpnService::class], instrumentedPackages = [TUNNEL]).
 */
@Implements(VpnTunnel::class)
class TestTunnel {
    /** Any open descriptor: the service only checks that there is one. */
    @Implementation
    fun establish(disallowedApps: ArrayList<String>): ParcelFileDescriptor? =
        ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_ONLY)

    @Implementation
    fun read(buffer: ByteBuffer): Int {
        val packet = toService.poll(50, TimeUnit.MILLISECONDS) ?: return 0
        buffer.put(packet)
        return packet.size
    }

    @Implementation
    fun write(length: Int, buffer: ByteBuffer) {
        buffer.limit(length)
        fromService.put(ByteArray(buffer.remaining()).also { buffer.get(it) })
    }

    @Implementation
    fun close() {
        // Left open: closing a descriptor under Robolectric on JDK 17 needs java.io opened.
    }

    companion object {
        const val TUNNEL = "app.vpn.support.VpnTunnel"
        val toService = LinkedBlockingQueue<ByteArray>()
        val fromService = LinkedBlockingQueue<ByteArray>()
    }
}

/**
 * Robolectric's VpnService shadow covers protect(Socket) but not protect(DatagramSocket), whose
 * framework body needs Android's own socket internals. There is no tunnel to bypass here, so the
 * socket counts as protected, as the Socket overload does.
 */
@Implements(VpnService::class)
class TestVpnService : ShadowVpnService() {
    @Implementation
    fun protect(socket: DatagramSocket): Boolean = true
}

/** Points every server the VPN code names at this machine (nothing listens unless a test starts it). */
fun pointVpnAtThisMachine(context: Context, upstreamPort: Int = 9, dohUrl: String = "http://127.0.0.1:9/dns-query") {
    context.getSharedPreferences("tracking_protection_prefs", Context.MODE_PRIVATE).edit()
        .putString("tracking_protection_upstream_dns_host", "127.0.0.1")
        .putString("tracking_protection_upstream_dns_port", upstreamPort.toString())
        .putString("tracking_protection_doh_url", dohUrl)
        .putString("tracking_protection_probe_host", "127.0.0.1")
        .putString("tracking_protection_blocklist_url", "http://127.0.0.1:9/hosts")
        .commit()
}

/** The service's blocklist store (private in the service). */
fun TrackingProtectionVpnService.blocklist(): BlocklistStore? =
    TrackingProtectionVpnService::class.java.getDeclaredField("blocklistManager").apply { isAccessible = true }.get(this) as BlocklistStore?

/** Runs the main looper and waits (up to 5 s) until condition holds. */
fun waitUntil(condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 5_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(20)
    }
    return condition()
}

/** A DNS query for name's A record in an IPv4/UDP packet from 192.0.2.1:40000 to 192.0.2.2:53. */
fun dnsQueryPacket(id: Int, name: String): ByteArray {
    val dns = ByteBuffer.allocate(512)
    dns.putShort(id.toShort()).putShort(0x0100).putShort(1).putShort(0).putShort(0).putShort(0)
    name.split('.').forEach { dns.put(it.length.toByte()).put(it.toByteArray()) }
    dns.put(0).putShort(1).putShort(1)
    val udpLength = 8 + dns.position()
    val packet = ByteBuffer.allocate(20 + udpLength)
    packet.put(0x45).put(0).putShort((20 + udpLength).toShort()).putInt(0).put(64).put(17).putShort(0)
    packet.put(byteArrayOf(192.toByte(), 0, 2, 1)).put(byteArrayOf(192.toByte(), 0, 2, 2))
    packet.putShort(40000.toShort()).putShort(53).putShort(udpLength.toShort()).putShort(0)
    packet.put(dns.array(), 0, dns.position())
    return packet.array()
}

/** A reply to a DNS query: same id and question, one A record with address. */
fun dnsAnswer(query: ByteArray, length: Int, address: ByteArray): ByteArray {
    val reply = ByteBuffer.allocate(length + 16)
    reply.put(query, 0, 2).putShort(0x8180.toShort()).putShort(1).putShort(1).putShort(0).putShort(0)
    reply.put(query, 12, length - 12)
    reply.putShort(0xC00C.toShort()).putShort(1).putShort(1).putInt(60).putShort(4).put(address)
    return reply.array()
}
