/*
 * Wraps one ConfigStateFlow that starts from a Builder-default EtsConfigImpl, takes the config
 * source's mapped fetch on the main dispatcher scope, and is given a callback that logs a config
 * as JSON. Both collect and firstValue delegate to that single state flow, so every collector of
 * this class shares it.
 */
package analytics.ets

import app.scopes.DispatcherScopes
import ads.mapping.ResponseMapper
import config.ConfigSource
import config.flow.ConfigFlow
import config.flow.ConfigStateFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import logging.LogWrapper
import logging.logJson

internal class EtsConfigFlow(
    configSource: ConfigSource,
    responseMapper: ResponseMapper,
    logger: LogWrapper,
) : ConfigFlow<EtsConfig> {

    /**
     * The initial value uses the Builder's defaults, for example 20 lifetime days and a 60-second
     * batch time; the trailing lambda writes a config's five fields under the ets_config key.
     */
    val flow = ConfigStateFlow<EtsConfig>(
        configSource.fetchConfig(responseMapper, false),
        DispatcherScopes.mainScope,
        EtsConfigImpl.Builder().build(),
    ) { config ->
                logger.logJson {
                    buildJsonObject {
                        putJsonObject("ets_config") {
                            put("is_enabled", config.isEnabled)
                            put("batch_time_threshold_seconds", config.batchTimeThresholdSeconds)
                            put("batch_threshold_count", config.batchThresholdCount)
                            put("event_lifetime_days", config.eventLifetimeDays)
                            put("params_sending_enabled", config.generalParamsSendingEnabled)
                        }
                    }
                }
        }

    override suspend fun collect(collector: FlowCollector<EtsConfig>) {
        flow.collect(collector)
    }

    /**
     * As a getter, each read returns the state flow's current firstValue function rather than one
     * captured when this object was built.
     */
    override val firstValue: suspend () -> EtsConfig
        get() = flow.firstValue
}
