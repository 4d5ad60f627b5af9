/*
 * Fills a card body from a plain list whose element type depends on kind: StreakDay values for
 * kind 0 and String values for any other kind. The first argument is the receiver scope, either
 * FlowRowScope or ColumnScope, and the second is the Composer. The list is read once per
 * composition, and elements are emitted in list order. An empty list emits no chips or rows.
 */
package app.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.functions.ComposeLambda3
import app.home.StreakDay
import app.icons.VectorIcons
import app.layout.Alignments
import app.material.TypographyLocals
import app.theme.ThemeColors

/**
 * items is typed List<Any> so one class can carry either element type, and the branch decides how
 * to read it.
 */
class DetailCardContent(
    val items: List<Any>,
    val kind: Int
) : ComposeLambda3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // kind 0 lays out day chips in a flow row, any other kind a checked list of names
        when (kind) {
            0 -> {
                // Because generics are erased, this cast cannot fail by itself. A non-StreakDay
                // element only throws a ClassCastException when the loop reads it.
                @Suppress("UNCHECKED_CAST")
                val days = items as List<StreakDay>
                val `$this$FlowRow` = p1 as FlowRowScope
                val `$composer` = p2 as Composer
                // Each element becomes one chip through DayChip, and the FlowRow decides where the
                // chips wrap.
                for (day in days) {
                    ScanComponents.DayChip(day, `$composer`, 0)
                }
                return Unit
            }
            else -> {
                // Like the cast above, this one only fails once a non-String element is read and
                // handed to Text.
                @Suppress("UNCHECKED_CAST")
                val itemNames = items as List<String>
                val `$this$DetailCard` = p1 as ColumnScope
                val `$composer` = p2 as Composer
                // The 12 dp spacing separates rows vertically, and inside each row it separates
                // the badge from the text.
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignments.columnAlignment
                ) {
                    for (name in itemNames) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignments.rowAlignment
                        ) {
                            // The badge is a 24 dp rounded square whose fill uses the accent at
                            // 15% alpha and whose border uses it at 25%, so the outline reads
                            // slightly stronger than the fill. The 14 dp icon centred inside
                            // leaves 5 dp on each side, since (24 - 14) / 2 = 5.
                            Box(
                                modifier = Modifier
                                    .size(24.dp)
                                    .background(
                                        ThemeColors.checkAccent.copy(alpha = 0.15f),
                                        RoundedCornerShape(8.dp)
                                    )
                                    .border(
                                        1.dp,
                                        ThemeColors.checkAccent.copy(alpha = 0.25f),
                                        RoundedCornerShape(8.dp)
                                    ),
                                contentAlignment = Alignments.boxAlignment
                            ) {
                                // With contentDescription set to null, accessibility services
                                // treat the check as decorative and announce only the text.
                                Icon(
                                    imageVector = VectorIcons.getCheckIcon(),
                                    contentDescription = null,
                                    modifier = Modifier.size(14.dp),
                                    tint = ThemeColors.checkTint
                                )
                            }
                            // weight(1f) gives the text all the width left after the badge and
                            // spacing in the full-width row, so long names wrap inside the row
                            // instead of pushing past it.
                            Text(
                                text = name,
                                style = TypographyLocals.localTypography.current.itemStyle,
                                color = ThemeColors.itemText,
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
                return Unit
            }
        }
    }
}
