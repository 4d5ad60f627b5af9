package com.valrivio.dorvitor.detector.vpn

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.vpn.support.BlocklistStore
import com.valrivio.dorvitor.detector.R
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.ClosedChannelException
import java.nio.channels.DatagramChannel
import java.util.concurrent.atomic.AtomicLong
import java.net.HttpURLConnection
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.vpn.support.BlockStats
import app.vpn.support.ParsedPacket
import app.vpn.support.Query
import app.vpn.support.TrackingProtectionPrefs
import app.vpn.support.VpnTelemetry
import app.vpn.support.VpnTunnel
import app.vpn.support.periodicVpnSuspend

class TrackingProtectionVpnService : VpnService() {
    /**
     * SupervisorJob lets one failing child, such as a worker or the packet loop, end without
     * cancelling its siblings. Dispatchers.IO suits the blocking tunnel reads and HTTP calls made
     * inside these coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Reassigned by runPacketLoop and recoverTunnel and read by processDnsRequest, so each reader
     * sees whichever instance is current at that moment.
     */
    private var tunBridge: VpnTunnel? = null
    /**
     * Replaced by runPacketLoop, recoverTunnel and recoverChannel. Callers that snapshot it may
     * still hold a channel that was just closed.
     */
    private var dnsChannel: DatagramChannel? = null
    /**
     * A non-null value also marks the filter as already running, which the guard in onStartCommand
     * relies on.
     */
    private var blocklistManager: BlocklistStore? = null
    private var networkMonitor: BlocklistStore? = null

    /**
     * The lazy initializer defers reading prefs until first use inside the packet loop, when the
     * service Context is attached. A non-numeric port pref makes toInt throw
     * NumberFormatException. A failed lazy initializer is retried on each access, and each failure
     * is logged by the loop's catch-all.
     */
    private val upstreamAddress by lazy { InetSocketAddress(TrackingProtectionPrefs.getEndpoint(this, "tracking_protection_upstream_dns_host", "1.1.1.1"), TrackingProtectionPrefs.getEndpoint(this, "tracking_protection_upstream_dns_port", "53").toInt()) }
    private val upstreamFallback = InetSocketAddress(
        InetAddress.getByName("2606:4700:4700::1111"),
        53
    )
    private val dohUrl by lazy { TrackingProtectionPrefs.getEndpoint(this, "tracking_protection_doh_url", "https://cloudflare-dns.com/dns-query") }
    /**
     * 65536 bytes covers the largest IPv4 packet, since the total length field is 16 bits.
     */
    private val bufferSize = 65536
    /**
     * Incremented only in the two blocked branches, so the value reported at session stop counts
     * blocked answers.
     */
    private val dnsQueryCount = AtomicLong(0)
    /**
     * Shared by both recovery paths, so the attempt number sent to telemetry is the running total
     * over tunnel and channel recoveries.
     */
    private val channelRecoveryCount = AtomicLong(0)
    private val workerCount = 4
    /**
     * The workers drain this channel, and each element goes to exactly one receiver. With
     * Channel.BUFFERED a sender suspends once the default buffer fills. Closing the channel ends
     * each worker's for loop.
     */
    private val dnsRequests = Channel<ParsedPacket>(Channel.BUFFERED)

    override fun onCreate() {
        super.onCreate()
        // If posting the notification fails, startForegroundSafely stops the service rather than
        // letting the exception escape onCreate.
        startForegroundSafely(reason = "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()

        // A fresh scope is used because `scope` is cancelled a few lines below, which would also
        // cancel a flush launched there.
        CoroutineScope(Dispatchers.IO).launch {
            BlockStats.flush(this@TrackingProtectionVpnService)
        }

        VpnTelemetry.recordSessionStop(dnsQueryCount.get())
        networkMonitor?.stop()

        // Closing the request channel first lets the workers leave their for loops normally. The
        // cancel then stops the packet loop at its next suspension point or isActive check.
        dnsRequests.close()
        scope.cancel()
        tunBridge?.close()
        dnsChannel?.close()
    }

    /**
     * The system calls this when the VPN permission is taken away. Clearing the enabled flag makes
     * any later onStartCommand stop at the shouldRun check instead of starting again.
     */
    override fun onRevoke() {
        TrackingProtectionPrefs.setProtectionEnabled(this, false)
        VpnTelemetry.recordSessionStop(dnsQueryCount.get())
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Running this first means every path below, including the early returns, has posted the
        // foreground notification.
        startForegroundSafely(reason = "onStartCommand")

        when (intent?.action) {
            // Pause and disable take the same path: both clear the flag and stop. START_NOT_STICKY
            // keeps the system from recreating the service afterwards.
            ACTION_DISABLE, ACTION_PAUSE -> {
                TrackingProtectionPrefs.setProtectionEnabled(this, false)
                stopSelf()
                return START_NOT_STICKY
            }

            ACTION_RELOAD_BLOCKLIST -> {
                val manager = blocklistManager
                // A reload request that arrives before the filter has started is ignored, but
                // still reports START_STICKY.
                if (manager == null) return START_STICKY
                scope.launch { manager.reload() }
                return START_STICKY
            }
        }

        // The stored pref decides: a sticky restart while protection is disabled stops at once.
        val shouldRun = TrackingProtectionPrefs.getState(this).enabled
        if (!shouldRun) {
            stopSelf()
            return START_NOT_STICKY
        }

        // A start while protection is already running keeps the existing loop and workers.
        if (blocklistManager != null) return START_STICKY

        // Assigned before any coroutine is launched, so the next start command hits the running
        // guard above.
        blocklistManager = BlocklistStore(this, 6)
        networkMonitor = BlocklistStore(this, 7)
        // The reload is asynchronous, so the loop may check names before it completes. What
        // isBlocked returns in that window depends on BlocklistStore.
        scope.launch { blocklistManager?.reload() }
        networkMonitor?.start()

        // Spawn worker coroutines for parallel DNS processing
        repeat(workerCount) { workerId ->
            scope.launch {
                runDnsWorker(workerId)
            }
        }

        scope.launch { periodicVpnSuspend(this, this@TrackingProtectionVpnService) }
        // Rebuilding the notification here picks up the current blockedThisWeek count.
        startForegroundNotification()
        scope.launch { runPacketLoop() }
        TrackingProtectionPrefs.setProtectionEnabled(this, true)
        Log.i("VpnTelemetry", "VPN service started")
        VpnTelemetry.sendEvent("vpn_protection_started", emptyMap())
        return START_STICKY
    }

    /**
     * The for loop ends when dnsRequests is closed. The catch keeps one failing request from
     * ending the worker.
     */
    private suspend fun runDnsWorker(workerId: Int) {
        for (parsedPacket in dnsRequests) {
            try {
                processDnsRequest(parsedPacket)
            } catch (e: Throwable) {
                VpnTelemetry.logError(
                    operation = "dnsWorker-$workerId",
                    error = e,
                    isRecoverable = false
                )
            }
        }
    }

    /**
     * Establishes the tunnel and opens the upstream channel, then handles one packet at a time.
     * While a query waits up to 3 s for UDP and up to two 5 s DoH timeouts, no further tunnel
     * packets are read.
     */
    private suspend fun runPacketLoop() {
        // Leftovers from an earlier run are closed before the fields are replaced.
        tunBridge?.close()
        dnsChannel?.close()
        var bridge = VpnTunnel(this@TrackingProtectionVpnService)
        tunBridge = bridge
        val establishResult = bridge.establish(ArrayList(TrackingProtectionPrefs.getExcludedApps(this@TrackingProtectionVpnService)))
        // Without a tunnel the loop never starts. stopSelf leads to onDestroy, which releases the
        // rest.
        if (establishResult == null) {
            Log.e(TAG, "Failed to establish VPN tunnel - permission revoked or another VPN active")
            VpnTelemetry.logError(
                operation = "tunEstablishFailed",
                error = IllegalStateException("VPN establish returned null"),
                isRecoverable = true
            )
            stopSelf()
            return
        }
        dnsChannel = openProtectedChannel()

        // The reply needs its own buffer because parsedPacket.dnsPayload is a slice of readBuffer.
        // Receiving into readBuffer would overwrite the query ID and payload still needed for
        // matching, DoH and wrapping.
        val readBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.BIG_ENDIAN)
        val writeBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.BIG_ENDIAN)

        while (coroutineContext.isActive) {
            try {
                readBuffer.clear()
                val len = bridge.read(readBuffer)
                // An empty read is skipped, and the loop tries again straight away.
                if (len <= 0) continue

                // Limiting to len keeps the parsers from reading stale bytes left by an earlier,
                // longer packet.
                readBuffer.limit(len)
                readBuffer.position(0)

                // The IPv4 parser runs first and rejects other versions. Anything that is not a
                // UDP DNS packet either parser accepts is dropped without a reply.
                val parsedPacket = parseIpv4DnsQuery(readBuffer) ?: parseIpv6DnsQuery(readBuffer) ?: continue
                // Parsing a duplicate leaves dnsPayload's position at 0, which the ID check, DoH
                // and the wrap methods rely on.
                val query = Query.parse(parsedPacket.dnsPayload.duplicate()) ?: continue

                VpnTelemetry.recordDnsBlock(query.name, isUnknownUid = false)

                // A blocked name gets a synthesized answer, and nothing is sent upstream.
                if (blocklistManager?.isBlocked(query.name) == true) {
                    dnsQueryCount.incrementAndGet()
                    TrackingProtectionPrefs.recordBlock(this@TrackingProtectionVpnService)
                    BlockStats.recordBlock(this@TrackingProtectionVpnService, query.name)
                    VpnTelemetry.recordDnsBlock(query.name, isUnknownUid = true)
                    val responseBuffer = buildBlockedAnswer(parsedPacket)
                    bridge.write(responseBuffer.limit(), responseBuffer)
                    continue
                }

                // The duplicate keeps dnsPayload unconsumed. If dnsChannel is null the send is
                // skipped, and the poll below then times out.
                dnsChannel?.send(parsedPacket.dnsPayload.duplicate(), upstreamAddress)
                writeBuffer.clear()
                val sentAtMs = System.currentTimeMillis()

                // Poll the non-blocking upstream channel for up to 3 seconds
                var responseLen = 0
                // At 10 ms per empty poll, the loop makes roughly 300 receive calls before giving
                // up.
                while (System.currentTimeMillis() - sentAtMs < 3_000L) {
                    // A non-blocking DatagramChannel returns null from receive when no datagram is
                    // waiting.
                    val address = dnsChannel?.receive(writeBuffer)
                    if (address == null) {
                        delay(10L)
                        continue
                    }
                    // A late reply to an earlier query carries that query's ID and is dropped.
                    if (writeBuffer.position() < 2 || writeBuffer.getShort(0) != parsedPacket.dnsPayload.duplicate().short) {
                        writeBuffer.clear()
                        continue
                    }
                    // After receive, the position equals the number of bytes written, which is the
                    // reply length.
                    responseLen = writeBuffer.position()
                    break
                }

                // If DoH also returns null, no reply is written for this query.
                if (responseLen <= 0) {
                    // Upstream timed out: fall back to DNS over HTTPS
                    VpnTelemetry.recordDohFallback(query.name)
                    val dohResponse = resolveOverDoh(parsedPacket)
                    if (dohResponse != null) {
                        val responsePacket = if (parsedPacket.ipv6) {
                            wrapIpv6Packet(parsedPacket, dohResponse)
                        } else {
                            wrapIpv4Packet(parsedPacket, dohResponse)
                        }
                        bridge.write(responsePacket.limit(), responsePacket)
                    }
                } else {
                    // flip sets the limit to the reply length and the position to 0, so the wrap
                    // copies exactly the reply.
                    writeBuffer.flip()
                    val responsePacket = if (parsedPacket.ipv6) {
                        wrapIpv6Packet(parsedPacket, writeBuffer)
                    } else {
                        wrapIpv4Packet(parsedPacket, writeBuffer)
                    }
                    bridge.write(responsePacket.limit(), responsePacket)
                }

            } catch (e: ClosedChannelException) {
                VpnTelemetry.logError(
                    operation = "tunBridgeClosed",
                    error = e,
                    isRecoverable = false
                )
                // null means recoverTunnel has already called stopSelf, so the coroutine ends.
                bridge = recoverTunnel() ?: return
            } catch (e: IOException) {
                // Other I/O errors replace only the upstream channel and keep the tunnel.
                recoverChannel(e)
            } catch (e: Throwable) {
                // Any other failure is logged, and the loop moves on to the next packet.
                VpnTelemetry.logError(
                    operation = "packetLoop",
                    error = e,
                    isRecoverable = false
                )
            }
        }
    }

    /**
     * Makes the same block decision as the loop, but a forwarded query is only sent upstream, and
     * no reply is read here. If either shared field is null on entry, the request is dropped
     * silently.
     */
    private suspend fun processDnsRequest(parsedPacket: ParsedPacket) {
        val bridge = tunBridge ?: return
        val channel = dnsChannel ?: return
        try {
            val query = Query.parse(parsedPacket.dnsPayload.duplicate()) ?: return

            VpnTelemetry.recordDnsBlock(query.name, isUnknownUid = false)

            val blocked = blocklistManager?.isBlocked(query.name) == true

            if (blocked) {
                dnsQueryCount.incrementAndGet()
                TrackingProtectionPrefs.recordBlock(this@TrackingProtectionVpnService)
                BlockStats.recordBlock(this@TrackingProtectionVpnService, query.name)
                VpnTelemetry.recordDnsBlock(query.name, isUnknownUid = true)
                val responseBuffer = buildBlockedAnswer(parsedPacket)
                bridge.write(responseBuffer.limit(), responseBuffer)
            } else {
                channel.send(parsedPacket.dnsPayload.duplicate(), upstreamAddress)
            }
        } catch (e: Throwable) {
            VpnTelemetry.logError(
                operation = "processDnsRequest",
                error = e,
                isRecoverable = false
            )
        }
    }

    /**
     * Closes both shared resources, then builds and publishes a new tunnel and upstream channel.
     * It returns the new bridge for the loop to read from. null means the service is stopping,
     * whether because establish returned null or because anything threw.
     */
    private fun recoverTunnel(): VpnTunnel? {
        val attempt = channelRecoveryCount.incrementAndGet()
        try {
            tunBridge?.close()
            dnsChannel?.close()
            val bridge = VpnTunnel(this@TrackingProtectionVpnService)
            tunBridge = bridge
            val establishResult = bridge.establish(ArrayList(TrackingProtectionPrefs.getExcludedApps(this@TrackingProtectionVpnService)))
            if (establishResult == null) {
                Log.e(TAG, "Failed to re-establish VPN tunnel - permission revoked")
                VpnTelemetry.logError(
                    operation = "tunRecoveryPermissionRevoked",
                    error = IllegalStateException("VPN establish returned null"),
                    isRecoverable = true
                )
                stopSelf()
                return null
            }
            dnsChannel = openProtectedChannel()
            VpnTelemetry.recordChannelRecovery(attempt.toInt())
            Log.d(TAG, "TunBridge recovered after attempt $attempt")
            return bridge
        } catch (e: Exception) {
            VpnTelemetry.logError(
                operation = "tunBridgeRecoveryFailed",
                error = e,
                isRecoverable = true
            )
            Log.e(TAG, "Failed to recover TunBridge, stopping service", e)
            stopSelf()
            return null
        }
    }


    /**
     * Runs from the loop's IOException clause. An exception thrown by openProtectedChannel here is
     * not caught by that try's other clauses, so it ends runPacketLoop's coroutine, while the
     * SupervisorJob keeps the workers alive.
     */
    private fun recoverChannel(error: IOException) {
        val attempt = channelRecoveryCount.incrementAndGet()
        VpnTelemetry.logError(
            operation = "dnsChannel",
            error = error,
            isRecoverable = false
        )

        dnsChannel?.close()
        dnsChannel = openProtectedChannel()
        VpnTelemetry.recordChannelRecovery(attempt.toInt())
    }

    /**
     * Example: a 29-byte query (12-byte header plus a 17-byte question) gives a 45-byte answer: 12
     * header bytes, the 17 copied bytes, and a 16-byte record (2 name, 2 type, 2 class, 4 TTL, 2
     * length, 4 address). The answer is then wrapped in IP and UDP headers.
     */
    private fun buildBlockedAnswer(parsedPacket: ParsedPacket): ByteBuffer {
        val queryBuffer = parsedPacket.dnsPayload.duplicate().order(ByteOrder.BIG_ENDIAN)

        if (queryBuffer.remaining() < DNS_HEADER_BYTES) {
            return queryBuffer
        }

        // The relative reads take the ID at offset 0, the flags at 2 and the question count at 4.
        // Setting the position to DNS_HEADER_BYTES skips the three remaining counts.
        val queryId = queryBuffer.short
        queryBuffer.short // flags, not copied
        val questionCount = queryBuffer.short
        queryBuffer.position(DNS_HEADER_BYTES)
        // Every byte after the header is copied verbatim behind the new header.
        val questionBytes = ByteArray(queryBuffer.remaining())
        queryBuffer.get(questionBytes)

        // Answer the query with 0.0.0.0
        val answerBuffer = ByteBuffer.allocate(512).order(ByteOrder.BIG_ENDIAN)
        answerBuffer.putShort(queryId)
        answerBuffer.putShort(DNS_RESPONSE_FLAGS)
        answerBuffer.putShort(questionCount)
        // One answer record, with zero authority and zero additional records.
        answerBuffer.putShort(0x0001)
        answerBuffer.putShort(0x0000)
        answerBuffer.putShort(0x0000)
        answerBuffer.put(questionBytes)
        // This is a compression pointer to offset 12, where the copied question name begins, so
        // the name is not repeated.
        answerBuffer.putShort(DNS_ANSWER_POINTER)
        answerBuffer.putShort(DNS_TYPE_A)
        answerBuffer.putShort(DNS_CLASS_IN)
        // TTL of 1 second.
        answerBuffer.putInt(1)
        // Data length of 4 bytes for the IPv4 address that follows.
        answerBuffer.putShort(0x0004)
        answerBuffer.put(byteArrayOf(0, 0, 0, 0))
        // flip makes the wrap methods read from offset 0 to the end of the written answer.
        answerBuffer.flip()

        return if (parsedPacket.ipv6) {
            wrapIpv6Packet(parsedPacket, answerBuffer)
        } else {
            wrapIpv4Packet(parsedPacket, answerBuffer)
        }
    }

    /**
     * 28 bytes is the minimum 20-byte IPv4 header plus the 8-byte UDP header.
     */
    private fun parseIpv4DnsQuery(buffer: ByteBuffer): ParsedPacket? {
        if (buffer.remaining() < 28) return null

        val versionAndIhl = buffer.get(0).toInt() and 0xff
        val version = versionAndIhl shr 4
        if (version != 4) return null

        // The low nibble counts 32-bit words. For example, a first byte of 0x45 gives version 4
        // and a 5 × 4 = 20-byte header.
        val ipHeaderLen = (versionAndIhl and 0x0f) * 4
        val protocol = buffer.get(9).toInt() and 0xff
        if (protocol != 17) return null

        val srcIp = ByteArray(4)
        val dstIp = ByteArray(4)
        buffer.position(12)
        buffer.get(srcIp)
        buffer.get(dstIp)

        val udpHeaderStart = ipHeaderLen
        if (udpHeaderStart + 8 > buffer.limit()) return null

        buffer.position(udpHeaderStart)
        val srcPort = buffer.short.toInt() and 0xffff
        val dstPort = buffer.short.toInt() and 0xffff
        val udpLength = buffer.short.toInt() and 0xffff
        // The UDP length must cover its own header and fit inside the packet. Example: length 41
        // from offset 20 needs a limit of at least 61 and gives a 33-byte payload at offsets 28 to
        // 60.
        if (udpLength < UDP_HEADER_BYTES || udpHeaderStart + udpLength > buffer.limit()) return null
        buffer.position(udpHeaderStart + UDP_HEADER_BYTES)

        // Port 53 on either side is accepted.
        if (dstPort != 53 && srcPort != 53) return null

        val payloadLen = udpLength - UDP_HEADER_BYTES
        // The slice shares readBuffer's bytes, indexed 0 to payloadLen. It is valid only until the
        // next tunnel read refills readBuffer.
        val payloadView = buffer.duplicate().order(ByteOrder.BIG_ENDIAN)
        payloadView.position(udpHeaderStart + 8)
        payloadView.limit(udpHeaderStart + 8 + payloadLen)
        val dnsPayload = payloadView.slice().order(ByteOrder.BIG_ENDIAN)

        return ParsedPacket(
            ipHeaderLen = ipHeaderLen,
            srcIp = srcIp,
            dstIp = dstIp,
            srcPort = srcPort,
            dstPort = dstPort,
            dnsPayload = dnsPayload,
            ipv6 = false
        )
    }

    /**
     * 48 bytes is the 40-byte fixed header plus the UDP header. UDP must follow the fixed header
     * directly, so a packet with extension headers returns null at the next-header check.
     */
    private fun parseIpv6DnsQuery(buffer: ByteBuffer): ParsedPacket? {
        if (buffer.remaining() < 48) return null

        val versionAndTrafficClass = buffer.get(0).toInt()
        // The masking after the shift keeps only the version nibble even when the sign-extended
        // byte is negative. Example: byte 0x60 → 96 → 6.
        val version = (versionAndTrafficClass shr 4) and 0x0f
        if (version != 6) return null

        buffer.getShort(4) // payload length, not used

        val nextHeader = buffer.get(6).toInt() and 0xff
        if (nextHeader != 17) return null // UDP

        val srcIp = ByteArray(16)
        val dstIp = ByteArray(16)
        buffer.position(8)
        buffer.get(srcIp)
        buffer.get(dstIp)

        val udpHeaderStart = 40
        if (udpHeaderStart + 8 > buffer.limit()) return null

        buffer.position(udpHeaderStart)
        val srcPort = buffer.short.toInt() and 0xffff
        val dstPort = buffer.short.toInt() and 0xffff
        val udpLength = buffer.short.toInt() and 0xffff
        if (udpLength < UDP_HEADER_BYTES || udpHeaderStart + udpLength > buffer.limit()) return null
        buffer.position(udpHeaderStart + UDP_HEADER_BYTES)

        val payloadLen = udpLength - UDP_HEADER_BYTES
        val payloadView = buffer.duplicate().order(ByteOrder.BIG_ENDIAN)
        payloadView.position(udpHeaderStart + 8)
        payloadView.limit(udpHeaderStart + 8 + payloadLen)
        val dnsPayload = payloadView.slice().order(ByteOrder.BIG_ENDIAN)

        return ParsedPacket(
            ipHeaderLen = 40,
            srcIp = srcIp,
            dstIp = dstIp,
            srcPort = srcPort,
            dstPort = dstPort,
            dnsPayload = dnsPayload,
            ipv6 = true
        )
    }

    /**
     * The reply mirrors the query: source and destination addresses and ports are swapped, so it
     * returns to the sender. Example: a 20-byte header with a 45-byte payload gives udpLength 53
     * and totalLength 73.
     */
    private fun wrapIpv4Packet(parsedPacket: ParsedPacket, payload: ByteBuffer): ByteBuffer {
        val udpLength = UDP_HEADER_BYTES + payload.remaining()
        val totalLength = parsedPacket.ipHeaderLen + udpLength
        val packet = ByteBuffer.allocate(totalLength).order(ByteOrder.BIG_ENDIAN)

        // Version 4 goes in the high nibble, and the header length in words goes in the low one:
        // 20 / 4 = 5 → 0x45.
        packet.put((4 shl 4 or (parsedPacket.ipHeaderLen / 4)).toByte())
        packet.put(0)
        packet.putShort(totalLength.toShort())
        packet.putShort(0)
        packet.putShort(0x4000.toShort())
        packet.put(64)
        packet.put(17)
        // Placeholder for the header checksum, filled in at offset 10 below.
        packet.putShort(0)
        packet.put(parsedPacket.dstIp)
        packet.put(parsedPacket.srcIp)

        packet.putShort(parsedPacket.dstPort.toShort())
        packet.putShort(parsedPacket.srcPort.toShort())
        packet.putShort(udpLength.toShort())
        // Placeholder for the UDP checksum, overwritten at ipHeaderLen + 6 after summing.
        packet.putShort(0)
        // The duplicate copies the payload without advancing the caller's buffer.
        packet.put(payload.duplicate())

        // UDP checksum over the pseudo header and the UDP segment
        val responseSrc = parsedPacket.dstIp
        val responseDst = parsedPacket.srcIp
        // The pseudo header is summed as 16-bit words: both addresses, protocol 17 and the UDP
        // length. The reply's source is the query's destination.
        var udpSum = ((responseSrc[0].toInt() and 0xff) shl 8 or (responseSrc[1].toInt() and 0xff)) +
            ((responseSrc[2].toInt() and 0xff) shl 8 or (responseSrc[3].toInt() and 0xff)) +
            ((responseDst[0].toInt() and 0xff) shl 8 or (responseDst[1].toInt() and 0xff)) +
            ((responseDst[2].toInt() and 0xff) shl 8 or (responseDst[3].toInt() and 0xff)) +
            17 + udpLength
        var bytesLeft = udpLength
        var offset = parsedPacket.ipHeaderLen
        // Ones'-complement addition with end-around carry. For example, 0x1A2B3 folds to 0xA2B3 +
        // 0x1 = 0xA2B4.
        while (bytesLeft > 1) {
            udpSum += packet.getShort(offset).toInt() and 0xffff
            if (udpSum > 0xffff) {
                udpSum = (udpSum and 0xffff) + (udpSum shr 16)
            }
            offset += 2
            bytesLeft -= 2
        }
        // An odd length leaves one byte, which counts as the high byte of a zero-padded word. For
        // example, udpLength 53 leaves 1 byte after 26 words.
        if (bytesLeft > 0) {
            udpSum += (packet.get(offset).toInt() and 0xff) shl 8
        }
        while (udpSum shr 16 != 0) {
            udpSum = (udpSum and 0xffff) + (udpSum shr 16)
        }
        packet.putShort(parsedPacket.ipHeaderLen + 6, udpSum.inv().toShort())

        // IPv4 header checksum, skipping the checksum field itself
        var ipSum = 0
        var index = 0
        // Sums the header's 16-bit words, skipping offset 10 where the checksum goes. A 20-byte
        // header counts 9 of its 10 words.
        while (index < parsedPacket.ipHeaderLen) {
            if (index != 10) {
                ipSum += packet.getShort(index).toInt() and 0xffff
                if (ipSum > 0xffff) {
                    ipSum = (ipSum and 0xffff) + (ipSum shr 16)
                }
            }
            index += 2
        }
        while (ipSum shr 16 != 0) {
            ipSum = (ipSum and 0xffff) + (ipSum shr 16)
        }
        packet.putShort(10, ipSum.inv().toShort())
        packet.flip()

        return packet
    }

    /**
     * IPv6 has no header checksum, so only the UDP checksum is computed. The fixed header is
     * always 40 bytes.
     */
    private fun wrapIpv6Packet(parsedPacket: ParsedPacket, payload: ByteBuffer): ByteBuffer {
        val udpLength = UDP_HEADER_BYTES + payload.remaining()
        val totalLength = 40 + udpLength
        val packet = ByteBuffer.allocate(totalLength).order(ByteOrder.BIG_ENDIAN)

        // Version 6 goes in the top 4 bits. Traffic class and flow label are zero.
        val versionAndTrafficClass = (6 shl 28) or 0
        packet.putInt(versionAndTrafficClass)
        // With no extension headers, the payload length equals the UDP length.
        packet.putShort(udpLength.toShort())
        packet.put(17)
        packet.put(64)
        packet.put(parsedPacket.dstIp)
        packet.put(parsedPacket.srcIp)

        packet.putShort(parsedPacket.dstPort.toShort())
        packet.putShort(parsedPacket.srcPort.toShort())
        packet.putShort(udpLength.toShort())
        packet.putShort(0)
        packet.put(payload.duplicate())

        // UDP checksum over the IPv6 pseudo header and the UDP segment
        val responseSrc = parsedPacket.dstIp
        val responseDst = parsedPacket.srcIp
        var addressSum = 0
        // Eight steps cover each pair of 16-byte addresses. The largest possible sum, 16 × 0xFFFF,
        // fits in an Int, so folding waits until the words are added.
        for (index in 0 until 16 step 2) {
            addressSum += ((responseSrc[index].toInt() and 0xff) shl 8 or (responseSrc[index + 1].toInt() and 0xff)) +
                ((responseDst[index].toInt() and 0xff) shl 8 or (responseDst[index + 1].toInt() and 0xff))
        }
        // The pseudo header carries the length as 32 bits, so it is added as two 16-bit halves.
        // The high half is 0 for any length under 65536.
        var udpSum = addressSum + (udpLength ushr 16 and 0xffff) + (udpLength and 0xffff) + 17
        var bytesLeft = udpLength
        var offset = 40
        while (bytesLeft > 1) {
            udpSum += packet.getShort(offset).toInt() and 0xffff
            if (udpSum > 0xffff) {
                udpSum = (udpSum and 0xffff) + (udpSum shr 16)
            }
            offset += 2
            bytesLeft -= 2
        }
        if (bytesLeft > 0) {
            udpSum += (packet.get(offset).toInt() and 0xff) shl 8
        }
        while (udpSum shr 16 != 0) {
            udpSum = (udpSum and 0xffff) + (udpSum shr 16)
        }
        // Offset 46 is 40 + 6, the UDP checksum field.
        packet.putShort(46, udpSum.inv().toShort())
        packet.flip()

        return packet
    }

    /**
     * protect keeps this socket's traffic outside the VPN, so upstream queries do not loop back
     * into the tunnel. Non-blocking mode is what lets receive return null during the loop's
     * polling.
     */
    private fun openProtectedChannel(): DatagramChannel {
        val channel = DatagramChannel.open()
        protect(channel.socket())
        channel.configureBlocking(false)
        return channel
    }

    fun startForegroundNotification() {
        val state = TrackingProtectionPrefs.getState(this)
        // Ensure the notification channel exists before posting the foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // The channel is created only when it is absent, so repeated calls reuse it.
            if (notificationManager != null && notificationManager.getNotificationChannel(TRACKER_CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    TRACKER_CHANNEL_ID,
                    TRACKER_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    description = getString(R.string.notification_channel_description)
                }
                notificationManager.createNotificationChannel(channel)
            }
        }

        val pauseIntent = Intent(this, TrackingProtectionVpnService::class.java).apply { action = ACTION_PAUSE }
        // The distinct request codes (0, 1, 2) and actions keep the PendingIntents separate.
        // Tapping Pause or Disable delivers that action to onStartCommand.
        val pausePending = PendingIntent.getService(this, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val disableIntent = Intent(this, TrackingProtectionVpnService::class.java).apply { action = ACTION_DISABLE }
        val disablePending = PendingIntent.getService(this, 1, disableIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val title = getString(R.string.notification_title_vpn)
        val body = getString(R.string.notification_body_vpn)
        val notification = NotificationCompat.Builder(this, TRACKER_CHANNEL_ID)
            .apply {
                setSmallIcon(R.drawable.ic_tracker_notification)
                setContentTitle(title)
                // The count is read once at the top of the method and stays fixed until the
                // notification is rebuilt.
                setContentText(getString(R.string.notification_body_processed, state.blockedThisWeek))
                setStyle(NotificationCompat.BigTextStyle().setSummaryText(body))
                setOngoing(true)
                addAction(R.drawable.ic_tracker_notification, getString(R.string.justification_pause), pausePending)
                addAction(R.drawable.ic_tracker_notification, getString(R.string.justification_disable), disablePending)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setAutoCancel(false)
                // If the package has no launch intent, the notification gets no content intent,
                // and tapping its body does nothing.
                val openIntent = packageManager.getLaunchIntentForPackage(packageName)
                if (openIntent != null) {
                    setContentIntent(PendingIntent.getActivity(this@TrackingProtectionVpnService, 2, openIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                }
            }
            .build()
        // Reusing the same ID means each rebuild replaces the earlier notification.
        startForeground(FOREGROUND_NOTIFICATION_ID, notification)
    }

    /**
     * Posts the DNS wire bytes as the request body and returns the response body. The method
     * blocks its thread for up to two 5 s timeouts. remaining() equals the payload length because
     * the payload's position is still 0.
     */
    private fun resolveOverDoh(parsedPacket: ParsedPacket): ByteBuffer? {
        val dnsPayloadBytes = ByteArray(parsedPacket.dnsPayload.remaining())
        parsedPacket.dnsPayload.duplicate().get(dnsPayloadBytes)

        val responseBytes = try {
            val connection = URL(dohUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/dns-message")
            connection.setRequestProperty("Accept", "application/dns-message")
            connection.doOutput = true
            connection.connectTimeout = 5_000
            connection.readTimeout = 5_000
            connection.outputStream.use { it.write(dnsPayloadBytes) }
            val status = connection.responseCode
            // This return exits resolveOverDoh itself, not just the try expression.
            if (status !in 200..299) {
                Log.w(DOH_TAG, "DoH failed code=$status")
                return null
            }
            connection.inputStream.use { input ->
                input.readBytes()
            }
        } catch (t: Throwable) {
            Log.w(DOH_TAG, "DoH exception", t)
            return null
        }

        return ByteBuffer.wrap(responseBytes).order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Any Exception from building or posting the notification is logged and stops the service
     * instead of propagating to onCreate or onStartCommand.
     */
    private fun startForegroundSafely(reason: String) {
        try {
            startForegroundNotification()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start foreground service ($reason)", e)
            VpnTelemetry.logError(
                operation = "fgsStartFailed",
                error = e,
                isRecoverable = true
            )
            stopSelf()
        }
    }

    companion object {
        const val ACTION_PAUSE = "com.example.dorvitor.detector.vpn.PAUSE"
        const val ACTION_DISABLE = "com.example.dorvitor.detector.vpn.DISABLE"
        const val ACTION_RELOAD_BLOCKLIST = "com.example.dorvitor.detector.vpn.RELOAD_BLOCKLIST"

        private const val TAG = "VpnService"
        private const val DOH_TAG = "DohClient"
        private const val TRACKER_CHANNEL_ID = "tracker_detect"
        private const val TRACKER_CHANNEL_NAME = "Tracker detection"
        private const val FOREGROUND_NOTIFICATION_ID = 42

        /**
         * The DNS header holds an ID, flags and four counts of 2 bytes each. The UDP header holds
         * two ports, a length and a checksum.
         */
        private const val DNS_HEADER_BYTES = 12
        private const val UDP_HEADER_BYTES = 8
        private const val DNS_RESPONSE_FLAGS: Short = 0x8180.toShort()
        /**
         * The top two bits set mark a compression pointer. The remaining bits give offset 12,
         * which equals DNS_HEADER_BYTES.
         */
        private const val DNS_ANSWER_POINTER: Short = 0xC00C.toShort()
        private const val DNS_TYPE_A: Short = 1
        private const val DNS_CLASS_IN: Short = 1
    }
}
