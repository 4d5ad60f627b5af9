/*
 * Lays out one onboarding activation step as a single column: step indicator, title and subtitle,
 * hero image, the slide-to-activate card, a status label and a full-width button. It reads
 * maxHeight from the enclosing BoxWithConstraints to pick the hero size and gap, and pads top and
 * bottom by the supplied insets plus fixed margins. The activated flag is passed on to the card
 * and switches the status label text and colour. The button plays a long-press haptic, then calls
 * onReset.
 */
package app.onboarding

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BoxWithConstraintsScope.ActivationSliderContent(
    layout: PaddingValues,
    titleRes: Int,
    title: String,
    subtitle: String,
    iconRes: Int,
    icon: ImageVector,
    accent: Color,
    activated: Boolean,
    onSlideComplete: () -> Unit,
    hapticFeedback: HapticFeedback,
    onReset: () -> Unit,
    heroLabel: String,
) {
    // Screens shorter than 720dp get a smaller hero and tighter spacing
    val heroSize = when {
        // The boundary is inclusive: a 720dp-tall box gets the 204dp hero, while a 719dp box gets
        // 132dp.
        maxHeight >= 720.dp -> 204.dp
        else -> 132.dp
    }
    val gap = when {
        maxHeight >= 720.dp -> 36.dp
        else -> 22.dp
    }
    // The top padding adds 68dp to the inset, so a 24dp status-bar inset yields 92dp above the
    // step indicator.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 20.dp,
                top =
                    layout.calculateTopPadding() + 68.dp,
                end = 20.dp,
                bottom = layout.calculateBottomPadding() + 16.dp,
            ),
    ) {
        StepIndicator(titleRes)
        Spacer(Modifier.height(24.dp))
        Text(
            text = title,
            color = Color.White,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 34.sp,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = subtitle,
            color = ThemeColors.textSecondary,
            fontSize = 15.sp,
            lineHeight = 22.sp,
        )
        // This spacer and the one below split leftover height in a 0.72 to 0.68 ratio, so 140dp of
        // free space puts 72dp above the hero and 68dp below the status label.
        Spacer(Modifier.weight(0.72f))
        showProgressIndicator(iconRes, heroSize)
        Spacer(Modifier.height(gap))
        ToolsIntroCardSlot(icon, accent, activated, onSlideComplete)
        Spacer(Modifier.height(12.dp))
        // The label stays in hint colour until activated, then takes the accent colour.
        Text(
            text = if (activated) "ACTIVATED" else "SLIDE TO ACTIVATE",
            modifier = Modifier.fillMaxWidth(),
            color = if (!activated) ThemeColors.textHint else accent,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 4.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.weight(0.68f))
        // The haptic plays before onReset, so feedback is given even if the reset recomposes or
        // leaves this screen.
        Button(
            onClick = {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onReset()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
        ) {
            Text(text = heroLabel)
        }
    }
}
