/*
 * Holds a fired int trigger. toId turns a value such as 5 into "5" for the "key:value" entries.
 */
package app.trigger

data class IntTriggerResult(
        override val trigger: MetricKey,
        override val lifetime: Int? = null,
        override val session: Int? = null,
        override val sessionRelay: Int? = null
) : TriggerResult<Int>() {

    override fun toId(value: Int): String {
        return value.toString()
    }
}
