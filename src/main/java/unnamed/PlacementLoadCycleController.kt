/*
 * Ad pool that passes each call on to its placement loaders: config updates and stop reach every
 * loader, and load starts all of them and keeps the first success.
 */
package unnamed

import ads.lifecycle.AdPool
import ads.lifecycle.ImpressionIdResult
import ads.lifecycle.LoadableAd
import app.auction.AdConfig2
import app.auction.AdModel

abstract class PlacementLoadCycleController<Ad : AdModel, Config : AdConfig2, LoadState> :
        AdPool<Ad, Config, LoadState> {
    abstract val placementLoaders: List<LoadableAd<Ad, Config, LoadState>>

    /**
     * The ads the loaders hold now, in list order.
     */
    override fun getAds(): Collection<Ad> = placementLoaders.mapNotNull { it.ad }

    override fun updateConfig(config: Config) {
        placementLoaders.forEach { it.updateConfig(config) }
    }

    /**
     * All loaders start, in list order, before a result is chosen; for results Empty, Success,
     * Success it returns the second loader's success, and it returns Empty when none succeed.
     */
    override suspend fun load(): ImpressionIdResult {
        return placementLoaders.map { it.start() }
                .filterIsInstance<ImpressionIdResult.Success>()
                .firstOrNull() ?: ImpressionIdResult.Empty
    }

    override fun stop() {
        placementLoaders.forEach { it.stop() }
    }
}
