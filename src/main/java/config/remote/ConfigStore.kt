/*
 * Holds the current domain config as a StateFlow. Readers see a default config until the first
 * remote value has been mapped. On construction it launches, on the main scope, a collection of
 * the source's config flow. Only RemoteLanviTecConfig values pass the filter, and
 * ConfigMapCollector maps each one. Every mapped result replaces the state value.
 */
package config.remote

import app.di.ConsentModule
import config.ConfigSource
import com.lorrafen.lanvitec.config.ConfigDeserializer
import app.scopes.DispatcherScopes
import config.cache.CacheConfig
import lanvitec.config2.LanviTecConfig
import lanvitec.config2.InterstitialPlacementConfig
import lanvitec.config2.MainPlacementConfig
import lanvitec.config2.PlacementDefaults
import lanvitec.config2.RewardedPlacementConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import app.privatra.LanviTecConfig as RemoteLanviTecConfig
import kotlinx.coroutines.launch
import state.Setting

internal class ConfigStore(source: ConfigSource) {

    /**
     * The starting config disables every placement, leaves their campaign lists empty, uses the
     * default selection mode and turns off both cache settings with value 0.
     */
    private val mutableState = MutableStateFlow(
        value = LanviTecConfig(
            MainPlacementConfig(
                false,
                emptyList()
            ),
            RewardedPlacementConfig(
                false,
                PlacementDefaults.defaultSelectionMode,
                emptyList()
            ),
            InterstitialPlacementConfig(
                false,
                PlacementDefaults.defaultSelectionMode,
                emptyList()
            ),
            CacheConfig(
                Setting(
                    false,
                    0
                ),
                Setting(
                    false,
                    0
                )
            )
        )
    )

    /**
     * Read-only view, so only the collector launched in init can change the config.
     */
    val state = mutableState.asStateFlow()

    init {
        DispatcherScopes.mainScope.launch {
            // Any emitted value that is not a RemoteLanviTecConfig is dropped here and never
            // changes the state.
            source.loadConfig(ConfigDeserializer()).filterIsInstance<RemoteLanviTecConfig>()
                .collect(
                    ConfigMapCollector(
                        downstream = object : FlowCollector<LanviTecConfig> {
                            override suspend fun emit(value: LanviTecConfig) {
                                // StateFlow notifies its collectors only when the new value is not
                                // equal to the current one.
                                mutableState.value = value
                            }
                        },
                        mapper = ConsentModule
                    )
                )
        }
    }
}
