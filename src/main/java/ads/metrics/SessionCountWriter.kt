/*
 * Handles no-fill events by counting only interstitials; banner and rewarded no-fills write
 * nothing.
 */
package ads.metrics

import android.content.SharedPreferences
import com.lorrafen.ads.AdType2

/**
 * Increments the counter by one for interstitial no-fill events.
 */
internal class SessionCountWriter(
    private val adType: AdType2,
    private val manager: MetricsManager
) : (SharedPreferences.Editor) -> Unit {

    override fun invoke(storage: SharedPreferences.Editor) {
        when (adType) {
            AdType2.BANNER -> Unit
            AdType2.INTERSTITIAL -> {
                // Read, then write: the current value comes from get() and the incremented value
                // goes into the editor, so a stored 4 is written as 5.
                val counterMetric = manager.metricsRepository.flagRepository.primary
                counterMetric.saveTo(storage, counterMetric.get() + 1)
            }
            AdType2.REWARDED -> Unit
        }
    }
}
