/*
 * Tracks whether a network with internet capability is reachable and reports changes to one
 * listener. startMonitoring stores the listener, registers a callback for internet-capable
 * networks, and then sets isConnected from the active network. After that, the callback's
 * onAvailable and onLost update the flag and notify the listener.
 */
package com.chartboost.sdk.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal class NetworkMonitor(
    context: Context,
) {
    interface ConnectionListener {
        fun onConnected()

        fun onDisconnected()
    }

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var listener: ConnectionListener? = null

    /**
     * The connectivity callback writes this flag and other threads read it, so it is volatile. It
     * stays false until startMonitoring runs.
     */
    @Volatile
    var isConnected: Boolean = false
        private set

    @Suppress("DEPRECATION")
    private var networkCallback: Any? = null

    @Suppress("DEPRECATION")
    private fun createNetworkCallback(): ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                // Set true only when the network reports internet capability; null capabilities
                // count as disconnected, and the listener is not notified.
                isConnected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                if (isConnected) {
                    listener?.onConnected()
                }
            }

            override fun onLost(network: Network) {
                isConnected = false
                listener?.onDisconnected()
            }
        }

    fun startMonitoring(listener: ConnectionListener?) {
        this.listener = listener

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        val callback = createNetworkCallback()
        this.networkCallback = callback
        connectivityManager.registerNetworkCallback(request, callback)

        // Sets the flag right away from the current default network; with none, the capabilities
        // are null and isConnected becomes false.
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        isConnected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (isConnected) {
            listener?.onConnected()
        }
    }
}
