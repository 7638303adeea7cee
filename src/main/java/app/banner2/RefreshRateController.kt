package app.banner2

import ads.config.RefreshRateConfig
import banner.BannerType
import java.util.logging.Level

class RefreshRateController {
    /** Счётчик, сравниваемый с барьером смены стратегии. */
    var elapsed: Int = 0

    /** Стратегии смены баннеров. */
    lateinit var strategies: List<RefreshRateConfig>

    /** Текущий механизм смены баннеров, зависящий от [elapsed]. */
    lateinit var current: RefreshRateConfig

    /**
     * Выбирает стратегию, ориентируясь на текущее значение [elapsed].
     */
    fun selectStrategy() {
        // Picks the last entry whose barrier has been reached, so strategies must be in ascending
        // barrier order; throws if none qualifies, so one needs a barrier of 0 or less.
        val type = strategies.last { it.switchBarrier <= elapsed }
        // Skips reassigning and logging when unchanged; current must already be set.
        if (current == type) return
        current = type
        if (BannerType.easyBanner.enabled)
            BannerType.easyBanner.logger.log(Level.FINE, "[RefreshRate] strategy changed to: $type")
    }
}
