/*
 * ConnectionDeps subclass that hands the context and connection manager up, and carries a CSV
 * content string and an EventInfoPrefs.
 */
package analytics.csv

import android.content.Context
import app.settings.EventInfoPrefs
import network2.ConnectionDeps
import network2.ConnectionManager

internal class EventInfoStore(
    context: Context,
    connectionManager: ConnectionManager,
    val csvContent: String,
    val logger: EventInfoPrefs
) : ConnectionDeps(context = context, connectionManager = connectionManager)
