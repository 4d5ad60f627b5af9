/*
 * Draws one setup checklist row as a full-width clickable column holding the title and the benefit
 * line, with a single alpha factor taken from the locked flag dimming both.
 */
package app.checklist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One row of the setup checklist: the title (struck through once completed) and its benefit. A
 * locked item is dimmed and does not react to clicks.
 */
@Composable
internal fun ChecklistItemRow(item: SetupChecklistItem, onClick: () -> Unit) {
    // The one factor sets both lines: locked gives a title at 40% white and a benefit at 0.6 × 0.4
    // = 24%, while unlocked gives 100% and 60%.
    val alpha = if (item.isLocked) 0.4f else 1f
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !item.isLocked, onClick = onClick)
            .padding(vertical = 6.dp)
    ) {
        // Completion only strikes the title through. It changes neither alpha nor clickability, so
        // a completed row that is not locked still calls onClick.
        Text(
            text = item.title,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color.White.copy(alpha = alpha),
            textDecoration = if (item.isCompleted) TextDecoration.LineThrough else null
        )
        Text(
            text = item.benefit,
            fontSize = 12.sp,
            color = Color.White.copy(alpha = 0.6f * alpha)
        )
    }
}
