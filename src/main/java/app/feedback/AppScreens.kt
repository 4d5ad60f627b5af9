/*
 * Builds Compose screens for navigation, rating and a post-purchase confirmation. A bottom bar
 * shows four pill items whose highlight follows a category the caller passes in, and taps go back
 * out through onNavigate. Two rating dialogs keep their star count, form flag and comment in
 * remembered state at the dialog call site. They pass that state down to content composables,
 * which report results through the callbacks. The confirmation screen starts a spring scale when
 * it enters composition and adds infinite transitions for a bobbing badge, a pulsing glow and four
 * twinkling stars, then calls onDone from its button.
 */
package app.feedback

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.detector.background.DeviceCategory
import app.icons.AppIcons
import app.icons.Wrench
import app.icons.botIcon
import app.icons.checkIcon
import app.icons.cpuIcon
import app.icons.getCrown
import app.icons.starIcon
import app.theme.ThemeColors
import app.vectors.Mail
import com.valrivio.dorvitor.detector.R

/**
 * The object holds no state of its own; every remembered value lives inside the composable that
 * creates it, so calling one member never affects another.
 */
object AppScreens {

    /**
     * The caller owns which DeviceCategory is selected and must feed the new value back after
     * onNavigate, because the bar only compares selectedDestination against each item and never
     * changes it. A tap on the item that is already selected still calls onNavigate with that same
     * category. The caller's modifier is applied to the outer Box before fillMaxWidth.
     */
    @Composable
    fun SettingsScreen(
        selectedDestination: DeviceCategory,
        onNavigate: (DeviceCategory) -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The outer Box is as tall as its tallest child. The glow child comes first, so it is
        // drawn behind the bar, and because its blur is unbounded it can spread past its 72 dp
        // strip.
        Box(modifier = modifier.fillMaxWidth()) {
            // Blurred glow below the bar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                ThemeColors.accent.copy(alpha = 0.14f),
                                ThemeColors.accent.copy(alpha = 0.18f)
                            )
                        )
                    )
                    .blur(36.dp, BlurredEdgeTreatment.Unbounded)
            )
            // The black background comes before the clip, so the whole rectangle, corners
            // included, is painted black and hides the glow inside the bar's area. Only the
            // gradient and the 1 dp border that follow are cut to the 20 dp top corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Black)
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .background(Brush.verticalGradient(listOf(Color(0xFF0A0A0A), Color(0xFF0F0F0F))))
                    .border(
                        1.dp,
                        Brush.verticalGradient(
                            listOf(
                                ThemeColors.accent.copy(alpha = 0.3f),
                                ThemeColors.secondary.copy(alpha = 0.3f)
                            )
                        ),
                        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    )
            ) {
                // SpaceAround gives every item equal space on both sides, so the outer items sit
                // half a gap from the edges, inside the 12 dp padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each item compares selectedDestination against its own category, so a value
                    // that matches none of these four leaves every item unselected.
                    NavigationItem(
                        icon = botIcon(),
                        label = stringResource(R.string.nav_devices),
                        selected = selectedDestination == DeviceCategory.DEVICES,
                        onClick = { onNavigate(DeviceCategory.DEVICES) }
                    )
                    NavigationItem(
                        icon = cpuIcon(),
                        label = stringResource(R.string.nav_protection),
                        selected = selectedDestination == DeviceCategory.PROTECTION,
                        onClick = { onNavigate(DeviceCategory.PROTECTION) }
                    )
                    NavigationItem(
                        icon = AppIcons.Wrench,
                        label = stringResource(R.string.nav_tools),
                        selected = selectedDestination == DeviceCategory.TOOLS,
                        onClick = { onNavigate(DeviceCategory.TOOLS) }
                    )
                    NavigationItem(
                        icon = getCrown(),
                        label = stringResource(R.string.nav_settings),
                        selected = selectedDestination == DeviceCategory.SETTINGS,
                        onClick = { onNavigate(DeviceCategory.SETTINGS) }
                    )
                }
            }
        }
    }

    /**
     * Selection changes the pill fill and the tint of both the icon and the label, and it adds a
     * pulsing glow; the tap target is the same in both states.
     */
    @Composable
    fun NavigationItem(
        icon: ImageVector,
        label: String,
        selected: Boolean,
        onClick: () -> Unit
    ) {
        // The transition is created for every item, selected or not, and runs while the item is
        // composed, but only the selected branch below reads glowAlpha. The value moves linearly
        // from 0.3 to 0.7 in 1000 ms and then back, a 2 s cycle.
        val transition = rememberInfiniteTransition(label = "glow_transition")
        val glowAlpha by transition.animateFloat(
            initialValue = 0.3f,
            targetValue = 0.7f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "glow_alpha"
        )
        // The clip comes first, so the fill and the click ripple are both cut to the 20 dp pill.
        // The padding comes after clickable, so the padded area is part of the tap target.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(if (selected) ThemeColors.accent.copy(alpha = 0.2f) else Color.Transparent)
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            // matchParentSize sizes the glow to the Box without adding to its measurement, so the
            // pill's size comes from the Column alone. The colour alpha is glowAlpha × 0.1, so it
            // pulses between 0.03 and 0.07. The radius is in pixels, and beyond 100 px the last
            // stop, transparent, fills the rest.
            if (selected) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            Brush.radialGradient(
                                listOf(ThemeColors.accent.copy(alpha = glowAlpha * 0.1f), Color.Transparent),
                                radius = 100f
                            ),
                            RoundedCornerShape(20.dp)
                        )
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The label also serves as the icon's contentDescription, so the same string is
                // announced for the icon and shown as text below it.
                Icon(
                    imageVector = icon,
                    contentDescription = label,
                    tint = if (selected) ThemeColors.primary else ThemeColors.muted,
                    modifier = Modifier.size(22.dp)
                )
                Text(
                    text = label,
                    color = if (selected) ThemeColors.primary else ThemeColors.muted,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }

    /**
     * Tapping outside the dialog or pressing back calls onDismiss. Neither result callback is
     * followed here by onDismiss, so after a rating or a comment the caller must remove the dialog
     * itself.
     */
    @Composable
    fun RatingDialog(
        onDismiss: () -> Unit,
        onRatingSubmitted: (Int) -> Unit,
        onFeedbackSubmitted: (Int, String) -> Unit
    ) {
        // All four states are remembered at the dialog call site and passed down, so the content
        // composable reads and writes the same values. They reset to 0, false and empty whenever
        // the dialog leaves composition.
        val rating = remember { mutableStateOf(0) }
        // lastRating is only created here and handed to FeedbackAnimatedContent; what it tracks is
        // decided there.
        val lastRating = remember { mutableStateOf(0) }
        val showFeedback = remember { mutableStateOf(false) }
        val feedback = remember { mutableStateOf("") }

        // With usePlatformDefaultWidth set to false, the dialog's width comes from the card
        // below instead of the platform's default dialog width. Five stars are submitted at once,
        // fewer open the comment form, whose send button hands rating and comment on.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            RatingDialogFrame(onDismiss) {
                // AnimatedContent is keyed on showFeedback.value and passes the target state in as
                // showComment, so while the switch animates, the old content and the new content
                // are composed at once. The comment lambda receives (comment, stars) and swaps
                // them. For example, the comment "slow" with 3 stars reaches the caller as
                // onFeedbackSubmitted(3, "slow").
                AnimatedContent(showFeedback.value, label = "rating_content") { showComment ->
                    FeedbackAnimatedContent(1, { if (it == 5) onRatingSubmitted(it) else showFeedback.value = true }, rating, lastRating,
                        { comment, stars -> onFeedbackSubmitted(stars, comment) }, feedback, showComment)
                }
            }
        }
    }

    /**
     * The Box wraps its largest child, so a filled star measures 48 dp, because of its glow, and
     * an empty star measures 32 dp, unless the caller's modifier fixes the size.
     */
    @Composable
    fun RatingStar(
        modifier: Modifier,
        onClick: () -> Unit,
        filled: Boolean
    ) {
        Box(
            modifier = modifier.clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // The glow's radius is given in pixels, so the colour fades to transparent 40 px from
            // the centre whatever the screen density, while the box it fills is 48 dp.
            if (filled) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(
                            Brush.radialGradient(
                                listOf(ThemeColors.star.copy(alpha = 0.3f), Color.Transparent),
                                radius = 40f
                            )
                        )
                )
            }

            Icon(
                imageVector = starIcon(),
                contentDescription = if (filled) "Filled star" else "Empty star",
                tint = if (filled) ThemeColors.star else ThemeColors.starEmpty,
                modifier = Modifier.size(32.dp)
            )
        }
    }

    /**
     * The caller's modifier comes before the clip, so any size it sets is what gets rounded to 16
     * dp corners.
     */
    @Composable
    fun PrayingHandsIcon(
        modifier: Modifier
    ) {
        Box(
            modifier = modifier.clip(RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Crop scales the image to cover the whole box while keeping its aspect ratio and
            // trims whatever overflows; the rounded clip then applies to the cropped result.
            Image(
                painter = painterResource(2131231418),
                contentDescription = "Praying hands",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }

    /**
     * This takes the same parameters as RatingDialog, holds its rating, form and comment states and
     * renders RatingContentComposable.
     */
    @Composable
    fun RatingDialogVariant(
        onDismiss: () -> Unit,
        onRatingSubmitted: (Int) -> Unit,
        onFeedbackSubmitted: (Int, String) -> Unit
    ) {
        // Only three states are held, one fewer than in RatingDialog, because there is no
        // lastRating. They are remembered outside the dialog content, so they start again at 0,
        // false and empty each time this composable enters composition.
        val rating = remember { mutableStateOf(0) }
        val showFeedback = remember { mutableStateOf(false) }
        val feedback = remember { mutableStateOf("") }

        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Arguments are passed by position in this order: dismiss callback, form flag, rating
            // callback, rating state, comment callback and comment state. Unlike RatingDialog,
            // onDismiss goes straight into the content instead of a frame wrapper.
            RatingContentComposable(onDismiss, showFeedback, onRatingSubmitted, rating, onFeedbackSubmitted, feedback)
        }
    }

    /**
     * Draws the same star as RatingStar, with identical sizes, colours, glow and descriptions. The
     * two are separate copies, so an edit to one does not reach the other.
     */
    @Composable
    fun RatingStarVariant(
        modifier: Modifier,
        onClick: () -> Unit,
        filled: Boolean
    ) {
        Box(
            modifier = modifier.clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            if (filled) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(
                            Brush.radialGradient(
                                listOf(ThemeColors.star.copy(alpha = 0.3f), Color.Transparent),
                                radius = 40f
                            )
                        )
                )
            }

            Icon(
                imageVector = starIcon(),
                contentDescription = if (filled) "Filled star" else "Empty star",
                tint = if (filled) ThemeColors.star else ThemeColors.starEmpty,
                modifier = Modifier.size(32.dp)
            )
        }
    }

    /**
     * onDone is called only from the Continue button, after a long-press haptic; nothing else on
     * this screen leaves it.
     */
    @Composable
    fun PremiumSuccessScreen(onDone: () -> Unit) {
        val haptic = LocalHapticFeedback.current
        val insets = WindowInsets.systemBars.asPaddingValues()
        // visible starts false and the effect sets it to true after the first composition. The
        // first frame therefore has scale 0, and the spring then grows the badge to 1. Each new
        // entry into composition replays this.
        var visible by remember { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            visible = true
        }
        // Only stiffness is set, so the spring keeps its default damping ratio, which does not
        // bounce; the scale rises from 0 to 1 without overshoot.
        val contentScale by animateFloatAsState(
            targetValue = if (visible) 1f else 0f,
            animationSpec = spring(stiffness = 1500f),
            label = "content_scale"
        )
        // This one infinite transition drives the bob, the glow and all eight star values, and
        // they all stop when the screen leaves composition. floatOffset runs from 0 to 8 in 1500
        // ms and back, a 3 s cycle.
        val transition = rememberInfiniteTransition(label = "float")
        val floatOffset by transition.animateFloat(
            initialValue = 0f,
            targetValue = 8f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1500, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "float_offset"
        )
        // glowAlpha runs from 0.3 to 0.6 in 1200 ms and back. Its 2.4 s cycle differs from the
        // bob's 3 s cycle, so the glow and the bob drift in and out of step.
        val glowAlpha by transition.animateFloat(
            initialValue = 0.3f,
            targetValue = 0.6f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "glow_alpha"
        )

        // The gradient endpoints are in pixels. The colour runs from the top-left corner to (1000,
        // 1000) px, and beyond that point the last stop, black, fills the rest of the screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        listOf(ThemeColors.backgroundTop, ThemeColors.backgroundBottom, Color.Black),
                        start = Offset(0f, 0f),
                        end = Offset(1000f, 1000f)
                    )
                )
        ) {
            // Large glow in the top end corner
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(150.dp, (-150).dp)
                    .size(600.dp)
                    .background(
                        Brush.radialGradient(
                            listOf(
                                ThemeColors.accent.copy(alpha = 0.12f),
                                ThemeColors.accent.copy(alpha = 0.08f),
                                ThemeColors.accent.copy(alpha = 0.04f),
                                Color.Transparent
                            ),
                            radius = 300f
                        )
                    )
            )
            // verticalScroll comes before padding, so the padding scrolls with the content. The
            // top padding is the system-bar inset plus 24 dp, for example 24 + 24 = 48 dp, and the
            // bottom padding is the bar inset plus 12 dp.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        start = 24.dp,
                        top = insets.calculateTopPadding() + 24.dp,
                        end = 24.dp,
                        bottom = insets.calculateBottomPadding() + 12.dp
                    ),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Holds the badge, the two texts, a spacer and the help card. The Continue button
                // sits outside this Column as the outer Column's second child.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // graphicsLayer changes drawing only, not layout, so scaling and bobbing leave
                    // the 180 dp slot and its neighbours in place. translationY is in pixels and
                    // negated, so the badge rises up to 8 px above its resting position and
                    // returns.
                    Box(
                        modifier = Modifier
                            .size(180.dp)
                            .graphicsLayer {
                                scaleX = contentScale
                                scaleY = contentScale
                                translationY = -floatOffset
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // All three glow alphas are fixed fractions of glowAlpha: at the peak of
                        // 0.6 the stops are 0.6, 0.3 and 0.09 before transparent. The 80 px radius
                        // does not change with the 160 dp box size.
                        Box(
                            modifier = Modifier
                                .size(160.dp)
                                .background(
                                    Brush.radialGradient(
                                        listOf(
                                            ThemeColors.accent.copy(alpha = glowAlpha),
                                            ThemeColors.accent.copy(alpha = glowAlpha * 0.5f),
                                            ThemeColors.accent.copy(alpha = glowAlpha * 0.15f),
                                            Color.Transparent
                                        ),
                                        radius = 80f
                                    )
                                )
                        )
                        // Twinkling stars around the badge, each with a staggered delay
                        listOf(
                            -50.dp to -40.dp,
                            55.dp to -35.dp,
                            -45.dp to 45.dp,
                            50.dp to 50.dp
                        ).forEachIndexed { index, (x, y) ->
                            val starScale by transition.animateFloat(
                                initialValue = 0.6f,
                                targetValue = 1f,
                                animationSpec = infiniteRepeatable(
                                    animation = tween(
                                        durationMillis = 800,
                                        delayMillis = index * 100,
                                        easing = FastOutSlowInEasing
                                    ),
                                    repeatMode = RepeatMode.Reverse
                                ),
                                label = "star_scale_$index"
                            )
                            // starAlpha uses starScale's timing, so each star brightens as it
                            // grows: alpha goes from 0.4 to 1 while scale goes from 0.6 to 1, both
                            // over 800 ms each way. The delay is index × 100 ms, giving 0, 100,
                            // 200 and 300 ms. The list always has four entries in the same order,
                            // so each animateFloat call inside the loop keeps its slot across
                            // recompositions.
                            val starAlpha by transition.animateFloat(
                                initialValue = 0.4f,
                                targetValue = 1f,
                                animationSpec = infiniteRepeatable(
                                    animation = tween(
                                        durationMillis = 800,
                                        delayMillis = index * 100,
                                        easing = FastOutSlowInEasing
                                    ),
                                    repeatMode = RepeatMode.Reverse
                                ),
                                label = "star_alpha_$index"
                            )
                            // Each offset is measured from the centre alignment, with positive y
                            // pointing down, so (-50, -40) places a star up and to the left of the
                            // badge and (50, 50) places one down and to the right. The scale is
                            // applied after size, so the 16 dp icon shrinks around its own centre.
                            Icon(
                                imageVector = starIcon(),
                                contentDescription = null,
                                tint = ThemeColors.primary.copy(alpha = starAlpha),
                                modifier = Modifier
                                    .offset(x, y)
                                    .size(16.dp)
                                    .scale(starScale)
                            )
                        }
                        // The square is drawn after the glow and the stars, so it covers any part
                        // of a star that overlaps it. Its gradient ends at (100, 100) px; on
                        // screens with more than one pixel per dp that point falls inside the 100
                        // dp square, and the remainder is filled with accentDark.
                        Box(
                            modifier = Modifier
                                .size(100.dp)
                                .background(
                                    Brush.linearGradient(
                                        listOf(ThemeColors.accent, ThemeColors.accentDark),
                                        start = Offset(0f, 0f),
                                        end = Offset(100f, 100f)
                                    ),
                                    RoundedCornerShape(28.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = checkIcon(),
                                contentDescription = null,
                                tint = Color.White,
                                modifier = Modifier.size(56.dp)
                            )
                        }
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            "Thank You for Your Purchase!",
                            color = Color.White,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = (-0.5).sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 36.sp
                        )
                        Text(
                            "Your premium access is now active. You have full access to all tracker detection features.",
                            color = ThemeColors.textSecondary,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp
                        )
                    }
                    // The parent's 32 dp spacing applies on both sides of this Spacer, so the gap
                    // from the texts to the help card is 32 + 16 + 32 = 80 dp.
                    Spacer(modifier = Modifier.height(16.dp))
                    // The fill is surface at half alpha, so the background gradient shows through.
                    // The padding comes after the background, so the content sits inside the
                    // filled rounded shape.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(ThemeColors.surface.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
                            .padding(20.dp)
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(44.dp)
                                    .background(ThemeColors.accent.copy(alpha = 0.15f), RoundedCornerShape(12.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    imageVector = AppIcons.Mail,
                                    contentDescription = null,
                                    tint = ThemeColors.primary,
                                    modifier = Modifier.size(22.dp)
                                )
                            }
                            Column(
                                verticalArrangement = Arrangement.spacedBy(6.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text("Need Help?", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                                Text(
                                    "If you run into any issues, our support team is here for you.",
                                    color = ThemeColors.textSecondary,
                                    fontSize = 14.sp,
                                    lineHeight = 20.sp
                                )
                                Text(
                                    "support@company.example",
                                    color = ThemeColors.primary,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    lineHeight = 20.sp
                                )
                            }
                        }
                    }
                }
                // The haptic is performed before onDone, so it fires even if onDone removes this
                // screen. The transparent container and zero content padding leave the button with
                // no fill of its own; only its full width and 56 dp height shape it.
                Button(
                    onClick = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        onDone()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text("Continue")
                }
            }
        }
    }
}
