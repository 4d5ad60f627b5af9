/*
 * Supplies the current System.nanoTime reading as a () -> Long.
 */
package app.onboarding2

object NanoClock : () -> Long {
    override fun invoke(): Long = System.nanoTime()
}
