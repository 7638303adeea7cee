/*
 * Builds MlConfig from ads.interstitialConfig.interMlEnabled; the safe-call chain yields null at
 * any missing level, with false passed as the default.
 */
package ml

import app.config2.ConfigDto
import app.util.math.booleanOrDefault
import config.Mapper

internal class MlConfigMapper : Mapper<MlConfig> {
    override fun map(configDto: ConfigDto?): MlConfig {
        return MlConfig(
            isInterMlEnabled = configDto?.ads?.interstitialConfig?.interMlEnabled.booleanOrDefault(false)
        )
    }
}
