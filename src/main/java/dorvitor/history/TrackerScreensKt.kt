/*
 * Renders the detection history screen with Jetpack Compose. HistoryScreen is the entry point:
 * from a HistoryScreenState it shows a loading spinner, an empty-state panel, or a summary card
 * followed by one card per detection record. HistoryStatsCard lays out the total and three
 * StatChip counters from the state's summary. HistoryRecordCard turns each record's risk level,
 * type, last-seen time and distance into colours, an icon and text. No function keeps state of its
 * own; clicks flow out through the onBack and onRecordClick callbacks, and the only outside read
 * is the metric-units preference in HistoryRecordCard.
 */
package dorvitor.history

import com.valrivio.dorvitor.detector.R
import app.devicelist.DeviceUIState as DetectionRecord
import app.devicelist.DeviceCounts as TrackerStats
import dorvitor.icons.AlertIcon
import dorvitor.icons.BluetoothIcon
import dorvitor.icons.ChevronIcon
import dorvitor.icons.ClockIcon
import dorvitor.icons.DeviceIcon
import dorvitor.icons.DistanceIcon
import dorvitor.icons.EmptyHistoryIcon
import dorvitor.icons.TrackerIcon
import app.attribution.PrefsUtils
import dorvitor.theme.AppColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Two large blurred glows behind the history screen.
@Composable
fun HistoryBackground() {
    // Both glows are siblings in a full-size Box, so they paint over the screen gradient drawn by
    // HistoryScreen and under the Column that HistoryScreen places after this call.
    Box(Modifier.fillMaxSize()) {
        // Anchored top end and shifted 60dp right and 120dp up, so part of the 600dp circle lies
        // off screen. Blur comes before background in the chain, so the radial gradient it draws
        // is what gets blurred. Unbounded lets the blur spread past the box edges instead of being
        // clipped.
        Box(
            Modifier
                .size(600.dp)
                .offset(60.dp, (-120).dp)
                .align(Alignment.TopEnd)
                .blur(120.dp, BlurredEdgeTreatment.Unbounded)
                .background(
                    Brush.radialGradient(listOf(AppColors.Warning.copy(alpha = 0.1f), Color.Transparent)),
                    CircleShape
                )
        )
        // Mirror of the first glow at the bottom start, smaller and in the primary colour, shifted
        // 50dp left and 100dp down.
        Box(
            Modifier
                .size(500.dp)
                .offset((-50).dp, 100.dp)
                .align(Alignment.BottomStart)
                .blur(120.dp, BlurredEdgeTreatment.Unbounded)
                .background(
                    Brush.radialGradient(listOf(AppColors.Primary.copy(alpha = 0.1f), Color.Transparent)),
                    CircleShape
                )
        )
    }
}

/**
 * Panel that HistoryScreen shows in place of the stats card and list when the device list is
 * empty; it takes no parameters and all its text comes from string resources.
 */
@Composable
fun EmptyHistoryState() {
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                Brush.linearGradient(
                    listOf(AppColors.BackgroundMid.copy(alpha = 0.6f), AppColors.SurfaceDark.copy(alpha = 0.3f))
                ),
                RoundedCornerShape(24.dp)
            )
            .border(1.dp, AppColors.Border.copy(alpha = 0.4f), RoundedCornerShape(24.dp))
            .padding(40.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Fixed 80dp square that stacks a blurred circular halo under a rounded tile holding
            // the icon; the halo is declared first, so the tile draws on top of it.
            Box(Modifier.size(80.dp)) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .blur(32.dp, BlurredEdgeTreatment.Unbounded)
                        .alpha(0.5f)
                        .background(AppColors.Primary.copy(alpha = 0.1f), CircleShape)
                )
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(
                            Brush.linearGradient(listOf(AppColors.SurfaceDark, AppColors.BackgroundMid)),
                            RoundedCornerShape(16.dp)
                        )
                        .border(1.dp, AppColors.Border.copy(alpha = 0.5f), RoundedCornerShape(16.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        EmptyHistoryIcon,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = AppColors.Primary
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(R.string.history_empty_title),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                // Width is capped at 300dp so the centred message wraps into a narrow block on
                // wide screens.
                Text(
                    stringResource(R.string.history_empty_message),
                    modifier = Modifier.widthIn(max = 300.dp),
                    color = AppColors.TextSecondary,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            }
        }
    }
}

/**
 * Compact counter used three times by HistoryStatsCard. One colour drives the number text, a 10%
 * background tint and a 20% border, so the caller picks only one colour per state. The caller's
 * modifier comes first in the chain, so the weight HistoryStatsCard passes sets the chip's share
 * of the row before background and padding apply.
 */
@Composable
fun StatChip(count: Int, label: String, color: Color, modifier: Modifier) {
    Box(
        modifier
            .background(color.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
            .border(1.dp, color.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(count.toString(), color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // The label keeps to one line with an ellipsis, since three weighted chips share one
            // row and a long translation would otherwise wrap.
            Text(
                label,
                color = AppColors.TextSecondary,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * One tappable row of the history list. The whole card, padding included, calls onClick, because
 * clickable sits before padding in the modifier chain.
 */
@Composable
fun HistoryRecordCard(record: DetectionRecord, onClick: () -> Unit) {
    // Selects five colours by the ordinal of record.riskLevel: 0, 1 and 2 map to the primary,
    // warning and danger palettes, matching risk_low, risk_medium and risk_high below. Any other
    // ordinal throws NoWhenBranchMatchedException, so adding a risk level means adding a branch
    // here and in riskLabel. The card later reads gradientStart, gradientEnd, border and content
    // from the result.
    val riskColors = when (record.riskLevel.ordinal) {
        0 -> RiskColors(
            AppColors.Primary,
            AppColors.Primary.copy(alpha = 0.2f),
            AppColors.PrimaryLight.copy(alpha = 0.2f),
            AppColors.Primary.copy(alpha = 0.3f),
            AppColors.PrimaryDark
        )
        // This branch and the next one use a fixed literal colour at 20% alpha where the first
        // branch uses an AppColors entry.
        1 -> RiskColors(
            AppColors.Warning,
            AppColors.Warning.copy(alpha = 0.2f),
            Color(0xFFEAB308).copy(alpha = 0.2f),
            AppColors.Warning.copy(alpha = 0.3f),
            AppColors.WarningDark
        )
        2 -> RiskColors(
            AppColors.Danger,
            AppColors.Danger.copy(alpha = 0.2f),
            Color(0xFFBE123C).copy(alpha = 0.2f),
            AppColors.Danger.copy(alpha = 0.3f),
            AppColors.DangerDark
        )
        else -> throw NoWhenBranchMatchedException()
    }
    // Uses the same ordinal order as riskColors, so for levels 0 to 2 the badge text and badge
    // colours always agree.
    val riskLabel = when (record.riskLevel.ordinal) {
        0 -> stringResource(R.string.risk_low)
        1 -> stringResource(R.string.risk_medium)
        2 -> stringResource(R.string.risk_high)
        else -> throw NoWhenBranchMatchedException()
    }

    // Age of the last sighting in milliseconds. If lastSeen is ahead of the clock, the value is
    // negative, minutes is below 1 and the text falls to just now.
    val elapsed = System.currentTimeMillis() - record.lastSeen
    // Integer division truncates: 59,999 ms gives 0 minutes and 119,999 ms gives 1.
    val minutes = elapsed / 60000
    val hours = elapsed / 3600000
    // Thresholds are checked in order: under one minute, then under 60 minutes, then under 24
    // hours, else a calendar date. For a record seen 90 minutes ago, elapsed is 5,400,000 and
    // minutes is 90, which fails the second test. Hours is 1, which passes the third, so the
    // hours-ago text is formatted with 1.
    val timeText = if (minutes < 1L) {
        stringResource(R.string.time_just_now)
    } else if (minutes < 60L) {
        stringResource(R.string.time_minutes_ago, minutes)
    } else if (hours < 24L) {
        stringResource(R.string.time_hours_ago, hours)
    } else {
        // Past 24 hours only the month abbreviation and day are shown, in the device locale, with
        // no year.
        SimpleDateFormat("MMM d", Locale.getDefault()).format(Date(record.lastSeen))
    }

    // Reads the metric_units flag through PrefsUtils.getBoolean2 with the current context, passing
    // true; this runs on every composition of every card.
    val useMetric = PrefsUtils.getBoolean2(LocalContext.current, "metric_units", true)
    val distanceText = if (useMetric) {
        // record.distance is treated as metres and printed to one decimal. For 2.0, the imperial
        // branch multiplies by 3.28084 and gives ~6.6 ft. String.format uses the default locale,
        // so the decimal separator follows it.
        String.format("~%.1f m", record.distance)
    } else {
        // metres to feet
        String.format("~%.1f ft", record.distance * 3.28084)
    }

    // Translucent gradient card with a 22dp rounded border. The 20dp padding comes last, so it
    // lies inside the border and inside the click area.
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                Brush.linearGradient(
                    listOf(AppColors.BackgroundMid.copy(alpha = 0.8f), AppColors.SurfaceDark.copy(alpha = 0.4f))
                ),
                RoundedCornerShape(22.dp)
            )
            .border(1.dp, AppColors.Border.copy(alpha = 0.5f), RoundedCornerShape(22.dp))
            .clickable(onClick = onClick)
            .padding(20.dp)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 56dp risk tile whose gradient and border come from riskColors, so the tile and the
            // risk badge share one palette.
            Box(
                Modifier
                    .size(56.dp)
                    .background(
                        Brush.linearGradient(listOf(riskColors.gradientStart, riskColors.gradientEnd)),
                        RoundedCornerShape(16.dp)
                    )
                    .border(1.dp, riskColors.border, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center
            ) {
                // record.type is compared to fixed strings. "airtags" shows the ic_dorvitor
                // drawable untinted, while "trackers" and "bluetooth" pick their own vector icons.
                // Any other value falls back to DeviceIcon, and every vector icon is tinted with
                // the risk content colour.
                if (record.type == "airtags") {
                    Image(
                        painterResource(R.drawable.ic_dorvitor),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp)
                    )
                } else {
                    Icon(
                        if (record.type == "trackers") TrackerIcon
                        else if (record.type == "bluetooth") BluetoothIcon
                        else DeviceIcon,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = riskColors.content
                    )
                }
            }
            // Weight makes this column fill the space left after the 56dp tile and the 16dp gap.
            Column(
                Modifier.weight(1f, true),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight lets the name take all the width the 20dp chevron leaves, truncating
                    // to one line with an ellipsis.
                    Text(
                        record.name,
                        modifier = Modifier.weight(1f, true),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Icon(
                        ChevronIcon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = AppColors.TextMuted
                    )
                }
                // SpaceBetween keeps time and distance at the start and pushes the risk badge to
                // the end.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                ClockIcon,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = AppColors.TextSecondary
                            )
                            Text(
                                timeText,
                                color = AppColors.TextSecondary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                        // 1dp by 12dp vertical rule separating the time and distance groups.
                        Box(
                            Modifier
                                .width(1.dp)
                                .height(12.dp)
                                .background(AppColors.Border, RectangleShape)
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                DistanceIcon,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = AppColors.TextSecondary
                            )
                            Text(
                                distanceText,
                                color = AppColors.TextSecondary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                    // Risk badge pill, drawn with the same gradient and border as the tile.
                    Box(
                        Modifier
                            .background(
                                Brush.linearGradient(listOf(riskColors.gradientStart, riskColors.gradientEnd)),
                                RoundedCornerShape(12.dp)
                            )
                            .border(1.dp, riskColors.border, RoundedCornerShape(12.dp))
                            .padding(horizontal = 12.dp, vertical = 4.dp)
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // 6dp dot in the content colour placed before the label.
                            Box(
                                Modifier
                                    .size(6.dp)
                                    .background(riskColors.content, CircleShape)
                            )
                            Text(
                                riskLabel,
                                color = riskColors.content,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Transparent bar holding a back arrow that calls onBack and the history title; the arrow has no
 * content description.
 */
@Composable
fun HistoryTopBar(onBack: () -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = Color.White
                )
            }
            Text(
                stringResource(R.string.history_title),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Entry point for the history screen. State supplies isLoading, devices and summary, and each
 * record's click is forwarded as onRecordClick(record).
 */
@Composable
fun HistoryScreen(
    state: HistoryScreenState,
    onBack: () -> Unit,
    onRecordClick: (DetectionRecord) -> Unit,
    modifier: Modifier = Modifier
) {
    // Diagonal gradient from the top-left corner to the point (1000, 1000) in pixels; beyond that
    // point the last colour, black, fills the rest.
    Box(
        Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    listOf(AppColors.BackgroundTop, AppColors.BackgroundMid, Color.Black),
                    start = Offset(0f, 0f),
                    end = Offset(1000f, 1000f)
                )
            )
    ) {
        // Drawn before the Column, so the glows sit behind the top bar and the content.
        HistoryBackground()
        Column(Modifier.fillMaxSize()) {
            HistoryTopBar(onBack)
            // While loading, the spinner replaces the list entirely, and any devices already in
            // state are not shown.
            if (state.isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = AppColors.Primary)
                }
            } else {
                // The horizontal 24dp padding insets every item, and the 96dp bottom content
                // padding leaves empty scroll space after the last card.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 24.dp),
                    contentPadding = PaddingValues(top = 24.dp, bottom = 96.dp)
                ) {
                    // An empty list yields a single empty-state item. Otherwise the stats card is
                    // the first item and scrolls with the records.
                    if (state.devices.isEmpty()) {
                        item { EmptyHistoryState() }
                    } else {
                        // The total is the size of the device list, while the three chips read
                        // their counts from state.summary, so the two figures come from different
                        // fields.
                        item { HistoryStatsCard(state.devices.size, state.summary) }
                        // Called without a key, so rows are identified by their position in the
                        // list.
                        items(state.devices) { record ->
                            HistoryRecordCard(record) { onRecordClick(record) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Summary card showing a large total, a danger badge only when the high-risk count is above zero,
 * and three equal-width chips for the high, medium and low counts.
 */
@Composable
fun HistoryStatsCard(total: Int, stats: TrackerStats) {
    // The glow and the card are stacked siblings. The glow is fixed at 160dp tall and inset 2dp,
    // so it does not follow the card's real height.
    Box(Modifier.fillMaxWidth()) {
        // soft glow behind the card
        Box(
            Modifier
                .fillMaxWidth()
                .padding(2.dp)
                .blur(40.dp, BlurredEdgeTreatment.Unbounded)
                .alpha(0.5f)
                .background(
                    Brush.linearGradient(
                        listOf(AppColors.Warning.copy(alpha = 0.2f), AppColors.Primary.copy(alpha = 0.2f))
                    ),
                    RoundedCornerShape(28.dp)
                )
                .height(160.dp)
        )
        Box(
            Modifier
                .fillMaxWidth()
                .background(
                    Brush.linearGradient(
                        listOf(AppColors.BackgroundMid.copy(alpha = 0.9f), AppColors.SurfaceDark.copy(alpha = 0.5f))
                    ),
                    RoundedCornerShape(26.dp)
                )
                .border(1.dp, AppColors.Border.copy(alpha = 0.5f), RoundedCornerShape(26.dp))
                .padding(24.dp)
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // Total block on the left, optional alert badge on the right.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            stringResource(R.string.history_total_label),
                            color = AppColors.TextLabel,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // Bottom alignment lines the small suffix up with the foot of the 36sp
                        // number, and the suffix's 4dp bottom padding lifts it slightly.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Bottom
                        ) {
                            Text(
                                total.toString(),
                                color = Color.White,
                                fontSize = 36.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = (-0.02).em
                            )
                            Text(
                                stringResource(R.string.history_total_suffix),
                                modifier = Modifier.padding(bottom = 4.dp),
                                color = AppColors.TextSecondary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                    // The alert badge exists only when dangerCount is positive; with zero, the row
                    // holds just the total.
                    if (stats.dangerCount > 0) {
                        Box(
                            Modifier
                                .size(48.dp)
                                .background(AppColors.Danger.copy(alpha = 0.15f), RoundedCornerShape(12.dp))
                                .border(1.dp, AppColors.Danger.copy(alpha = 0.3f), RoundedCornerShape(12.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                AlertIcon,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = AppColors.DangerDark
                            )
                        }
                    }
                }
                // Each chip gets weight 1, so the three split the row evenly after the two 8dp
                // gaps.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A zero count switches a chip to the muted colour. For example, dangerCount 0
                    // shows a muted 0, while warningCount 3 shows 3 in the dark warning colour.
                    StatChip(
                        stats.dangerCount,
                        stringResource(R.string.stat_high_risk),
                        if (stats.dangerCount > 0) AppColors.DangerDark else AppColors.TextMuted,
                        Modifier.weight(1f, true)
                    )
                    StatChip(
                        stats.warningCount,
                        stringResource(R.string.stat_medium_risk),
                        if (stats.warningCount > 0) AppColors.WarningDark else AppColors.TextMuted,
                        Modifier.weight(1f, true)
                    )
                    StatChip(
                        stats.safeCount,
                        stringResource(R.string.stat_low_risk),
                        if (stats.safeCount > 0) AppColors.PrimaryDark else AppColors.TextMuted,
                        Modifier.weight(1f, true)
                    )
                }
            }
        }
    }
}
