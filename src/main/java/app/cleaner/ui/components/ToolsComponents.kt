/*
 * Shared Compose building blocks for the tools screens: cards, a gradient button and progress bar,
 * banners, tiles, chips and a storage ring. Defaults come from AppColors. Several pieces tint one
 * colour at low alpha for the background and use it at full strength for text or icons, so a
 * caller sets the tone with a single colour. StorageRing works out its own arc share from a
 * StorageOverviewBreakdown, and GradientProgressBar clamps its input. The other pieces only lay
 * out what they are given.
 */
package app.cleaner.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cleaner.ui.theme.AppColors
import security.scan.StorageOverviewBreakdown

// The tools screens' shared building blocks (the members those screens call).

/** A translucent rounded card. */
@Composable
fun GlassCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Padding comes after clip and background, so the 16 dp inset lies inside the tinted, rounded
    // area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.Surface.copy(alpha = 0.6f))
            .padding(16.dp)
    ) { content() }
}

/** A card edged in [accent], with an optional title above its content. */
@Composable
fun AccentCard(title: String?, accent: Color, content: @Composable () -> Unit) {
    // The border uses the same 16 dp shape as the clip, so its edge follows the rounded corners.
    // With a null title there is one child, so spacedBy adds no gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(accent.copy(alpha = 0.08f))
            .border(1.dp, accent.copy(alpha = 0.4f), RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        title?.let { Text(it, color = accent, fontSize = 15.sp) }
        content()
    }
}

/** A button filled with a horizontal gradient; greyed and inert when not [enabled]. */
@Composable
fun GradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    startColor: Color = AppColors.Accent,
    endColor: Color = AppColors.Info
) {
    // The caller's modifier comes first and the 48 dp height after it. alpha on background dims
    // only the gradient, so a disabled button shows full-white text on a 40% gradient, and
    // clickable(enabled = false) ignores taps.
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Brush.horizontalGradient(listOf(startColor, endColor)), alpha = if (enabled) 1f else 0.4f)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) { Text(text, color = Color.White, fontSize = 15.sp) }
}

/** A thin bar filled to [progress] (0 to 1) with a gradient. */
@Composable
fun GradientProgressBar(progress: Float, startColor: Color = AppColors.Accent, endColor: Color = AppColors.Info) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(6.dp)
            .clip(RoundedCornerShape(3.dp))
            .background(AppColors.Surface)
    ) {
        // The fill's width fraction is clamped: 0.25 covers a quarter of the track, 1.4 draws it
        // full and -0.2 draws nothing.
        Box(
            modifier = Modifier
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .height(6.dp)
                .background(Brush.horizontalGradient(listOf(startColor, endColor)))
        )
    }
}

/** A large round icon on a tinted disc, with an optional caption under it. */
@Composable
fun HeroIcon(icon: ImageVector, color: Color, caption: String?, size: Dp) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon is half the disc's size, so a 96 dp disc holds a 48 dp icon on a 15% tint of
        // color. The null content description marks it as decorative.
        Box(
            modifier = Modifier.size(size).clip(CircleShape).background(color.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center
        ) { Icon(icon, contentDescription = null, modifier = Modifier.size(size / 2), tint = color) }
        caption?.let { Text(it, color = color) }
    }
}

/** A message strip; error strips are red. Dismiss and action buttons show only when given. */
@Composable
fun MessageBanner(
    message: String,
    isError: Boolean,
    onDismiss: (() -> Unit)? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null
) {
    // Non-error banners use the Info colour for text, buttons and the 12% background.
    val color = if (isError) AppColors.Danger else AppColors.Info
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color.copy(alpha = 0.12f))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the message the width left after the buttons, so long text wraps
        // instead of pushing them out of the row.
        Text(message, color = color, fontSize = 13.sp, modifier = Modifier.weight(1f))
        // The action button needs both a label and a handler; either one alone shows nothing.
        if (actionLabel != null && onAction != null) {
            TextButton(onClick = onAction) { Text(actionLabel, color = color) }
        }
        // Dismiss always shows the fixed "OK" label.
        onDismiss?.let { TextButton(onClick = it) { Text("OK", color = color) } }
    }
}

/** A small tile: icon, value, label. */
@Composable
fun StatCard(icon: ImageVector, label: String, value: String, modifier: Modifier, color: Color) {
    // Unlike GlassCard, this applies the caller's modifier with no fillMaxWidth, so the tile is as
    // wide as the caller makes it, for example with a weight inside a Row.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(AppColors.Surface.copy(alpha = 0.6f))
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(20.dp))
        Text(value, color = Color.White, fontSize = 16.sp)
        Text(label, color = AppColors.TextSecondary, fontSize = 11.sp)
    }
}

/** What a status chip says and in which colour. */
data class StatusLabel(val color: Color, val text: String)

/** A pill showing [label], with an optional leading icon. */
@Composable
fun StatusChip(label: StatusLabel, icon: ImageVector?) {
    /**
     * RoundedCornerShape(50) rounds each corner by 50 percent, so the chip is a full pill at any
     * height.
     */
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(label.color.copy(alpha = 0.15f))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        icon?.let { Icon(it, contentDescription = null, tint = label.color, modifier = Modifier.size(14.dp)) }
        Text(label.text, color = label.color, fontSize = 12.sp)
    }
}

/**
 * A ring of the used share of storage, with "used / total" in its middle. [caption] goes under
 * the numbers; [highlight] (0 to 1) is drawn as a second arc over the used one.
 */
@Composable
fun StorageRing(breakdown: StorageOverviewBreakdown?, used: String, total: String, caption: String?, highlight: Float) {
    // A null breakdown or a zero total gives 0, which avoids dividing by zero. For example, 30 GB
    // used of 120 GB gives 0.25, drawn as a 90° arc.
    val usedFraction = breakdown?.takeIf { it.totalBytes > 0L }?.let { it.usedBytes.toFloat() / it.totalBytes } ?: 0f
    Box(modifier = Modifier.size(180.dp), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize().padding(8.dp)) {
            // The stroke is centred on the arc's path, so 7 dp of it falls outside the canvas
            // bounds. The 8 dp padding keeps that inside the 180 dp box.
            val stroke = Stroke(width = 14.dp.toPx())
            val arcSize = Size(size.width, size.height)
            // The layers draw in order: the full track, the used arc from -90° (twelve o'clock)
            // clockwise, then the highlight on top, which covers the used arc where they overlap.
            drawArc(AppColors.Surface, 0f, 360f, false, size = arcSize, style = stroke)
            drawArc(AppColors.Info, -90f, 360f * usedFraction, false, size = arcSize, style = stroke)
            // A highlight of 0 or less draws nothing. A highlight of 0.1 draws a 36° arc from the
            // top.
            if (highlight > 0f) drawArc(AppColors.Success, -90f, 360f * highlight, false, size = arcSize, style = stroke)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The centre shows the caller's used and total strings as given. They are not derived
            // from breakdown, so the numbers match the arc only when the caller passes matching
            // values.
            Text(used, color = Color.White, fontSize = 20.sp)
            Text("/ $total", color = AppColors.TextSecondary, fontSize = 12.sp)
            caption?.let { Text(it, color = AppColors.TextSecondary, fontSize = 11.sp) }
        }
    }
}
