/*
 * Renders a tool hero header as one row: an icon badge, a column with the title, the description
 * and an optional summary, and an optional scan button. The class is itself the composable, so an
 * instance can go wherever a @Composable () -> Unit is expected. Every value it draws is fixed
 * when it is constructed.
 */
package app.cleaner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cleaner.ui.components.drawActionButton
import app.cleaner.ui.components.drawIconBadge
import com.valrivio.dorvitor.detector.R

class ToolHeroContent(
    private val icon: ImageVector,
    private val iconTint: Color,
    private val showAction: Boolean,
    private val onAction: () -> Unit,
    private val title: String,
    private val description: String,
    private val summary: String,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            drawIconBadge(icon, iconTint, null, 40)
            // The width left after the badge and the 12dp gaps is shared by weight. With the
            // button shown, the text gets 1/1.35 (about 74%) and the button about 26%. Without the
            // button, the text gets all of it.
            Column(
                modifier = Modifier.weight(1.0f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The text uses one white base color, and the alpha copies below (0.6, then 0.45)
                // fade each line under the title.
                val d2 = Color.White
                Text(
                    text = title,
                    color = d2,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = description,
                    color = d2.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                )
                // An empty summary skips both the spacer and the text, so no stray 4dp gap is left
                // under the description.
                if (summary.length > 0) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = summary,
                        color = d2.copy(alpha = 0.45f),
                        fontSize = 11.sp,
                    )
                }
            }
            // The button is the only place onAction is wired, so when showAction is false the
            // callback is never invoked.
            if (showAction) {
                drawActionButton(
                    stringResource(R.string.scan_now),
                    onAction,
                    Modifier.weight(0.35f),
                    false,
                    iconTint,
                    iconTint,
                )
            }
        }
    }
}
