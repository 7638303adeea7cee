/*
 * Collector that decrypts each config string with the settings before passing it on; an empty
 * string skips decryption and is forwarded as empty.
 */
package config.settings

import kotlinx.coroutines.flow.FlowCollector

class DecodedConfigFlow(private val downstream: FlowCollector<String>, private val settings : ConfigSettings) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val decoded = if (value.isEmpty()) "" else {
            settings.decryptConfig(value)
        }
        downstream.emit(decoded)
    }
}
