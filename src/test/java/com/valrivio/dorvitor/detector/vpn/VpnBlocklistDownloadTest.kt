/*
 * Runs VpnBlocklistRefreshWorker directly against a local HTTP server that serves a one-line hosts
 * file. The worker's "hash" input decides whether the download is kept. A wrong hash must fail the
 * work, leave no remote list file and leave the name unblocked. The true SHA-256 must succeed, and
 * a freshly loaded BlocklistStore must then block the name.
 */
package com.valrivio.dorvitor.detector.vpn

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.vpn.support.BlocklistStore
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class VpnBlocklistDownloadTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Runs every task on the calling thread, so nothing the worker hands to these executors runs
     * asynchronously.
     */
    private val direct = Executor { it.run() }

    private fun refresh(hash: String): ListenableWorker.Result {
        // WorkerParameters is built by hand with "hash" as the only input; the progress and
        // foreground updaters return futures already completed with null.
        val params = WorkerParameters(
            UUID.randomUUID(),
            Data.Builder().putString("hash", hash).build(),
            emptyList(),
            WorkerParameters.RuntimeExtras(),
            0,
            0,
            direct,
            WorkManagerTaskExecutor(direct),
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        )
        // Calls doWork directly inside runBlocking, without WorkManager scheduling.
        return runBlocking { VpnBlocklistRefreshWorker(app, params).doWork() }
    }

    @Test
    fun downloadWithWrongChecksumIsNotTakenWithTheRightOneItIs() {
        val hosts = "0.0.0.0 remote-tracker.example.net\n".toByteArray()
        // Port 0 asks for any free port; the real one is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/hosts") { exchange ->
            exchange.sendResponseHeaders(200, hosts.size.toLong())
            exchange.responseBody.use { it.write(hosts) }
        }
        server.start()
        // The list's address comes from the setting (no "url" input).
        pointVpnAtThisMachine(app)
        // This runs after pointVpnAtThisMachine, which sets the list URL to port 9, and replaces
        // it with this server's URL.
        app.getSharedPreferences("tracking_protection_prefs", 0).edit()
            .putString("tracking_protection_blocklist_url", "http://127.0.0.1:${server.address.port}/hosts").commit()
        val remote = File(app.filesDir, "vpn/blocklist_remote.txt")
        // Deleting any earlier download is what makes the exists() check below meaningful.
        remote.delete()

        // 64 zeros has the length of a hex SHA-256 but not this payload's digest.
        assertEquals(ListenableWorker.Result.failure(), refresh("0".repeat(64)))
        assertFalse(remote.exists())
        assertFalse(runBlocking { BlocklistStore(app).apply { load() }.isBlocked("remote-tracker.example.net") })

        // Lowercase hex of the payload's digest: two digits per byte, 64 characters for 32 bytes.
        val sha = MessageDigest.getInstance("SHA-256").digest(hosts).joinToString("") { "%02x".format(it) }
        assertEquals(ListenableWorker.Result.success(), refresh(sha))
        assertTrue(runBlocking { BlocklistStore(app).apply { load() }.isBlocked("remote-tracker.example.net") })
        server.stop(0)
    }
}
