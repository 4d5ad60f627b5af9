package dorvitor.icons

import androidx.compose.ui.graphics.vector.ImageVector
import app.icons.solidIcon

// Placeholder icons of the history screen: one solid shape each on a 24x24 grid.

/** A triangle. */
val AlertIcon: ImageVector by lazy { solidIcon("Alert") { moveTo(12f, 3f); lineTo(22f, 21f); lineTo(2f, 21f); close() } }

/** A tall diamond. */
val BluetoothIcon: ImageVector by lazy { solidIcon("Bluetooth") { moveTo(12f, 2f); lineTo(18f, 12f); lineTo(12f, 22f); lineTo(6f, 12f); close() } }

/** A right-pointing wedge. */
val ChevronIcon: ImageVector by lazy { solidIcon("Chevron") { moveTo(8f, 5f); lineTo(16f, 12f); lineTo(8f, 19f); close() } }

/** A filled circle. */
val ClockIcon: ImageVector by lazy { solidIcon("Clock") { moveTo(12f, 2f); arcToRelative(10f, 10f, 0f, true, true, 0f, 20f); arcToRelative(10f, 10f, 0f, true, true, 0f, -20f); close() } }

/** A rectangle. */
val DeviceIcon: ImageVector by lazy { solidIcon("Device") { moveTo(6f, 2f); lineTo(18f, 2f); lineTo(18f, 22f); lineTo(6f, 22f); close() } }

/** A downward pin. */
val DistanceIcon: ImageVector by lazy { solidIcon("Distance") { moveTo(4f, 4f); lineTo(20f, 4f); lineTo(12f, 22f); close() } }

/** A square. */
val EmptyHistoryIcon: ImageVector by lazy { solidIcon("EmptyHistory") { moveTo(4f, 4f); lineTo(20f, 4f); lineTo(20f, 20f); lineTo(4f, 20f); close() } }

/** A wide diamond. */
val TrackerIcon: ImageVector by lazy { solidIcon("Tracker") { moveTo(12f, 4f); lineTo(22f, 12f); lineTo(12f, 20f); lineTo(2f, 12f); close() } }
