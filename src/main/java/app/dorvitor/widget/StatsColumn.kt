/*
 * Lays out the widget's status sections in one of two layouts, chosen by a private kind flag that
 * is set only by which public constructor is called. The kind-0 layout stacks a header row built
 * by the kind-1 layout, a relative last-scan label, and two StatsRowLabels rows of counters. The
 * kind-1 layout places a weighted streak block beside the tracking badge and must be invoked with
 * a RowScope. Both layouts read the same SubscriptionStatus, so the header and the counters agree
 * within one composition.
 */
package app.dorvitor.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.valrivio.dorvitor.detector.R

class StatsColumn private constructor(
    val kind: Int,
    val context: Context,
    val stats: SubscriptionStatus,
    val color: Long,
    val label: String,
) {
    /**
     * Passing the context first selects kind 1, the row layout; the overload below differs only in
     * argument order.
     */
    constructor(
        context: Context,
        stats: SubscriptionStatus,
        color: Long,
        label: String,
    ) : this(kind = 1, context, stats, color, label)

    /**
     * Passing the status first selects kind 0, the full column layout.
     */
    constructor(
        stats: SubscriptionStatus,
        context: Context,
        color: Long,
        label: String,
    ) : this(kind = 0, context, stats, color, label)

    @Composable
    operator fun invoke(scope: Any) {

        when (kind) {
            0 -> {
                val modifier = GlanceModifier
                Row(
                    modifier = modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The lambda's receiver is a RowScope, which the kind-1 branch casts scope to;
                    // passing anything else there throws ClassCastException.
                    StatsColumn(context, stats, color, label)(this)
                }
                Spacer(modifier = modifier.height(8.dp))
                // Buckets are checked in order on truncated counts. For 90 minutes elapsed,
                // minutes is 90 and hours is 1, so the hours plural is used with 1. For 3 days,
                // hours is 72 and days is 3, giving the days plural with 3. From 7 days on, the
                // no-recent-scan text is shown.
                val statusLabel = when {
                    // A zero or negative timestamp is read as no scan ever recorded; zero is also
                    // the default StatsWidget loads when nothing is saved.
                    stats.lastScanTimestamp <= 0L -> context.getString(R.string.widget_status_no_scan)
                    else -> {
                        val elapsedMs = (System.currentTimeMillis() - stats.lastScanTimestamp)
                            .coerceAtLeast(0L)
                        val minutes = elapsedMs / 60_000
                        val hours = elapsedMs / 3_600_000
                        val days = elapsedMs / 86_400_000
                        when {
                            minutes < 30 -> context.getString(R.string.widget_status_recent_scan)
                            minutes < 60 -> context.getString(R.string.widget_status_last_30_min)
                            // The count is passed twice, once to pick the plural form and once as
                            // the format argument.
                            hours < 24 -> context.resources.getQuantityString(
                                R.plurals.widget_status_last_hours,
                                hours.toInt(),
                                hours.toInt(),
                            )
                            days < 7 -> context.resources.getQuantityString(
                                R.plurals.widget_status_last_days,
                                days.toInt(),
                                days.toInt(),
                            )
                            else -> context.getString(R.string.widget_no_recent_scan)
                        }
                    }
                }
                Text(
                    text = statusLabel,
                    style = TextStyle(
                        color = ColorProvider(Color(0xFF71717A), Color(0xFF71717A)),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
                Spacer(modifier = modifier.height(24.dp))
                Row(
                    modifier = modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    StatsRowLabels(context, stats, 0)(this)
                }
                Spacer(modifier = modifier.height(12.dp))
                Row(
                    modifier = modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    StatsRowLabels(context, stats, 1)(this)
                }
            }
            else -> {
                // defaultWeight exists only in RowScope, and it lets the streak block take the
                // width left over after the 12dp spacer and the badge.
                with(scope as RowScope) {
                    Row(
                        modifier = GlanceModifier.defaultWeight(),
                        horizontalAlignment = Alignment.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SecurityStreakLambda(color, label)(this)
                    }
                }
                Spacer(modifier = GlanceModifier.width(12.dp))
                WidgetContent.showStatusBadge(
                    context,
                    stats.trackingEnabled,
                )
            }
        }
    }
}
