package consent.state

import config.cache.CacheConfig
import lanvitec.config.ConfigBundle
import bratazo.LanviTecPreferences
import state.Setting

internal class ConsentStateHolder(
    val settings: LanviTecPreferences,
    val repository: ConfigBundle
) {
    /**
     * Both cache settings start disabled with a value of zero until they are replaced.
     */
    var flags: CacheConfig = CacheConfig(Setting(false, 0), Setting(false, 0))
}
