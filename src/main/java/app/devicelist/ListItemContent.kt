/*
 * Picks a lazy-list item's content from kind. Kind 0 shows the summary row after a 12 dp gap, and
 * kind 1 shows the summary card after 24 dp.
 */
package app.devicelist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ListItemContent(state: DeviceListScreenState, kind: Int) {
    when (kind) {
        0 -> {
            Spacer(Modifier.height(12.dp))
            SummaryRow(summary = state.summary)
        }
        1 -> {
            Spacer(Modifier.height(24.dp))
            SummaryCard(summary = state.summary)
        }
        else -> {
            Spacer(Modifier.height(24.dp))
            EmptyState(category = state.category)
        }
    }
}
