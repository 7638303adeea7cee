/*
 * Adds the consent region from AppliesProvider to each event as an integer code under the key
 * applies.
 */
package analytics.consent

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event
import consent.applies.AppliesProvider
import consent.applies.ConsentRegion

internal class RegionAppliesListener(
    private val regionSource: AppliesProvider
) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        // Codes do not follow enum order: an EU region stores 1, US_CA stores 2, and an unresolved
        // region stores -1.
        val trackingValue = when (regionSource.getRegion()) {
            ConsentRegion.UNKNOWN -> -1
            ConsentRegion.EU -> 1
            ConsentRegion.US_CA -> 2
            ConsentRegion.OTHER -> 0
            ConsentRegion.OPT_IN -> 3
        }

        builder.putInt(trackingValue, "applies")
    }
}
