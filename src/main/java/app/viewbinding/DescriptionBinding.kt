package app.viewbinding

/**
 * Marks which description row was bound; the device list's description rows use kind 6.
 */
class DescriptionBinding(val kind: Int)
