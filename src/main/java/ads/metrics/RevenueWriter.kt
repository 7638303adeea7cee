/*
 * Applies one cached-ad event within a SharedPreferences edit batch by incrementing a counter and
 * adding the price to a total. Each ad format uses its own pair of repositories, separate from
 * those ImpressionWriter uses.
 */
package ads.metrics

import android.content.SharedPreferences
import app.value.DoubleBox
import com.lorrafen.ads.AdType2

/**
 * Records a cached ad and its price for the ad type.
 */
internal class RevenueWriter(
    private val adType: AdType2,
    private val manager: MetricsManager,
    private val price: DoubleBox
) : (SharedPreferences.Editor) -> Unit {

    /**
     * Example: a cached interstitial priced 0.4 increments userRepository and adds 0.4 to
     * networkRepository.
     */
    override fun invoke(storage: SharedPreferences.Editor) {
        with(manager.metricsRepository) {
            when (adType) {
                AdType2.BANNER -> {
                    consentRepository.increment(storage)
                    configRepository.addRevenue(storage, price.value)
                }
                AdType2.INTERSTITIAL -> {
                    userRepository.increment(storage)
                    networkRepository.addRevenue(storage, price.value)
                }
                AdType2.REWARDED -> {
                    experimentRepository.increment(storage)
                    installRepository.addRevenue(storage, price.value)
                }
            }
        }
    }
}
