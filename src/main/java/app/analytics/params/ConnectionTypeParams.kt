/*
 * Writes the connection manager's current connection type under "connection_type". asJson copies
 * it only when it has text.
 */
package app.analytics.params

import android.os.Bundle
import fairfax.ParamProvider
import network2.ConnectionManager

class ConnectionTypeParams(val connectionManager: ConnectionManager) : ParamProvider {

    override suspend fun append(params: Bundle) {
        params.putString("connection_type", connectionManager.connectionType)
    }

}
