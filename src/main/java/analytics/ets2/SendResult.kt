package analytics.ets2

/**
 * Outcome of sending events to the event tracking server.
 */
enum class SendResult {
    OK,
    SUCCESS,
    SENT,
    DISABLED,
    ERROR_DISABLED,
    ERROR_EMPTY,
    NO_CONNECTION,
    ERROR_NETWORK,
    ERROR_CONNECTION_NOT_AVAILABLE,
    SERVER_NOT_AVAILABLE,
    ERROR_SERVER,
    ERROR_SERVER_NOT_AVAILABLE,
    ERROR_UNKNOWN,
    ERROR_ADID_MISSING,
    ERROR_NO_MORE_EVENTS,
}
