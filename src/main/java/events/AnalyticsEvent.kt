package events

import com.lorrafen.analytics.event.Event

/**
 * A game event by name. [send] builds it with the params the caller sets and hands it to the
 * analytics hub through [Event.send].
 */
class AnalyticsEvent(val name: String) {

    fun send(params: (Builder) -> Any? = {}) {
        val builder = Builder(name)
        params(builder)
        Event.send(builder.build())
    }

    fun sendEvent(params: (Builder) -> Any? = {}) = send(params)

    fun logEvent(params: (Builder) -> Any? = {}) = send(params)

    override fun toString() = name

    /**
     * Collects the params of one event; every value is sent as its string.
     */
    class Builder(name: String) {
        private val event = Event.Builder(name)

        fun putParam(key: String, value: Any?): Builder {
            event.putValue(value, key)
            return this
        }

        fun param(key: String, value: Any?) = putParam(key, value)
        fun put(key: String, value: Any?) = putParam(key, value)
        fun withParam(key: String, value: Any?) = putParam(key, value)
        fun set(key: String, value: Any?) = putParam(key, value)
        fun putInt(key: String, value: Int) = putParam(key, value)
        fun putLong(key: String, value: Long) = putParam(key, value)

        fun build(): Event = event.build()
    }

    companion object {
        @JvmField val gps_adid_null = AnalyticsEvent("gps_adid_null")
        @JvmField val limited_ad_tracking = AnalyticsEvent("limited_ad_tracking")
        @JvmField val memory_warning = AnalyticsEvent("memory_warning")
    }
}
