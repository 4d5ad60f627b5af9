package com.valrivio.dorvitor.detector.vpn

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.vpn.support.TrackingProtectionPrefs
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestTunnel::class, TestVpnService::class], instrumentedPackages = [TestTunnel.TUNNEL])
class VpnDnsFilterTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Sends a query into the tunnel and returns (id, answered address) of the reply written back. */
    private fun resolve(id: Int, name: String, waitSeconds: Long = 2): Pair<Int, ByteArray> {
        TestTunnel.toService.put(dnsQueryPacket(id, name))
        val reply = TestTunnel.fromService.poll(waitSeconds, TimeUnit.SECONDS)
        assertNotNull("no reply for $name", reply)
        // 20-byte IPv4 header, 8-byte UDP header; the A record's address closes the message.
        val dnsId = ((reply!![28].toInt() and 0xff) shl 8) or (reply[29].toInt() and 0xff)
        return dnsId to reply.copyOfRange(reply.size - 4, reply.size)
    }

    @Test
    fun listedNameIsAnsweredWithZerosOthersByTheUpstreamThenByDohWhenItIsDown() {
        // A local DNS server answering every A query with 10.1.2.3.
        val upstream = DatagramSocket(0, InetAddress.getByName("127.0.0.1"))
        thread(isDaemon = true) {
            val buffer = ByteArray(512)
            runCatching {
                while (true) {
                    val packet = DatagramPacket(buffer, buffer.size)
                    upstream.receive(packet)
                    // Names with "slow" are answered after the service's 3 s wait.
                    if ("slow" in String(buffer, 0, packet.length, Charsets.ISO_8859_1)) Thread.sleep(3_500)
                    val reply = dnsAnswer(buffer, packet.length, byteArrayOf(10, 1, 2, 3))
                    upstream.send(DatagramPacket(reply, reply.size, packet.socketAddress))
                }
            }
        }
        // A local DNS-over-HTTPS endpoint answering with 10.4.5.6.
        val doh = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var dohType: String? = null
        doh.createContext("/dns-query") { exchange ->
            dohType = exchange.requestHeaders.getFirst("Content-Type")
            val query = exchange.requestBody.readBytes()
            val reply = dnsAnswer(query, query.size, byteArrayOf(10, 4, 5, 6))
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        doh.start()
        pointVpnAtThisMachine(app, upstream.localPort, "http://127.0.0.1:${doh.address.port}/dns-query")
        TrackingProtectionPrefs.setProtectionEnabled(app, true)
        val blockedBefore = TrackingProtectionPrefs.getState(app).blockedThisWeek

        val controller = Robolectric.buildService(TrackingProtectionVpnService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        // The bundled list (assets/blocklist/hosts.txt) loads in the background.
        assertTrue(waitUntil { service.blocklist()?.isBlocked("doubleclick.net") == true })

        val (blockedId, blockedAddress) = resolve(0x1234, "ads.doubleclick.net")
        assertEquals(0x1234, blockedId)
        assertArrayEquals(byteArrayOf(0, 0, 0, 0), blockedAddress)
        // The tab's card shows this week's blocks from the stored state.
        assertEquals(blockedBefore + 1, TrackingProtectionPrefs.getState(app).blockedThisWeek)

        val (otherId, otherAddress) = resolve(0x2345, "example.org")
        assertEquals(0x2345, otherId)
        assertArrayEquals(byteArrayOf(10, 1, 2, 3), otherAddress)

        // A reply later than the 3 s wait: that query goes to DoH, and the late reply is not
        // handed to the next query.
        resolve(0x4567, "slow.example.com", waitSeconds = 10)
        val (nextId, nextAddress) = resolve(0x5678, "example.com", waitSeconds = 5)
        assertEquals(0x5678, nextId)
        assertArrayEquals(byteArrayOf(10, 1, 2, 3), nextAddress)

        // Upstream down: after its 3 s wait the service asks the DoH endpoint.
        upstream.close()
        val (dohId, dohAddress) = resolve(0x3456, "example.net", waitSeconds = 10)
        assertEquals(0x3456, dohId)
        assertArrayEquals(byteArrayOf(10, 4, 5, 6), dohAddress)
        assertEquals("application/dns-message", dohType)

        controller.destroy()
        doh.stop(0)
    }
}
