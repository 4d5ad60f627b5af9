package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

/** The home screen's icons (the members it reads), taken from the Material core set. */
object AppIcons2 {
    val chevronRight: ImageVector get() = Icons.Filled.KeyboardArrowRight
}

/** Only the member the home screen reads; DeviceIcons.kt, with the other device icons, stays out. */
object DeviceIcons {
    val categoryIcon: ImageVector get() = Icons.Filled.Place
}

object ScanIcons {
    val idleIcon: ImageVector get() = Icons.Filled.Refresh
}

object WifiIcons {
    val wifiIcon: ImageVector get() = Icons.Filled.Search
}

object CheckIcons {
    val checkIcon: ImageVector get() = Icons.Filled.Done
}

object IconUtils {
    fun externalLinkIcon(): ImageVector = Icons.Filled.ExitToApp
}

object StreakIcons {
    val completedIcon: ImageVector get() = Icons.Filled.CheckCircle
}

object TimeIcons {
    val scheduleIcon: ImageVector get() = Icons.Filled.DateRange
}

object TipIcons {
    val tipIcon: ImageVector get() = Icons.Filled.Info
}
