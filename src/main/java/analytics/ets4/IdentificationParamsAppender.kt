/*
 * Adds euid to each event, and aiid as well when it is known.
 */
package analytics.ets4

import analytics.ets2.EtsEvent

internal class IdentificationParamsAppender : EventListener {

    /**
     * Must be set before appendParams runs, as IdentificationEuidSyncer does, or reading it
     * throws.
     */
    lateinit var euid: String
    var aiid: String? = null

    override suspend fun appendParams(event: EtsEvent) {
        event.params.putString("euid", euid)
        aiid
            ?.let { event.params.putString("aiid", it) }
    }
}
