/*
 * Collects tracking-protection state holders for a required non-null context and forwards each to
 * the view model, suspending while the flow keeps emitting.
 */
package app.home

import android.content.Context
import app.vpn.support.TrackingProtectionPrefs

class ScanContextCollector(
    private val context: Context?,
    private val scanner: HomeViewModel,
) {
    suspend operator fun invoke() {
        TrackingProtectionPrefs.getStateHolder(context!!).collect { holder ->
            scanner.publishState(holder)
        }
    }
}
