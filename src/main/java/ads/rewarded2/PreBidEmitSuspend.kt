/*
 * Emits a LoadStateInfoImpl to the collector that marks a rewarded load as PREBID. It is tagged
 * with the tracker's impression id as read at run time.
 */
package ads.rewarded2

import ads.analytics.LoadStateInfoImpl
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdType2
import kotlinx.coroutines.flow.FlowCollector

internal class PreBidEmitSuspend(
        private val collector: FlowCollector<LoadStateInfoImpl>,
        private val controller: RewardedControllerImpl
) {
    suspend fun run() {
        val impressionId = controller.eventTracker.impressionId.id
        collector.emit(LoadStateInfoImpl(AdType2.REWARDED, impressionId, AdConfig2.PREBID))
    }
}
