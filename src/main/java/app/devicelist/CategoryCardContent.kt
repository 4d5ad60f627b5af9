/*
 * Draws a category screen's header: a full-width padded column with one row holding a tappable
 * rounded icon box and a single-line bold white title. The top padding is 24 dp plus topOffset, so
 * a caller can push the header down; for example, topOffset 16f gives 40 dp. Only the 44 dp icon
 * box calls onClick, and the title is not clickable. The title text comes from the string resource
 * given by labelFor(category).titleRes.
 */
package app.devicelist

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.detector.background.DeviceCategory
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemeColors
import app.theme.iconBackground
import app.theme.iconBorder
import app.theme.iconTint
import dorvitor.icons.ChevronIcon

@Composable
internal fun CategoryCardContent(topOffset: Float, onClick: () -> Unit, category: DeviceCategory) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(color = Color.Transparent)
            .padding(start = 24.dp, top = (24f + topOffset).dp, end = 24.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Rounded, bordered icon button
            Box(
                modifier = Modifier.size(44.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(color = ThemeColors.iconBackground.copy(alpha = 0.8f))
                    .border(width = 1.dp, color = ThemeColors.iconBorder.copy(alpha = 0.5f), shape = RoundedCornerShape(16.dp))
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center,
            ) {
                // The icon gets its accessibility label from a string resource, so screen readers
                // announce the button.
                Icon(
                    imageVector = ChevronIcon,
                    contentDescription = stringResource(id = 2132017517),
                    modifier = Modifier.size(20.dp),
                    tint = ThemeColors.iconTint,
                )
            }
            // weight(1f) lets this row take only the width left after the 44 dp box and the 16 dp
            // gap, so a long title ellipsizes instead of overflowing.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    // With maxLines 1 and Ellipsis, a title that is too long ends in "…" on a
                    // single line.
                    Text(
                        text = stringResource(id = labelFor(category).titleRes),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
