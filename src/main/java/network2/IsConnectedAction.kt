/*
 * Reports whether the ConnectionManager's current network state is connected, logging at CONFIG
 * level when it is not.
 */
package network2

import java.util.logging.Level
import logging.Logs

internal class IsConnectedAction(private val connectionManager: ConnectionManager) {

    operator fun invoke(): Boolean {
        val networkAvailable = connectionManager.isNetworkAvailable()
        if (!networkAvailable) {
            Logs.logWrapper.log(Level.CONFIG) { "No Internet connection" }
        }
        return networkAvailable
    }
}
