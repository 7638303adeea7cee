/*
 * Groups the Android context, the network connection and the Gson instance that ConsentSyncRequest
 * reads.
 */
package app.consent.sync

import android.content.Context
import com.google.gson.Gson
import network2.NetworkConnection

internal class SyncDependencies(
    val context: Context,
    val connectionManager: NetworkConnection,
    val gson: Gson
)
