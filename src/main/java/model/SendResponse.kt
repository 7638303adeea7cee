package model

/** What one batch send did: the ids of the events put in the body, and the error if the send failed. */
internal data class SendResponse(
    val operatedEvents: Set<Long>,
    val error: Throwable?,
)
