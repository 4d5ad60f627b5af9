package permissions

/** The permission helper under the name step 4 uses. */
typealias PermissionManager = PermissionRequester
