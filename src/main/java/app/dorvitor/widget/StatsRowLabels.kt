/*
 * Fills one row with two equal-width titled counters from a SubscriptionStatus. Kind 0 shows
 * AirTags and other trackers, and any other kind shows Bluetooth and total. Both pairs use the
 * same spacing, so the two rows that StatsColumn stacks line up column by column.
 */
package app.dorvitor.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import androidx.glance.layout.width
import com.valrivio.dorvitor.detector.R

class StatsRowLabels(
    val context: Context,
    val stats: SubscriptionStatus,
    val kind: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) = with(scope) {
        val gap = 6.dp

        when (kind) {
            0 -> {
                val title = context.getString(R.string.status_airtags_label)
                val value = stats.airTags.toString()
                WidgetContent.TitledRow(
                    title,
                    value,
                    GlanceModifier.defaultWeight().padding(start = 0.dp, end = gap),
                )
                Spacer(modifier = GlanceModifier.width(16.dp))
                WidgetContent.TitledRow(
                    context.getString(R.string.status_other_label),
                    stats.otherTrackers.toString(),
                    GlanceModifier.defaultWeight().padding(start = gap, end = 0.dp),
                )
            }
            else -> {
                val title = context.getString(R.string.status_bluetooth_label)
                val value = stats.bluetooth.toString()
                WidgetContent.TitledRow(
                    title,
                    value,
                    GlanceModifier.defaultWeight().padding(start = 0.dp, end = gap),
                )
                Spacer(modifier = GlanceModifier.width(16.dp))
                WidgetContent.TitledRow(
                    context.getString(R.string.status_total_label),
                    stats.total.toString(),
                    GlanceModifier.defaultWeight().padding(start = gap, end = 0.dp),
                )
            }
        }
    }
}
