package app.dorvitor.widget

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.sp
import app.colors.ColorPair
import app.compose.ComposableLambdas
import app.containers.ModifierExtensionsKt
import app.dimension.ExpandWidth
import app.dimension.WidthSpacer
import app.glance.layout.ModifierWrapper
import app.glance.tree.GlanceModifier
import app.graphics.ColorValues
import app.layout.ModifierExt
import app.icons.AppIcons
import app.textstyle.FontWeightSpec
import app.textstyle.TextStyleSpec
import app.di.SizeUnitsKt

class StatsColumn private constructor(
    val kind: Int,
    val context: Context,
    val stats: SubscriptionStatus,
    val color: Long,
    val label: String,
) : (Any, Composer, Int) -> Unit {
    /**
     * This constructor differs from the next one only in argument order. Context first gives kind
     * 1, and stats first gives kind 0, so swapping the arguments changes what gets drawn.
     */
    constructor(
        context: Context,
        stats: SubscriptionStatus,
        color: Long,
        label: String,
    ) : this(kind = 1, context, stats, color, label)

    constructor(
        stats: SubscriptionStatus,
        context: Context,
        color: Long,
        label: String,
    ) : this(kind = 0, context, stats, color, label)

    override fun invoke(p1: Any, p2: Composer, p3: Int) {
        val p12: Composer = p2

        when (kind) {
            // Kind 0 draws the whole column: a header row built from a kind 1 StatsColumn, the
            // scan-age text, and then two rows of counts.
            0 -> {
                val modifier = GlanceModifier
                ModifierExtensionsKt.row(
                    SizeUnitsKt.fillMaxWidth(modifier),
                    0,
                    1,
                    ComposableLambdas.remember(
                        1610792625,
                        StatsColumn(context, stats, color, label),
                        p12,
                    ),
                    p12,
                    3072,
                    0,
                )
                ModifierExt.spacer(
                    SizeUnitsKt.height(modifier, 8),
                    p12,
                    0,
                )
                val statusLabel = when {
                    // A timestamp of zero or less, including the preference default of 0, means no
                    // scan has been recorded.
                    stats.lastScanTimestamp <= 0L -> context.getString(R.string.widget_status_no_scan)
                    else -> {
                        // A timestamp in the future is clamped to 0 ms and shows as a recent scan.
                        val elapsedMs = (System.currentTimeMillis() - stats.lastScanTimestamp)
                            .coerceAtLeast(0L)
                        // All three units are floor divisions of the same elapsed time. For
                        // example, 90 minutes gives minutes=90, hours=1, days=0.
                        val minutes = elapsedMs / 60_000
                        val hours = elapsedMs / 3_600_000
                        val days = elapsedMs / 86_400_000
                        // The ranges are checked in order: under 30 minutes, then 30 to 59
                        // minutes, then 1 to 23 hours, then 1 to 6 days, then anything older.
                        when {
                            minutes < 30 -> context.getString(R.string.widget_status_recent_scan)
                            minutes < 60 -> context.getString(R.string.widget_status_last_30_min)
                            // This branch is reached only when minutes is 60 or more, so hours is
                            // at least 1 here. The count also selects the plural form.
                            hours < 24 -> context.resources.getQuantityString(
                                R.plurals.widget_status_last_hours,
                                hours.toInt(),
                                hours.toInt(),
                            )
                            // This branch is reached only when hours is 24 or more, so days is at
                            // least 1 here.
                            days < 7 -> context.resources.getQuantityString(
                                R.plurals.widget_status_last_days,
                                days.toInt(),
                                days.toInt(),
                            )
                            else -> context.getString(R.string.widget_no_recent_scan)
                        }
                    }
                }
                AppIcons.LabeledIcon(
                    statusLabel,
                    null,
                    TextStyleSpec(
                        ColorPair(ColorValues.argb(4285624698L), ColorValues.argb(4285624698L)),
                        13.sp,
                        FontWeightSpec(500),
                        120,
                    ),
                    0,
                    p12,
                    0,
                )
                ModifierExt.spacer(
                    SizeUnitsKt.height(modifier, 24),
                    p12,
                    0,
                )
                // The first count row shows AirTags and other trackers. The second row shows
                // Bluetooth and the total.
                ModifierExtensionsKt.row(
                    SizeUnitsKt.fillMaxWidth(modifier),
                    0,
                    0,
                    ComposableLambdas.remember(
                        446142824,
                        StatsRowLabels(context, stats, 0),
                        p12,
                    ),
                    p12,
                    3072,
                    0,
                )
                ModifierExt.spacer(
                    SizeUnitsKt.height(modifier, 12),
                    p12,
                    0,
                )
                ModifierExtensionsKt.row(
                    SizeUnitsKt.fillMaxWidth(modifier),
                    0,
                    0,
                    ComposableLambdas.remember(
                        38119209,
                        StatsRowLabels(context, stats, 1),
                        p12,
                    ),
                    p12,
                    3072,
                    0,
                )
            }
            else -> {
                // Kind 1 is the header: the label fills the spare width, then a 12-wide gap, then
                // the tracking badge.
                ModifierExtensionsKt.row(
                    ModifierWrapper(ExpandWidth),
                    0,
                    1,
                    ComposableLambdas.remember(
                        -1502893035,
                        ScanLabel(color, label),
                        p12,
                    ),
                    p12,
                    3072,
                    0,
                )
                ModifierExt.spacer(
                    ModifierWrapper(WidthSpacer(12)),
                    p12,
                    0,
                )
                WidgetContent.showStatusBadge(
                    context,
                    stats.trackingEnabled,
                    null,
                    p12,
                    0,
                )
            }
        }
    }
}
