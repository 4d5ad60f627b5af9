/*
 * Builds the content of a paywall unlock button as a RowScope lambda, so the caller's button can
 * host it. Each visual choice reads isButtonEnabled.value during composition, so changing that
 * shared MutableState recomposes the gradient, border, label colour and trailing icon together.
 * isCompact only removes the leading icon, and showInstructions only overrides the label text.
 */
package app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors
import com.valrivio.dorvitor.detector.R

/** Button content: gradient box holding the label with an optional leading and trailing icon. */
fun paywallButtonContent(
    isButtonEnabled: MutableState<Boolean>,
    isCompact: Boolean,
    showInstructions: Boolean,
): @Composable RowScope.() -> Unit = {
    val shape = RoundedCornerShape(16.dp)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = when {
                    // The enabled state gets the half-transparent accent gradient, and the
                    // disabled state falls back to the neutral surface gradient.
                    isButtonEnabled.value -> Brush.linearGradient(
                        colors = listOf(
                            ThemeColors.accentPrimary.copy(alpha = 0.5f),
                            ThemeColors.accentSecondary.copy(alpha = 0.5f),
                        ),
                    )
                    else -> Brush.linearGradient(
                        colors = listOf(
                            ThemeColors.surfaceStart,
                            ThemeColors.surfaceEnd,
                        ),
                    )
                },
                shape = shape,
            )
            .border(
                1.dp,
                if (isButtonEnabled.value) {
                    // The border follows the same enabled/disabled split as the background, so its
                    // outline always matches the fill.
                    ThemeColors.accentPrimary.copy(alpha = 0.5f)
                } else {
                    ThemeColors.outline.copy(alpha = 0.25f)
                },
                shape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The compact layout hides the leading icon to save width, while the label and the
            // trailing icon are unaffected.
            if (!isCompact) {
                Icon(
                    imageVector = t5.e_2.e(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White,
                )
            }
            Text(
                text = stringResource(
                    when {
                        // Label priority: showInstructions wins over the enabled state, so when
                        // both are true the first resource is shown. Otherwise an enabled button
                        // shows the unlock text and a disabled one shows the details action text.
                        showInstructions -> 2132018129
                        isButtonEnabled.value -> R.string.step4_unlock_button
                        else -> R.string.step4_unlock_details_action
                    },
                ),
                color = if (isButtonEnabled.value) ThemeColors.accentText else Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // The trailing icon appears only while the button is disabled, so an enabled button
            // shows at most the leading icon beside its label.
            if (!isButtonEnabled.value) {
                Icon(
                    imageVector = t5.o.b(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White,
                )
            }
        }
    }
}
