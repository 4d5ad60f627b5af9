/*
 * Lays out three evenly spaced summary figures, for blocked requests, domains and apps, separated
 * by 48dp muted vertical dividers.
 */
package app.vpn.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.vpn.theme.MutedColor

@Composable
fun ColumnScope.StatsSummaryContent(blockedCount: Long, domainCount: Int, appCount: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // The blocked and domain counts use default-locale integer grouping, so 1500 shows as
        // "1,500" in English locales.
        TitledInfoCard(
            java.text.NumberFormat.getIntegerInstance().format(blockedCount),
            "Blocked",
        )
        VerticalDivider(modifier = Modifier.height(48.dp), color = MutedColor)
        TitledInfoCard(
            java.text.NumberFormat.getIntegerInstance().format(domainCount),
            "Domains",
        )
        VerticalDivider(modifier = Modifier.height(48.dp), color = MutedColor)
        // The app count is printed with plain toString and no grouping, so 1500 would show as
        // "1500".
        TitledInfoCard(appCount.toString(), "Apps")
    }
}
