package config

import ads.config5.AdsConfig
import ads.config5.AdsConfigManager

/** The facade's ads config, read from the ads config manager. */
internal class AdsConfigProviderImpl(private val manager: AdsConfigManager) : AdsConfigProvider, kotlinx.coroutines.flow.Flow<AdsConfig> by manager {
    override suspend fun loadConfig(): AdsConfig = manager.valueSupplier().invoke()
}
