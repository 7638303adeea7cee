/*
 * Adds to each event, under region_detection, a label for how the consent region was found, based
 * on the provider's ConsentMode.
 */
package analytics.consent

import analytics.listener.AnalyticsListener2
import com.lorrafen.analytics.event.Event
import consent.applies.AppliesProvider
import consent.applies.ConsentRegion
import consent.applies.ConsentMode

internal class RegionDetectionListener(
    private val regionSource: AppliesProvider
) : AnalyticsListener2 {

    override fun onEvent(builder: Event.Builder) {
        val value = when (regionSource.regionSource) {
            // In MANUAL mode getRegion is not called, and the label is no_response whatever the
            // region is.
            ConsentMode.MANUAL -> "no_response"

            // In SERVER mode the label comes from the detected region. For example, EU gives
            // eu_server and OTHER gives non_eu_server.
            ConsentMode.SERVER -> when (regionSource.getRegion()) {
                ConsentRegion.UNKNOWN -> ""

                ConsentRegion.EU -> "eu_server"

                ConsentRegion.US_CA -> "ca_server"

                ConsentRegion.OTHER -> "non_eu_server"

                ConsentRegion.OPT_IN -> "opt_in_server"
            }
        }
        builder.putValue(value, "region_detection")
    }
}
