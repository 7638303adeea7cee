package app.ets

import settings.ConnectionSettings

/**
 * Groups an app id and settings with the manager that sends for them.
 */
class ConnectionConfig(
    val appId: String,
    val settings: ConnectionSettings,
    val manager: EtsConnectionManager
)
