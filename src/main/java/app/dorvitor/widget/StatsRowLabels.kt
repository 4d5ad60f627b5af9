package app.dorvitor.widget

import android.content.Context
import androidx.compose.runtime.Composer
import app.dimension.ExpandWidth
import app.dimension.WidthSpacer
import app.glance.layout.ModifierWrapper
import app.glance.layout.RowScope
import app.layout.ModifierExt
import app.padding.Paddings

class StatsRowLabels(
    val context: Context,
    val stats: SubscriptionStatus,
    val kind: Int,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        val p12: Composer = p2
        // One padding value is shared by both cells in a row.
        val gap = 6f

        when (kind) {
            // Kind 0 pairs AirTags with other trackers. Any other kind pairs Bluetooth with the
            // total.
            0 -> {
                val title = context.getString(R.string.status_airtags_label)
                val value = stats.airTags.toString()
                WidgetContent.showTitledRow(
                    title,
                    value,
                    Paddings.padding(ModifierWrapper(ExpandWidth), 0f, gap, 11),
                    p12,
                    0,
                )
                ModifierExt.spacer(
                    ModifierWrapper(WidthSpacer(16)),
                    p12,
                    0,
                )
                WidgetContent.showTitledRow(
                    context.getString(R.string.status_other_label),
                    stats.otherTrackers.toString(),
                    Paddings.padding(ModifierWrapper(ExpandWidth), gap, 0f, 14),
                    p12,
                    0,
                )
            }
            else -> {
                val title = context.getString(R.string.status_bluetooth_label)
                val value = stats.bluetooth.toString()
                WidgetContent.showTitledRow(
                    title,
                    value,
                    Paddings.padding(ModifierWrapper(ExpandWidth), 0f, gap, 11),
                    p12,
                    0,
                )
                ModifierExt.spacer(
                    ModifierWrapper(WidthSpacer(16)),
                    p12,
                    0,
                )
                WidgetContent.showTitledRow(
                    context.getString(R.string.status_total_label),
                    stats.total.toString(),
                    Paddings.padding(ModifierWrapper(ExpandWidth), gap, 0f, 14),
                    p12,
                    0,
                )
            }
        }
    }
}
