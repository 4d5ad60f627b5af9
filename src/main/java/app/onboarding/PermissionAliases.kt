package app.onboarding

/** The permission helper and the home/detail callback under the names the device detail uses. */
typealias PermissionRequester = permissions.PermissionRequester

typealias PermissionCallback = app.home.ui.PermissionCallback
