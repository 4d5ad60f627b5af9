/*
 * Immutable description of one onboarding tool step: resource ids, icon, accent colour and next
 * action id.
 */
package app.onboarding

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class ToolSpec(
    val stepIndex: Int,
    val titleRes: Int,
    val subtitleRes: Int,
    val icon: ImageVector,
    val accent: Color,
    val heroImageRes: Int,
    val nextActionId: Int,
)
