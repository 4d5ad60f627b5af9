package app.dorvitor.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.layout.Column

/**
 * Body of the streak widget: ScanStatusLambda's larger layout (two rows of five dots) at the
 * 280x220 size of StreakWidget's sizeMode, its compact one (one row of ten) otherwise.
 */
@Composable
fun StreakContent(streak: StreakState) {
    val context = LocalContext.current
    val size = LocalSize.current
    val kind = if (size.width >= 280.dp && size.height >= 220.dp) 0 else 1
    Column(
        modifier = WidgetCard,
    ) {
        ScanStatusLambda(streak, Color(0xFF11CC72).value.toLong(), context, kind)(this)
    }
}
