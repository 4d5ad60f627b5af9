package app.cancelflow

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * All text fields are required here, details included.
 */
data class ProductItem(
    val id: String,
    val icon: ImageVector,
    val label: String,
    val description: String,
    val details: String,
    val accentColor: Color
)
