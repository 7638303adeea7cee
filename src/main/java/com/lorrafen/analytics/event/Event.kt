package com.lorrafen.analytics.event

import android.os.Bundle
import analytics.Analytics
import analytics.EventConsumer
import app.event.EventBuilder
import app.event.EventImpl

interface Event {

    /**
     * Event custom data.
     */
    val data: Bundle

    /**
     * Event name.
     */
    val name: String

    /**
     * Event occurrence timestamp.
     */
    val timestamp: Long

    /**
     * Whether the event is instant.
     */
    val isInstant: Boolean

    /**
     * Whether the event is silent.
     */
    val isSilent: Boolean

    /**
     * @return `true` if [data] is not empty.
     */
    fun hasData(): Boolean {
        // An empty bundle counts as no data, which callers use to omit params on serialization.
        return data.size() > 0
    }

    /**
     * Passes this event to the given [consumer].
     */
    fun dispatch(consumer: EventConsumer) {
        consumer.track(this)
    }

    /**
     * Sends this event to [consumer], by default the shared analytics hub.
     */
    fun send(consumer: EventConsumer = Analytics.getInstance()) = dispatch(consumer)

    /**
     * Static shortcut for sending [Event] to the analytics tracker.
     */
    companion object {

        /**
         * Dispatches to the shared analytics instance, so callers need no consumer reference.
         */
        @JvmStatic
        fun send(event: Event) {
            event.dispatch(Analytics.getInstance())
        }
    }

    /**
     * Instant and silent default to false; build hands the accumulated bundle to EventImpl
     * unchanged.
     */
    class Builder(
        val name: String,
        val instant: Boolean = false,
        val silent: Boolean = false,
    ) : EventBuilder<Builder>(Bundle()) {

        override fun builder(): Builder {
            return this
        }

        fun build(): EventImpl {
            return EventImpl(bundle, name, instant, silent)

        }
    }

}
