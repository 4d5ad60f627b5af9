/*
 * One checklist task: display text, icon, completion and lock flags.
 */
package app.checklist

data class SetupChecklistItem(
    val id: String,
    val title: String,
    val benefit: String,
    val isCompleted: Boolean,
    val iconType: SetupIconType,
    val isLocked: Boolean
)
