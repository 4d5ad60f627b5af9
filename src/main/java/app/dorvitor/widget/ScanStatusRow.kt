package app.dorvitor.widget

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.sp
import app.colors.ColorPair
import app.common.ImageIcon
import app.glance.layout.RowScope
import app.glance.tree.CategoryStyle
import app.glance.tree.ColorFilter
import app.glance.tree.ColorHolder
import app.glance.tree.GlanceModifier
import app.layout.ModifierExt
import app.icons.AppIcons
import app.textstyle.FontWeightSpec
import app.textstyle.TextStyleSpec
import app.di.SizeUnitsKt

class ScanStatusRow(
    val context: Context,
    val trackingEnabled: Boolean,
    val color: Long,
    val label: String,
) : (RowScope, Composer, Int) -> Unit {
    /**
     * Draws the status dot at size 12, with a description chosen by trackingEnabled. The dot is
     * tinted with color for both ColorPair entries.
     */
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        val p12: Composer = p2
        val modifier = GlanceModifier
        ImageIcon(
            CategoryStyle(R.drawable.widget_status_dot),
            context.getString(
                if (trackingEnabled) {
                    R.string.status_tracking_on
                } else {
                    R.string.status_tracking_off
                },
            ),
            SizeUnitsKt.size(modifier, 12),
            0,
            ColorFilter(ColorHolder(ColorPair(color, color))),
            p12,
            32768,
            8,
        )
        // Leaves an 8-wide gap between the dot and the label.
        ModifierExt.spacer(
            SizeUnitsKt.width(modifier, 8),
            p12,
            0,
        )
        // The label text uses the same color as the dot, at 12sp and weight 500.
        AppIcons.LabeledIcon(
            label,
            null,
            TextStyleSpec(
                ColorPair(color, color),
                12.sp,
                FontWeightSpec(500),
                120,
            ),
            0,
            p12,
            0,
        )
    }
}
