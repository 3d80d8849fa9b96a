package download

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Downloads urlString into targetFile on the IO dispatcher: progress, then success or an error.
 */
object DownloadManager {
    @JvmStatic
    fun download(urlString: String, targetFile: File): Flow<DownloadResult> =
        flow { downloadFlowBody(urlString, targetFile) }
            .catch { handleDownloadError(it) }
            .flowOn(Dispatchers.IO)
}
