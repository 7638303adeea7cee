/*
 * Bundles an app id, a FileStore of settings and the connection manager.
 */
package app.ets

import analytics.params.FileStore

internal class ConnectionConfig(
    val appId: String,
    val settings: FileStore,
    val manager: EtsConnectionManager
)
