package app.protection

/** Where the background protection permissions stand, from none granted to all granted. */
enum class ProtectionState { Disabled, NotificationsPending, PermissionsPending, BackgroundLocationPending, BasicEnabled, Enabled }
