package domain

/** An event as FairFax keeps and sends it: name, params as a JSON object's text, its row id (0 before it is stored), time. */
internal data class EventPayload(
    val name: String,
    val params: String,
    val id: Long = 0L,
    val timestamp: Long,
)
