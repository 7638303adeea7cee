/*
 * Adds the ad type's analytics name to every event under the key "type"; typeSource must be set
 * before the first event, or the lateinit read throws.
 */
package ads.analytics

import analytics.listener.AnalyticsListener2
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event

class AnalyticsTypeProperties : AnalyticsListener2 {

    lateinit var typeSource: AdType

    override fun onEvent(builder: Event.Builder) {
        builder.putValue(typeSource.analyticsName, "type")
    }

}
