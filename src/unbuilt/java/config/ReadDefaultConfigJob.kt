/*
 * Picks an asset name (config_tablet on tablets, otherwise config) and returns that asset's text.
 * A first open-and-close only logs a missing file or a failed check and never stops the read; a
 * second open returns null on IOException; a third open supplies the text.
 */
package config

import app.viewbinding.isTablet
import app.viewbinding.readText
import java.io.IOException

internal class ReadDefaultConfigJob(
    private val config: ConfigModule
) {

    /**
     * Get config from default config location.
     * Returns null if config is missing.
     */
    suspend operator fun invoke(): String? {
        val configFileName = if (config.context.isTablet) {
            "config_tablet"
        } else {
            "config"
        }

        try {
            val stream = try {
                config.context.assets.open(configFileName)
            } catch (e: IOException) {
                null
            }
            stream?.close()
            if (stream == null) {
                ConfigModule.logError("Default config is missing")
            }
        } catch (e: Exception) {
            ConfigModule.logError("Default config check error")
        }
        config3.ConfigModule.CONFIG.fine("Default config read from file: $configFileName")

        // The file is checked once more right before it is read
        val stream = try {
            config.context.assets.open(configFileName)
        } catch (e: IOException) {
            return null
        }
        stream?.close()
        // Exceptions from this last open or from the read are not caught here and reach the
        // caller.
        return config.context.assets.open(configFileName).readText()
    }
}
