/*
 * Turns the cached ConfigDto flow into a flow of values produced by the injected Mapper, logging
 * each mapped value at debug level and logging upstream or mapping errors instead of rethrowing
 * them. ConfigMappingFlow wraps the source and hands each item to ConfigMappingCollector, which
 * maps it before forwarding it downstream; asConfigFlow chains the logging steps and dispatcher
 * onto that.
 */
package config

import app.config2.ConfigDto
import config3.ConfigModule.CONFIG
import flow.AppDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

internal class ConfigFlowSender(
    private val config: Config,
    private val sink: Mapper<@JvmSuppressWildcards Any>
) {
    /**
     * The returned flow is cold: cache.config is not read until collection starts, and mapping and
     * logging then run on AppDispatchers.default.
     */
    fun asConfigFlow(): Flow<Any> =
        with(config) {
            val sendLogger = ConfigSendLogger(sink)
            val errorLogger = ConfigErrorLogger()
            ConfigMappingFlow(config = cache.config, sink = sink)
                .onEach { sendLogger.log(it) }
                .catch { errorLogger.log(it) }
                .flowOn(AppDispatchers.default)
        }

    private class ConfigMappingFlow(
        private val config: Flow<ConfigDto>,
        private val sink: Mapper<@JvmSuppressWildcards Any>,
    ) : Flow<Any> {

        private class ConfigMappingCollector(
            private val collector: FlowCollector<Any>,
            private val sink: Mapper<@JvmSuppressWildcards Any>,
        ) : FlowCollector<ConfigDto> {

            override suspend fun emit(value: ConfigDto) {
                // Mapping happens before emit, so a Mapper failure reaches the catch in
                // asConfigFlow and ends the flow.
                collector.emit(sink.map(value))
            }
        }

        override suspend fun collect(collector: FlowCollector<Any>) {
            config.collect(
                ConfigMappingCollector(
                    collector = collector,
                    sink = sink,
                )
            )
        }
    }

    private class ConfigSendLogger(private val sink: Mapper<Any>) {
        fun log(value: Any) {
            CONFIG.d { "Sending config to ${sink::class.java.name}\n$value" }
        }
    }

    private class ConfigErrorLogger {
        fun log(error: Throwable?) {
            error?.let {
                CONFIG.e(error) { "Error on config parsing" }
            }
        }
    }
}
