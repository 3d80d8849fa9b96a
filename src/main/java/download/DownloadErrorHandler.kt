package download

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles download errors by emitting a [DownloadError] result to the flow collector.
 *
 * @param throwable The exception thrown during the download.
 */
suspend inline fun FlowCollector<DownloadResult>.handleDownloadError(throwable: Throwable) {
    Log.i("DownloadManager", "Download failed. Exception. $throwable")
    // Emits instead of rethrowing, so collectors get the failure as a normal result.
    emit(DownloadError(throwable))
}
