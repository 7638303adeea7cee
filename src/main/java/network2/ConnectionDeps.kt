/*
 * Bundles a Context with a ConnectionManager in an open class that can be subclassed.
 */
package network2

import android.content.Context

internal open class ConnectionDeps(val context: Context, val connectionManager: ConnectionManager)
