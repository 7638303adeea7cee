/*
 * Adds the limit-ad setting from LatProvider2 to each analytics event, under the key limit_ad, as
 * 1 when enabled and 0 otherwise.
 */
package analytics.consent

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event
import consent.lat.LatProvider2

internal class AdLimitListener(
    private val limitAdSource: LatProvider2
) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        builder.putInt(if (limitAdSource.isEnabled) 1 else 0, key = "limit_ad")
    }
}
