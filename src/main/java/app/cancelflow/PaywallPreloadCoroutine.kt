/*
 * A suspend function object that runs SubscriptionFetcher.load with the given context and returns
 * its result to the launching coroutine.
 */
package app.cancelflow

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class PaywallPreloadCoroutine(val context: Context) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return SubscriptionFetcher.load(context)
    }
}
