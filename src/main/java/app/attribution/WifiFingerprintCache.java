/*
 * Runs a ConvertCurrencyJob for the given amount, currency and rate on the IO dispatcher,
 * suspending the caller until it finishes.
 */
package app.attribution;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class WifiFingerprintCache {
    /**
     * Concurrent map of RateEntry values by string key, shared across the process.
     */
    public static final ConcurrentHashMap<String, RateEntry> cache = new ConcurrentHashMap<>();

    public static Object fetchFingerprint(double amount, String currency, double rate, SuspendLambda continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ConvertCurrencyJob(currency, rate, amount), continuation);
    }
}
