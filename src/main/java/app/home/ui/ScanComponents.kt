/*
 * Builds the Compose UI of a scan home screen. ScanScreen lays a gradient and ChartBackground
 * behind a LazyColumn and feeds fields of HomeScreenState into a fixed sequence of cards, adding
 * the summary and tip cards only when their data is non-null. Scan timing flows two ways:
 * ScanProgressCard turns a start time and a duration into a once-per-second countdown that drives
 * ScanIndicator's ring, while ScanScreen keeps its own start stamp so that onScanFinished fires
 * once per finished scan. DayContent picks the streak area, either the completed card or a
 * timeline of DayChip squares. Taps only call the callbacks passed in, with ScanFilter values for
 * the four count tiles.
 */
@file:OptIn(ExperimentalLayoutApi::class)

package app.home.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.DeviceBreakdown
import app.home.HomeScreenState
import app.home.HomeTip
import app.home.ScanFilter
import app.home.StreakDay
import app.home.WeeklyStreak
import app.icons.AppIcons
import app.icons.AppIcons2
import app.icons.CheckIcons
import app.icons.DeviceIcons
import app.icons.IconCatalog
import app.icons.IconUtils
import app.icons.ScanIcons
import app.icons.StreakIcons
import app.icons.TimeIcons
import app.icons.TipIcons
import app.icons.WifiIcons
import app.theme.AppColors
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Rounded row with an icon badge on the left, the title above a fixed subtitle string, and a large
 * value on the right. SummaryCard uses it for the three group counts. The value arrives already as
 * text, so any number formatting is up to the caller.
 */
@Composable
fun DetailRow(icon: ImageVector, value: String, title: String) {
    // Order matters: clip comes before background so the fill follows the 16dp corners. The border
    // is drawn around that fill, and the trailing padding insets the content 20dp inside the
    // border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.SurfaceVariant.copy(alpha = 0.3f))
            .border(1.dp, AppColors.Outline.copy(alpha = 0.3f), RoundedCornerShape(16.dp))
            .padding(20.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight(1f) the Row measures the unweighted value text first and gives this
            // icon-and-title block only the width left over. A long title therefore wraps inside
            // its share and cannot push the value off the right edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(AppColors.Accent.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
                        .border(1.dp, AppColors.Accent.copy(alpha = 0.2f), RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        icon,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = AppColors.AccentBright
                    )
                }
                Column {
                    Text(text = title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    // The subtitle is the same resource id that SummaryCard passes as the hint of
                    // its second StatTile, so editing that string changes both places.
                    Text(text = stringResource(2132017726), color = AppColors.TextMuted, fontSize = 12.sp)
                }
            }
            // The value sits at the far right because of the parent's SpaceBetween arrangement.
            // TextAlign.End only shows when the value text itself spans more than one line.
            Text(
                text = value,
                color = Color.White,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = (-1).sp,
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Tile that stacks a glowing device badge over a label, a locale-formatted count and a hint line.
 * The caller's modifier goes on the root Column, which is how SummaryCard gives its two tiles
 * equal width.
 */
@Composable
fun StatTile(count: Int, label: String, hint: String, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Box(
            modifier = Modifier.padding(top = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 80dp glow circle and the 64dp badge are siblings in a centered Box, so the glow
            // is drawn first and shows as a halo around the badge. The gradient radius of 40f is
            // in pixels, so how much of the 80dp circle the fade covers depends on screen density.
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .background(
                        Brush.radialGradient(
                            listOf(
                                AppColors.Accent.copy(alpha = 0.25f),
                                AppColors.Accent.copy(alpha = 0.12f),
                                AppColors.Accent.copy(alpha = 0.05f),
                                Color.Transparent
                            ),
                            radius = 40f
                        ),
                        CircleShape
                    )
            )
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .background(
                        Brush.linearGradient(
                            listOf(AppColors.Accent.copy(alpha = 0.2f), AppColors.AccentDeep.copy(alpha = 0.2f))
                        ),
                        RoundedCornerShape(16.dp)
                    )
                    .border(1.dp, AppColors.Accent.copy(alpha = 0.3f), RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    AppIcons.devicesIcon,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = AppColors.AccentBright
                )
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = label, color = AppColors.TextSecondary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            // getIntegerInstance formats with the default locale and its grouping, so 12345 shows
            // as "12,345" under an English (US) locale. maxLines = 1 stops a long number from
            // wrapping under the 44sp size.
            Text(
                text = NumberFormat.getIntegerInstance().format(count),
                color = Color.White,
                fontSize = 44.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = (-1.5).sp,
                maxLines = 1
            )
            Text(text = hint, color = AppColors.TextMuted, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/**
 * Section with a title and a rounded card that holds two StatTiles (totalDevices and
 * otherTrackers) over three DetailRows for the group counts. ScanScreen adds it only when
 * state.breakdown is non-null, so the breakdown is always present here.
 */
@Composable
fun SummaryCard(breakdown: DeviceBreakdown) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(2132017732),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(
                    Brush.linearGradient(
                        listOf(AppColors.Surface.copy(alpha = 0.8f), AppColors.SurfaceVariant.copy(alpha = 0.4f))
                    )
                )
                .border(1.dp, AppColors.Outline.copy(alpha = 0.5f), RoundedCornerShape(24.dp))
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .padding(top = 32.dp, bottom = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(24.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both tiles take weight(1f), so after the 24dp gap the row width is split
                    // evenly between them whatever the digit counts are.
                    StatTile(
                        breakdown.totalDevices,
                        stringResource(2132017791),
                        stringResource(2132017751),
                        Modifier.weight(1f)
                    )
                    StatTile(
                        breakdown.otherTrackers,
                        stringResource(2132017733),
                        stringResource(2132017726),
                        Modifier.weight(1f)
                    )
                }
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Group counts go through plain toString here, while StatTile formats by
                    // locale. For 1234 this row shows "1234", but a tile would show "1,234" under
                    // an English (US) locale.
                    DetailRow(AppIcons.chevronLeftIcon, breakdown.firstGroup.toString(), stringResource(2132017760))
                    DetailRow(AppIcons2.chevronRight, breakdown.secondGroup.toString(), stringResource(2132017762))
                    DetailRow(IconUtils.externalLinkIcon(), breakdown.thirdGroup.toString(), stringResource(2132017761))
                }
            }
        }
    }
}

/**
 * Draws two soft radial glows on a full-size Canvas: an accent glow near the top right and a
 * deeper accent glow near the bottom left. ScanScreen places it behind the card list.
 */
@Composable
fun ChartBackground() {
    // The remember blocks have no keys, so the color lists are built once when this composable
    // enters composition and keep the AppColors values read at that moment.
    val accentGlow = remember {
        listOf(
            AppColors.Accent.copy(alpha = 0.12f),
            AppColors.Accent.copy(alpha = 0.08f),
            AppColors.Accent.copy(alpha = 0.04f),
            AppColors.Accent.copy(alpha = 0.02f),
            Color.Transparent
        )
    }
    val secondaryGlow = remember {
        listOf(
            AppColors.AccentDeep.copy(alpha = 0.12f),
            AppColors.AccentDeep.copy(alpha = 0.08f),
            AppColors.AccentDeep.copy(alpha = 0.04f),
            AppColors.AccentDeep.copy(alpha = 0.02f),
            Color.Transparent
        )
    }
    // Every dp distance is turned into pixels with the current density before drawing. The Canvas
    // lambda therefore works only in pixels, and the values are recomputed whenever this
    // composable recomposes.
    val density = LocalDensity.current
    val topGlowRadius = with(density) { 300.dp.toPx() }
    val bottomGlowRadius = with(density) { 250.dp.toPx() }
    val topGlowSize = with(density) { 600.dp.toPx() }
    val bottomGlowSize = with(density) { 500.dp.toPx() }
    val topInsetX = with(density) { 150.dp.toPx() }
    val topOffsetY = with(density) { (-150).dp.toPx() }
    val bottomOffsetX = with(density) { (-100).dp.toPx() }
    val bottomInsetY = with(density) { 150.dp.toPx() }
    Canvas(modifier = Modifier.fillMaxSize()) {
        // The x position is the width minus 150dp, and the y position is -150dp plus half of
        // 600dp, which is 150dp. On a 400dp-wide screen the center lands at (250dp, 150dp), and
        // with a 300dp radius the glow reaches past the top and right edges of the canvas.
        val topCenter = Offset(size.width - topInsetX, topOffsetY + topGlowSize / 2f)
        // The brush is given the same center and radius as the circle, so the gradient reaches
        // Color.Transparent exactly at the circle's rim and leaves no hard edge.
        drawCircle(
            brush = Brush.radialGradient(accentGlow, center = topCenter, radius = topGlowRadius),
            radius = topGlowRadius,
            center = topCenter
        )
        // The x position is -100dp plus 250dp, which is 150dp from the left, and the y position is
        // 150dp above the bottom. With a 250dp radius this glow extends past the left and bottom
        // edges.
        val bottomCenter = Offset(bottomOffsetX + bottomGlowSize / 2f, size.height - bottomInsetY)
        drawCircle(
            brush = Brush.radialGradient(secondaryGlow, center = bottomCenter, radius = bottomGlowRadius),
            radius = bottomGlowRadius,
            center = bottomCenter
        )
    }
}

/**
 * Card with two looks. While scanning it shows a pulsing blurred halo, a progress ring, a timer
 * row and the live found count. When idle it shows a start button that calls onStart. Progress
 * comes from a countdown computed from startedAt and durationMs, not from foundCount.
 */
@Composable
fun ScanProgressCard(
    scanning: Boolean,
    foundCount: Int,
    durationMs: Long,
    startedAt: Long?,
    onStart: () -> Unit
) {
    // glowAlpha runs from 0.45 to 0.9 and back, taking 1.2 s each way. The transition keeps
    // running when not scanning, but its value is only read by the halo, which is composed only
    // while scanning.
    val transition = rememberInfiniteTransition(label = "scan_glow")
    val glowAlpha by transition.animateFloat(
        initialValue = 0.45f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = EaseInOut),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scan_glow_alpha"
    )
    @Suppress("UNUSED_VARIABLE")
    val activeGlow = if (scanning) glowAlpha else 0f

    // Keyed on the same three values as the LaunchedEffect below, so any new scan, start time or
    // duration resets the counter to the full duration before the effect refines it. Integer
    // division truncates, so a durationMs of 30500 starts at 30.
    var remainingSeconds by remember(scanning, startedAt, durationMs) {
        mutableStateOf((durationMs / 1000L).toInt())
    }
    // A key change cancels the running loop and starts a new one. Each tick recomputes the
    // remaining time from the wall clock instead of decrementing, so a late tick does not
    // accumulate drift. With durationMs 30000 and startedAt 12.4 s ago, the value is (30000 -
    // 12400) / 1000 = 17. The loop exits once zero is reached. When not scanning or startedAt is
    // null, the counter stays at the full duration.
    LaunchedEffect(scanning, startedAt, durationMs) {
        if (scanning && startedAt != null) {
            while (true) {
                val elapsed = System.currentTimeMillis() - startedAt
                // coerceAtLeast(0) covers an elapsed time longer than the duration, for example a
                // card first composed after the scan should already have ended. The counter then
                // shows 0, and the loop stops at once.
                remainingSeconds = ((durationMs - elapsed) / 1000L).toInt().coerceAtLeast(0)
                if (remainingSeconds <= 0) break
                delay(1000L)
            }
        }
    }
    val secondsLeft = remainingSeconds

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        if (scanning) {
            // The halo is drawn before the card and sized with matchParentSize, so it takes the
            // card's bounds without changing the layout. Scaling by 1.15 and an Unbounded blur let
            // it spread beyond the card. Its alpha follows glowAlpha: at the 0.9 peak the inner
            // stop is 0.54.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .scale(1.15f)
                    .blur(40.dp, BlurredEdgeTreatment.Unbounded)
                    .background(
                        Brush.radialGradient(
                            listOf(
                                AppColors.Accent.copy(alpha = glowAlpha * 0.6f),
                                AppColors.Accent.copy(alpha = glowAlpha * 0.4f),
                                AppColors.Accent.copy(alpha = glowAlpha * 0.2f),
                                Color.Transparent
                            ),
                            radius = 380f
                        ),
                        RoundedCornerShape(28.dp)
                    )
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(28.dp))
                .background(
                    Brush.linearGradient(
                        listOf(AppColors.Surface.copy(alpha = 0.9f), AppColors.SurfaceVariant.copy(alpha = 0.5f))
                    )
                )
                .border(1.dp, AppColors.Outline.copy(alpha = 0.45f), RoundedCornerShape(28.dp))
        ) {
            Column(modifier = Modifier.padding(28.dp)) {
                // totalSeconds is at least 1, which rules out division by zero for a duration
                // under one second. With durationMs 30000 and secondsLeft 17, progress is (30 -
                // 17) / 30, about 0.43. While not scanning, secondsLeft equals the full duration,
                // so progress is 0. The clamp keeps the ring inside 0..1.
                val totalSeconds = (durationMs / 1000f).coerceAtLeast(1f)
                val progress = ((totalSeconds - secondsLeft) / totalSeconds).coerceIn(0f, 1f)
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // ScanIndicator only reads progress while scanning. In the idle state it shows
                    // the static badge, and the computed fraction goes unused.
                    ScanIndicator(scanning, progress)
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        Text(
                            text = if (scanning) stringResource(2132017756) else stringResource(2132017774),
                            color = Color.White,
                            style = MaterialTheme.typography.headlineSmall.copy(
                                fontSize = 22.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = (-0.2).sp
                            )
                        )
                        Text(
                            text = if (scanning) stringResource(2132017741) else stringResource(2132017743),
                            color = AppColors.TextSecondary,
                            lineHeight = 20.sp,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The timer row only appears while scanning. Its text is a fixed resource
                        // with no arguments, so the countdown itself shows only through the ring's
                        // progress.
                        if (scanning) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    TimeIcons.scheduleIcon,
                                    contentDescription = null,
                                    modifier = Modifier.size(14.dp),
                                    tint = AppColors.AccentBright.copy(alpha = 0.8f)
                                )
                                Text(
                                    text = stringResource(2132017757),
                                    color = AppColors.AccentBright.copy(alpha = 0.85f),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(18.dp))
                if (scanning) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(
                                Brush.linearGradient(
                                    listOf(
                                        AppColors.Surface.copy(alpha = 0.85f),
                                        AppColors.SurfaceVariant.copy(alpha = 0.55f)
                                    )
                                )
                            )
                            .border(1.dp, AppColors.Accent.copy(alpha = 0.25f), RoundedCornerShape(16.dp))
                            .padding(horizontal = 20.dp, vertical = 16.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(36.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(AppColors.Accent.copy(alpha = 0.16f)),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    AppIcons.devicesIcon,
                                    contentDescription = null,
                                    modifier = Modifier.size(20.dp),
                                    tint = AppColors.AccentBright
                                )
                            }
                            Spacer(modifier = Modifier.width(14.dp))
                            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                                // Uppercasing with Locale.ROOT makes the result independent of the
                                // device language, so locale-specific case rules such as Turkish
                                // dotted and dotless i do not change the label.
                                Text(
                                    text = stringResource(2132017742).uppercase(Locale.ROOT),
                                    color = AppColors.AccentBright.copy(alpha = 0.8f),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    letterSpacing = 0.6.sp
                                )
                                // foundCount is shown as a raw integer. ScanScreen passes
                                // state.devicesFound with null mapped to 0, so the value stays at
                                // 0 until the first count arrives.
                                Text(
                                    text = foundCount.toString(),
                                    color = Color.White,
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                } else {
                    // The Button has a transparent container and zero content padding, so only its
                    // centered text label is visible. The 56dp height and full width set the tap
                    // target.
                    Button(
                        onClick = onStart,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = "Start scan")
                    }
                }
            }
        }
    }
}

/**
 * While active, a 96dp determinate ring with a RadarSweep centered over it. When inactive, the
 * static PlaceholderBar badge. The fraction is expected in 0..1, and ScanProgressCard clamps it
 * before passing it in.
 */
@Composable
fun ScanIndicator(active: Boolean, fraction: Float) {
    Box(contentAlignment = Alignment.Center) {
        if (active) {
            // The progress lambda returns the fraction captured at this composition. gapSize =
            // 0.dp lets the filled arc meet the track with no gap, and the round caps soften both
            // arc ends.
            CircularProgressIndicator(
                progress = { fraction },
                modifier = Modifier.size(96.dp),
                color = AppColors.AccentBright,
                strokeWidth = 3.dp,
                trackColor = AppColors.Outline.copy(alpha = 0.4f),
                strokeCap = StrokeCap.Round,
                gapSize = 0.dp
            )
            RadarSweep()
        } else {
            PlaceholderBar()
        }
    }
}

/**
 * Root of the screen: a background gradient and ChartBackground behind a LazyColumn of cards, plus
 * local bookkeeping for scan completion, scroll-to-top requests and back handling. All user
 * actions leave through the callback parameters.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ScanScreen(
    state: HomeScreenState,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: (ScanFilter) -> Unit,
    onScanFinished: (Int, Int) -> Unit,
    onSkip: () -> Unit,
    onDismiss: () -> Unit,
    onLaunch: () -> Unit,
    onTipSelected: (HomeTip) -> Unit,
    onShowSettings: () -> Unit,
    onClose: () -> Unit,
    onDaySelected: (StreakDay) -> Unit,
    onOpenWifiScan: () -> Unit,
    scrollToTopSignal: Int,
    modifier: Modifier = Modifier
) {
    // The same LazyListState is handed to the LazyColumn and to the scroll effect below, which is
    // how that effect can move the list.
    val listState = rememberLazyListState()
    @Suppress("UNUSED_VARIABLE")
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Both stamps are kept with plain remember, so they reset when ScanScreen leaves composition.
    // scanStartedAt records when this screen saw a scan begin. reportedScanAt records which start
    // has already been reported, so that onScanFinished runs once per scan.
    var scanStartedAt by remember { mutableStateOf<Long?>(null) }
    var reportedScanAt by remember { mutableStateOf<Long?>(null) }

    // Also keyed on scanRequestId, so a new request that arrives while a scan is already running
    // restamps the start time. When isScanning turns false nothing is written, and the last start
    // time survives for the finish check below.
    LaunchedEffect(state.isScanning, state.scanRequestId) {
        if (state.isScanning) {
            scanStartedAt = System.currentTimeMillis()
        }
    }
    // Re-runs whenever scanning stops or the counts or last scan time change, but reports only
    // when scanning is off and the current start has not been reported yet. Example: a scan starts
    // at T, so scanStartedAt becomes T. When isScanning turns false, reportedScanAt is set to T
    // and onScanFinished receives the counts with null as 0. Later count updates find
    // reportedScanAt == T and do nothing. If the screen first appears while idle, startedAt is
    // null and nothing is reported.
    LaunchedEffect(state.isScanning, state.lastScanAt, state.trackersFound, state.devicesFound) {
        val startedAt = scanStartedAt
        if (!state.isScanning && startedAt != null && reportedScanAt != startedAt) {
            // The stamp is written before the callback runs, so if the callback causes another run
            // of this effect, the check above already sees the scan as reported.
            reportedScanAt = startedAt
            onScanFinished(state.devicesFound ?: 0, state.trackersFound ?: 0)
        }
    }

    // Counts scroll-to-top requests. Each new positive scrollToTopSignal value adds one, and 0 is
    // ignored. The effect also runs on first composition, so an initial positive signal counts
    // once.
    val scrollRequests = remember { mutableIntStateOf(0) }
    LaunchedEffect(scrollToTopSignal) {
        if (scrollToTopSignal > 0) {
            scrollRequests.intValue++
        }
    }
    // Scrolls only while scanning. The effect also re-runs when isScanning changes, so once any
    // request has been counted, every later scan start scrolls to the top. For example, a signal
    // received while idle does nothing at first, then scrolls the list to item 0 when the next
    // scan begins.
    LaunchedEffect(scrollRequests.intValue, state.isScanning) {
        if (scrollRequests.intValue > 0 && state.isScanning) {
            listState.animateScrollToItem(0)
        }
    }

    // The status bar inset becomes top content padding, so the first card starts below the status
    // bar while the list can still scroll behind it. The 72dp bottom padding leaves room under the
    // last card.
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // The gradient runs from pixel (0, 0) to (1000, 1000). Past that point Brush.linearGradient's
    // default clamp mode keeps the last color, black, so larger screens get more black toward the
    // lower right.
    val backgroundBrush = remember {
        Brush.linearGradient(
            listOf(AppColors.BackgroundTop, AppColors.Surface, Color.Black),
            start = Offset(0f, 0f),
            end = Offset(1000f, 1000f)
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundBrush)
    ) {
        // Children of a Box draw in order, so ChartBackground goes first and its glows sit behind
        // the scrolling cards.
        ChartBackground()

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(top = topPadding, bottom = 72.dp)
        ) {
            item {
                // The progress card gets state.scanStartedAt from the screen state, not the local
                // scanStartedAt stamp, so the countdown follows the state's timestamp. foundCount
                // maps a null devicesFound to 0.
                ScanProgressCard(
                    state.isScanning,
                    state.devicesFound ?: 0,
                    state.scanDurationMs,
                    state.scanStartedAt,
                    onPrimaryAction
                )
            }
            item {
                // The now parameter of LastScanInfo receives state.scanStartedAt, so while
                // scanning the status line shows the scan's start time, or the current time if
                // that field is null.
                LastScanInfo(
                    state.isScanning,
                    state.breakdown,
                    state.lastScanAt,
                    state.scanStartedAt,
                    context,
                    onSecondaryAction
                )
            }
            // The summary item only exists when a breakdown is present. LastScanInfo, just above,
            // falls back to a default DeviceBreakdown instead and always renders.
            state.breakdown?.let { breakdown ->
                item { SummaryCard(breakdown) }
            }
            // DayContent decides between the completed streak card and the day timeline. The
            // completed card's button calls onLaunch.
            item { DayContent(state.streak, onLaunch) }
            state.tip?.let { tip ->
                item { EventItem(tip) }
            }
            item { WifiScanCard(onOpenWifiScan) }
        }

        // Back presses are intercepted only while state.sheet.isVisible, and then they call
        // onClose. Otherwise back handling goes to the next enabled handler. Its place inside the
        // Box has no effect on layout.
        BackHandler(state.sheet.isVisible, onClose)
    }
}

/**
 * Small live dot: an 8dp accent dot over a 14dp halo. Both animations share the same 800 ms
 * reverse timing, so the halo grows while the dot brightens. The halo alpha is blinkAlpha × 0.4,
 * giving 0.12 to 0.4, and its scale reaches 1.4, about 19.6dp drawn without changing layout size.
 */
@Composable
fun LiveStatusPulse() {
    val transition = rememberInfiniteTransition(label = "live_status_pulse")
    val blinkAlpha by transition.animateFloat(
        initialValue = 0.3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800, easing = EaseInOut),
            repeatMode = RepeatMode.Reverse
        ),
        label = "blink_alpha"
    )
    val glowScale by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1.4f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800, easing = EaseInOut),
            repeatMode = RepeatMode.Reverse
        ),
        label = "glow_scale"
    )

    Box(contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size(14.dp)
                .scale(glowScale)
                .alpha(blinkAlpha * 0.4f)
                .background(AppColors.Accent, CircleShape)
        )
        Box(
            modifier = Modifier
                .size(8.dp)
                .alpha(blinkAlpha)
                .background(AppColors.AccentBright, CircleShape)
        )
    }
}

/**
 * Radar look for the active scan indicator: a static glow, two thin rings, a quarter-circle wedge
 * that rotates, and a center dot with a pulsing halo. Every layer is centered in one Box.
 */
@Composable
fun RadarSweep() {
    val transition = rememberInfiniteTransition(label = "radar_sweep")
    // LinearEasing with RepeatMode.Restart gives constant speed, one full turn every 2.2 s.
    // Because 360° and 0° are the same angle, the restart causes no visible jump.
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "radar_rotation"
    )

    val pulseScale by transition.animateFloat(
        initialValue = 0.8f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1400, easing = EaseInOut),
            repeatMode = RepeatMode.Reverse
        ),
        label = "radar_pulse"
    )

    Box(contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size(88.dp)
                .background(
                    Brush.radialGradient(
                        listOf(
                            AppColors.Accent.copy(alpha = 0.32f),
                            AppColors.Accent.copy(alpha = 0.18f),
                            Color.Transparent
                        ),
                        radius = 44f
                    ),
                    CircleShape
                )
        )
        // drawCircle without a radius uses half the smaller side, 36dp for this 72dp canvas. The
        // inner ring uses a third of that side, 24dp. Both are 1dp strokes centered on their
        // radius.
        Canvas(modifier = Modifier.size(72.dp)) {
            drawCircle(
                color = AppColors.Accent.copy(alpha = 0.3f),
                style = Stroke(width = 1.dp.toPx())
            )
            drawCircle(
                color = AppColors.Accent.copy(alpha = 0.2f),
                radius = size.minDimension / 3f,
                style = Stroke(width = 1.dp.toPx())
            )
        }
        // The rotation is applied as a modifier, so the arc below is always drawn at 0° to 90° and
        // the whole canvas turns around its center.
        Canvas(
            modifier = Modifier
                .size(72.dp)
                .rotate(rotation)
        ) {
            // The two-color sweep gradient spans the full circle from 0°, while the wedge covers
            // only the first 90°. So the wedge shows just the first quarter of the ramp, fading
            // from transparent at its leading edge to about a quarter of the 0.5 accent alpha at
            // 90°.
            drawArc(
                brush = Brush.sweepGradient(listOf(Color.Transparent, AppColors.Accent.copy(alpha = 0.5f))),
                startAngle = 0f,
                sweepAngle = 90f,
                useCenter = true
            )
        }
        Box(contentAlignment = Alignment.Center) {
            // The alpha maps the pulse range 0.8..1.2 onto 0..1. At scale 1.0 it is (1.0 - 0.8) /
            // 0.4 = 0.5. The halo is invisible at its smallest and fully shown at its largest,
            // always on top of its own 0.25 fill alpha.
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .scale(pulseScale)
                    .alpha((pulseScale - 0.8f) / 0.4f)
                    .background(AppColors.Accent.copy(alpha = 0.25f), CircleShape)
            )
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .background(AppColors.AccentBright, CircleShape)
            )
        }
    }
}

/**
 * Streak card that DayContent shows once completedDays reaches totalDays. It has a glowing check
 * badge, two lines of text, and a button that calls onClick, which is onLaunch from ScanScreen.
 * Its title uses the same resource as DayTimeline's title.
 */
@Composable
fun EmptyState(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(2132017724),
            color = Color.White,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
        )
        // The glow and the card are siblings. matchParentSize children do not add to the Box's
        // size, so the card alone sets the height, and the glow fills that area inset by 4dp and
        // is drawn behind it.
        Box(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .padding(4.dp)
                    .background(
                        Brush.radialGradient(
                            listOf(
                                AppColors.Accent.copy(alpha = 0.18f),
                                AppColors.Accent.copy(alpha = 0.08f),
                                Color.Transparent
                            ),
                            radius = 280f
                        ),
                        RoundedCornerShape(28.dp)
                    )
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Color(0x331F120B),
                                AppColors.Surface.copy(alpha = 0.85f),
                                AppColors.SurfaceVariant.copy(alpha = 0.45f)
                            )
                        )
                    )
                    .border(1.dp, AppColors.Accent.copy(alpha = 0.33f), RoundedCornerShape(24.dp))
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Box(
                                modifier = Modifier
                                    .size(64.dp)
                                    .background(
                                        Brush.radialGradient(
                                            listOf(
                                                AppColors.Accent.copy(alpha = 0.3f),
                                                AppColors.Accent.copy(alpha = 0.1f),
                                                Color.Transparent
                                            ),
                                            radius = 32f
                                        ),
                                        CircleShape
                                    )
                            )
                            Box(
                                modifier = Modifier
                                    .size(48.dp)
                                    .background(
                                        Brush.linearGradient(
                                            listOf(
                                                AppColors.Accent.copy(alpha = 0.2f),
                                                AppColors.AccentDeep.copy(alpha = 0.2f)
                                            )
                                        ),
                                        RoundedCornerShape(16.dp)
                                    )
                                    .border(1.dp, AppColors.Accent.copy(alpha = 0.25f), RoundedCornerShape(16.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    StreakIcons.completedIcon,
                                    contentDescription = null,
                                    modifier = Modifier.size(26.dp),
                                    tint = AppColors.AccentBright
                                )
                            }
                        }
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(
                                text = stringResource(2132017782),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = (-0.2).sp
                            )
                            Text(
                                text = stringResource(2132017781),
                                color = AppColors.TextSecondary,
                                fontSize = 13.sp,
                                lineHeight = 20.sp
                            )
                        }
                    }
                    // A transparent container with zero content padding means only the centered
                    // text label shows, while the 56dp height and full width keep the tap target
                    // large.
                    Button(
                        onClick = onClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = "Scan")
                    }
                }
            }
        }
    }
}

/**
 * 40dp rounded square for one streak day. completed is checked before isToday, so a completed day
 * uses the completed colors and the check icon even when it is today. A day that is neither
 * completed nor today gets warning colors.
 */
@Composable
fun DayChip(day: StreakDay) {
    val shape = RoundedCornerShape(12.dp)
    val isToday = day.isToday
    // The three cases share a two-stop gradient shape and differ only in base color and alpha. The
    // today tint (0.2/0.12) is a little stronger than the completed tint (0.15/0.08).
    val brush = if (day.completed) {
        Brush.linearGradient(listOf(AppColors.Accent.copy(alpha = 0.15f), AppColors.Accent.copy(alpha = 0.08f)))
    } else if (isToday) {
        Brush.linearGradient(listOf(AppColors.Accent.copy(alpha = 0.2f), AppColors.Accent.copy(alpha = 0.12f)))
    } else {
        Brush.linearGradient(listOf(AppColors.Warning.copy(alpha = 0.25f), AppColors.Warning.copy(alpha = 0.12f)))
    }
    val completed = day.completed
    val borderColor = if (completed) {
        AppColors.Accent.copy(alpha = 0.6f)
    } else if (isToday) {
        AppColors.AccentBright.copy(alpha = 0.6f)
    } else {
        AppColors.Warning.copy(alpha = 0.45f)
    }
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(shape)
            .background(brush, shape)
            .border(1.dp, borderColor, shape),
        contentAlignment = Alignment.Center
    ) {
        // Only the check icon carries a content description, built from day.label. An open day
        // shows a literal "?" whose text is the only thing accessibility services can read.
        if (completed) {
            Icon(
                CheckIcons.checkIcon,
                contentDescription = "${day.label}: completed",
                modifier = Modifier.size(20.dp),
                tint = AppColors.AccentBright
            )
        } else {
            Text(text = "?", color = AppColors.WarningBright, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Streak timeline card: a title, an icon and text row, a completed-of-total counter and one
 * DayChip per day. When no days are recorded, it builds placeholder days from totalDays.
 */
@Composable
fun DayTimeline(streak: WeeklyStreak) {
    val totalDays = streak.totalDays
    // Without recorded days, show placeholders starting with today
    val days = if (streak.days.isEmpty()) {
        // With totalDays 7 this yields "Today", then "Day 2" through "Day 7", none completed. The
        // first chip gets the today colors and the rest get warning colors. totalDays must not be
        // negative, because List(size) rejects a negative size.
        List(totalDays) { index ->
            val isToday = index == 0
            StreakDay(if (isToday) "Today" else "Day ${index + 1}", false, isToday)
        }
    } else {
        // Recorded days are used as given. Their count is not checked against totalDays, so the
        // chip count and the counter text can differ.
        streak.days
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(2132017724),
            color = Color.White,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
        )
        Box(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .padding(4.dp)
                    .background(
                        Brush.radialGradient(
                            listOf(
                                AppColors.Warning.copy(alpha = 0.18f),
                                AppColors.Warning.copy(alpha = 0.08f),
                                Color.Transparent
                            ),
                            radius = 280f
                        ),
                        RoundedCornerShape(28.dp)
                    )
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Color(0x331F120B),
                                AppColors.Surface.copy(alpha = 0.85f),
                                AppColors.SurfaceVariant.copy(alpha = 0.45f)
                            )
                        )
                    )
                    .border(1.dp, Color(0x33F59E0B), RoundedCornerShape(24.dp))
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Box(
                                modifier = Modifier
                                    .size(64.dp)
                                    .background(
                                        Brush.radialGradient(
                                            listOf(
                                                AppColors.Warning.copy(alpha = 0.3f),
                                                AppColors.Warning.copy(alpha = 0.1f),
                                                Color.Transparent
                                            ),
                                            radius = 32f
                                        ),
                                        CircleShape
                                    )
                            )
                            Box(
                                modifier = Modifier
                                    .size(48.dp)
                                    .background(
                                        Brush.linearGradient(
                                            listOf(
                                                AppColors.Warning.copy(alpha = 0.2f),
                                                Color(0xFFEAB308).copy(alpha = 0.2f)
                                            )
                                        ),
                                        RoundedCornerShape(16.dp)
                                    )
                                    .border(1.dp, AppColors.Warning.copy(alpha = 0.25f), RoundedCornerShape(16.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    IconCatalog.streakIcon,
                                    contentDescription = null,
                                    modifier = Modifier.size(26.dp),
                                    tint = AppColors.WarningBright
                                )
                            }
                        }
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(
                                text = stringResource(2132017750),
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = (-0.2).sp
                            )
                            Text(
                                text = stringResource(2132017725),
                                color = AppColors.TextSecondary,
                                fontSize = 13.sp,
                                lineHeight = 20.sp
                            )
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(2132017738),
                            color = AppColors.TextMuted,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // completedDays is clamped to 0..totalDays before formatting, so 9 of 7 is
                        // shown as 7 of 7 and -1 as 0. coerceIn throws if totalDays is negative,
                        // because the minimum would then exceed the maximum.
                        Text(
                            text = stringResource(2132017740, streak.completedDays.coerceIn(0, totalDays), totalDays),
                            color = AppColors.AccentBright,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    // At most five chips per row, centered horizontally. With seven days the first
                    // row holds five chips and the second row holds two, centered under them with
                    // 12dp between rows.
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        maxItemsInEachRow = 5
                    ) {
                        for (day in days) {
                            DayChip(day)
                        }
                    }
                    Text(
                        text = stringResource(2132017783),
                        color = AppColors.TextMuted,
                        fontSize = 12.sp,
                        lineHeight = 18.sp
                    )
                }
            }
        }
    }
}

/**
 * Switches on completedDays >= totalDays. With totalDays 7, a value of 7 shows the completed card
 * and 5 shows the timeline. When totalDays is 0, any non-negative completedDays selects the
 * completed card, so the timeline is never built with zero days.
 */
@Composable
fun DayContent(streak: WeeklyStreak, onClick: () -> Unit) {
    if (streak.completedDays >= streak.totalDays) {
        EmptyState(onClick)
    } else {
        DayTimeline(streak)
    }
}

/**
 * Tip card: a section title, a glowing card holding a tip icon, the tag as an uppercase pill and
 * the message text, and a thin fading divider at the bottom. Nothing in it is clickable.
 */
@Composable
fun EventItem(tip: HomeTip) {
    val tag = tip.tag
    val message = tip.message
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(2132017787),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            )
        }
        // Same layering as the other cards: the glow fills the card's measured bounds inset by 4dp
        // and draws first, while the card alone sets the height.
        Box(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .padding(4.dp)
                    .background(
                        Brush.radialGradient(
                            listOf(
                                AppColors.Warning.copy(alpha = 0.15f),
                                AppColors.Warning.copy(alpha = 0.08f),
                                AppColors.Warning.copy(alpha = 0.03f),
                                Color.Transparent
                            ),
                            radius = 300f
                        ),
                        RoundedCornerShape(28.dp)
                    )
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(
                                AppColors.Warning.copy(alpha = 0.1f),
                                AppColors.Surface.copy(alpha = 0.8f),
                                AppColors.SurfaceVariant.copy(alpha = 0.4f)
                            )
                        )
                    )
                    .border(1.dp, AppColors.Warning.copy(alpha = 0.2f), RoundedCornerShape(24.dp))
            ) {
                Column {
                    Row(
                        modifier = Modifier.padding(24.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(
                            modifier = Modifier.padding(top = 2.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(56.dp)
                                    .background(
                                        Brush.radialGradient(
                                            listOf(
                                                AppColors.Warning.copy(alpha = 0.3f),
                                                AppColors.Warning.copy(alpha = 0.1f),
                                                Color.Transparent
                                            ),
                                            radius = 28f
                                        ),
                                        CircleShape
                                    )
                            )
                            Box(
                                modifier = Modifier
                                    .size(56.dp)
                                    .background(
                                        Brush.linearGradient(
                                            listOf(
                                                AppColors.Warning.copy(alpha = 0.2f),
                                                Color(0xFFEAB308).copy(alpha = 0.2f)
                                            )
                                        ),
                                        RoundedCornerShape(16.dp)
                                    )
                                    .border(1.dp, AppColors.Warning.copy(alpha = 0.3f), RoundedCornerShape(16.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    TipIcons.tipIcon,
                                    contentDescription = null,
                                    modifier = Modifier.size(28.dp),
                                    tint = AppColors.WarningBright
                                )
                            }
                        }
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(20.dp))
                                    .background(AppColors.Warning.copy(alpha = 0.1f))
                                    .border(1.dp, AppColors.Warning.copy(alpha = 0.2f), RoundedCornerShape(20.dp))
                                    .padding(horizontal = 12.dp, vertical = 4.dp)
                            ) {
                                // Locale.ROOT keeps the uppercased tag the same on every device
                                // language, as with the scanning label in ScanProgressCard.
                                Text(
                                    text = tag.uppercase(Locale.ROOT),
                                    color = AppColors.WarningBright,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = 0.5.sp
                                )
                            }
                            Text(
                                text = message,
                                color = AppColors.TextBody,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 22.sp
                            )
                        }
                    }
                    // The divider is 1dp high and fades from transparent at both ends to a warning
                    // tint in the middle. It sits below the padded content row, directly at the
                    // card's bottom edge.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(
                                Brush.horizontalGradient(
                                    listOf(
                                        Color.Transparent,
                                        AppColors.Warning.copy(alpha = 0.4f),
                                        Color.Transparent
                                    )
                                )
                            )
                    )
                }
            }
        }
    }
}

/**
 * Clickable count tile used by LastScanInfo. It shows an icon badge, an animated number and a
 * label, with a chevron-style arrow at the bottom right. While scanning, it uses a warmer palette
 * and shows LiveStatusPulse at the top right.
 */
@Composable
fun SettingRow(
    icon: ImageVector,
    count: Int,
    label: String,
    modifier: Modifier,
    scanning: Boolean,
    onClick: () -> Unit
) {
    // Each change of count animates over 450 ms from the previously shown value, so 3 → 8 passes
    // through 4, 5, 6 and 7. On first composition the animation starts at count, with no count-up
    // from zero.
    val animatedCount by animateIntAsState(
        targetValue = count,
        animationSpec = tween(durationMillis = 450, easing = FastOutSlowInEasing),
        label = "lastScanStatValue"
    )
    val shape = RoundedCornerShape(24.dp)
    // Every color below has a scanning and an idle variant chosen from the same flag, so the whole
    // tile switches look at once when a scan starts or stops.
    val backgroundBrush = if (scanning) {
        Brush.linearGradient(
            listOf(
                AppColors.Accent.copy(alpha = 0.18f),
                AppColors.AccentDeep.copy(alpha = 0.12f),
                AppColors.Surface.copy(alpha = 0.6f)
            )
        )
    } else {
        Brush.linearGradient(
            listOf(AppColors.Surface.copy(alpha = 0.8f), AppColors.SurfaceVariant.copy(alpha = 0.4f))
        )
    }
    val borderColor = if (scanning) {
        AppColors.Accent.copy(alpha = 0.35f)
    } else {
        AppColors.Outline.copy(alpha = 0.5f)
    }
    val iconBackground = if (scanning) AppColors.Accent.copy(alpha = 0.18f) else AppColors.Accent.copy(alpha = 0.12f)
    val iconBorder = if (scanning) {
        AppColors.Accent.copy(alpha = 0.35f)
    } else {
        AppColors.Accent.copy(alpha = 0.22f)
    }
    val iconTint = if (scanning) {
        AppColors.AccentBright
    } else {
        AppColors.AccentBright.copy(alpha = 0.9f)
    }

    // clickable comes after clip, so its ripple is drawn within the rounded corners. It comes
    // before padding, so the whole tile including its 24dp inset responds to taps.
    Box(
        modifier = modifier
            .wrapContentHeight()
            .clip(shape)
            .background(backgroundBrush)
            .border(1.dp, borderColor, shape)
            .clickable(onClick = onClick)
            .padding(24.dp)
    ) {
        // The 24dp end padding keeps the text clear of the overlays, which are Box siblings
        // aligned to the TopEnd (pulse) and BottomEnd (arrow) corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(iconBackground, RoundedCornerShape(12.dp))
                    .border(1.dp, iconBorder, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = iconTint)
            }
            // maxLines = 2 also caps labels that would wrap to three or more lines, so a long
            // label is cut at two lines and its appended newlines never show.
            Column {
                Text(
                    text = animatedCount.toString(),
                    color = Color.White,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-2).sp
                )
                // Trailing blank lines keep short labels at the two-line height
                Text(
                    text = label + "\n".repeat(2),
                    color = AppColors.TextSecondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 17.sp,
                    maxLines = 2
                )
            }
        }
        // The pulse is composed after the Column and only while scanning, so it draws above the
        // content in the top right corner.
        if (scanning) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 4.dp, end = 4.dp)
            ) {
                LiveStatusPulse()
            }
        }
        Icon(
            imageVector = IconCatalog.arrowIcon,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = 4.dp)
                .size(18.dp),
            tint = AppColors.TextMuted.copy(alpha = 0.7f)
        )
    }
}

/**
 * Static idle badge shown by ScanIndicator when no scan is running. It is a 76dp radial glow
 * behind a 60dp rounded square with the idle scan icon, sized to sit where the 96dp ring appears
 * while active.
 */
@Composable
fun PlaceholderBar() {
    Box(contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size(76.dp)
                .background(
                    Brush.radialGradient(
                        listOf(
                            AppColors.Accent.copy(alpha = 0.28f),
                            AppColors.Accent.copy(alpha = 0.12f),
                            Color.Transparent
                        ),
                        radius = 38f
                    ),
                    CircleShape
                )
        )
        Box(
            modifier = Modifier
                .size(60.dp)
                .background(
                    Brush.linearGradient(
                        listOf(AppColors.Accent.copy(alpha = 0.2f), AppColors.AccentDeep.copy(alpha = 0.2f))
                    ),
                    RoundedCornerShape(16.dp)
                )
                .border(1.dp, AppColors.Accent.copy(alpha = 0.32f), RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                ScanIcons.idleIcon,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = AppColors.AccentBright
            )
        }
    }
}

/**
 * Last-scan section: a title, a status line about timing, and four SettingRow tiles in two rows
 * that report taps as ScanFilter values. The status text is chosen in order: scanning, then a
 * positive last timestamp judged as today, yesterday or older, then a fallback string.
 */
@Composable
fun LastScanInfo(
    scanning: Boolean,
    breakdown: DeviceBreakdown?,
    lastTimestamp: Long?,
    now: Long?,
    context: Context,
    onClick: (ScanFilter) -> Unit
) {
    // A null breakdown falls back to DeviceBreakdown() with its default values, so the tiles still
    // render before any scan result exists.
    val counts = breakdown ?: DeviceBreakdown()
    // Both formatters come from android.text.format.DateFormat, so they follow the device locale
    // and its 12- or 24-hour setting. They are created again on every recomposition.
    val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
    val mediumDateFormat = android.text.format.DateFormat.getMediumDateFormat(context)
    // The status text is built with context.getString in composition and recomputed on every
    // recomposition. No ticking clock is involved, so it only updates when an input changes.
    val statusText = if (scanning) {
        // ScanScreen passes state.scanStartedAt as now, so this shows when the scan began. A null
        // value falls back to the current time.
        val ts = now ?: System.currentTimeMillis()
        context.getString(2132017752, timeFormat.format(Date(ts)))
    } else if (lastTimestamp != null && lastTimestamp > 0L) {
        val scanDay = Calendar.getInstance()
        scanDay.time = Date(lastTimestamp)
        val today = Calendar.getInstance()
        // The same-day check compares YEAR and DAY_OF_YEAR in the default time zone. A scan at
        // 23:50 and a render at 00:10 are therefore on different days even though they are 20
        // minutes apart.
        if (scanDay.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            scanDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
        ) {
            context.getString(2132017790, timeFormat.format(Date(lastTimestamp)))
        } else {
            // Yesterday is derived by copying today's instant and subtracting one DAY_OF_YEAR.
            // Calendar rolls the year as needed, so on the first day of a year a scan from the
            // last day of the previous year still counts as yesterday.
            val yesterday = Calendar.getInstance()
            yesterday.timeInMillis = today.timeInMillis
            yesterday.add(Calendar.DAY_OF_YEAR, -1)
            if (scanDay.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
                scanDay.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)
            ) {
                context.getString(2132017794, timeFormat.format(Date(lastTimestamp)))
            } else {
                // Any other day, including a timestamp later than today, gets the medium date plus
                // the time as two format arguments.
                context.getString(
                    2132017739,
                    mediumDateFormat.format(Date(lastTimestamp)),
                    timeFormat.format(Date(lastTimestamp))
                )
            }
        }
    } else {
        context.getString(2132017754)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = stringResource(2132017747),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    TimeIcons.scheduleIcon,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = AppColors.AccentBright.copy(alpha = 0.7f)
                )
                Text(
                    text = statusText,
                    color = AppColors.TextMuted,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The trailing lambda becomes SettingRow's onClick and tags the tap with a fixed
            // filter. The four tiles map to FIRST_GROUP, SECOND_GROUP, THIRD_GROUP and ALL, and
            // each tile gets weight(1f) so the two tiles in a row share the width equally.
            SettingRow(
                AppIcons.chevronLeftIcon,
                counts.firstGroup,
                stringResource(2132017760),
                Modifier.weight(1f),
                scanning
            ) { onClick(ScanFilter.FIRST_GROUP) }
            // This tile uses DeviceIcons.categoryIcon, while SummaryCard's row with the same label
            // resource uses AppIcons2.chevronRight.
            SettingRow(
                DeviceIcons.categoryIcon,
                counts.secondGroup,
                stringResource(2132017762),
                Modifier.weight(1f),
                scanning
            ) { onClick(ScanFilter.SECOND_GROUP) }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            SettingRow(
                IconUtils.externalLinkIcon(),
                counts.thirdGroup,
                stringResource(2132017761),
                Modifier.weight(1f),
                scanning
            ) { onClick(ScanFilter.THIRD_GROUP) }
            // The fourth tile shows totalDevices, not a group count, and its tap is reported as
            // ScanFilter.ALL.
            SettingRow(
                AppIcons.devicesIcon,
                counts.totalDevices,
                stringResource(2132017763),
                Modifier.weight(1f),
                scanning
            ) { onClick(ScanFilter.ALL) }
        }
    }
}

/**
 * Clickable card that opens the Wi-Fi scan through onClick. Its title, heading and description are
 * string literals here, unlike most sections in this file, which read string resources.
 */
@Composable
fun WifiScanCard(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Text(
            text = "Wi-Fi Scanning",
            color = Color.White,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
        )
        Box(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .padding(4.dp)
                    .background(
                        Brush.radialGradient(
                            listOf(
                                AppColors.Accent.copy(alpha = 0.15f),
                                AppColors.Accent.copy(alpha = 0.08f),
                                AppColors.Accent.copy(alpha = 0.03f),
                                Color.Transparent
                            ),
                            radius = 300f
                        ),
                        RoundedCornerShape(28.dp)
                    )
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.dp))
                    .clickable(onClick = onClick)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                AppColors.Accent.copy(alpha = 0.1f),
                                AppColors.Surface.copy(alpha = 0.8f),
                                AppColors.SurfaceVariant.copy(alpha = 0.4f)
                            )
                        )
                    )
                    .border(1.dp, AppColors.Accent.copy(alpha = 0.2f), RoundedCornerShape(24.dp))
            ) {
                Row(
                    modifier = Modifier.padding(24.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        Box(
                            modifier = Modifier
                                .size(56.dp)
                                .background(
                                    Brush.radialGradient(
                                        listOf(AppColors.Accent.copy(alpha = 0.2f), Color.Transparent),
                                        radius = 28f
                                    ),
                                    CircleShape
                                )
                        )
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .background(
                                    Brush.linearGradient(
                                        listOf(
                                            AppColors.Accent.copy(alpha = 0.2f),
                                            Color(0xFF10B981).copy(alpha = 0.2f)
                                        )
                                    ),
                                    RoundedCornerShape(16.dp)
                                )
                                .border(1.dp, AppColors.Accent.copy(alpha = 0.3f), RoundedCornerShape(16.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                WifiIcons.wifiIcon,
                                contentDescription = null,
                                modifier = Modifier.size(28.dp),
                                tint = AppColors.AccentBright
                            )
                        }
                    }
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text(
                            text = "Scan for Hidden Cameras",
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                        )
                        Text(
                            text = "Detect surveillance devices via Wi-Fi networks",
                            color = Color.White.copy(alpha = 0.7f),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // Only this arrow carries a content description, so it is the one element of
                    // the card that accessibility services announce apart from the texts.
                    Icon(
                        IconCatalog.arrowIcon,
                        contentDescription = "Open Wi-Fi scan",
                        modifier = Modifier.size(24.dp),
                        tint = AppColors.AccentBright
                    )
                }
            }
        }
    }
}
