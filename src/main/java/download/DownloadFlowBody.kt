package download

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Asynchronously downloads a file from the specified URL and saves it to the specified file location.
 * Emits [DownloadResult] objects to signal download progress and success or failure.
 *
 * @param urlString The URL of the file to download.
 * @param targetFile The file location where the downloaded file will be saved.
 * @throws IOException If an error occurs during the download process.
 */
suspend inline fun FlowCollector<DownloadResult>.downloadFlowBody(urlString: String, targetFile: File) {
    // Base url is protocol, host and the port if one is given
    val baseUrl: String? = try {
        val url = URL(urlString)
        val extracted = url.protocol + "://" + url.host + (if (url.port != -1) ":" + url.port else "")
        Log.i("UrlUtils", "Extract base url from :$urlString , baseUrl: $extracted")
        extracted
    } catch (e: MalformedURLException) {
        Log.e("UrlUtils", "Extract base url from :$urlString failed.", e)
        emit(DownloadError(e))
        return
    }
    val call = Retrofit.Builder()
        .baseUrl(baseUrl!!)
        .client(
            OkHttpClient.Builder()
                .connectTimeout(Duration.ofSeconds(10))
                .readTimeout(Duration.ofSeconds(10))
                .writeTimeout(Duration.ofSeconds(10))
                .build()
        )
        .build()
        .create(DownloadApi::class.java)
        .downloadFile(urlString)

    // execute() blocks the calling thread until headers arrive or the 10-second timeouts expire.
    val response: Response<ResponseBody> = call.execute()

    if (!response.isSuccessful) {
        Log.i("DownloadManager", "Download failed. IOException. $response")
        emit(DownloadError(IOException(response.toString())))
        return // Exit if download fails
    }

    Log.i("DownloadManager", "Download failed. Response:$response")

    val body: ResponseBody = response.body()!!
    val contentLength: Long = body.contentLength()

    // use closes the file even if reading or emitting throws.
    body.use { FileOutputStream(targetFile).use { output ->
        val input: InputStream = body.byteStream()

        // Each read fills at most 524288 bytes.
        val data = ByteArray(512 * 1024) // 512 kb chunk size
        var total = 0L
        // read() returns -1 at end of stream, which ends the loop; a 0-byte read just repeats.
        var count: Int = input.read(data)
        var lastProgress: Float = 0f
        while (count >= 0) {
            total += count
            output.write(data, 0, count)

            count = input.read(data)
            // Percentage of bytes written so far, e.g. 262144 of 1048576 gives 25.0.
            val progress: Float = total * 100f / contentLength
            // Emits only when progress has risen since the last emit.
            if (contentLength > 0 && progress - lastProgress > 0f) {
                Log.i("DownloadManager", "Download update progress: $progress,  byteRead:$total, contentLength:$contentLength")
                emit(DownloadProgress(progress, total, contentLength))
                lastProgress = progress
            }
        }
    } }

    Log.i("DownloadManager", "Download success.")
    emit(DownloadSuccess(targetFile))
}
