/*
 * Holds System.currentTimeMillis as a function value returning wall-clock milliseconds since the
 * Unix epoch.
 */
package app.lifecycle2

object CurrentTimeSupplier {
    val CURRENT_TIME: () -> Long = System::currentTimeMillis
}
