/*
 * Immutable snapshot that groups the protection, blocklist, per-app statistics and network quality
 * states. As a data class, its equality and copy cover all four fields.
 */
package app.vpn.ui

import app.vpn.support.BlocklistState
import app.vpn.support.NetworkQualityState
import app.vpn.support.PerAppStatsState
import app.vpn.support.TrackingProtectionState

data class TrackingProtectionSettingsState(
    val protectionState: TrackingProtectionState,
    val blocklistState: BlocklistState,
    val perAppStatsState: PerAppStatsState,
    val networkQualityState: NetworkQualityState
)
