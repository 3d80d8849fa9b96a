/*
 * Sends usage-stats GET requests and returns the status code and body as a NetResponse.
 * getInstance makes one shared instance with double-checked locking. The companion's request does
 * the network work; replaceUrl swaps a node's host for one kept in hostCache.
 */
package network

import android.content.Context
import com.meizu.statsapp.v3.lib.plugin.net.NetResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The usage-stats HTTP client: plain GET requests that answer with the status code and body.
 */
class NetClient private constructor(context: Context) {
    val hostCache: HostCache = HostCache()

    /** The node with its host swapped for the cached replacement host, if there is one. */
    fun replaceUrl(node: URL): URL {
        val host = hostCache.getHost(node.host)
        // Keeps protocol, port and file (path with query); only the host changes.
        return if (host == node.host) node else URL(node.protocol, host, node.port, node.file)
    }

    /**
     * Null headers become an empty map, and no Host header is sent.
     */
    @Throws(IOException::class)
    fun request(uri: String, headers: Map<String, String>?): NetResponse =
        request(URL(uri), null, headers ?: emptyMap())

    companion object {
        @Volatile
        private var instance: NetClient? = null

        @JvmStatic
        fun getInstance(context: Context): NetClient =
            instance ?: synchronized(this) {
                // Checked again under the lock, so threads racing on the first call still share
                // one instance.
                instance ?: NetClient(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun resolveUrl(url: URL): URL = url

        @JvmStatic
        fun buildHeaders(): Map<String, String> = mapOf("Accept" to "application/json")

        /** GETs node; host, when given, is sent as the Host header. */
        @JvmStatic
        @Throws(IOException::class)
        fun request(node: URL, host: String?, headers: Map<String, String>): NetResponse {
            val connection = node.openConnection() as HttpURLConnection
            try {
                // Connect and read each give up after 10 seconds with an IOException.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                if (host != null) {
                    connection.setRequestProperty("Host", host)
                }
                // Set after Host, so a Host entry in headers replaces the one above.
                for ((key, value) in headers) {
                    connection.setRequestProperty(key, value)
                }
                val code = connection.responseCode
                // Codes of 400 and above read the error stream, which may be null; then body is
                // null.
                val stream = if (code < 400) connection.inputStream else connection.errorStream
                val body = stream?.use { String(it.readBytes()) }
                return NetResponse(code, body)
            } finally {
                // Runs on success and on any exception, so each connection is released.
                connection.disconnect()
            }
        }
    }
}
