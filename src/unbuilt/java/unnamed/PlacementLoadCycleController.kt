package unnamed

import ads.lifecycle.AdPool
import ads.lifecycle.ImpressionIdResult
import ads.lifecycle.LoadableAd
import com.lorrafen.ads.AdConfig2
import app.auction.AdModel

/**
 * Fans each pool call out to every placement loader in list order.
 */
abstract class PlacementLoadCycleController<Ad : AdModel, Config : AdConfig2, LoadState> :
        AdPool<Ad, Config> {
    abstract val placementLoaders: ArrayList<LoadableAd>

    /**
     * Unchecked cast of the non-null loadError values of each loader to Ad; a wrong element type
     * only fails where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override val ads: Collection<Ad>
        get() = placementLoaders.mapNotNull { it.loadError } as Collection<Ad>

    override fun setConfig(config: Config) {
        placementLoaders.forEach { it.setConfig(config) }
    }

    override fun load() {
        placementLoaders.forEach { it.load() }
    }

    /**
     * Starts every loader, even after one succeeds, then returns the first Success in list order,
     * or Empty when none succeed or the list is empty.
     */
    override suspend fun start(): ImpressionIdResult {
        return placementLoaders.map { it.start() }
                .filterIsInstance<ImpressionIdResult.Success>()
                .firstOrNull() ?: ImpressionIdResult.Empty
    }

    override fun stop() {
        placementLoaders.forEach { it.stop() }
    }
}
