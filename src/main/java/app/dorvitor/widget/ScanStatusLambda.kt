/*
 * Lays out the body of a scan status widget inside a caller's Glance Column: a streak header row,
 * one or two rows of streak dots, and a hint line held at the bottom by a weighted spacer. kind 0
 * selects the taller layout, which uses a SecurityStreakLambda kind 6 header and StreakDotsLambda
 * kinds 1 and 2. Any other value selects the compact layout, which uses a kind 2 header and a
 * single kind 0 dot row. The same state object is handed to every child, so all rows read the same
 * values.
 */
package app.dorvitor.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

class ScanStatusLambda(
    val state: StreakState,
    val color: Long,
    val context: Context,
    val kind: Int
) {
    /**
     * Must be called from inside a Column, since the ColumnScope it receives is the only way to
     * reach defaultWeight for the bottom spacer.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> { // header, two dot rows and hint
                Row(
                    modifier = GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The Row's own RowScope is passed as the scope. Kind 6 casts it to RowScope
                    // to weight its text column, so this call has to stay inside a Row.
                    SecurityStreakLambda(state, color, 6)(this)
                }
                Spacer(modifier = GlanceModifier.height(20.dp))
                Row(
                    modifier = GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    StreakDotsLambda(context, state, 1)(this)
                }
                Spacer(modifier = GlanceModifier.height(12.dp))
                Row(
                    modifier = GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    StreakDotsLambda(context, state, 2)(this)
                }
                // pushes the hint to the bottom
                with(scope) {
                    Spacer(modifier = GlanceModifier.defaultWeight())
                }
                // The hint depends only on state.isComplete; the day counts are not consulted
                // here.
                Text(
                    text = if (state.isComplete) "Tap to view details" else "Tap to run scan",
                    style = TextStyle(
                        color = ColorProvider(Color(0xFF71717A), Color(0xFF71717A)),
                        fontSize = 11.sp
                    )
                )
            }
            else -> { // header, one dot row and hint
                Row(
                    modifier = GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Kind 2 draws a smaller icon and smaller title text than kind 6, which suits
                    // the shorter layout.
                    SecurityStreakLambda(state, color, 2)(this)
                }
                Spacer(modifier = GlanceModifier.height(16.dp))
                Row(
                    modifier = GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    StreakDotsLambda(context, state, 0)(this)
                }
                // pushes the hint to the bottom
                with(scope) {
                    Spacer(modifier = GlanceModifier.defaultWeight())
                }
                Text(
                    text = if (state.isComplete) "Tap to view details" else "Tap to run scan",
                    style = TextStyle(
                        color = ColorProvider(Color(0xFF71717A), Color(0xFF71717A)),
                        fontSize = 10.sp
                    )
                )
            }
        }
    }
}
