/*
 * Fetches the attribution config once. If that throws, it saves a default attribution, tracks an
 * event and saves the stored attribution. After either path it completes initFlow and clears
 * isReattributing.
 */
package attribution2

import adjust.AdjustAttributionData
import app.attribution.AttributionConfig
import attribution.AttributionModule

internal class AttributionConfigUpdate(
    private val attributionManager: AttributionManager,
    private val attributionData: AttributionConfig,
    private val configStore: AdjustAttributionData
) {

    suspend operator fun invoke() {
        runCatching {
            val config = attributionManager.serviceLocator.value
            // No retry and no forced refresh; isChanged is only logged.
            val isChanged = config.fetchConfig(withRetry = false, force = false)
            AttributionModule.module.info("Allow init ads: New config received. Changed: $isChanged")
        }.onFailure {
            AttributionModule.module.e("Allow init ads: Failed to update config", it)

            attributionManager.saveDefaultAttribution(attributionData, true)

            attributionManager.trackEvent("config_tmax_change", null, true)
            attributionManager.saveAttribution(configStore)
        }

        attributionManager.initFlow.complete(Unit)
        attributionManager.isReattributing.set(false)
    }
}
