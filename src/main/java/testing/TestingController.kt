/*
 * Applies a testing config to logging, the network policy flag and every ad network adapter. This
 * happens once at construction and again whenever config is set to an unequal value.
 */
package testing

import ads.easyads.EasyAdsLogging
import ads.max.AdNetworkPolicy
import app.testing.TestingConfig
import fragmentation.AdNetworkAdapter
import java.util.logging.Level
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TestingController(
    initialConfig: TestingConfig,
    private val adNetworkFragments: List<AdNetworkAdapter>,
) {
    private class ConfigObserver(
        initialValue: TestingConfig,
        private val owner: TestingController,
    ) : ObservableProperty<TestingConfig>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: TestingConfig,
            newValue: TestingConfig
        ) {
            // Assigning an equal config does nothing, so repeating the same setting never
            // reapplies test mode.
            if (oldValue != newValue) {
                owner.applyTestMode(newValue)
            }
        }
    }

    /**
     * Runs before configObserver is initialized because Kotlin initializes in declaration order;
     * applyTestMode only needs adNetworkFragments, which is already set.
     */
    init {
        applyTestMode(initialConfig)
    }

    private val configObserver = ConfigObserver(initialConfig, this)

    var config: TestingConfig by configObserver

    fun applyTestMode(testingConfig: TestingConfig) {
        // A null isEnabled leaves logging, policy and adapters unchanged.
        testingConfig.isEnabled?.let { enabled ->
            EasyAdsLogging.setLevel(if (enabled) Level.ALL else Level.OFF)
            AdNetworkPolicy.enabled = enabled
            adNetworkFragments.forEach { adNetwork ->
                runCatching {
                    adNetwork.enableTesting?.invoke(enabled)
                }.onFailure {
                    if (EasyAdsLogging.isEnabled) {
                        EasyAdsLogging.logger.log(
                            Level.SEVERE,
                            "Unable to change test mode for ${adNetwork.adNetwork}",
                            it
                        )
                    }
                }
            }
        }
    }
}
