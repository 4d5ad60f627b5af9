package app.cleaner.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** The tools screens' icons (the members those screens read), taken from the Material core set. */
object AppIcons {
    val Apps: ImageVector get() = Icons.Filled.Menu
    val Backspace: ImageVector get() = Icons.Filled.Clear
    val Cache: ImageVector get() = Icons.Filled.Delete
    val Camera: ImageVector get() = Icons.Filled.Search
    val ChevronRight: ImageVector get() = Icons.Filled.KeyboardArrowRight
    val Device: ImageVector get() = Icons.Filled.Phone
    val Export: ImageVector get() = Icons.Filled.Share
    val Files: ImageVector get() = Icons.Filled.List
    val Fingerprint: ImageVector get() = Icons.Filled.AccountCircle
    val Forward: ImageVector get() = Icons.Filled.ArrowForward
    val Help: ImageVector get() = Icons.Filled.Info
    val Hidden: ImageVector get() = Icons.Filled.Lock
    val OtherFiles: ImageVector get() = Icons.Filled.MoreVert
    val Premium: ImageVector get() = Icons.Filled.Star
    val Security: ImageVector get() = Icons.Filled.CheckCircle
    val SmartGlasses: ImageVector get() = Icons.Filled.Face
    val Threat: ImageVector get() = Icons.Filled.Warning
}
