/*
 * Delegates to DiagnosticsCollector.collect and returns whatever it returns.
 */
package app.cancelflow

import android.content.Context

suspend fun prepareContextCoroutine(context: Context) = DiagnosticsCollector.collect(context)
