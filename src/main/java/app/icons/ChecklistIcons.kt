package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** The setup checklist's icons (the member it reads), taken from the Material core set. */
object ChecklistIcons {
    fun warning(): ImageVector = Icons.Filled.Warning
}
