/*
 * Emits the ad's info, which may be null, into the given collector; it is launched after a
 * successful show.
 */
package ads.rewarded2

import kotlinx.coroutines.flow.FlowCollector
import app.impression.AdInfo2

class EmitShownAdCoroutine(
    private val collector: FlowCollector<AdInfo2?>,
    private val ad: AdResult
) {

    suspend operator fun invoke() {
        collector.emit(ad.adInfo())
    }

}
