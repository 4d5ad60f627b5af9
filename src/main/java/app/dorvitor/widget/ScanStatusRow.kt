/*
 * Draws one status line inside a Glance row: a 12dp dot image tinted with the given color, an 8dp
 * gap, then the label text in the same color. The dot's accessibility description comes from
 * string resources and switches between two strings on trackingEnabled. The visible text is
 * whatever label the caller passes.
 */
package app.dorvitor.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.color.ColorProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.valrivio.dorvitor.detector.R

class ScanStatusRow(
    val context: Context,
    val trackingEnabled: Boolean,
    val color: Long,
    val label: String,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val modifier = GlanceModifier
        // The Long is reinterpreted as Compose's packed ULong color value rather than read as an
        // ARGB int. The same tint fills both the light and dark slots of each ColorProvider below.
        val tint = Color(color.toULong())
        Image(
            provider = ImageProvider(R.drawable.widget_status_dot),
            contentDescription = context.getString(
                if (trackingEnabled) {
                    R.string.status_tracking_on
                } else {
                    R.string.status_tracking_off
                },
            ),
            modifier = modifier.size(12.dp),
            colorFilter = ColorFilter.tint(ColorProvider(tint, tint)),
        )
        Spacer(modifier = modifier.width(8.dp))
        Text(
            text = label,
            style = TextStyle(
                color = ColorProvider(tint, tint),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
    }
}
