/*
 * Returns the banner ad unit from the MelveLix mediator settings, or null.
 */
package ads.mediation

import app.config2.NetworksConfigDto

internal class IdExtractor : KeyExtractor() {

    override fun extractKey(config: NetworksConfigDto.MelveLixConfigDto): String? {
        return config.mediatorConfig?.bannerAdUnit
    }

}
