package app.protection

import android.app.admin.DeviceAdminReceiver

/** The device admin receiver the complete protection step asks the system to activate. */
class ProtectionAdminReceiver : DeviceAdminReceiver()
