package app.devicelist.adapter

/**
 * What a scan-list row's button does to its device.
 */
enum class ScanActionType {
    CONNECT,
    DISCONNECT
}
