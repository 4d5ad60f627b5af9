/*
 * Runs the given suspending block once in the caller's coroutine.
 */
package app.onboarding2

private suspend fun suspendBlockRunner(block: suspend () -> Unit) {
    block()
}
