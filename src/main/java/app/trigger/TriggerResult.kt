package app.trigger

/**
 * What a trigger fired on: the configured values that matched each figure (null where none did);
 * each is sent to the config server as "<key>:<id of the value>".
 */
abstract class TriggerResult<T> {
    abstract val trigger: MetricKey
    abstract val lifetime: T?
    abstract val session: T?
    abstract val sessionRelay: T?

    /** The value as it is sent. */
    abstract fun toId(value: T): String
}
