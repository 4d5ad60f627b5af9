/*
 * Draws the pieces of the security streak widget from one class, where kind picks the layout:
 * progress text, a row of day dots, header blocks with an icon, a combined progress panel, or a
 * coloured dot beside a title. The state constructor stores a StreakState for kinds 0 to 6. The
 * title constructor fixes kind 7 with a String, which only the else branch reads. Several kinds
 * build their output by constructing another instance with a different kind and invoking it in
 * place: 2 wraps 3, 6 wraps 4, and 5 stacks 0 over 1. The accent colour is decoded once per call
 * and shared by every branch.
 */
package app.dorvitor.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

class SecurityStreakLambda {
    /**
     * Selects the branch in invoke. Values 0 to 6 expect value to be a StreakState and anything
     * else expects a String, so pairing an unknown kind with the state constructor makes the cast
     * in the else branch throw.
     */
    val kind: Int
    val color: Long
    /**
     * Typed as Any so both constructors can share it; each branch casts it back to the type its
     * kind requires.
     */
    val value: Any

    constructor(color: Long, title: String) {
        kind = 7
        this.color = color
        value = title
    }

    constructor(state: StreakState, color: Long, kind: Int) {
        this.kind = kind
        value = state
        this.color = color
    }

    @Composable
    operator fun invoke(scope: Any) {
        // color holds the packed Compose colour value, not an ARGB int
        val secondaryColor = Color(color.toULong())

        when (kind) {
            0 -> { // icon with progress text
                Image(
                    provider = ImageProvider(2131231209),
                    contentDescription = null,
                    modifier = GlanceModifier.size(20.dp)
                )
                Spacer(modifier = GlanceModifier.width(8.dp))
                val state = value as StreakState
                // Shows "Complete!" when state.isComplete is true, otherwise current over target;
                // for example, 3 and 7 give "3/7".
                Text(
                    text = if (state.isComplete) "Complete!" else "${state.currentDays}/${state.targetDays}",
                    style = TextStyle(
                        color = ColorProvider(secondaryColor, secondaryColor),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            1 -> { // one dot per streak day, larger and coloured up to the current count
                val state = value as StreakState
                // Draws targetDays dots, so a target of zero or less draws nothing. With
                // currentDays 3 and targetDays 7, dots 0 to 2 are filled at 8dp in the accent
                // colour and dots 3 to 6 are dimmed at 6dp. A currentDays at or above the target
                // fills every dot.
                for (i in 0 until state.targetDays) {
                    val isFilled = i < state.currentDays
                    val dotColor = if (isFilled) secondaryColor else Color(0xFF3F3F46).copy(alpha = 0.4f)
                    Box(
                        modifier = GlanceModifier
                            .size(if (isFilled) 8.dp else 6.dp)
                            .background(dotColor)
                            .cornerRadius(4.dp)
                            .padding(horizontal = 2.dp),
                        contentAlignment = Alignment.Center
                    ) {}
                    // Spacers go only between dots, so seven dots get six spacers and the row has
                    // no trailing gap.
                    if (i < state.targetDays - 1) Spacer(modifier = GlanceModifier.width(4.dp))
                }
            }
            2 -> { // icon with title and progress column
                Image(
                    provider = ImageProvider(2131231209),
                    contentDescription = null,
                    modifier = GlanceModifier.size(28.dp)
                )
                Spacer(modifier = GlanceModifier.width(10.dp))
                // Weighting the Column inside the caller's Row lets the text take the width left
                // after the 28dp icon and 10dp spacer.
                with(scope as RowScope) {
                    Column(
                        modifier = GlanceModifier.defaultWeight()
                    ) {
                        SecurityStreakLambda(value as StreakState, color, 3)(this)
                    }
                }
            }
            3 -> { // title and day count
                Text(
                    text = "Security Streak",
                    style = TextStyle(
                        color = ColorProvider(Color.White, Color.White),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = GlanceModifier.height(4.dp))
                val state = value as StreakState
                Text(
                    text = if (state.isComplete) "Complete!" else "${state.currentDays}/${state.targetDays} days",
                    style = TextStyle(
                        color = ColorProvider(secondaryColor, secondaryColor),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
            // Same text as kind 3 at one size larger, placed under the larger kind 6 icon.
            4 -> { // title and day count, larger
                Text(
                    text = "Security Streak",
                    style = TextStyle(
                        color = ColorProvider(Color.White, Color.White),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = GlanceModifier.height(4.dp))
                val state = value as StreakState
                Text(
                    text = if (state.isComplete) "Complete!" else "${state.currentDays}/${state.targetDays} days",
                    style = TextStyle(
                        color = ColorProvider(secondaryColor, secondaryColor),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
            5 -> { // progress row, dot row and caption
                val state = value as StreakState
                // Kinds 0 and 1 each get their own Row, since both emit several children that must
                // sit side by side.
                Row(
                    modifier = GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SecurityStreakLambda(state, color, 0)(this)
                }
                Spacer(modifier = GlanceModifier.height(12.dp))
                Row(
                    modifier = GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SecurityStreakLambda(state, color, 1)(this)
                }
                Spacer(modifier = GlanceModifier.height(8.dp))
                Text(
                    text = "Security Streak",
                    style = TextStyle(
                        color = ColorProvider(Color(0xFF71717A), Color(0xFF71717A)),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
            6 -> { // large icon with title and progress column
                Image(
                    provider = ImageProvider(2131231209),
                    contentDescription = null,
                    modifier = GlanceModifier.size(32.dp)
                )
                Spacer(modifier = GlanceModifier.width(12.dp))
                // As in kind 2, the cast requires the caller to invoke this from a Row. Here the
                // column fills what remains after the 32dp icon and 12dp spacer.
                with(scope as RowScope) {
                    Column(
                        modifier = GlanceModifier.defaultWeight()
                    ) {
                        SecurityStreakLambda(value as StreakState, color, 4)(this)
                    }
                }
            }
            else -> { // coloured dot with a title
                Box(
                    modifier = GlanceModifier
                        .size(10.dp)
                        .background(secondaryColor)
                        .cornerRadius(5.dp),
                    contentAlignment = Alignment.Center
                ) {}
                Spacer(modifier = GlanceModifier.width(12.dp))
                // This cast succeeds only for instances built with the title constructor.
                Text(
                    text = value as String,
                    style = TextStyle(
                        color = ColorProvider(Color.White, Color.White),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}
