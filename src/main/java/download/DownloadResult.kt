/*
 * Sealed base type for every outcome the download flow emits.
 */
package download

sealed class DownloadResult
