/*
 * Renders one lazy-list row in one of three variants chosen by `kind`. Kind 0 and the default
 * branch cast `devices` to a device list, look up the row by integer index, wrap `onSelect` in a
 * click callback and add a spacer below every row except the last. Kind 1 treats `item` as a
 * navigation back stack entry and draws that entry's destination instead. The constructor
 * arguments are untyped, so each branch casts them to the types it needs, and a mismatch fails
 * with a ClassCastException during composition.
 */
package dorvitor.history

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.LocalOwnersProvider
import app.devicelist.CategoryStyle
import app.devicelist.DeviceUIState

// Composable content shared by several lists; `kind` selects the variant.
class DeviceListItemContent(
    private val devices: Any?,
    private val onSelect: Any?,
    private val state: Any?,
    private val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any?, item: Any?) {
        when (kind) {
            0 -> {
                val items = devices as List<DeviceUIState>
                val i = (item as Number).toInt()
                val device = items[i]
                // Remembered with onSelect and device as keys, so the card receives the same
                // callback instance across recompositions until one of them changes.
                val click = remember(onSelect, device) {
                    { (onSelect as (DeviceUIState) -> Unit).invoke(device) }
                }
                HistoryDeviceCard(device, click)
                // The last-row check uses the size of the screen state's device list, not
                // `devices`, so the spacer is skipped only when i is the last index of that list.
                if (i < (state as HistoryScreenState).devices.size - 1) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            1 -> {
                val contentScope = scope as AnimatedContentScope
                val entry = item as NavBackStackEntry?
                // Unless shown as is, use the last matching entry that is still visible
                val target = if (!(onSelect as State<Boolean>).value) {
                    (state as State<List<NavBackStackEntry>>).value.lastOrNull { it == entry }
                } else {
                    entry
                }
                // A null target, for example an entry that is no longer in the visible list, draws
                // nothing; otherwise the entry's owners and saved state are provided before its
                // destination content runs.
                target?.LocalOwnersProvider(devices as SaveableStateHolder) {
                    (target.destination as ComposeNavigator.Destination).content(contentScope, target)
                }
            }
            else -> {
                val items = devices as List<DeviceUIState>
                val i = (item as Number).toInt()
                val device = items[i]
                // The index is capped at 6, so the distance passed to the card runs 0, 50, … 300;
                // for example, row 9 gets 6 * 50 = 300.
                val distanceIndex = if (i > 6) 6 else i
                val estimatedDistance = distanceIndex * 50

                val click = remember(onSelect, device) {
                    { (onSelect as (DeviceUIState) -> Unit).invoke(device) }
                }
                CategoryStyle.DeviceCard(device, estimatedDistance, click)

                if (i < (state as List<*>).size - 1) {
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}
