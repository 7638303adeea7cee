/*
 * Holds a fired double trigger. toId gives the text used in the "key:value" entries, so 2.0
 * becomes "2.0".
 */
package app.trigger

data class DoubleTriggerResult(
        override val trigger: MetricKey,
        override val lifetime: Double?,
        override val session: Double? = null,
        override val sessionRelay: Double? = null
) : TriggerResult<Double>() {

    override fun toId(value: Double): String {
        return value.toString()
    }
}
