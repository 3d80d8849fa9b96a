package permission

/**
 * Outcome of a Bluetooth permission request: granted, or refused for good.
 */
interface PermissionCallback {
    fun onPermissionsGranted()

    fun onPermissionsBlocked()
}
