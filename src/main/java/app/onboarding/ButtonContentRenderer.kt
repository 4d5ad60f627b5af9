/*
 * Draws the inside of the review incentive screen's two buttons with Compose, picking the primary
 * or secondary look from the mode passed in. Render is an extension on RowScope, so it must be
 * invoked inside a Row, and it hands the stored screen state to the matching private composable.
 * Both looks fill the space offered and paint a gradient and a 1 dp border on the same 16 dp
 * rounded shape, so fill and outline line up. While isLoading is true the primary button dims and
 * swaps its label for a spinner, whereas the secondary keeps its label and only changes text
 * colour.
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.ReviewActionIcon
import app.theme.AppColors.Accent
import app.theme.AppColors.GradientEnd
import app.theme.AppColors.GradientStart
import app.theme.AppColors.Outline
import app.theme.AppColors.Primary
import app.theme.AppColors.Secondary
import app.theme.AppColors.Surface
import app.theme.AppColors.Text
import app.theme.AppColors.White
import com.valrivio.dorvitor.detector.R

/**
 * mode 0 renders the primary button content, any other mode the secondary one.
 */
internal class ButtonContentRenderer(
    private val state: ReviewIncentiveScreenState,
    private val mode: Int
) {
    @Composable
    fun RowScope.Render() {
        if (mode == 0) {
            PrimaryContent(state)
        } else {
            SecondaryContent(state)
        }
    }

    /**
     * While loading, the fill uses Primary and Secondary at half alpha and the border uses Primary
     * at half alpha. Otherwise the fill runs from GradientStart to GradientEnd with a faint
     * Outline border at 0.25 alpha. The state parameter shadows the constructor property, and
     * Render passes that same value.
     */
    @Composable
    private fun RowScope.PrimaryContent(state: ReviewIncentiveScreenState) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (state.isLoading) {
                        Brush.linearGradient(listOf(Primary.copy(alpha = 0.5f), Secondary.copy(alpha = 0.5f)))
                    } else {
                        Brush.linearGradient(listOf(GradientStart, GradientEnd))
                    },
                    RoundedCornerShape(16.dp)
                )
                .border(
                    1.dp,
                    if (state.isLoading) Primary.copy(alpha = 0.5f) else Outline.copy(alpha = 0.25f),
                    RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The 24 dp spinner replaces both the label and the icon, so the button shows no text
            // while loading.
            if (state.isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = White, strokeWidth = 2.dp)
            } else {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // fallbackMode takes precedence and forces the fallback_accept string,
                    // whatever acceptRes the copy holds.
                    Text(
                        text = stringResource(
                            if (state.fallbackMode) R.string.fallback_accept else state.copy.acceptRes
                        ),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White
                    )
                    // With a null contentDescription, accessibility services skip the icon and
                    // announce only the label.
                    Icon(
                        imageVector = ReviewActionIcon,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }

    /**
     * Unlike the primary button, the fill and border here do not change with loading.
     */
    @Composable
    private fun RowScope.SecondaryContent(state: ReviewIncentiveScreenState) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(listOf(Surface.copy(alpha = 0.8f), Secondary.copy(alpha = 0.4f))),
                    RoundedCornerShape(16.dp)
                )
                .border(1.dp, Primary.copy(alpha = 0.5f), RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The decline label comes only from the copy and ignores fallbackMode. Loading only
            // recolours it from Text to Accent.
            Text(
                text = stringResource(state.copy.declineRes),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = if (state.isLoading) Accent else Text
            )
        }
    }
}
