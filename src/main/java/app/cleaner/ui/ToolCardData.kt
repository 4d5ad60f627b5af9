package app.cleaner.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Metadata for a tool hub card. */
data class ToolCardData(
    val tab: ToolTab,
    val icon: ImageVector,
    val heroImageRes: Int?,
    val title: String,
    val description: String,
    val status: String,
    val statusColor: Color,
    val accentColor: Color,
    val showProBadge: Boolean,
)
