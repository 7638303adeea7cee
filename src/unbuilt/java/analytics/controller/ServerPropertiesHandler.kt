package analytics.controller

import app.analytics.AnalyticsModule
import app.analytics.config.AnalyticsConfig

internal class ServerPropertiesHandler(private val controller: AnalyticsController) {

    suspend operator fun invoke(config: AnalyticsConfig) {
        // Server event config is emitted before properties and adapters update, so event filtering
        // sees the new config first.
        controller.storage.eventsFlow.emit(config.serverEventsConfig)

        val properties = config.propertiesConfig
        AnalyticsModule.Log.d { "Server properties received $properties" }
        val segment = properties.segment
        // A null segment removes the extra, so a segment from an earlier config never lingers.
        if (segment != null) {
            controller.consentProvider.properties.putExtra(
                segment,
                "segment_ad"
            )
        } else {
            controller.consentProvider.properties.removeExtra("segment_ad")
        }

        controller.analyticsAdapter.config = config.adjustConfig

        controller.activityAdapter.updateConfig(config.fairFaxConfig)

        AnalyticsModule.Log.c { "Analytics config updated" }
    }

}
