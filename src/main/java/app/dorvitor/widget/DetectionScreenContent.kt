package app.dorvitor.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import com.valrivio.dorvitor.detector.R

/**
 * Body of the stats widget: the StatsColumn (title, scan age and counts) and, below it, the status
 * row naming the suspicious devices. Red when any were found, green otherwise.
 */
@Composable
fun DetectionScreenContent(status: SubscriptionStatus) {
    val context = LocalContext.current
    val count = status.suspiciousCount
    val color = Color(if (count > 0) 0xFFDB4238 else 0xFF11CC72)
    val summary = when {
        count > 0 -> context.resources.getQuantityString(R.plurals.items_active, count, count)
        status.lastScanTimestamp > 0L -> context.getString(R.string.widget_status_ready)
        else -> context.getString(R.string.widget_no_items)
    }
    Column(
        modifier = WidgetCard,
    ) {
        StatsColumn(status, context, color.value.toLong(), context.getString(R.string.widget_last_scan_title))(this)
        Spacer(modifier = GlanceModifier.height(12.dp))
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ScanStatusRow(context, status.trackingEnabled, color.value.toLong(), summary)(this)
        }
    }
}

/** The dark rounded card that both widgets' bodies fill. */
internal val WidgetCard: GlanceModifier = GlanceModifier
    .fillMaxSize()
    .background(Color(0xFF18181B))
    .cornerRadius(16.dp)
    .padding(16.dp)
