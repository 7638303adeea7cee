/*
 * Turns a ControllerAttemptData cycle into an "ad_attempt_controller" analytics event and hands it
 * to the EventConsumer, with the whole cycle serialized to JSON under the "cycle" key.
 */
package app.cyvonor

import ads.model.ControllerAttemptData
import analytics.EventConsumer
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson

class AttemptEventReporter(
    private val eventSink: EventConsumer,
) {
    fun report(
        data: ControllerAttemptData,
    ) {
        val builder = Event.Builder("ad_attempt_controller", false, false)
        data.impressionId.onEvent(builder)
        builder.putValue(data.adType, "ad_type")
        // The adunit key is written only when a mediator ad unit is present.
        data.mediatorAdUnit?.let { builder.putValue(it, "adunit") }
        builder.putValue(gson.value.toJson(data, ControllerAttemptData::class.java), "cycle")
        eventSink.track(builder.build())
    }

    private companion object {
        private val gson = lazy { Gson() }
    }
}
