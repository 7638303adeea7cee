package ml

import app.config2.ConfigDto
import app.util.math.RangeUtils
import config.Mapper

internal class MlConfigMapper : Mapper<ConfigDto?, MlConfig> {
    override fun map(configDto: ConfigDto?): MlConfig {
        // Falls back to false when the config, ads section or interstitial section is null.
        return MlConfig(
            isInterMlEnabled = RangeUtils.toBooleanFlag(false, configDto?.ads?.interstitial?.interMlEnabled)
        )
    }
}
