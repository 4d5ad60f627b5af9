/*
 * Holds the id, label text and vector icon of a chat quick action.
 */
package app.support

data class ChatQuickAction(val id: Int, val text: String, val icon: androidx.compose.ui.graphics.vector.ImageVector)
