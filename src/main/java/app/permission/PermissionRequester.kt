package app.permission

/** The permission helper under the name the home scan action uses. */
typealias PermissionRequester = permissions.PermissionRequester
