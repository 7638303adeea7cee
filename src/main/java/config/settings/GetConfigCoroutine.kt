/*
 * Reads the stored config string, decrypts it and parses it into a ConfigDto with the scope's
 * Gson.
 */
package config.settings

import app.config2.ConfigDto

class GetConfigCoroutine(private val settings: ConfigSettings) {
    suspend operator fun invoke(): ConfigDto? {
        // A missing preference becomes an empty string, which is still passed to decryptConfig.
        val configString = settings.prefs.getString("config", "") ?: ""
        val gson = settings.scope.gson()
        val decryptedConfig = settings.decryptConfig(configString)
        return gson.fromJson(decryptedConfig, ConfigDto::class.java)
    }
}
