package network

import java.util.concurrent.ConcurrentHashMap

/**
 * Replacement hosts of the usage-stats requests, by original host; a host that failed is
 * removed, so the original is used again.
 */
class HostCache {
    private val hosts = ConcurrentHashMap<String, String>()

    fun getHost(host: String): String = hosts[host] ?: host

    fun removeHost(host: String?) {
        if (host != null) {
            hosts.remove(host)
        }
    }
}
