/*
 * Converts a price in a given currency to US dollars, rounded to two decimals. It uses a
 * per-currency rate that is cached for a day and otherwise fetched over HTTP. ConvertCurrencyJob
 * wraps the conversion as a suspend function of a CoroutineScope, so callers can run it as a
 * coroutine body. A blank currency, a failed request or an invalid response all give back the
 * supplied fallback price instead of a converted one.
 */
package app.attribution

import android.util.Log
import app.attribution.WifiFingerprintCache.cache
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.util.Utils
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * Works with two prices: originalPrice is returned unchanged when no rate applies, while price is
 * the amount that gets converted. For USD, price is only rounded, so 9.999 becomes 10.0 under
 * HALF_UP.
 */
private fun convertCurrency(
    currencyCode: String?,
    originalPrice: Double,
    price: Double
): Double {
    if (currencyCode.isNullOrBlank()) return originalPrice
    // Uppercasing with Locale.US makes "usd" and "USD" match and share one cache key, whatever the
    // device locale.
    val normalizedCurrency = currencyCode.uppercase(Locale.US)
    if (normalizedCurrency == "USD") {
        return BigDecimal(price)
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()
    }
    val now = System.currentTimeMillis()
    val cached = cache[normalizedCurrency]
    // Cached rates stay valid for one day.
    val useCache = cached != null && (now - cached.timestamp) < 86_400_000L
    // A missing entry or one a day old or older triggers a fresh fetch. For example, an entry
    // stored 90,000,000 ms ago exceeds 86,400,000 and is fetched again.
    val conversionRate = when {
        useCache -> cached!!.rate
        else -> {
            runCatching {
                // The rate service's address is the exchange_rate_url setting.
                val endpoint = URL(Utils.getString(App.instance, "exchange_rate_url", "https://open.er-api.com/v6/latest/") + normalizedCurrency)
                (endpoint.openConnection() as HttpURLConnection).run {
                    requestMethod = "GET"
                    // Connect and read each time out after 5000 ms, so a stalled server makes the
                    // fetch fail instead of blocking indefinitely.
                    connectTimeout = 5000
                    readTimeout = 5000
                    inputStream.use { stream ->
                        BufferedReader(InputStreamReader(stream)).use { reader ->
                            val body = reader.readText()
                            val json = JSONObject(body)
                            // The response must report result "success" and carry a numeric
                            // rates.USD value. A missing field becomes an empty string or NaN, and
                            // only a valid rate is cached, stamped with the current time.
                            val result = json.optString("result", "")
                            val usdRate = json.optJSONObject("rates")
                                ?.optDouble("USD", Double.NaN)
                                ?: Double.NaN
                            if (result.equals("success", ignoreCase = true) && !usdRate.isNaN()) {
                                cache[normalizedCurrency] = RateEntry(usdRate, now)
                                usdRate
                            } else {
                                Log.w(
                                    "CurrencyConverter",
                                    "Conversion API response invalid for $normalizedCurrency -> USD: " +
                                        "result=$result, error=${json.optString("error-type", "unknown")}"
                                )
                                // Returning null makes the caller fall back to originalPrice.
                                // Nothing is cached, so the next call tries the fetch again.
                                null
                            }
                        }
                    }
                }
            }.onFailure {
                // Network, parse and URL errors are logged and turned into null by getOrNull,
                // which leads to the same fallback.
                Log.w(
                    "CurrencyConverter",
                    "Failed to fetch conversion rate for $normalizedCurrency",
                    it
                )
            }.getOrNull()
        }
    }
    // The fetched rate multiplies price directly, so a rate of 1.08 and a price of 50.0 give 54.0
    // after rounding to two decimals.
    return conversionRate?.let { rate ->
        BigDecimal(rate * price)
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()
    } ?: originalPrice
}

/**
 * The IO step of WifiFingerprintCache.fetchFingerprint and CurrencyConverter.toUsd: amount in
 * currency as USD, or fallback when the currency is blank or no rate can be had.
 */
class ConvertCurrencyJob(
    private val currency: String?,
    private val fallback: Double,
    private val amount: Double,
) : suspend (CoroutineScope) -> Double {
    override suspend fun invoke(scope: CoroutineScope): Double = convertCurrency(currency, fallback, amount)
}
