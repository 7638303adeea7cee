/*
 * Reads the raw LanviTec config string stored under config_lanvitec in the etag store, parses it
 * with Gson into LanviTecConfig and exposes the result as a flow. The store read runs on the
 * cache's IO dispatcher, LanviTecStringFlow drops empty strings, and LanviTecParsedFlow parses
 * what remains. The later stages log each parsed value, log any error, and run on
 * AppDispatchers.default.
 */
package config

import com.google.gson.Gson
import config3.ConfigModule.CONFIG
import lanvitec.LanviTecConfig
import flow.AppDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import java.lang.reflect.Type

internal class LanviTecConfigLoader(
    private val config: Config,
    private val gson: Gson?
) {
    private class LanviTecStringFlow(private val source: Flow<String>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source
                .collect { string ->
                    if (string.isNotEmpty()) {
                        collector.emit(string)
                    }
                }
        }
    }

    private class LanviTecParsedFlow(
        private val gson: Gson?,
        private val source: Flow<String>,
    ) : Flow<LanviTecConfig> {
        override suspend fun collect(collector: FlowCollector<LanviTecConfig>) {
            source
                .collect { string ->
                    val type: Type = LanviTecConfig::class.java
                    // A null gson or malformed JSON throws here, and the catch in
                    // asLanviTecConfigFlow then logs it and ends the flow.
                    collector.emit(checkNotNull(gson).fromJson(string, type))
                }
        }
    }

    private class LanviTecSendLogger {
        fun log(value: Any?) {
            CONFIG.d { "Sending LanviTecConfig to: ${LanviTecConfig::class.java}\n$value" }
        }
    }

    private class LanviTecErrorLogger {
        fun log(error: Throwable?) {
            error?.let {
                CONFIG.e(error) { "Error on LanviTecConfig parsing" }
            }
        }
    }

    fun asLanviTecConfigFlow(): Flow<Any?> = with(config) {
        val sendLogger = LanviTecSendLogger()
        val errorLogger = LanviTecErrorLogger()
        // flowOn(cache.ioDispatcher) affects only the store read upstream of it; parsing and
        // logging move to AppDispatchers.default through the outer flowOn.
        LanviTecParsedFlow(
            gson = gson,
            source = LanviTecStringFlow(
                source = cache.etagStore
                    .getString("config_lanvitec", "")
                    .asFlow()
                    .flowOn(cache.ioDispatcher)
            )
        )
            .onEach { sendLogger.log(it) }
            .catch { errorLogger.log(it) }
            .flowOn(AppDispatchers.default)
    }
}
