/*
 * Registers a ReflectionCache receiver built around action for as long as block runs, refreshing
 * it with the context first. Unregistering in finally removes it even if block throws or is
 * cancelled.
 */
package app.onboarding2

import android.content.Context
import kotlinx.coroutines.CoroutineScope

private suspend fun <T> CoroutineScope.receiverRegistrationCoroutine(
    receiver: Context,
    action: suspend () -> Unit,
    block: suspend () -> T
): T {
    val broadcastReceiver = ReflectionCache(E.f_2(25, this, action))
    receiver.registerReceiver(broadcastReceiver, ReflectionCache.intentFilter)
    return try {
        broadcastReceiver.refresh(receiver)
        block()
    } finally {
        receiver.unregisterReceiver(broadcastReceiver)
    }
}
