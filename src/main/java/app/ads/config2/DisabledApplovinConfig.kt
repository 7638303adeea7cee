package app.ads.config2

import ads.config4.AdUnitConfig

/** The MAX banner's config when no ads settings are there: its ad unit config's values, always off. */
class DisabledApplovinConfig(adUnitConfig: AdUnitConfig) : ApplovinBaseConfig, AdUnitConfig by adUnitConfig {
    override val isEnabled: Boolean = false
}
