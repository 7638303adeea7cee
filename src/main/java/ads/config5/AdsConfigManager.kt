package ads.config5

import configstore.ConfigFlow

/**
 * Exposes the ads config as a flow plus a suspend getter through ConfigFlow.
 */
internal interface AdsConfigManager : ConfigFlow<AdsConfig> {

    /** The one manager, set by the ads config module that makes it (AdsConfigManagerImpl). */
    companion object {
        @Volatile
        var value: AdsConfigManager? = null

        fun getInstance(): AdsConfigManager = checkNotNull(value) { "No ads config manager yet" }
    }
}
