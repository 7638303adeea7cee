package app.trigger

data class StringTriggerResult(
        override val trigger: MetricKey,
        override val lifetime: String?,
        override val session: String? = null,
        override val sessionRelay: String? = null
) : TriggerResult<String>() {

    override fun toId(value: String): String = value
}
