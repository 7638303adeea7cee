/*
 * Turns a ConfigSource's mapped output into a replaying stream of AdsConfig and passes each value
 * to three logging listeners. The constructor starts three coroutines on AppScopes.uiScope: the
 * listeners collect this manager's own flow, the source's configs are forwarded into
 * configChannel, and a timer logs how long the first value takes to arrive. valueSupplier suspends
 * until some config exists, and collect replays the latest one before skipping consecutive equal
 * values.
 */
package ads.config5

import ads.config.BannerConfigLogger
import logging.AdsLogging
import app.config.RewardedConfigLogger
import app.coroutines2.AppScopes
import app.interstitial2.InterstitialConfigLogger
import config.ConfigSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ads.config.AdConfigMapper

internal class AdsConfigManagerImpl(adConfigSource: ConfigSource) : AdsConfigManager {

    private val configChannel = MutableSharedFlow<AdsConfig>(replay = 1)

    private val listeners: Set<AdsConfigListener> = setOf(
        BannerConfigLogger(),
        InterstitialConfigLogger(),
        RewardedConfigLogger(),
    )

    init {
        this.onEach { config ->
            listeners.forEach {
                it.onConfigUpdated(config)
            }
        }.launchIn(AppScopes.uiScope)
        adConfigSource.fetchConfig(AdConfigMapper(), false)
            .catch { error ->
                AdsLogging.severe {
                    "[ConfigManager] Error on config parsing: ${error.message}"
                }

                // Fall back to the default config when none has been published yet
                if (configChannel.replayCache.firstOrNull() == null) {
                    // This emit flows on to the onEach below, so the default produced by map(null)
                    // also reaches configChannel and unblocks waiting callers.
                    emit(AdConfigMapper().map(null))
                }
            }
            .onEach { config -> configChannel.emit(config) }
            .launchIn(AppScopes.uiScope)

        AppScopes.uiScope.launch {
            val start = System.currentTimeMillis()
            // Suspends until the first config is emitted, so the logged time runs from this launch
            // to that first value.
            valueSupplier().invoke()
            val end = System.currentTimeMillis()
            AdsLogging.fine {
                "[ConfigManager] Initial config retrieved: ${end - start} ms"
            }
        }
    }

    override fun valueSupplier(): suspend () -> AdsConfig {
        return { configChannel.first() }
    }

    override suspend fun collect(collector: FlowCollector<AdsConfig>) {
        configChannel.asSharedFlow().distinctUntilChanged().collect(collector)
    }
}
