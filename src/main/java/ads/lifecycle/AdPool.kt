package ads.lifecycle

import ads.analytics.LoadStateInfo
import ads.metrics.AdError2
import app.auction.AdConfig2
import app.auction.AdModel
import app.impression.ImpressionData
import kotlinx.coroutines.flow.Flow

/**
 * The load cycles of one ad format, looked up by placement name.
 */
interface AdPool<Ad : AdModel, Config : AdConfig2, LoadState> {

    /** The ads the cycles hold now. */
    fun getAds(): Collection<Ad>

    fun containsPlacement(placement: String): Boolean

    /**
     * Null when no cycle serves the given placement.
     */
    fun getAd(placement: String): LoadableAd<Ad, Config, LoadState>?

    fun getImpressions(): Flow<Map<String, ImpressionData?>>

    fun getAdEvents(): Flow<AdError2>

    fun getLoadStates(): Flow<LoadStateInfo>

    fun updateConfig(config: Config)

    suspend fun load(): ImpressionIdResult

    fun stop()

    suspend fun destroyAd(force: Boolean)

    suspend fun destroy()
}
