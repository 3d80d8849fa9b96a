/*
 * Decides whether any current network offers internet capability and reports that boolean to a
 * dispatcher, either directly or on the main thread via an externally set coroutine scope,
 * cancelling any earlier pending report first.
 */
package network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.alnovia.spatial.CallbackDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NetworkMonitor(context: Application) {
    val context: Context

    var scope: CoroutineScope? = null

    val connectivityManager: ConnectivityManager

    var networkCallback: NetworkChangeCallback? = null

    private var monitorJob: Job? = null

    init {
        this.context = context
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun notifyNetworkStatus(listener: CallbackDispatcher) {
        Log.i(TAG, "onNetworkStatusChanged: $listener}")

        val dispatchNetwork = connectivityManager.allNetworks

        var isConnected = false

        // Stops at the first network with internet capability; null capabilities are skipped, and
        // with no networks the result stays false.
        for (network in dispatchNetwork) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null && networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )
            ) {
                isConnected = true
                break
            }
        }
        // Without a scope the listener runs synchronously on the calling thread, and the launch
        // below yields null.
        if (scope == null) listener.invoke(
            isConnected
        )

        // A report still queued for the main thread is dropped so it cannot arrive after this
        // newer result.
        monitorJob?.cancel(
            null
        )

        monitorJob = scope?.launch(Dispatchers.Main) {
            listener.invoke(isConnected)
        }

    }

    companion object {
        private val TAG: String = "NetworkMonitor"
    }

}
