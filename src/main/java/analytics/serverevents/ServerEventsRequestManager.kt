/*
 * Loads server events and maps them to analytics events, returning an empty list without any
 * request when no network is available. Device info and the mapper are created once, but each call
 * builds a new request object.
 */
package analytics.serverevents

import android.content.Context
import com.lorrafen.analytics.event.Event
import network2.ConnectionDeps
import network2.ConnectionManager
import web.device.DeviceInfo

internal class ServerEventsRequestManager(
    context: Context,
    connectionManager: ConnectionManager,
) : ConnectionDeps(context, connectionManager) {

    private val deviceInfo = DeviceInfo(context)

    private val mapper = ServerEventsMapper()

    suspend fun loadServerEvents(): List<Event> {
        if (!connectionManager.isNetworkAvailable()) {
            return emptyList()
        }

        val response = ServerEventRequest(connectionManager.getHttpClient(), deviceInfo).invoke()

        return mapper.map(response)
    }
}
