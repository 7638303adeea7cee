/*
 * Applies one impression to stored metrics within a SharedPreferences edit batch. Each ad format
 * increments its own counter and adds the revenue to two totals of its own. Interstitials also
 * compute a single price and write it to two more repositories.
 */
package ads.metrics

import android.content.SharedPreferences
import app.value.DoubleBox
import com.lorrafen.ads.AdType2

/**
 * Records an impression and its revenue for the ad type.
 */
internal class ImpressionWriter(
    private val adType: AdType2,
    private val manager: MetricsManager,
    private val revenue: DoubleBox,
    private val bidPrice: DoubleBox?,
    private val rawRevenue: DoubleBox?
) : (SharedPreferences.Editor) -> Unit {

    /**
     * Runs against the editor given by batchSet, so every write for one impression goes into the
     * same edit; adType alone selects which repositories receive them.
     */
    override fun invoke(storage: SharedPreferences.Editor) {
        with(manager.metricsRepository) {
            when (adType) {
                AdType2.BANNER -> {
                    counterRepository.increment(storage)
                    textRepository.addRevenue(storage, revenue.value)
                    adRepository.addRecord(storage, revenue.value)
                }
                AdType2.INTERSTITIAL -> {
                    timerRepository.increment(storage)
                    sessionRepository.addRevenue(storage, revenue.value)
                    revenueRepository.addRecord(storage, revenue.value)

                    // Prefer the raw revenue; fall back to the bid price when it is missing or negative.
                    val rawRevenueSafe = rawRevenue?.value ?: 0.0
                    // Example: raw 0.8 gives 0.8, raw 0.0 gives 0.0, raw -0.2 with bid 1.5 gives
                    // 1.5, and raw null with bid null gives -1.0.
                    val bidPriceSafe = if (rawRevenue != null && rawRevenueSafe.compareTo(0.0) >= 0) {
                        rawRevenueSafe
                    } else {
                        bidPrice?.value ?: -1.0
                    }

                    // Both repositories receive the same chosen price, which is -1.0 when neither
                    // value is usable.
                    relayRepository.update(storage, bidPriceSafe)
                    relayStateRepository.update(storage, bidPriceSafe)
                }
                AdType2.REWARDED -> {
                    gaugeRepository.increment(storage)
                    eventRepository.addRevenue(storage, revenue.value)
                    purchaseRepository.addRecord(storage, revenue.value)
                }
            }
        }
    }
}
