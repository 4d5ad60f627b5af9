/*
 * When delay is enabled, calls a(0) on the target, waits 900 ms, then runs the callback; otherwise
 * nothing happens.
 */
package app.onboarding

import kotlinx.coroutines.delay

suspend fun delayedAction(
    delayEnabled: Boolean,
    target: E0.a,
    onDelayed: () -> Unit
) {
    if (delayEnabled) {
        target.a(0)
        delay(900)
        onDelayed()
    }
}
