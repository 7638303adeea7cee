/*
 * Turns default-network callbacks into NetworkState values written to the ConnectionManager's
 * networkState flow, so observers see each capability change or loss. Connected means the network
 * has both the internet and validated capabilities; a lost network resets the state to
 * disconnected with type "none".
 */
package network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import networkstate.NetworkState

internal class CapabilitiesCallback(private val connectionManager: ConnectionManager) :
    ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        connectionManager.networkState.value = NetworkState(
            isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
            connectionType = networkCapabilities.getNetworkType(),
        )
    }

    override fun onLost(network: Network) {
        connectionManager.networkState.value = NetworkState(isConnected = false, connectionType = "none")
    }
}
