/*
 * Holds the parts that SystemUtil.parseFirmwareVersion splits out of a nine-character firmware
 * string.
 */
package app.earphone

data class FirmwareVersion(
    val deviceType: String, val majorVersion: Int,
    val minorVersion: Int, val versionNum: Int, val variant: Char
)
