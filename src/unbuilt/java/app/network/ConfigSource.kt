package app.network

import app.events.EventPayload

/**
 * Loads and saves remote configuration, page by page or whole.
 */
interface ConfigSource {
    suspend fun loadConfig(): Payload
    suspend fun loadPage(page: Int): Payload
    suspend fun saveConfig(data: EventPayload): PusherResult

}
