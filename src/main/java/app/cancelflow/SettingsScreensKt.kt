/*
 * Builds a Compose settings screen: a scrolling column over a gradient background and corner glow.
 * It holds a data-sharing card or a subscription card, an optional promo card, three detector
 * rows, nine setting rows and an about card. All state comes in as parameters and every tap is
 * passed to a caller lambda, so nothing here stores or changes a setting itself. SettingsList
 * pairs each row id with its checked flag and callback, and SettingRow uses the row's ToggleKind
 * to decide whether a tap toggles or navigates. ResultContent turns a SettingsDialogState into a
 * dialog, and putAnswer copies a non-blank "answer" string between JSON objects.
 */
package app.cancelflow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.attribution.PaywallFetchPolicy
import app.icons.SettingsIcons
import app.settings.SettingsDialogState
import app.theme.ThemeColorsTint
import com.valrivio.dorvitor.detector.R
import org.json.JSONException
import org.json.JSONObject

/**
 * Draws a radial glow in canvas pixels. The center is (width, 0), which is the top-right point of
 * the canvas, and the radius equals the width.
 */
@Composable
public fun FillBox()
{
    // The gradient and the circle share the same radius, so the glow fades from 15% alpha to
    // transparent exactly at the circle's edge. On a canvas 400 px wide, that edge reaches the
    // left side of the top row. fillMaxSize makes the canvas as large as the parent Box, which is
    // where the glow gets its size.
    Canvas(modifier = Modifier.fillMaxSize()) {
        // Soft accent glow in the top corner
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(ThemeColorsTint.secondary.copy(alpha = 0.15f), Color.Transparent),
                center = Offset(size.width, 0f),
                radius = size.width
            ),
            radius = size.width,
            center = Offset(size.width, 0f)
        )
    }
}

/**
 * Static card with an icon, the brand name, a formatted description and one more line of text. It
 * takes no input and handles no taps.
 */
@Composable
public fun AboutSection()
{
    // The two literal arguments fill format placeholders in the string resource, in order. Every
    // translation of that string must keep placeholders that fit these two arguments.
    val description = stringResource(R.string.status_90302, "9.3.2", 903020)
    val cardShape = RoundedCornerShape(16.dp)
    // The modifier order matters here. clip comes before background so the fill gets the rounded
    // corners. The border reuses cardShape so the outline follows the same corners. padding comes
    // last so it only insets the content.
    Box(modifier = Modifier
        .fillMaxWidth()
        .clip(cardShape)
        .background(Color.White.copy(alpha = 0.03f))
        .border(1.dp, Color.White.copy(alpha = 0.1f), cardShape)
        .padding(24.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Box(modifier = Modifier
                .size(48.dp)
                .background(Color.White.copy(alpha = 0.05f), RoundedCornerShape(16.dp))
                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(imageVector = SettingsIcons.Round, contentDescription = null, tint = Color.White,
                    modifier = Modifier.size(24.dp))
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(text = stringResource(R.string.brand_star), color = Color.White, fontSize = 16.sp,
                    fontWeight = FontWeight.Bold)
                Text(text = description, color = ThemeColorsTint.muted, fontSize = 12.sp)
                Text(text = stringResource(2132018350), color = ThemeColorsTint.textSecondary, fontSize = 12.sp,
                    lineHeight = 18.sp)
            }
        }
    }
}

/**
 * Tappable promo card that calls brushChoice. Its badge pulses with an endless alpha animation,
 * and its chevron follows the layout direction.
 */
@Composable
public fun ShimmerPlaceholder(brushChoice: () -> Unit)
{
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val shimmerTransition = rememberInfiniteTransition(label = "shimmer")
    // shimmerAlpha runs 0.3 to 0.8 over 1500 ms and back again, because RepeatMode.Reverse avoids
    // a jump at each cycle's end. The badge fill uses shimmerAlpha * 0.3, so it ranges from 0.09
    // to 0.24, while the badge outline uses shimmerAlpha directly.
    val shimmerAlpha by shimmerTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.8f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "shimmer"
    )
    val cardShape = RoundedCornerShape(20.dp)
    // The background gradient ends at a fixed (1000, 1000) in pixels, so its colors span only part
    // of that diagonal on a smaller card. The border gradient has no start or end, so it uses the
    // default Offset.Zero to Offset.Infinite and stretches over the full size. clickable sits
    // after clip so the ripple stays inside the rounded shape, and before padding so the padding
    // area also takes taps.
    Box(modifier = Modifier
        .fillMaxWidth()
        .clip(cardShape)
        .background(Brush.linearGradient(
            colors = listOf(ThemeColorsTint.premium.copy(alpha = 0.15f), ThemeColorsTint.secondary.copy(alpha = 0.15f)),
            start = Offset(0f, 0f),
            end = Offset(1000f, 1000f)))
        .border(1.5.dp, Brush.linearGradient(
            colors = listOf(ThemeColorsTint.premium.copy(alpha = 0.4f), ThemeColorsTint.secondary.copy(alpha = 0.4f))),
            cardShape)
        .clickable(onClick = brushChoice)
        .padding(20.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Box draws its children in order. The first 56 dp box is blurred and acts as a soft
            // glow; the second box is drawn on top of it with the sharp icon tile.
            Box {
                Box(modifier = Modifier
                    .size(56.dp)
                    .background(ThemeColorsTint.premium.copy(alpha = 0.3f), RoundedCornerShape(16.dp))
                    .blur(32.dp))
                Box(modifier = Modifier
                    .size(56.dp)
                    .background(Brush.linearGradient(
                        colors = listOf(ThemeColorsTint.premium.copy(alpha = 0.2f), ThemeColorsTint.secondary.copy(alpha = 0.2f))),
                        RoundedCornerShape(16.dp))
                    .border(1.5.dp, Brush.linearGradient(
                        colors = listOf(ThemeColorsTint.premiumLight.copy(alpha = 0.5f),
                            ThemeColorsTint.secondaryLight.copy(alpha = 0.5f))),
                        RoundedCornerShape(16.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(imageVector = SettingsIcons.Round, contentDescription = null, tint = ThemeColorsTint.premiumLight,
                        modifier = Modifier.size(28.dp))
                }
            }
            // weight(1f) gives the text column all the width left over, which keeps the chevron at
            // the trailing edge whatever the text length.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Badge whose fill and outline pulse with the shimmer animation
                Box(modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(ThemeColorsTint.premium.copy(alpha = shimmerAlpha * 0.3f))
                    .border(1.dp, ThemeColorsTint.premiumLight.copy(alpha = shimmerAlpha), RoundedCornerShape(8.dp))
                    .padding(horizontal = 10.dp, vertical = 4.dp)
                ) {
                    Text(text = stringResource(2132018378), color = ThemeColorsTint.premiumLight, fontSize = 11.sp,
                        fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp)
                }
                Text(text = stringResource(2132018380), color = Color.White, fontSize = 18.sp,
                    fontWeight = FontWeight.Bold, letterSpacing = (-0.4).sp)
                Text(text = stringResource(2132018379), color = ThemeColorsTint.textSecondary, fontSize = 13.sp,
                    fontWeight = FontWeight.Medium, lineHeight = 18.sp)
            }
            // The chevron points toward the trailing side: ChevronLeft in right-to-left layouts,
            // ChevronRight otherwise.
            Icon(imageVector = if (isRtl) SettingsIcons.ChevronLeft else SettingsIcons.ChevronRight, contentDescription = null,
                tint = ThemeColorsTint.premiumLight, modifier = Modifier.size(24.dp))
        }
    }
}

/**
 * Lists nine rows, each SettingItem tagged with a string id. Only the ids "background-tracking"
 * and "metric-units" receive a checked flag and a Boolean callback. Each other id is wired to one
 * of onClick3 through onClick9.
 */
@Composable
public fun SettingsList(showConfetti: Boolean,
                        hasAnswers: Boolean,
                        title: String,
                        description: String,
                        onItemClick: (Boolean) -> Unit,
                        onClick2: (Boolean) -> Unit,
                        onClick3: () -> Unit,
                        onClick4: () -> Unit,
                        onClick5: () -> Unit,
                        onClick6: () -> Unit,
                        onClick7: () -> Unit,
                        onClick8: () -> Unit,
                        onClick9: () -> Unit)
{
    // The list is rebuilt on every recomposition, because stringResource can only be read during
    // composition. The id strings are the keys matched in both when blocks below, so renaming one
    // here means changing it there too. The "language" and "scan-duration" rows show title and
    // description as their value line instead of a description.
    val items = listOf(
        SettingItem(
            id = "background-tracking",
            icon = SettingsIcons.Round,
            label = stringResource(R.string.value_h),
            description = stringResource(R.string.label_whats_in_app),
            type = ToggleKind.TOGGLE,
            iconTint = ThemeColorsTint.secondary
        ),
        SettingItem(
            id = "widgets",
            icon = SettingsIcons.Round,
            label = stringResource(R.string.time_s),
            description = stringResource(R.string.tab_a),
            type = ToggleKind.NAVIGATE,
            iconTint = ThemeColorsTint.secondary
        ),
        SettingItem(
            id = "metric-units",
            icon = SettingsIcons.Square,
            label = stringResource(2132018822),
            description = stringResource(2132018381),
            type = ToggleKind.TOGGLE,
            iconTint = ThemeColorsTint.accentAlt
        ),
        SettingItem(
            id = "language",
            icon = SettingsIcons.Round,
            label = stringResource(2132018377),
            value = title,
            type = ToggleKind.NAVIGATE,
            iconTint = ThemeColorsTint.accent
        ),
        SettingItem(
            id = "scan-duration",
            icon = SettingsIcons.Round,
            label = stringResource(2132018400),
            value = description,
            type = ToggleKind.NAVIGATE,
            iconTint = ThemeColorsTint.premium
        ),
        SettingItem(
            id = "privacy-policy",
            icon = SettingsIcons.Square,
            label = stringResource(2132017931),
            type = ToggleKind.NAVIGATE,
            iconTint = ThemeColorsTint.muted
        ),
        SettingItem(
            id = "share-app",
            icon = SettingsIcons.Round,
            label = stringResource(2132017936),
            description = stringResource(2132018401),
            type = ToggleKind.NAVIGATE,
            iconTint = ThemeColorsTint.tertiary
        ),
        SettingItem(
            id = "cancel-subscription",
            icon = SettingsIcons.Round,
            label = stringResource(2132018356),
            description = stringResource(2132018355),
            type = ToggleKind.NAVIGATE,
            iconTint = ThemeColorsTint.muted
        ),
        SettingItem(
            id = "restore-purchases",
            icon = SettingsIcons.Square,
            label = stringResource(2132018399),
            description = stringResource(2132018394),
            type = ToggleKind.NAVIGATE,
            iconTint = ThemeColorsTint.accent
        ))
    // The outer column puts 24 dp between the header block and the rows. The inner column holds
    // the title row and a subtitle.
    Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
        Column(modifier = Modifier.padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box {
                    // A blurred white square behind the icon tile gives the header icon a glow,
                    // with the same stacking as the other cards.
                    Box(modifier = Modifier
                        .size(40.dp)
                        .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                        .blur(40.dp))
                    Box(modifier = Modifier
                        .size(40.dp)
                        .background(Color.White.copy(alpha = 0.05f), RoundedCornerShape(16.dp))
                        .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(imageVector = SettingsIcons.Round, contentDescription = null, tint = Color.White,
                            modifier = Modifier.size(20.dp))
                    }
                }
                Text(text = stringResource(2132018360), color = Color.White, fontSize = 24.sp,
                    fontWeight = FontWeight.Bold, letterSpacing = (-0.5).sp)
            }
            Text(text = stringResource(2132018359), modifier = Modifier.padding(start = 8.dp),
                color = ThemeColorsTint.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        }
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Only the two TOGGLE rows get a real checked value; every other id gets false, which
            // SettingRow ignores for NAVIGATE rows. For example, with showConfetti = true the
            // background-tracking switch shows as on.
            items.forEach { item ->
                val checked = when (item.id) {
                    "background-tracking" -> showConfetti
                    "metric-units" -> hasAnswers
                    else -> false
                }
                // isCopied receives the new value for a toggle, and onCopy receives a navigation
                // tap. Both when blocks have no else branch. An id missing from the matching block
                // does nothing on tap: for example, a new TOGGLE row whose id is not in the first
                // block.
                SettingRow(item = item, isExpanded = checked,
                    isCopied = { enabled ->
                        when (item.id) {
                            "background-tracking" -> onItemClick(enabled)
                            "metric-units" -> onClick2(enabled)
                        }
                    },
                    onCopy = {
                        when (item.id) {
                            "widgets" -> onClick3()
                            "language" -> onClick4()
                            "scan-duration" -> onClick5()
                            "privacy-policy" -> onClick6()
                            "share-app" -> onClick7()
                            "cancel-subscription" -> onClick8()
                            "restore-purchases" -> onClick9()
                        }
                    })
            }
        }
    }
}

/**
 * A bullet line with a small circular icon and one line of body text. DataSharingSection and
 * SubscriptionCard use it as their feature lists.
 */
@Composable
public fun SectionHeader(text: String)
{
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier
            .size(18.dp)
            .background(ThemeColorsTint.secondary.copy(alpha = 0.2f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(imageVector = SettingsIcons.Round, contentDescription = null, tint = ThemeColorsTint.secondaryLight,
                modifier = Modifier.size(12.dp))
        }
        Text(text = text, color = ThemeColorsTint.textBody, fontSize = 13.sp)
    }
}

/**
 * Gradient card with a header row, an optional third header line and five feature lines. It has no
 * click handling.
 */
@Composable
public fun DataSharingSection(sharingEnabled: Boolean)
{
    val cardShape = RoundedCornerShape(20.dp)
    Column(modifier = Modifier
        .fillMaxWidth()
        .clip(cardShape)
        .background(Brush.linearGradient(
            colors = listOf(ThemeColorsTint.secondary.copy(alpha = 0.18f), ThemeColorsTint.secondaryLight.copy(alpha = 0.12f)),
            start = Offset(0f, 0f),
            end = Offset(1000f, 1000f)))
        .border(1.5.dp, ThemeColorsTint.secondary.copy(alpha = 0.35f), cardShape)
        .padding(20.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier
                .size(44.dp)
                .background(ThemeColorsTint.secondary.copy(alpha = 0.2f), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(imageVector = SettingsIcons.Round, contentDescription = null, tint = ThemeColorsTint.secondaryLight,
                    modifier = Modifier.size(22.dp))
            }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = stringResource(R.string.cta_get_reasons), color = Color.White,
                    fontWeight = FontWeight.SemiBold, fontSize = 18.sp
                )
                Text(
                    text = stringResource(R.string.cta_get_more), color = ThemeColorsTint.textSecondary, fontSize = 12.sp
                )
                // The third line appears only when sharingEnabled is true. SettingsScreen passes
                // confettiEnabled here.
                if (sharingEnabled) {
                    Text(
                        text = stringResource(R.string.cta_get_alerts), color = ThemeColorsTint.muted, fontSize = 11.sp
                    )
                }
            }
        }
        // The outer Column has no spacing of its own, so this Spacer is the only gap between the
        // header row and the feature list.
        Spacer(modifier = Modifier.height(16.dp))
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            SectionHeader(text = stringResource(R.string.cta_get_one))
            SectionHeader(text = stringResource(R.string.cta_get_then))
            SectionHeader(text = stringResource(R.string.cta_get_a))
            SectionHeader(text = stringResource(R.string.cta_get_no))
            SectionHeader(text = stringResource(R.string.cta_get_new))
        }
    }
}

/**
 * Tappable card for a single ProductItem that shows its icon, label and description. The whole
 * card, padding included, calls onClick.
 */
@Composable
public fun DetectorRow(detector: ProductItem, onClick: () -> Unit)
{
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val cardShape = RoundedCornerShape(16.dp)
    Box(modifier = Modifier
        .fillMaxWidth()
        .clip(cardShape)
        .background(Color.White.copy(alpha = 0.05f))
        .border(1.dp, Color.White.copy(alpha = 0.1f), cardShape)
        .clickable(onClick = onClick)
        .padding(16.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A blurred square under a gradient tile makes the glow behind the detector icon, with
            // the same stacking as ShimmerPlaceholder.
            Box {
                Box(modifier = Modifier
                    .size(48.dp)
                    .background(ThemeColorsTint.secondary.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
                    .blur(40.dp))
                Box(modifier = Modifier
                    .size(48.dp)
                    .background(Brush.linearGradient(
                        colors = listOf(ThemeColorsTint.secondary.copy(alpha = 0.1f), ThemeColorsTint.tertiary.copy(alpha = 0.1f))),
                        RoundedCornerShape(12.dp))
                    .border(1.dp, ThemeColorsTint.secondary.copy(alpha = 0.2f), RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = detector.icon,
                        contentDescription = null,
                        tint = ThemeColorsTint.secondaryLight,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = detector.label, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                    letterSpacing = (-0.3).sp
                )
                Text(
                    text = detector.description, color = ThemeColorsTint.muted, fontSize = 12.sp, lineHeight = 18.sp
                )
            }
            Icon(imageVector = if (isRtl) SettingsIcons.ChevronLeft else SettingsIcons.ChevronRight, contentDescription = null,
                tint = ThemeColorsTint.secondaryLight.copy(alpha = 0.7f), modifier = Modifier.size(20.dp))
        }
    }
}

/**
 * Shows at most one dialog for the current state. The caller closes a dialog by moving the state
 * on, usually from inside onDismiss.
 */
@Composable
public fun ResultContent(result: SettingsDialogState, onDismiss: () -> Unit)
{
    // None of these dialogs hides itself; onDismiss is only passed on. A dialog stays on screen
    // until this is recomposed with a different result. Idle shows nothing.
    when (result) {
        is SettingsDialogState.Idle -> Unit
        is SettingsDialogState.Loading -> LoadingIndicator()
        is SettingsDialogState.Restored -> ProgressSheet(onResult = onDismiss)
        is SettingsDialogState.Failed -> InfoSheet(message = result.message, onDismiss = onDismiss)
    }
}

/**
 * Message dialog with one OK button. The OK button, a back press and a tap outside all call the
 * same onDismiss.
 */
@Composable
public fun InfoSheet(message: String, onDismiss: () -> Unit)
{
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(android.R.string.ok), color = ThemeColorsTint.secondaryLight)
            }
        },
        text = { Text(text = message, color = Color.White) },
        shape = RoundedCornerShape(24.dp),
        containerColor = ThemeColorsTint.surface
    )
}

@Composable
public fun LoadingIndicator()
{
    // Back press and outside taps do nothing, and there is no button. This dialog stays until
    // ResultContent is recomposed with a result other than Loading.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {},
        text = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // No progress value is passed, so the indicator spins without end rather than
                // showing a fraction.
                CircularProgressIndicator(color = ThemeColorsTint.secondary)
            }
        },
        shape = RoundedCornerShape(24.dp),
        containerColor = ThemeColorsTint.surface
    )
}

/**
 * Dialog whose text fades in once, from invisible to fully opaque. OK, back and outside taps all
 * call onResult.
 */
@Composable
public fun ProgressSheet(onResult: () -> Unit)
{
    // Remembered so the animation value survives each recomposition. Starting at 0f means the text
    // is invisible on the first frame.
    val progressState = remember { Animatable(0f) }
    // The Unit key runs this effect once, when the sheet enters composition. animateTo uses its
    // default spring spec to move the value from 0 to 1. Reading progressState.value in the text's
    // alpha then recomposes each frame. A new Restored state that keeps the sheet in composition
    // does not restart the fade.
    LaunchedEffect(Unit) {
        progressState.animateTo(1f)
    }
    // onResult is only passed on here. The sheet stays until the caller changes the state given to
    // ResultContent.
    AlertDialog(
        onDismissRequest = onResult,
        confirmButton = {
            TextButton(onClick = onResult) {
                Text(text = stringResource(android.R.string.ok), color = ThemeColorsTint.secondaryLight)
            }
        },
        text = {
            Text(
                text = stringResource(R.string.page_booster), color = Color.White, fontSize = 24.sp,
                modifier = Modifier.alpha(progressState.value)
            )
        },
        shape = RoundedCornerShape(24.dp),
        containerColor = ThemeColorsTint.surface
    )
}

/**
 * One settings row. Its trailing widget and its tap behavior both depend on item.type, and it
 * holds no state of its own.
 */
@Composable
public fun SettingRow(item: SettingItem,
                      isExpanded: Boolean,
                      isCopied: (Boolean) -> Unit,
                      onCopy: () -> Unit)
{
    // Read at every composition so the chevron follows a change of layout direction.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val cardShape = RoundedCornerShape(16.dp)
    // The whole card is the tap target. A TOGGLE row calls isCopied with the opposite of
    // isExpanded: if isExpanded is true, it calls isCopied(false). The switch only changes when
    // the caller recomposes with a new isExpanded. Any other type calls onCopy.
    Box(modifier = Modifier
        .fillMaxWidth()
        .clip(cardShape)
        .background(Color.White.copy(alpha = 0.05f))
        .border(1.dp, Color.White.copy(alpha = 0.1f), cardShape)
        .clickable(onClick = {
            // Toggle rows flip their state, all other rows navigate
            if (item.type == ToggleKind.TOGGLE) isCopied(!isExpanded) else onCopy()
        })
        .padding(20.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier
                .size(44.dp)
                .background(Color.White.copy(alpha = 0.05f), RoundedCornerShape(12.dp))
                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = item.icon,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(20.dp)
                )
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(text = item.label, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                // description and value are each optional, so a row with neither shows only its
                // label.
                if (item.description != null) {
                    Text(
                        text = item.description, color = ThemeColorsTint.muted, fontSize = 12.sp
                    )
                }
                if (item.value != null) {
                    Text(
                        text = item.value, color = ThemeColorsTint.secondaryLight.copy(alpha = 0.7f), fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            // A TOGGLE row shows a display-only switch that mirrors isExpanded, while the other
            // rows show a direction-aware chevron.
            if (item.type == ToggleKind.TOGGLE) {
                ToggleSwitch(checked = isExpanded)
            } else {
                Icon(imageVector = if (isRtl) SettingsIcons.ChevronLeft else SettingsIcons.ChevronRight, contentDescription = null,
                    tint = ThemeColorsTint.muted, modifier = Modifier.size(20.dp))
            }
        }
    }
}

/**
 * Top-level screen that builds the layout from its flags. It forwards the callbacks, some of them
 * renamed or shifted, to the sections below.
 */
@Composable
public fun SettingsScreen(showConfetti: Boolean,
                          hasAnswers: Boolean,
                          title: String,
                          description: String,
                          status: Boolean,
                          paywallPreloadEnabled: Boolean,
                          confettiEnabled: Boolean,
                          backupEnabled: PaywallFetchPolicy?,
                          onItemClick: () -> Unit,
                          onClick2: (Boolean) -> Unit,
                          onClick3: (Boolean) -> Unit,
                          onClick4: () -> Unit,
                          onClick5: () -> Unit,
                          onClick6: () -> Unit,
                          onClick7: () -> Unit,
                          onClick8: () -> Unit,
                          onClick9: () -> Unit,
                          onClick10: () -> Unit,
                          onClick11: (ProductItem) -> Unit,
                          onClick12: () -> Unit,
                          onClick13: () -> Unit,
                          onClick14: () -> Unit,
                          onClick15: () -> Unit,
                          onClick16: () -> Unit,
                          onClick17: () -> Unit,
                          onValueChange: (String) -> Unit,
                          onClick18: () -> Unit,
                          modifier: Modifier = Modifier)
{
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    // Only the top inset is used. Top padding is that inset plus 32 dp: for a 24 dp status bar,
    // that is 56 dp. The bottom padding is a fixed 100 dp whatever the insets.
    val insetPadding = WindowInsets.safeDrawing.asPaddingValues()
    // The three-stop gradient goes from background to surface and back to background, over a fixed
    // pixel diagonal from (0, 0) to (1000, 2000).
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Brush.linearGradient(
            colors = listOf(ThemeColorsTint.background, ThemeColorsTint.surface, ThemeColorsTint.background),
            start = Offset(0f, 0f),
            end = Offset(1000f, 2000f)))
    ) {
        // Drawn before the Column, so the glow stays behind the content and does not scroll with
        // it.
        FillBox()
        // verticalScroll comes before padding, so the padding is part of the scrolled content and
        // the top gap scrolls away with it.
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(top = insetPadding.calculateTopPadding() + 32.dp, bottom = 100.dp)
        ) {
            // The spacedBy(48.dp) sets the gap between the sections. A section that is left out
            // leaves no gap behind.
            Column(modifier = Modifier.padding(horizontal = 24.dp), verticalArrangement = Arrangement.spacedBy(48.dp)) {
                // paywallPreloadEnabled picks which card appears first. onItemClick is reached
                // only through the subscription card's button.
                if (paywallPreloadEnabled) {
                    DataSharingSection(sharingEnabled = confettiEnabled)
                } else {
                    SubscriptionCard(onManage = onItemClick)
                }
                // The promo card, which calls onClick12, appears only when status is true.
                if (status) {
                    ShimmerPlaceholder(brushChoice = onClick12)
                }
                DetectorList(onDetectorClick = onClick11)
                // The callbacks shift by one. onClick2 drives the background-tracking toggle and
                // onClick3 the metric-units toggle. onClick4 through onClick10 go, in order, to
                // widgets, language, scan-duration, privacy-policy, share-app, cancel-subscription
                // and restore-purchases.
                SettingsList(showConfetti = showConfetti, hasAnswers = hasAnswers, title = title,
                    description = description, onItemClick = onClick2, onClick2 = onClick3, onClick3 = onClick4,
                    onClick4 = onClick5, onClick5 = onClick6, onClick6 = onClick7, onClick7 = onClick8,
                    onClick8 = onClick9, onClick9 = onClick10)
                AboutSection()
            }
        }
    }
}

/**
 * Header block plus three ProductItem rows. A tap passes the tapped item to onDetectorClick.
 */
@Composable
public fun DetectorList(onDetectorClick: (ProductItem) -> Unit)
{
    // Rebuilt each composition, because stringResource must be read there. The list order is the
    // display order.
    val detectors = listOf(
        ProductItem(id = "camera-detector", icon = SettingsIcons.Round,
            label = stringResource(R.string.title_detector),
            description = stringResource(R.string.hint_extract_bills),
            details = stringResource(R.string.hint_one),
            accentColor = ThemeColorsTint.secondary),
        ProductItem(id = "privacy-detector", icon = SettingsIcons.Round,
            label = stringResource(R.string.hint_two),
            description = stringResource(R.string.hint_three),
            details = stringResource(R.string.hint_four),
            accentColor = ThemeColorsTint.secondary),
        ProductItem(id = "floodlight-camera", icon = SettingsIcons.Square,
            label = stringResource(2132018408),
            description = stringResource(2132018407),
            details = stringResource(2132018406),
            accentColor = ThemeColorsTint.secondary))
    Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
        Column(modifier = Modifier.padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box {
                    Box(modifier = Modifier
                        .size(40.dp)
                        .background(ThemeColorsTint.secondary.copy(alpha = 0.3f), RoundedCornerShape(16.dp))
                        .blur(40.dp))
                    Box(modifier = Modifier
                        .size(40.dp)
                        .background(ThemeColorsTint.secondary.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                        .border(1.dp, ThemeColorsTint.secondary.copy(alpha = 0.2f), RoundedCornerShape(16.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(imageVector = SettingsIcons.Square, contentDescription = null,
                            tint = ThemeColorsTint.secondaryLight, modifier = Modifier.size(20.dp))
                    }
                }
                Text(text = stringResource(2132018412), color = Color.White, fontSize = 24.sp,
                    fontWeight = FontWeight.Bold, letterSpacing = (-0.5).sp)
            }
            Text(text = stringResource(2132018405), modifier = Modifier.padding(start = 8.dp),
                color = ThemeColorsTint.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        }
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each row's lambda captures its own item, so a tap on the second row passes that
            // row's ProductItem.
            detectors.forEach {
                DetectorRow(detector = it, onClick = { onDetectorClick(it) })
            }
        }
    }
}

/**
 * Display-only switch with no click handling; its parent row handles taps.
 */
@Composable
public fun ToggleSwitch(checked: Boolean)
{
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The track is 56 by 32 dp with a 16 dp corner radius, half its height, which makes both ends
    // fully round.
    Box(modifier = Modifier
        .width(56.dp)
        .height(32.dp)
        .clip(RoundedCornerShape(16.dp))
        .background(if (checked) ThemeColorsTint.secondary else Color.White.copy(alpha = 0.1f))) {
        // The thumb sits at the trailing side when checked, mirrored for right-to-left layouts
        val thumbAlignment = if (checked != isRtl) Alignment.CenterEnd else Alignment.CenterStart
        // padding comes before size, so the 24 dp thumb sits 4 dp inside the track: 24 + 2 × 4 =
        // 32 dp, which fills the track height exactly.
        Box(modifier = Modifier
            .padding(4.dp)
            .size(24.dp)
            .align(thumbAlignment)
            .background(if (checked) ThemeColorsTint.surface else Color.White, CircleShape)
        )
    }
}

/**
 * Gradient card with a header, three feature lines and a full-width button that calls onManage.
 * The button reuses the card's title string as its label.
 */
@Composable
public fun SubscriptionCard(onManage: () -> Unit)
{
    val cardShape = RoundedCornerShape(20.dp)
    Column(modifier = Modifier
        .fillMaxWidth()
        .clip(cardShape)
        .background(Brush.linearGradient(
            colors = listOf(ThemeColorsTint.secondary.copy(alpha = 0.22f), ThemeColorsTint.secondaryLight.copy(alpha = 0.12f)),
            start = Offset(0f, 0f),
            end = Offset(900f, 900f)))
        .border(1.5.dp, ThemeColorsTint.secondary.copy(alpha = 0.4f), cardShape)
        .padding(20.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier
                .size(44.dp)
                .background(ThemeColorsTint.secondary.copy(alpha = 0.2f), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(imageVector = SettingsIcons.Round, contentDescription = null, tint = ThemeColorsTint.secondaryLight,
                    modifier = Modifier.size(22.dp))
            }
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    text = stringResource(R.string.monitoring_printer), color = Color.White,
                    fontWeight = FontWeight.SemiBold, fontSize = 18.sp
                )
                Text(
                    text = stringResource(R.string.monitoring_report), color = ThemeColorsTint.textSecondary,
                    fontSize = 12.sp, lineHeight = 18.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // These three lines reuse strings from the five-line list in DataSharingSection.
            SectionHeader(text = stringResource(R.string.cta_get_one))
            SectionHeader(text = stringResource(R.string.cta_get_no))
            SectionHeader(text = stringResource(R.string.cta_get_new))
        }
        Spacer(modifier = Modifier.height(18.dp))
        // The only tappable part of the card: the card itself has no clickable modifier.
        Button(
            onClick = onManage,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ThemeColorsTint.secondary, contentColor = Color.White)
        ) {
            Text(text = stringResource(R.string.monitoring_printer), fontWeight = FontWeight.SemiBold)
        }
    }
}

@Throws(JSONException::class)
public fun putAnswer(target: JSONObject, key: String, source: JSONObject, sourceKey: String)
{
    // optJSONObject gives null when sourceKey is missing or does not hold an object, and then
    // target stays unchanged.
    val answerObject = source.optJSONObject(sourceKey) ?: return
    // Blank answers are not copied
    val answer = answerObject.optString("answer")?.takeUnless { it.isBlank() } ?: return
    // Example: source {"q1": {"answer": "yes"}} with sourceKey "q1" puts "yes" under key. A
    // missing answer becomes "", which is blank and is skipped. A numeric answer 5 is coerced to
    // "5" and copied.
    target.put(key, answer)
}
