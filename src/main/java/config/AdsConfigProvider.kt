package config

import ads.config5.AdsConfig
import kotlinx.coroutines.flow.Flow

/** The ads config for the facade: each config as it comes ([Flow]), and the current one. */
internal interface AdsConfigProvider : Flow<AdsConfig> {
    suspend fun loadConfig(): AdsConfig
}
