/*
 * Lays out a row of streak dots by drawing one StreakDotLambda per index, each wrapped in a padded
 * Box inside the caller's Row. kind 0 draws ten dots with 2dp side padding and dot kind 1. kind 1
 * draws five dots with 4dp padding and dot kind 0, and any other value draws five dots with 4dp
 * padding and dot kind 2. Each dot receives its index, starting at 0, along with the shared state.
 */
package app.dorvitor.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding

class StreakDotsLambda(
    val context: Context,
    val state: StreakState,
    val kind: Int
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (kind) {
            0 -> { // ten dots
                for (i in 0 until 10) {
                    Box(
                        modifier = GlanceModifier.padding(horizontal = 2.dp)
                    ) {
                        StreakDotLambda(context, i, state, 1)()
                    }
                }
            }
            1 -> { // five dots
                for (i in 0 until 5) {
                    Box(
                        modifier = GlanceModifier.padding(horizontal = 4.dp)
                    ) {
                        StreakDotLambda(context, i, state, 0)()
                    }
                }
            }
            else -> { // five dots, second row
                for (i in 0 until 5) {
                    Box(
                        modifier = GlanceModifier.padding(horizontal = 4.dp)
                    ) {
                        StreakDotLambda(context, i, state, 2)()
                    }
                }
            }
        }
    }
}
