package ads.banner.cycle

import ads.analytics.LoadStateInfoImpl
import com.lorrafen.ads.AdType2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a banner load-state event whose load type comes from the cycle rather than being fixed.
 */
class PostBidEmitCoroutine(
    private val collector: FlowCollector<LoadStateInfoImpl>,
    private val owner: BannerAdCycleImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = collector.emit(LoadStateInfoImpl(AdType2.BANNER, owner.config.getImpressionId().value, owner.getLoadType()))
}
