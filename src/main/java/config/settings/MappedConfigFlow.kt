/*
 * Turns a flow of config JSON strings into a flow of ConfigDto: each collected string is logged,
 * parsed with the Gson from settings.scope, and emitted downstream.
 */
package config.settings

import app.config2.ConfigDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import config3.ConfigModule.Companion.CONFIG

class MappedConfigFlow(private val stringFlow: Flow<String>, private val settings: ConfigSettings) : Flow<ConfigDto?> {
    override suspend fun collect(collector: FlowCollector<ConfigDto?>) {
        stringFlow.collect(MappedConfigCollector(collector, settings))
    }

    class MappedConfigCollector(private val downstream: FlowCollector<ConfigDto?>, private val settings : ConfigSettings) : FlowCollector<String>{
        override suspend fun emit(value: String) {
            CONFIG.logger.info("Deserializing config into DTO")
            val gson = settings.scope.gson()
            // Gson returns null for empty input, hence the nullable element type; malformed JSON
            // throws and ends collection.
            val dto = gson.fromJson(value, ConfigDto::class.java)
            downstream.emit(dto)
        }
    }
}
