package download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * A Retrofit-based API interface that provides a method to download files.
 */
interface DownloadApi {
    /**
     * Downloads a file from the provided URL and returns a Call object that can be used to execute the request.
     * The response body will be streamed to allow for large files to be downloaded.
     * @param fileUrl A [String] representing the URL of the file to be downloaded.
     * @return A [Call] object that can be used to execute the request, and returns a [ResponseBody] object.
     */
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
