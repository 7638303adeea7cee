package ads.mediation

import app.config2.NetworksConfigDto

/**
 * Picks one ad unit value out of a MelveLix config; null when it is absent.
 */
internal abstract class KeyExtractor {

    abstract fun extractKey(config: NetworksConfigDto.MelveLixConfigDto): String?
}
