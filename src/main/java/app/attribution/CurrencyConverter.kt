package app.attribution

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Store prices in USD for analytics, converted on the IO dispatcher (rates are cached for a day
 * in WifiFingerprintCache.cache). The Kotlin form of WifiFingerprintCache.fetchFingerprint.
 */
object CurrencyConverter {
    /** amount in currency as USD; fallback when the currency is blank or no rate can be had. */
    suspend fun toUsd(amount: Double, currency: String?, fallback: Double): Double =
        withContext(Dispatchers.IO, ConvertCurrencyJob(currency, fallback, amount))
}
