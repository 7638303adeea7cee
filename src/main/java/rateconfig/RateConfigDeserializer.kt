package rateconfig

import app.config2.ConfigDto
import config.Mapper
import rate.RateConfig

/** The config's "rate" block as the rate dialog's settings; what it leaves out keeps the default. */
internal class RateConfigDeserializer : Mapper<RateConfig> {

    override fun map(dto: ConfigDto?): RateConfig {
        val rate = dto?.rate ?: return RateConfig.Default.config
        return with(RateConfig.Default.config) {
            RateConfig(
                enabled = rate.enabled ?: enabled,
                start = rate.start ?: start,
                interval = rate.interval ?: interval,
                limit = rate.limit ?: limit,
                version = rate.version ?: version,
                title = rate.title ?: title,
                message = rate.message ?: message,
                ok = rate.ok ?: ok,
                cancel = rate.cancel ?: cancel,
            )
        }
    }
}
