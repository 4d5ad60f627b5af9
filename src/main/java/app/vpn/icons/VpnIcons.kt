package app.vpn.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** The protection card's icons (the ones it calls), taken from the Material core set. */
fun ShieldIcon(): ImageVector = Icons.Filled.Lock

fun ShieldOffIcon(): ImageVector = Icons.Filled.Warning
