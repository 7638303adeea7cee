/*
 * Keeps ConnectionManager.networkState current on devices below API 24, where this callback is
 * registered for all networks rather than only the default one.
 */
package network2

import android.net.ConnectivityManager
import android.net.Network
import networkstate.NetworkState

/**
 * Re-reads the state of the active network whenever a network appears or disappears.
 */
@Suppress("DEPRECATION")
internal class NetworkStateCallback(private val connectionManager: ConnectionManager) :
    ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        connectionManager.networkState.value = NetworkState(
            isConnected = connectionManager.connectivityManager.isConnected(),
            connectionType = connectionManager.connectivityManager.getNetworkType(),
        )
    }

    /**
     * On loss the state is re-read rather than reset, because another network may still be active.
     * For example, losing one of two connected networks leaves the state connected.
     */
    override fun onLost(network: Network) {
        connectionManager.networkState.value = NetworkState(
            isConnected = connectionManager.connectivityManager.isConnected(),
            connectionType = connectionManager.connectivityManager.getNetworkType(),
        )
    }
}
