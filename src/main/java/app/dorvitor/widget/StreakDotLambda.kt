package app.dorvitor.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.size

/**
 * One day of the streak. Kind 1 is a small dot of the ten-dot row; kind 0 and 2 are the first and
 * the second row of five, so kind 2 stands for days 6 to 10.
 */
class StreakDotLambda(
    val context: Context,
    val index: Int,
    val state: StreakState,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        val day = if (kind == 2) index + 5 else index
        val filled = day < state.currentDays
        val dotSize = if (kind == 1) 12.dp else 18.dp
        Box(
            modifier = GlanceModifier
                .size(dotSize)
                .background(if (filled) Color(0xFF11CC72) else Color(0xFF3F3F46))
                .cornerRadius(dotSize / 2)
        ) {}
    }
}
