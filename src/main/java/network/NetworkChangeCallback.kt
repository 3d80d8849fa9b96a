/*
 * Relays each availability or loss event to the monitor, which rechecks all networks instead of
 * using the single network passed in.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import com.alnovia.spatial.CallbackDispatcher

class NetworkChangeCallback(
    private val monitor: NetworkMonitor,
    private val listener: CallbackDispatcher
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        monitor.notifyNetworkStatus(
            listener
        )
    }

    override fun onLost(network: Network) {
        monitor.notifyNetworkStatus(
            listener
        )
    }
}
