package ads.analytics

import analytics.listener.AnalyticsListener2 as AnalyticsListener
import com.lorrafen.ads.AdType as AdTypeSource
import com.lorrafen.analytics.event.Event

class AnalyticsTypeProperties : AnalyticsListener {

    /**
     * Must be set before the first event, or reading it throws.
     */
    lateinit var typeSource: AdTypeSource

    /**
     * Adds the ad type's analytics name under the "type" key.
     */
    override fun onEvent(builder: Event.Builder) {
        builder.putValue(typeSource.analyticsName, "type")
    }

}
