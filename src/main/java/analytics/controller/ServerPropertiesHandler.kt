/*
 * Applies a received AnalyticsConfig to the controller's consumers in turn: the server events
 * config, the segment extra on the Analytics singleton, the AdjustAdapter config and the
 * fairFaxAdapter config, then logs the update.
 */
package analytics.controller

import adjust.AdjustAdapter
import analytics.Analytics
import app.analytics.AnalyticsModule
import app.analytics.config.AnalyticsConfig

internal class ServerPropertiesHandler(private val controller: AnalyticsController) {

    suspend operator fun invoke(config: AnalyticsConfig) {
        // Skipped when serverEvents or its eventsFlow is null; otherwise suspends until emit
        // returns.
        controller.serverEvents?.eventsFlow?.emit(config.serverEventsConfig)

        val properties = config.propertiesConfig
        AnalyticsModule.Log.d { "Server properties received $properties" }
        val segment = properties.segment
        // A null segment removes the "segment_ad" extra, so a segment from an earlier config does
        // not linger.
        if (segment != null) {
            Analytics.getInstance().putExtra(
                segment,
                "segment_ad"
            )
        } else {
            Analytics.getInstance().removeExtra("segment_ad")
        }

        (controller.adjustAdapter as? AdjustAdapter)?.config = config.adjustConfig

        controller.fairFaxAdapter?.updateConfig(config.fairFaxConfig)

        AnalyticsModule.Log.config { "Analytics config updated" }
    }

}
