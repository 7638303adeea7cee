package ads.config5

import flows.ConfigFlow

/**
 * Exposes the ads config as a flow plus a suspend getter through ConfigFlow.
 */
interface AdsConfigManager : ConfigFlow<AdsConfig>
