/*
 * Builds the Compose pieces of a smart-glasses scan screen. ScanScreen stacks a gradient
 * background, the ScanBackdrop glows, ScanTopBar and a LazyColumn whose items come from
 * resultsSheetContent. Several panels (preview, status, ring indicator, pulse animation, device
 * header) share ScanSurfaceCard and differ only in border color, padding and the inner content
 * they hand to composables from other packages. Data comes in as SmartGlassesScanUiState,
 * DetectedDevice and callbacks. The only state kept here is the animation state that
 * rememberInfiniteTransition holds for ScanPulseAnimation.
 */
package app.devices.ui

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.detector.screen.ItemCardContent
import app.detector.screen.TrackerStatusContent
import app.icons.BiometricCallbacks
import app.icons.DetectionIcons
import app.icons.NavigationIcons
import app.theme.ThemeColors

/**
 * Shows TrackerStatusContent in a surface card with a 30%-alpha outline and 16dp padding instead
 * of the card's 28dp default.
 */
@Composable
fun ScanPreview() {
    ScanSurfaceCard(
        borderColor = ThemeColors.Outline.copy(alpha = 0.3f),
        contentPadding = 16.dp,
    ) {
        TrackerStatusContent()
    }
}

@Composable
fun ScanInfoCard(value: String, title: String, icon: ImageVector, modifier: Modifier) {
    // The caller's modifier comes before clip and background, so any size or weight the caller
    // sets bounds the whole card, outline included. The padding comes last, so it insets only the
    // row.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color = ThemeColors.Surface.copy(alpha = 0.65f))
            .border(
                width = 1.dp,
                color = ThemeColors.Outline.copy(alpha = 0.4f),
                shape = RoundedCornerShape(12.dp),
            )
            .padding(horizontal = 12.dp, vertical = 10.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has a null contentDescription, so screen readers announce only the title
            // and value texts.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = ThemeColors.Accent,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = value,
                    color = ThemeColors.TextSecondary,
                    fontSize = 10.sp,
                )
            }
        }
    }
}

@Composable
fun ScanResultsSheet(
    label: String,
    devices: List<DetectedDevice>,
    icon: ImageVector,
    onViewResults: () -> Unit,
    enabled: Boolean = true,
) {
    // The container is transparent whether enabled or disabled, and the content padding is zero.
    // ResultsSheetButtonContent therefore paints the whole 52dp full-width area and gets the same
    // enabled flag to style either state. onViewResults fires only while enabled is true.
    Button(
        onClick = onViewResults,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        ResultsSheetButtonContent(
            enabled = enabled,
            devices = devices,
            icon = icon,
            label = label,
        )
    }
}

@Composable
fun ScanStatusPanel(
    state: SmartGlassesScanUiState,
    onStartScan: () -> Unit,
    onStopScan: () -> Unit,
) {
    // Draws ScanStatusContent for the given state inside a card with a 45%-alpha outline.
    ScanSurfaceCard(
        borderColor = ThemeColors.Outline.copy(alpha = 0.45f),
    ) {
        ScanStatusContent(state)
    }
}

@Composable
fun ScanRingIndicator(
    state: SmartGlassesScanUiState,
) {
    // An empty device list selects the Safe tint and the shield-check icon. One or more devices
    // select Alert and the warning icon. With 0 devices both the content and the border use Safe.
    val noDevicesFound = state.devices.isEmpty()
    val indicatorTint = if (noDevicesFound) ThemeColors.Safe else ThemeColors.Alert
    val indicatorIcon =
        if (noDevicesFound) BiometricCallbacks.getShieldCheckIcon() else DetectionIcons.getWarningIcon()

    // The card border reuses the chosen tint at 30% alpha, so the outline always matches the state
    // shown inside.
    ScanSurfaceCard(
        borderColor = indicatorTint.copy(alpha = 0.3f),
    ) {
        ItemCardContent(state, indicatorTint, indicatorIcon)
    }
}

@Composable
fun ScanPulseAnimation(
    numberOfMetrics: Int,
) {
    // One transition drives all four values. They keep running while this composable stays in
    // composition and start again from their initial values when it re-enters.
    val transition = rememberInfiniteTransition(label = "smart_glasses_scan")
    // Rises linearly from 0 to 1 over 2400ms, then jumps back to 0 because of RepeatMode.Restart
    // rather than reversing.
    val ring1 = transition.animateFloat(
        initialValue = 0.0f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2400,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "ring1",
    )
    // Uses the same tween as ring1 with an 800ms delay, and ring3 uses 1600ms. On the first pass
    // at t = 1000ms, ring1 ≈ 0.42, ring2 ≈ 0.08 and ring3 is still 0, so the rings start out
    // staggered.
    val ring2 = transition.animateFloat(
        initialValue = 0.0f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2400,
                delayMillis = 800,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "ring2",
    )
    val ring3 = transition.animateFloat(
        initialValue = 0.0f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2400,
                delayMillis = 1600,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "ring3",
    )
    // Scales from 1.0 to 1.12 over 900ms and back again under RepeatMode.Reverse, so one
    // grow-and-shrink takes 1800ms. EaseInOut slows the motion at both ends.
    val iconPulse = transition.animateFloat(
        initialValue = 1.0f,
        targetValue = 1.12f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 900,
                easing = EaseInOut,
            ),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "iconPulse",
    )

    ScanSurfaceCard(
        borderColor = ThemeColors.Accent.copy(alpha = 0.25f),
    ) {
        // The State objects are passed on without reading .value. This function never reads the
        // animating numbers, so per-frame changes don't recompose this scope.
        ScanPulseContent(ring1, ring2, ring3, iconPulse, numberOfMetrics)
    }
}

@Composable
fun ScanBackdrop() {
    // Fills its parent with two circular glows. Each is anchored to an opposite corner and pushed
    // partly past the edge by its offset, so only part of each circle shows. ScanScreen draws it
    // beneath the content column.
    Box(modifier = Modifier.fillMaxSize()) {
        // Shifted 160dp right and 120dp up from the top-end corner. The gradient radius is 280
        // pixels while the box size is in dp. At density 2.0 the box is 1080px across, and the
        // glow reaches transparent 280px from its center. Beyond that radius the last color,
        // Transparent, continues.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 160.dp, y = (-120).dp)
                .size(540.dp)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            ThemeColors.GlowPrimary.copy(alpha = 0.12f),
                            ThemeColors.GlowPrimary.copy(alpha = 0.06f),
                            Color.Transparent,
                        ),
                        radius = 280.0f,
                    ),
                    shape = CircleShape,
                ),
        )
        // Mirrors the first glow at bottom-start, 90dp left and 120dp down. It is 460dp across
        // with a 240-pixel gradient radius.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = (-90).dp, y = 120.dp)
                .size(460.dp)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            ThemeColors.GlowSecondary.copy(alpha = 0.12f),
                            ThemeColors.GlowSecondary.copy(alpha = 0.06f),
                            Color.Transparent,
                        ),
                        radius = 240.0f,
                    ),
                    shape = CircleShape,
                ),
        )
    }
}

@Composable
fun ScanStatusHeader(device: DetectedDevice) {
    ScanSurfaceCard(
        borderColor = ThemeColors.Alert.copy(alpha = 0.22f),
        contentPadding = 16.dp,
    ) {
        DeviceCardContent(device)
    }
}

@Composable
fun ScanTopBar(onBack: () -> Unit) {
    // SpaceBetween keeps the back button and titles at the start and pushes the glasses badge to
    // the end, whatever the width of the titles.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The clip comes before clickable, so the press ripple stays inside the 12dp rounded
            // shape. Because clickable is last, the whole 40dp box is the touch target for onBack.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(color = ThemeColors.Surface.copy(alpha = 0.7f))
                    .border(
                        width = 1.dp,
                        color = ThemeColors.Outline.copy(alpha = 0.6f),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = NavigationIcons.getBackIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ThemeColors.TextSecondary,
                )
            }
            Column {
                // The title and subtitle come from string resources by numeric id. The title adds
                // bold weight and a slight negative letter spacing to titleMedium.
                Text(
                    text = stringResource(2132018719),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.Bold,
                        letterSpacing = (-0.15).sp,
                    ),
                )
                Text(
                    text = stringResource(2132018463),
                    color = ThemeColors.TextSecondary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        // Stacks a 56dp radial glow under a 40dp gradient tile, both centered in this Box, so the
        // glow extends 8dp past the tile on each side.
        Box(
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(
                        brush = Brush.radialGradient(
                            colors = listOf(
                                ThemeColors.Accent.copy(alpha = 0.22f),
                                Color.Transparent,
                            ),
                            radius = 28.0f,
                        ),
                        shape = CircleShape,
                    ),
            )
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                ThemeColors.GlowPrimary.copy(alpha = 0.22f),
                                ThemeColors.GlowSecondary.copy(alpha = 0.16f),
                            ),
                        ),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .border(
                        width = 1.dp,
                        color = ThemeColors.Accent.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(12.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = BiometricCallbacks.getGlassesIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = ThemeColors.Accent,
                )
            }
        }
    }
}

@Composable
fun ScanScreen(
    state: SmartGlassesScanUiState,
    onBack: () -> Unit,
    onStartScan: () -> Unit,
    onStopScan: () -> Unit,
    onRequestPermissions: () -> Unit,
) {
    // The safe-drawing insets are split. The top value pads the column so the top bar clears the
    // status area. The bottom value goes into the list's content padding.
    val insets = WindowInsets.safeDrawing.asPaddingValues()
    val topPadding = insets.calculateTopPadding()
    val bottomPadding = insets.calculateBottomPadding()

    // The diagonal gradient runs from the top-left to the pixel point (1200, 1200). Points past
    // that keep the final color, Black.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        ThemeColors.BackgroundStart,
                        ThemeColors.Background,
                        Color.Black,
                    ),
                    start = Offset(0.0f, 0.0f),
                    end = Offset(1200.0f, 1200.0f),
                ),
            ),
    ) {
        // The backdrop is drawn first, so the glows lie behind the top bar and the list.
        ScanBackdrop()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = topPadding),
        ) {
            ScanTopBar(onBack = onBack)

            // The bottom inset goes into contentPadding rather than the list's own padding. Items
            // can then scroll behind the bottom system bars, while the last item can still rest
            // above them. A 48dp inset gives 72dp of bottom padding.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = 24.dp,
                    end = 24.dp,
                    bottom = bottomPadding + 24.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // resultsSheetContent gets every callback except onBack, which only the top bar
                // uses.
                resultsSheetContent(
                    state = state,
                    onStartScan = onStartScan,
                    onRequestPermissions = onRequestPermissions,
                    onStopScan = onStopScan,
                )
            }
        }
    }
}

// Card with a dark gradient fill, rounded corners and a colored outline.
@Composable
fun ScanSurfaceCard(
    borderColor: Color,
    contentPadding: Dp = 28.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    // Clip comes before background so the gradient takes the 24dp rounded shape. The border is
    // drawn over it, and padding comes last so contentPadding insets the children without
    // shrinking the fill or the outline. The content runs in a BoxScope, so callers can align
    // children inside the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        ThemeColors.Background.copy(alpha = 0.94f),
                        ThemeColors.Surface.copy(alpha = 0.55f),
                    ),
                ),
            )
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(24.dp),
            )
            .padding(contentPadding),
        content = content,
    )
}

/**
 * Draws a compact alert-styled label: a 10%-alpha Alert fill with a 20%-alpha Alert outline, and
 * an icon and text in full Alert color.
 */
@Composable
fun ScanInfoChip(
    icon: ImageVector,
    label: String,
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(color = ThemeColors.Alert.copy(alpha = 0.1f))
            .border(
                width = 1.dp,
                color = ThemeColors.Alert.copy(alpha = 0.2f),
                shape = RoundedCornerShape(8.dp),
            )
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = ThemeColors.Alert,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = label,
            color = ThemeColors.Alert,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
