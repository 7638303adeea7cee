/*
 * Emits one load-state record for the cycle's banner impression, tagged with the cycle's current
 * load type rather than a fixed provider; the emit suspends until the collector accepts it.
 */
package ads.banner.cycle

import ads.analytics.LoadStateInfoImpl
import com.lorrafen.ads.AdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class PostBidEmitCoroutine(
    private val collector: FlowCollector<Any>,
    private val owner: BannerAdCycleImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = collector.emit(LoadStateInfoImpl(AdType.BANNER, owner.config.impressionId.id, owner.loadType))
}
