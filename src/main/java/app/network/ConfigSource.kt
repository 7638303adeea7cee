package app.network

import domain.EventPayload

/**
 * The FairFax events kept on the device: saves one, drops those older than the events' lifetime,
 * drops all.
 */
internal interface ConfigSource {
    suspend fun deleteAll()
    suspend fun loadPage(page: Int)
    suspend fun saveConfig(data: EventPayload)

}
