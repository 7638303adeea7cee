package app.trigger

/**
 * A metric's figures as a trigger checks them: over the lifetime, the current session and the
 * session relay (null where the metric has none).
 */
data class TriggerData<T>(
    val lifetime: T?,
    val session: T?,
    val sessionRelay: T?,
)
