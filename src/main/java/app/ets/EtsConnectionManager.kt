/*
 * Adds a mutable enabled-state flow, a server availability check, network state and connection
 * type to request sending.
 */
package app.ets

import kotlinx.coroutines.flow.MutableStateFlow
import network2.ConnectedFlow

internal interface EtsConnectionManager : RequestSender {

    fun getEnabledState(): MutableStateFlow<Boolean>

    fun isServerAvailable(): Boolean

    fun getNetworkInfo(): ConnectedFlow

    fun getConnectionType(): String
}
