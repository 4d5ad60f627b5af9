/*
 * Serves a fixed USD rate from a local HTTP server and points the app's exchange_rate_url setting
 * at it. It checks that CurrencyConverter.toUsd converts an EUR price with that rate and asks the
 * server for the currency in upper case.
 */
package com.valrivio.dorvitor.detector.purchases

import androidx.test.core.app.ApplicationProvider
import app.attribution.CurrencyConverter
import app.attribution.WifiFingerprintCache
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.util.Utils
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PurchaseConversionTest {
    @Test
    fun storePriceIsConvertedWithTheRateServedOnThisMachine() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val asked = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Each request path is recorded so the test can check which currency was asked for.
        server.createContext("/rates/") { exchange ->
            asked += exchange.requestURI.path
            val body = """{"result":"success","rates":{"USD":1.25}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            Utils.putString(app, "exchange_rate_url", "http://127.0.0.1:${server.address.port}/rates/")
            // Removing any cached EUR entry makes the converter go to the server.
            WifiFingerprintCache.cache.remove("EUR")
            // 9.99 EUR at 1.25 is 12.4875, rounded to 12.49 USD; the fallback is not used.
            assertEquals(12.49, runBlocking { CurrencyConverter.toUsd(9.99, "eur", 11.0) }, 0.0)
            // The lower-case code eur has to arrive as /rates/EUR, in exactly one request.
            assertEquals(listOf("/rates/EUR"), asked)
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0)
        }
    }
}
