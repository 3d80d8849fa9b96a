/*
 * A DownloadResult that reports progress, bytes read and total length.
 */
package download

data class DownloadProgress(val progress: Float, val bytesRead: Long, val contentLength: Long) : DownloadResult()
