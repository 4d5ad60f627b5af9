/*
 * Renders one of two home-screen cards as a lazy list item, reading HomeScreenState at each
 * invocation and forwarding onClick to the card. Kind 0 gives the scan status card with a 12 dp
 * gap above it, and any other kind gives the security streak card. The first argument must be a
 * LazyItemScope and the second the Composer.
 */
package app.home.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.functions.ComposeLambda3
import app.home.HomeScreenState

class ItemLambda(
    val itemState: HomeScreenState,
    val onClick: () -> Unit,
    val kind: Int
) : ComposeLambda3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val `$this$item` = p1 as LazyItemScope
        val `$composer` = p2 as Composer
        when (kind) {
            0 -> {
                Spacer(modifier = Modifier.height(12.dp))
                // The start time is read into a local and passed with the other scan fields, all
                // taken from the same state object.
                val scanStartTime = itemState.currentScanStartTime
                ScanComponents.ScanStatusCard(
                    isScanning = itemState.isScanning,
                    totalDevices = itemState.totalDevices,
                    durationMs = itemState.scanDurationMs,
                    currentScanStartTime = scanStartTime,
                    onClick = onClick,
                    composer = `$composer`,
                    0
                )
                return Unit
            }
            else -> {
                ScanComponents.SecurityStreakCard(
                    streakState = itemState.securityStreak,
                    onClick = onClick,
                    composer = `$composer`,
                    0
                )
                return Unit
            }
        }
    }
}
