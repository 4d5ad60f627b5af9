package app.detector.screen

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Bundles one row's icon, label and value text with an isMonospace flag.
 */
private data class InfoRow(
    val icon: ImageVector,
    val label: String,
    val value: String,
    val isMonospace: Boolean
)
