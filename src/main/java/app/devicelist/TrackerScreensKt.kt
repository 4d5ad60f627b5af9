/*
 * Builds the Compose screen that lists detected devices for one DeviceCategory, plus summary cards
 * that turn per-risk and per-type counts into tiles. TrackerList is the entry point. It filters
 * DeviceListScreenState.devices by the search query, then stacks a blurred backdrop, a title
 * header and a LazyColumn. The LazyColumn holds a count card followed by either one TrackerItem
 * per device or a single empty-state card. labelFor maps a category to a title string and icon,
 * and both the header and the empty state use it. TrackerItem derives a four-step signal level, a
 * risk colour set and a unit-converted distance from each DeviceUIState; SummaryCard and
 * SummaryRow read only a DeviceCounts value and hold no state of their own.
 */
package app.devicelist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.detector.background.DeviceCategory
import app.attribution.PrefsUtils
import dorvitor.icons.AlertIcon
import dorvitor.icons.BluetoothIcon
import dorvitor.icons.ChevronIcon
import dorvitor.icons.ClockIcon
import dorvitor.icons.DeviceIcon
import dorvitor.icons.DistanceIcon
import dorvitor.icons.TrackerIcon
import app.theme.ThemeColors
import app.theme.danger
import app.theme.dangerLight
import app.theme.iconTint
import app.theme.primaryLight
import app.theme.surfaceVariant
import app.theme.warning
import app.theme.warningLight
import java.util.Locale

/**
 * Decorative backdrop of two large soft circles: one in the top-end corner tinted with the primary
 * colour, one in the bottom-start corner tinted with the secondary colour. It has no content and
 * takes no input. TrackerList draws it first, so everything after it in the same Box sits on top.
 */
@Composable
fun LoadingPlaceholder() {
    Box(modifier = Modifier.fillMaxSize()) {
        // Modifier order matters here. size and offset place the 600dp circle partly off screen,
        // 60dp right and 120dp up. blur comes before background, so the radial gradient itself is
        // blurred. The Unbounded edge treatment lets the blur spread past the box edges instead of
        // being clipped.
        Box(
            modifier = Modifier.size(600.dp).offset(x = 60.dp, y = (-120).dp).align(Alignment.TopEnd)
                .blur(120.dp, BlurredEdgeTreatment.Unbounded)
                .background(Brush.radialGradient(listOf(ThemeColors.primary.copy(alpha = 0.1f), Color.Transparent)), CircleShape)
        )
        // Same recipe as the first circle, smaller at 500dp and pushed 50dp left and 100dp down
        // from the bottom-start corner.
        Box(
            modifier = Modifier.size(500.dp).offset(x = (-50).dp, y = 100.dp).align(Alignment.BottomStart)
                .blur(120.dp, BlurredEdgeTreatment.Unbounded)
                .background(Brush.radialGradient(listOf(ThemeColors.secondary.copy(alpha = 0.1f), Color.Transparent)), CircleShape)
        )
    }
}

/**
 * Fixed 110dp-high tile showing an icon, a large number and a short label, all centred. The single
 * color argument drives the icon tint, the number, a 15% alpha fill and a 30% alpha border, so one
 * colour switches the whole tile's look. The caller supplies modifier, which SummaryRow uses to
 * give each tile an equal weight.
 */
@Composable
fun MetricCard(value: Int, label: String, color: Color, icon: ImageVector, modifier: Modifier) {
    Box(
        modifier = modifier.height(110.dp).background(color.copy(alpha = 0.15f), RoundedCornerShape(16.dp)).border(1.dp, color.copy(alpha = 0.3f), RoundedCornerShape(16.dp)).padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
            Text(text = value.toString(), color = color, fontSize = 24.sp, fontWeight = FontWeight.Bold, letterSpacing = (-0.02).sp)
            // The label may wrap to two lines and is cut with an ellipsis after that, so long text
            // cannot grow the fixed-height tile.
            Text(
                text = label,
                color = ThemeColors.textMuted,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

/**
 * Renders one device row as a clickable card. It shows an icon tile, the name with a chevron, a
 * signal meter, an approximate distance and a coloured risk badge. Every risk-dependent visual
 * comes from the one RiskColorSet picked at the top, so the icon tile and the badge always share
 * the same gradient, border and text colour.
 */
@Composable
fun TrackerItem(device: DeviceUIState, index: Int, onClick: () -> Unit) {
    // Buckets signalStrength into a level from 1 to 4 for StepIndicator. The checks run from the
    // highest threshold down, so the first one met wins. For example, 85 gives 4, 65 gives 3, 45
    // gives 2, and 39 or any negative value gives 1.
    val levelNumber = when {
        device.signalStrength >= 80 -> 4
        device.signalStrength >= 60 -> 3
        device.signalStrength >= 40 -> 2
        else -> 1
    }
    // The when is exhaustive over RiskLevel, so adding a level forces a new branch here and in the
    // two whens below. Each set is built from main colour, gradient start, gradient end, border
    // and text colour. The start, end and border entries are 20% or 30% alpha variants.
    val colors: RiskColorSet = when (device.riskLevel) {
        RiskLevel.SAFE -> riskColorSet(ThemeColors.primary, ThemeColors.primary.copy(alpha = 0.2f), ThemeColors.secondary.copy(alpha = 0.2f), ThemeColors.primary.copy(alpha = 0.3f), ThemeColors.primaryLight)
        RiskLevel.WARNING -> riskColorSet(ThemeColors.warning, ThemeColors.warning.copy(alpha = 0.2f), Color(0xFFEAB308).copy(alpha = 0.2f), ThemeColors.warning.copy(alpha = 0.3f), ThemeColors.warningLight)
        RiskLevel.DANGER -> riskColorSet(ThemeColors.danger, ThemeColors.danger.copy(alpha = 0.2f), Color(0xFFBE123C).copy(alpha = 0.2f), ThemeColors.danger.copy(alpha = 0.3f), ThemeColors.dangerLight)
    }
    // Badge label string resource, chosen per risk level.
    val riskText = when (device.riskLevel) {
        RiskLevel.SAFE -> stringResource(2132017527)
        RiskLevel.WARNING -> stringResource(2132017526)
        RiskLevel.DANGER -> stringResource(2132017525)
    }
    // Fallback icon for device types that have no dedicated icon in the tile below; both non-safe
    // levels share AlertIcon.
    val deviceIcon = when (device.riskLevel) {
        RiskLevel.SAFE -> DeviceIcon
        RiskLevel.WARNING -> AlertIcon
        RiskLevel.DANGER -> AlertIcon
    }
    // Read from PrefsUtils under the key metric_units on every recomposition, with true passed as
    // the last argument.
    val useMetric = PrefsUtils.getBoolean2(LocalContext.current, "metric_units", true)
    // device.distance is treated as metres, and the imperial branch multiplies by 3.28084 feet per
    // metre. For example, 2.0 shows as "~2.0 m", or in feet as 6.56168 rounded to "~6.6 ft".
    // String.format uses the default locale, so the decimal separator can be a comma.
    val distanceText = if (useMetric) {
        String.format("~%.1f m", device.distance)
    } else {
        String.format("~%.1f ft", device.distance * 3.28084)
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        // Glow layer behind the card; fully transparent
        Box(
            modifier = Modifier.matchParentSize().then(
                Modifier.fillMaxWidth().padding(1.dp).blur(16.dp, BlurredEdgeTreatment.Unbounded).alpha(0f)
                    .background(Brush.linearGradient(listOf(ThemeColors.primary.copy(alpha = 0.2f), ThemeColors.secondary.copy(alpha = 0.2f))), RoundedCornerShape(24.dp))
            )
        )
        // clickable comes before padding, so the tap target covers the 20dp inner padding as well
        // as the content.
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(Brush.linearGradient(listOf(ThemeColors.surface.copy(alpha = 0.8f), ThemeColors.surfaceVariant.copy(alpha = 0.4f))), RoundedCornerShape(22.dp))
                .border(1.dp, ThemeColors.outline.copy(alpha = 0.5f), RoundedCornerShape(22.dp))
                .clickable(onClick = onClick)
                .padding(20.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.size(56.dp)) {
                    Box(
                        modifier = Modifier.fillMaxSize().blur(16.dp, BlurredEdgeTreatment.Unbounded).alpha(0f)
                            .background(ThemeColors.primary.copy(alpha = 0.2f), CircleShape)
                    )
                    // Icon tile. RiskColorSet stores packed longs; reading them back as ULong
                    // restores the exact bits riskColorSet stored, and Color rebuilds each colour
                    // from those bits.
                    Box(
                        modifier = Modifier.fillMaxSize()
                            .background(Brush.linearGradient(listOf(Color(colors.gradientStart.toULong()), Color(colors.gradientEnd.toULong()))), RoundedCornerShape(16.dp))
                            .border(1.dp, Color(colors.borderColor.toULong()), RoundedCornerShape(16.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // device.type is matched against exact, case-sensitive strings. "airtags"
                        // shows a drawable image, while "trackers" and "bluetooth" show their
                        // vector icons. Any other value falls back to the risk-based deviceIcon,
                        // tinted with the set's text colour.
                        if (device.type == "airtags") {
                            Image(painter = painterResource(2131231080), contentDescription = null, modifier = Modifier.size(32.dp))
                        } else {
                            Icon(
                                imageVector = if (device.type == "trackers") TrackerIcon
                                else if (device.type == "bluetooth") BluetoothIcon
                                else deviceIcon,
                                contentDescription = null,
                                modifier = Modifier.size(28.dp),
                                tint = Color(colors.textColor.toULong())
                            )
                        }
                    }
                }
                // The right-hand column takes all width left after the 56dp tile and 16dp gap. It
                // holds two rows: the name with its chevron, then the metrics with the badge.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets the name take the leftover width and end in an ellipsis
                        // on one line, which keeps the chevron from being pushed off the card.
                        Text(
                            text = device.name,
                            modifier = Modifier.weight(1f),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        Icon(imageVector = ChevronIcon, contentDescription = null, modifier = Modifier.size(20.dp), tint = ThemeColors.iconTint)
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Left cluster: signal bars, a 1dp by 12dp divider line, then the
                        // distance. SpaceBetween on the parent row pushes the badge to the far
                        // end.
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                            StepIndicator(levelNumber)
                            Box(modifier = Modifier.width(1.dp).height(12.dp).background(ThemeColors.outline))
                            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                                Icon(imageVector = DistanceIcon, contentDescription = null, modifier = Modifier.size(14.dp), tint = ThemeColors.textSecondary)
                                Text(text = distanceText, color = ThemeColors.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                            }
                        }
                        // The risk badge reuses the icon tile's gradient and border, so both show
                        // the same risk colour. The small dot and the label share the set's text
                        // colour.
                        Box(
                            modifier = Modifier
                                .background(Brush.linearGradient(listOf(Color(colors.gradientStart.toULong()), Color(colors.gradientEnd.toULong()))), RoundedCornerShape(12.dp))
                                .border(1.dp, Color(colors.borderColor.toULong()), RoundedCornerShape(12.dp))
                                .padding(horizontal = 12.dp, vertical = 4.dp)
                        ) {
                            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                                Box(modifier = Modifier.size(6.dp).background(Color(colors.textColor.toULong()), CircleShape))
                                Text(text = riskText, color = Color(colors.textColor.toULong()), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Header showing the category title from labelFor. Only the title text is clickable and invokes
 * onClick, which TrackerList wires to onBack.
 */
@Composable
fun ProgressCard(category: DeviceCategory, onClick: () -> Unit, onDismiss: () -> Unit, progress: Dp) {
    Surface(modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
        // The two paddings add up, so the top edge gets progress plus 20dp. Passing the status bar
        // inset as progress keeps the title below the system bar.
        Column(modifier = Modifier.padding(top = progress).padding(20.dp)) {
            Text(
                text = stringResource(labelFor(category).titleRes),
                modifier = Modifier.clickable(onClick = onClick),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Top-level list screen: one Box with the backdrop underneath and a Column on top holding the
 * header and a LazyColumn. The header reads state.category, and the list reads the filtered
 * devices. Callbacks are only forwarded: onBack goes to the header title, onSelect to each row and
 * onRefresh to the count card.
 */
@Composable
fun TrackerList(state: DeviceListScreenState, onBack: () -> Unit, onSelect: (DeviceUIState) -> Unit, onRefresh: () -> Unit, onSearch: () -> Unit, modifier: Modifier = Modifier) {
    // System bar insets are read here and handed down. The top inset pushes the header below the
    // status bar, and the bottom inset extends the list's end padding.
    val insets = WindowInsets.systemBars.asPaddingValues()
    val topPadding = insets.calculateTopPadding()
    val bottomPadding = insets.calculateBottomPadding()
    // Filtering is cached with remember, keyed on the device list and the query, so it reruns only
    // when one of them changes. An empty query returns the list as is. Otherwise a name matches
    // when it contains the query, ignoring case, so "tag" matches "My Tag".
    val filtered = remember(state.devices, state.searchQuery) {
        if (state.searchQuery.isNotEmpty()) state.devices.filter { it.name.contains(state.searchQuery, ignoreCase = true) } else state.devices
    }
    // The gradient runs diagonally from the origin to the fixed pixel point (1000, 1000). On
    // larger screens, the area past that point is filled with the last colour, black.
    Box(
        modifier = modifier.fillMaxSize().background(
            Brush.linearGradient(
                listOf(ThemeColors.backgroundTop, ThemeColors.surface, Color.Black),
                start = Offset(0f, 0f),
                end = Offset(1000f, 1000f)
            )
        )
    ) {
        LoadingPlaceholder()
        Column(modifier = Modifier.fillMaxSize()) {
            ProgressCard(state.category, onBack, onSearch, topPadding)
            // Bottom content padding of 96dp plus the bottom system bar inset leaves clear space
            // under the last row when scrolled to the end.
            LazyColumn(
                modifier = Modifier.padding(horizontal = 24.dp),
                contentPadding = PaddingValues(top = 40.dp, bottom = 96.dp + bottomPadding)
            ) {
                // The count card is always the first item. It shows the size of the filtered list
                // rather than the full device list, so the number follows the active search.
                item { ProgressInfo(filtered.size, state.searchQuery.isNotEmpty(), onRefresh) }
                // With no matches, a single empty-state card takes the place of the rows.
                if (filtered.isEmpty()) {
                    item { EmptyState(state.category) }
                } else {
                    itemsIndexed(filtered) { index, device ->
                        TrackerItem(device, index) { onSelect(device) }
                    }
                }
            }
        }
    }
}

/**
 * Card shown when the filtered list is empty. It has a category icon tile and two lines of text;
 * the second line comes from a format string that takes the category title.
 */
@Composable
fun EmptyState(category: DeviceCategory) {
    val content = labelFor(category)
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(Brush.linearGradient(listOf(ThemeColors.surface.copy(alpha = 0.6f), ThemeColors.surfaceVariant.copy(alpha = 0.3f))), RoundedCornerShape(24.dp))
            .border(1.dp, ThemeColors.outline.copy(alpha = 0.4f), RoundedCornerShape(24.dp))
            .padding(40.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(modifier = Modifier.size(80.dp)) {
                Box(
                    modifier = Modifier.fillMaxSize().blur(32.dp, BlurredEdgeTreatment.Unbounded).alpha(0.5f)
                        .background(ThemeColors.primary.copy(alpha = 0.1f), CircleShape)
                )
                Box(
                    modifier = Modifier.fillMaxSize()
                        .background(Brush.linearGradient(listOf(ThemeColors.surfaceVariant, ThemeColors.surface)), RoundedCornerShape(16.dp))
                        .border(1.dp, ThemeColors.outline.copy(alpha = 0.5f), RoundedCornerShape(16.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(imageVector = content.icon, contentDescription = null, modifier = Modifier.size(40.dp), tint = ThemeColors.iconTint)
                }
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = stringResource(2132017522), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // The category title is lowercased with the default locale, then inserted into the
                // sentence below as its format argument.
                val label = stringResource(content.titleRes).lowercase(Locale.getDefault())
                Text(
                    text = stringResource(2132017524, label),
                    modifier = Modifier.widthIn(max = 300.dp),
                    color = ThemeColors.textSecondary,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            }
        }
    }
}

/**
 * Picks one recommendation by severity and shows it as a card tinted with that recommendation's
 * colour. The checks run danger, then warning, then safe, so the worst non-zero count wins. With
 * dangerCount 0, warningCount 2 and safeCount 5, the warning texts and warningLight are shown.
 * When none of the three counts is above zero, the last branch uses ClockIcon.
 */
@Composable
fun SummaryCard(summary: DeviceCounts) {
    val status = if (summary.dangerCount > 0) {
        Recommendation(stringResource(2132018309), stringResource(2132018308), ThemeColors.dangerLight, AlertIcon)
    } else if (summary.warningCount > 0) {
        Recommendation(stringResource(2132018313), stringResource(2132018312), ThemeColors.warningLight, AlertIcon)
    } else if (summary.safeCount > 0) {
        Recommendation(stringResource(2132018311), stringResource(2132018310), ThemeColors.primaryLight, DeviceIcon)
    } else {
        Recommendation(stringResource(2132018315), stringResource(2132018314), ThemeColors.primaryLight, ClockIcon)
    }
    // Two stacked boxes: a blurred, half-opacity glow in the status colour is drawn first, then
    // the card on top of it.
    Box(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(2.dp).blur(40.dp, BlurredEdgeTreatment.Unbounded).alpha(0.5f)
                .background(status.color.copy(alpha = 0.2f), RoundedCornerShape(28.dp))
                .height(140.dp)
        )
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(Brush.linearGradient(listOf(ThemeColors.surface.copy(alpha = 0.9f), ThemeColors.surfaceVariant.copy(alpha = 0.5f))), RoundedCornerShape(26.dp))
                .border(1.dp, status.color.copy(alpha = 0.3f), RoundedCornerShape(26.dp))
                .padding(24.dp)
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                Box(
                    modifier = Modifier.size(48.dp)
                        .background(status.color.copy(alpha = 0.15f), RoundedCornerShape(12.dp))
                        .border(1.dp, status.color.copy(alpha = 0.3f), RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(imageVector = status.icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = status.color)
                }
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(text = status.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Text(text = status.body, color = ThemeColors.textMuted, fontSize = 13.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp)
                }
            }
        }
    }
}

/**
 * Card with three equal-width MetricCards for totalBluetooth, totalTrackers and totalAirtags. Each
 * tile gets its accent colour only when its count is above zero and falls back to textSecondary at
 * zero, so empty categories look muted.
 */
@Composable
fun SummaryRow(summary: DeviceCounts) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(2.dp).blur(40.dp, BlurredEdgeTreatment.Unbounded).alpha(0.5f)
                .background(Brush.linearGradient(listOf(ThemeColors.primary.copy(alpha = 0.2f), ThemeColors.secondary.copy(alpha = 0.2f))), RoundedCornerShape(28.dp))
                .height(140.dp)
        )
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(Brush.linearGradient(listOf(ThemeColors.surface.copy(alpha = 0.9f), ThemeColors.surfaceVariant.copy(alpha = 0.5f))), RoundedCornerShape(26.dp))
                .border(1.dp, ThemeColors.outline.copy(alpha = 0.5f), RoundedCornerShape(26.dp))
                .padding(24.dp)
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(text = stringResource(2132018320), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // This label resource is the same one labelFor returns for the Bluetooth
                    // categories. The next two labels match labelFor's tracker categories and its
                    // else branch.
                    MetricCard(
                        value = summary.totalBluetooth,
                        label = stringResource(2132017529),
                        color = if (summary.totalBluetooth > 0) ThemeColors.dangerLight else ThemeColors.textSecondary,
                        icon = BluetoothIcon,
                        modifier = Modifier.weight(1f)
                    )
                    MetricCard(
                        value = summary.totalTrackers,
                        label = stringResource(2132017532),
                        color = if (summary.totalTrackers > 0) ThemeColors.warningLight else ThemeColors.textSecondary,
                        icon = TrackerIcon,
                        modifier = Modifier.weight(1f)
                    )
                    MetricCard(
                        value = summary.totalAirtags,
                        label = stringResource(2132017530),
                        color = if (summary.totalAirtags > 0) ThemeColors.primaryLight else ThemeColors.textSecondary,
                        icon = DeviceIcon,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

// Signal strength bars; bars up to the given level are highlighted
@Composable
fun StepIndicator(step: Int) {
    // Bar i is i times 3dp tall, so the heights are 3, 6, 9 and 12dp, aligned to the bottom. A
    // step of 2 lights the first two bars; 0 or less lights none, and 4 or more lights all four.
    Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Bottom) {
        for (i in 1..4) {
            Box(modifier = Modifier.width(2.dp).height((i * 3).dp).background(if (i <= step) Color.White else ThemeColors.outline, RoundedCornerShape(1.dp)))
        }
    }
}

/**
 * Count card at the head of the list: a caption, the step value as a large number and a trailing
 * caption. TrackerList passes the filtered device count as step.
 */
@Composable
fun ProgressInfo(step: Int, active: Boolean, onClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(2.dp).blur(40.dp, BlurredEdgeTreatment.Unbounded).alpha(0.5f)
                .background(Brush.linearGradient(listOf(ThemeColors.primary.copy(alpha = 0.2f), ThemeColors.secondary.copy(alpha = 0.2f))), RoundedCornerShape(28.dp))
                .height(120.dp)
        )
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(Brush.linearGradient(listOf(ThemeColors.surface.copy(alpha = 0.9f), ThemeColors.surfaceVariant.copy(alpha = 0.5f))), RoundedCornerShape(26.dp))
                .border(1.dp, ThemeColors.outline.copy(alpha = 0.5f), RoundedCornerShape(26.dp))
                .padding(24.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(text = stringResource(2132017516), color = ThemeColors.textMuted, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Bottom) {
                        Text(text = step.toString(), color = Color.White, fontSize = 36.sp, fontWeight = FontWeight.Bold, letterSpacing = (-0.02).sp)
                        Text(
                            text = stringResource(2132017519),
                            modifier = Modifier.padding(bottom = 4.dp),
                            color = ThemeColors.textSecondary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps a DeviceCategory to its title string resource and icon. The named categories are grouped in
 * pairs that share one config, and every category not named falls through to the last config with
 * DeviceIcon. ProgressCard and EmptyState both read from it, so a change here alters the header
 * title and the empty-state text and icon together.
 */
fun labelFor(category: DeviceCategory): DeviceCategoryUiConfig {
    return when (category) {
        DeviceCategory.DORVITOR, DeviceCategory.AIRTAGS -> DeviceCategoryUiConfig(2132017531, TrackerIcon)
        DeviceCategory.TRACKER, DeviceCategory.TRACKERS -> DeviceCategoryUiConfig(2132017532, TrackerIcon)
        DeviceCategory.BLUETOOTH, DeviceCategory.OTHERS_BT -> DeviceCategoryUiConfig(2132017529, BluetoothIcon)
        else -> DeviceCategoryUiConfig(2132017530, DeviceIcon)
    }
}

// RiskColorSet keeps its colours as packed longs.
private fun riskColorSet(risk: Color, start: Color, end: Color, border: Color, text: Color) =
    RiskColorSet(risk.value.toLong(), start.value.toLong(), end.value.toLong(), border.value.toLong(), text.value.toLong())
