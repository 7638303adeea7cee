/*
 * Turns each WaterfallInfo into an ad_attempt_waterfall analytics event and dispatches it to the
 * given consumer. The impression id and the custom floor write their own keys. The attempt list is
 * serialized to JSON under the waterfall key.
 */
package app.waterfall

import analytics.EventConsumer
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson

class WaterfallReporter(
    private val analytics: EventConsumer
) : WaterfallListener {

    companion object {

        /**
         * A single Gson instance is shared by all reporters and created on first use.
         */
        val gsonProvider: Lazy<Gson> = lazy { Gson() }
    }

    override fun onWaterfallInfo(waterfallInfo: WaterfallInfo) {
        Event.Builder("ad_attempt_waterfall", false, false).apply {
            waterfallInfo.impressionId.onEvent(this)

            putValue(waterfallInfo.adType, "ad_type")

            // adunit is left out when the mediator ad unit is null.
            waterfallInfo.mediatorAdUnit?.let {
                putValue(it, "adunit")
            }

            waterfallInfo.customFloor?.let {
                it.onEvent(this)
            }

            putValue(
                gsonProvider.value.toJson(waterfallInfo.networkAttempts),
                "waterfall"
            )
        }.build()
            .dispatch(analytics)
    }
}
