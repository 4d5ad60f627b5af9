/*
 * Pairs a display name with a vector icon for showing one category.
 */
package app.ui.status

import androidx.compose.ui.graphics.vector.ImageVector

data class CategoryInfo(
    val displayName: String,
    val icon: ImageVector
)
