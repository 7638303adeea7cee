package app.abtest

import app.viewbinding.readText
import java.util.logging.Level
import logging.AbTestLog

class LoadConfigCoroutine(val provider: AbAutoDistributorConfigReader) {
    /**
     * Reads the ab_test.json local config file and parse it.
     * @return AbAutoDistributorConfig or null in case of error.
     */
    fun loadConfig(): AbAutoDistributorConfig? {
        // Any failure, whether the asset is missing, unreadable or holds malformed JSON, yields
        // null rather than an exception.
        return try {
            val jsonString = provider.context.assets.open(AB_TEST_CONFIG_FILE).readText()
            provider.gson.fromJson(jsonString, AbAutoDistributorConfig::class.java)
        } catch (e: Exception) {
            // Logged at FINE because an absent config is treated as a normal outcome.
            AbTestLog.log(Level.FINE, "[AbAutoConfigProvider] Can't read config, exception: ${e.message}")
            null
        }
    }

    companion object {
        /**
         * Path is relative to the app assets root.
         */
        private const val AB_TEST_CONFIG_FILE = "sdk/ab_test.json"
    }
}
