/*
 * Builds the Compose onboarding screens that invite the user to put the app's home-screen widgets
 * on the launcher, along with the helpers that make the request. WidgetOnboardingPage stacks an
 * icon, title and info header above Add Widgets and Maybe Later buttons. WidgetSelectionScreen
 * instead lists two preview cards whose clicks call requestWidgetPin with a receiver class and an
 * analytics key. requestWidgetPin asks AppWidgetManager to pin the widget on API 26 and later when
 * the launcher supports it, and otherwise hands off to openAppSettings, which opens the app's
 * details page. Each step reports an event to AnalyticsManager, and navigation is left to the
 * onContinue and onSkip callbacks the caller passes in.
 */
package app.onboarding

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.attribution.AnalyticsManager
import app.icons.InfoIcon
import app.icons.WidgetsIcon
import app.theme.ThemeColors
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.widget.LastScanResultWidgetReceiver
import com.valrivio.dorvitor.detector.ui.widget.SecurityStreakWidgetReceiver

/**
 * Opens the app's system settings page so the user can add a widget manually.
 */
fun openAppSettings(context: Context) {
    // The launch, toast and event share one try, so the confirmation toast and the opened event
    // are reached only after startActivity returns. If no activity can handle the intent, or the
    // call fails another way, control jumps to the catch and the user sees the unavailable toast
    // instead.
    try {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI scheme with this app's package name selects this app's own
                // details page rather than a general settings list.
                data = Uri.fromParts("package", context.packageName, null)
                // NEW_TASK is needed because the context may not be an Activity, for example an
                // application context, and starting an activity from such a context without this
                // flag throws.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            },
        )
        Toast.makeText(
            context,
            context.getString(R.string.widget_onboarding_app_settings_opened_toast),
            Toast.LENGTH_LONG,
        ).show()
        AnalyticsManager.capture(
            "onboarding_widget_manual_add_opened",
            emptyMap(),
        )
    } catch (e: Exception) {
        Toast.makeText(
            context,
            context.getString(R.string.widget_onboarding_app_settings_unavailable_toast),
            Toast.LENGTH_LONG,
        ).show()
        // A null exception message is recorded as "unknown", so the error entry always carries a
        // string value.
        AnalyticsManager.capture(
            "onboarding_widget_manual_add_failed",
            mapOf("error" to (e.message ?: "unknown")),
        )
    }
}

/**
 * Asks the launcher to pin the given widget, falling back to the app settings page
 * when pinning is not available.
 */
fun requestWidgetPin(context: Context, provider: Class<*>, widgetKey: String) {
    // The API level is read once and sent with the first event, so every pin attempt is logged
    // with the device version, even when pinning is skipped.
    val sdkInt = Build.VERSION.SDK_INT
    AnalyticsManager.capture(
        "onboarding_widget_pin_requested",
        mapOf(
            "widget_key" to widgetKey,
            "android_version" to sdkInt,
        ),
    )
    // Pinning APIs exist only from Android O (API 26), so a device on API 25 goes straight to the
    // settings fallback without touching AppWidgetManager.
    if (sdkInt >= Build.VERSION_CODES.O) {
        val mgr = AppWidgetManager.getInstance(context)
        val supported = mgr.isRequestPinAppWidgetSupported
        // The supported flag is logged before branching, so the analytics show whether the pin
        // path or the settings path followed.
        AnalyticsManager.capture(
            "onboarding_widget_pin_supported",
            mapOf(
                "widget_key" to widgetKey,
                "supported" to supported,
            ),
        )
        if (supported) {
            // ComponentName ties the request to the given receiver class in this package. The two
            // nulls mean no extras and no callback, so the app is not told when the widget is
            // actually placed. The returned boolean only says whether the request reached the
            // launcher, and it is logged as success.
            val granted = mgr.requestPinAppWidget(ComponentName(context, provider), null, null)
            AnalyticsManager.capture(
                "onboarding_widget_pin_result",
                mapOf(
                    "widget_key" to widgetKey,
                    "success" to granted,
                ),
            )
        } else {
            openAppSettings(context)
        }
    } else {
        openAppSettings(context)
    }
}

/**
 * Bottom action block with a full-width accent Add Widgets button that calls onContinue, the Maybe
 * Later outline button wired to onSkip, and a centered muted note from a string resource beneath
 * them. Both callbacks are passed straight through, so the caller decides what each button does.
 */
@Composable
fun WidgetOnboardingActions(onContinue: () -> Unit, onSkip: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Button(
            onClick = onContinue,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = ThemeColors.accent,
                contentColor = Color.White,
            ),
        ) {
            Text(
                text = "Add Widgets",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        SecondaryActionButton(onSkip)
        Text(
            text = stringResource(2132018812),
            modifier = Modifier.fillMaxWidth(),
            color = ThemeColors.textMuted,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Centers the round widget icon, the title pair and the info row in one column with 22dp between
 * each, forming the upper part of WidgetOnboardingPage.
 */
@Composable
fun WidgetOnboardingHeader() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        WidgetOnboardingIcon()
        WidgetOnboardingTitle()
        WidgetInfoRow()
    }
}

/**
 * Shows a bold 30sp white heading over a 17sp body line, both centered and drawn from string
 * resources. Each lineHeight is set a few sp above its font size, so wrapped lines keep some
 * spacing.
 */
@Composable
fun WidgetOnboardingTitle() {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(2132018815),
            color = Color.White,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 34.sp,
        )
        Text(
            text = stringResource(2132018811),
            color = ThemeColors.textBody,
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
            lineHeight = 25.sp,
        )
    }
}

/**
 * Draws an 84dp circle with a faint accent fill and a thin lighter border, with the widgets icon
 * centered inside at 40dp. clip comes before background so the fill takes the circle shape. The
 * icon has no content description, so accessibility services treat it as decoration.
 */
@Composable
fun WidgetOnboardingIcon() {
    Box(
        modifier = Modifier
            .size(84.dp)
            .clip(CircleShape)
            .background(ThemeColors.accent.copy(alpha = 0.14f))
            .border(1.dp, ThemeColors.accentLight.copy(alpha = 0.35f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = WidgetsIcon,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = ThemeColors.accentLight,
        )
    }
}

/**
 * Full-screen widget prompt on a dark vertical gradient. The padding adds the system bar insets to
 * a fixed 24dp, so with a 24dp status bar the content starts 48dp from the top and stays clear of
 * the bars.
 */
@Composable
fun WidgetOnboardingPage(onContinue: () -> Unit, onSkip: () -> Unit) {
    val insets = WindowInsets.systemBars.asPaddingValues()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(ThemeColors.backgroundDeep, ThemeColors.backgroundRaised, ThemeColors.backgroundDeep),
                ),
            )
            .padding(
                start = 24.dp,
                top = insets.calculateTopPadding() + 24.dp,
                end = 24.dp,
                bottom = insets.calculateBottomPadding() + 24.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // SpaceBetween with three children puts the 12dp spacer at the top, the actions at the
        // bottom and the header midway through the remaining height. Without the spacer, the
        // header would sit at the very top.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(12.dp))
            WidgetOnboardingHeader()
            WidgetOnboardingActions(onContinue, onSkip)
        }
    }
}

/**
 * Outlined secondary button with the same 14dp corner radius as the primary button but 4dp
 * shorter. It only forwards clicks to onClick.
 */
@Composable
fun SecondaryActionButton(onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = ThemeColors.textSecondary),
        border = BorderStroke(1.dp, ThemeColors.outline),
    ) {
        Text(
            text = "Maybe Later",
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Rounded note box with an info icon. clip and border use the same 16dp shape, so the translucent
 * background and the outline line up. Padding is applied last, so the content sits inside the
 * border.
 */
@Composable
fun WidgetInfoRow() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(ThemeColors.surface.copy(alpha = 0.72f))
            .border(1.dp, ThemeColors.outline, RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = InfoIcon,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = ThemeColors.highlight,
        )
        Text(
            text = stringResource(2132018816),
            color = ThemeColors.textNote,
            fontSize = 15.sp,
            lineHeight = 20.sp,
        )
    }
}

/**
 * Clickable card showing a title and subtitle, an Add badge and a preview image from previewRes.
 * clickable comes after clip and before padding, so the ripple follows the rounded corners and the
 * whole padded card responds to taps. The badge is only drawn, so every part of the card triggers
 * the same onClick.
 */
@Composable
fun WidgetOptionCard(title: String, subtitle: String, previewRes: Int, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(
                Brush.linearGradient(
                    listOf(
                        ThemeColors.backgroundRaised.copy(alpha = 0.85f),
                        ThemeColors.surface.copy(alpha = 0.45f),
                    ),
                ),
            )
            .border(1.dp, ThemeColors.accent.copy(alpha = 0.2f), RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the text column take all the width the badge leaves, so long titles
            // wrap instead of pushing the badge off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = subtitle,
                    color = ThemeColors.textSecondary,
                    fontSize = 13.sp,
                )
            }
            Box(
                modifier = Modifier
                    .background(ThemeColors.accent.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
                    .border(1.dp, ThemeColors.accent.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = "Add",
                    color = ThemeColors.accentLight,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        // aspectRatio derives the height from the width, so a 312dp-wide image is about 175.5dp
        // tall. Crop fills that frame and trims whatever part of the image does not fit. The title
        // doubles as the content description.
        Image(
            painter = painterResource(previewRes),
            contentDescription = title,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.7777778f)
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, ThemeColors.outline.copy(alpha = 0.5f), RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Widget chooser with two preview cards and a Continue button. Tapping a card sends a pin request
 * for that widget and keeps the user on the screen; only Continue calls onContinue.
 */
@Composable
fun WidgetSelectionScreen(onContinue: () -> Unit) {
    val context = LocalContext.current
    val haptic = LocalHapticFeedback.current
    val insets = WindowInsets.systemBars.asPaddingValues()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    listOf(ThemeColors.backgroundDeep, ThemeColors.backgroundRaised, Color.Black),
                    start = Offset(0f, 0f),
                    end = Offset(1000f, 1000f),
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Soft accent glow in the top-right corner
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 150.dp, y = (-150).dp)
                .size(600.dp)
                .background(
                    Brush.radialGradient(
                        listOf(
                            ThemeColors.accent.copy(alpha = 0.12f),
                            ThemeColors.accent.copy(alpha = 0.08f),
                            ThemeColors.accent.copy(alpha = 0.04f),
                            Color.Transparent,
                        ),
                        radius = 300f,
                    ),
                ),
        )
        // The top padding is the status bar inset plus 68dp, leaving room under the corner glow
        // before the headline. The bottom inset plus 24dp keeps the button clear of the navigation
        // bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 24.dp,
                    top = insets.calculateTopPadding() + 68.dp,
                    end = 24.dp,
                    bottom = insets.calculateBottomPadding() + 24.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives this scrollable area all the height left after the Continue button.
            // On short screens the cards scroll while the button stays fixed at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "Stay Protected at a Glance",
                    color = Color.White,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-0.5).sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 34.sp,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Add widgets to your home screen for instant security updates",
                    color = ThemeColors.textSecondary,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                )
                Spacer(Modifier.height(24.dp))
                // Keyed on context, the click lambda is kept across recompositions and rebuilt
                // only if the context changes. The string key is the widget_key logged with every
                // pin event for this card.
                val onAddStreak = remember(context) {
                    { requestWidgetPin(context, SecurityStreakWidgetReceiver::class.java, "security_streak") }
                }
                WidgetOptionCard("Security Streak", "Track your daily scan progress", 2131231429, onAddStreak)
                Spacer(Modifier.height(16.dp))
                val onAddLastScan = remember(context) {
                    { requestWidgetPin(context, LastScanResultWidgetReceiver::class.java, "last_scan_result") }
                }
                WidgetOptionCard("Last Scan Results", "See your protection status instantly", 2131231239, onAddLastScan)
                Spacer(Modifier.height(16.dp))
            }
            // The lambda is rebuilt whenever haptic or onContinue changes, so a click never calls
            // a stale callback. The long-press haptic fires before onContinue, so the feedback
            // plays even if navigation removes this screen.
            val onContinueWithHaptic = remember(haptic, onContinue) {
                {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onContinue()
                }
            }
            // Zero content padding lets the label center across the full 56dp height and full
            // width, instead of inside the default button insets.
            Button(
                onClick = onContinueWithHaptic,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                contentPadding = PaddingValues(0.dp),
            ) {
                Text(
                    text = "Continue",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
