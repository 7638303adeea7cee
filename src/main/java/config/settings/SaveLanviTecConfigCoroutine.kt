package config.settings

import com.google.gson.JsonParser

/** Stores a cross-promo config from the server; true when it differs from the stored one. */
class SaveLanviTecConfigCoroutine(
    private val settings: ConfigSettings,
    private val eTag: String,
    private val config: String,
) {
    fun run(): Boolean {
        val processed = runCatching { JsonParser.parseString(config).asJsonObject.toString() }.getOrNull() ?: return false
        if (processed == settings.lanviTecConfigJson()) return false
        settings.saveConfig(serverConfig = config, processedConfig = processed, eTag = eTag)
        return true
    }
}
