/*
 * Draws the setup checklist panel: a header with a colour-coded completion count and an optional
 * remaining-items badge, an animated progress bar, then a glowing card with one ChecklistItemRow
 * per item. Data only flows in through state and remaining, and the one way out is onItemClick,
 * called with the tapped item. The remaining count comes from the caller and is not recomputed
 * from state here, so the badge and the count text can differ if the caller passes mismatched
 * values.
 */
package app.checklist

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.ChecklistIcons
import app.theme.ThemeColors
import kotlin.collections.listOf

/**
 * Content composable for onboarding checklist display.
 */
@Composable
internal fun AnimatedVisibilityScope.ChecklistContent(
    state: SetupChecklistState,
    remaining: Int,
    onItemClick: (SetupChecklistItem) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(top = 16.dp)
    ) {
        // SpaceBetween pins the title block to the start and the badge to the end; when the badge
        // is absent, the title block simply sits alone at the start.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Column {
                Text(
                    text = "Get Protected",
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )
                Spacer(modifier = Modifier.height(4.dp))

                // The thresholds are absolute counts, not a share of totalCount: 5 or more gives
                // Success, 3 or 4 gives Caution, and 0 to 2 gives Alert. With the default total of
                // 6, a count of 4 of 6 shows in Caution.
                val countColor =
                    when {
                        state.completedCount >= 5 -> ThemeColors.Success
                        state.completedCount >= 3 -> ThemeColors.Caution
                        else -> ThemeColors.Alert
                    }
                Text(
                    text = "${state.completedCount} of ${state.totalCount} completed",
                    fontSize = 13.sp,
                    color = countColor
                )
            }

            // The badge is left out entirely when remaining is zero or negative, so a finished
            // checklist shows only the count text.
            if (remaining > 0) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .background(ThemeColors.AlertAccent.copy(alpha = 0.15f), RoundedCornerShape(12.dp))
                        .border(1.dp, ThemeColors.AlertAccent.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                        .padding(horizontal = 10.dp, vertical = 6.dp)
                ) {
                    Icon(
                        imageVector = ChecklistIcons.warning(),
                        contentDescription = "Incomplete items",
                        modifier = Modifier.size(14.dp),
                        tint = ThemeColors.Alert
                    )
                    Text(
                        text = "$remaining remaining",
                        color = ThemeColors.Alert,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // The target is a float ratio, so 3 of 6 gives 0.5. When completedCount changes, the bar
        // eases over 500 ms from its current value to the new one rather than jumping.
        val progress by animateFloatAsState(
            targetValue = state.completedCount.toFloat() / state.totalCount.toFloat(),
            animationSpec = tween(durationMillis = 500),
            label = "checklist_progress"
        )
        // Clip comes before background so that both the track and the fill drawn inside it are cut
        // to the 4 dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(ThemeColors.Surface.copy(alpha = 0.8f))
                .border(1.dp, ThemeColors.Border.copy(alpha = 0.3f), RoundedCornerShape(4.dp))
        ) {
            // The fill box is composed only once the animated value is above zero, so with nothing
            // completed only the empty track shows. fillMaxWidth(progress) then sizes the fill,
            // for example 0.5 gives half the track width.
            if (progress > 0f) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progress)
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    ThemeColors.ProgressStart,
                                    ThemeColors.ProgressEnd
                                )
                            ),
                            shape = RoundedCornerShape(4.dp)
                        )
                )
            }
        }

        // The glow and the card are stacked in this Box. Because the glow uses matchParentSize,
        // the Box takes its size from the card alone, and the glow, inset by 4 dp, is drawn first
        // so it sits behind the card.
        Box(modifier = Modifier.fillMaxWidth()) {
            // Soft glow behind the card
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .padding(4.dp)
                    .background(
                        brush = Brush.radialGradient(
                            listOf(
                                ThemeColors.Glow.copy(alpha = 0.12f),
                                ThemeColors.Glow.copy(alpha = 0.06f),
                                Color.Transparent
                            ),
                            radius = 300f
                        ),
                        shape = RoundedCornerShape(28.dp)
                    )
            )
            // Clipping to 24 dp before painting keeps the linear gradient inside the rounded
            // corners, and the border is drawn with the same shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.dp))
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                ThemeColors.CardBackground.copy(alpha = 0.9f),
                                ThemeColors.Surface.copy(alpha = 0.5f)
                            )
                        )
                    )
                    .border(1.dp, ThemeColors.Border.copy(alpha = 0.45f), RoundedCornerShape(24.dp))
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.padding(16.dp)
                ) {
                    // Rows appear in list order, and each click lambda captures its own item. An
                    // empty list leaves the card showing only its 16 dp padding.
                    state.items.forEach { item ->
                        ChecklistItemRow(
                            item = item,
                            onClick = { onItemClick(item) }
                        )
                    }
                }
            }
        }
    }
}
