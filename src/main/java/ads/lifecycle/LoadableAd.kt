/*
 * Contract for one ad load cycle, typed by its ad model, config and load state: start yields an
 * impression id or Empty, and showAd yields impression info or Empty. Flows expose the load
 * states, impression data and ad events.
 */
package ads.lifecycle

import android.app.Activity
import ads.analytics.LoadStateInfo
import ads.metrics.AdError2
import app.auction.AdConfig2
import app.auction.AdModel
import app.impression.ImpressionData
import app.impression.ImpressionId
import kotlinx.coroutines.flow.Flow

/**
 * One load cycle: it loads an ad through its steps, holds it and shows it.
 */
interface LoadableAd<Ad : AdModel, Config : AdConfig2, LoadState> {

    var loadState: LoadState
    val loadStates: Flow<LoadStateInfo>
    val impressionId: ImpressionId
    val ad: Ad?
    val impressionDataUpdates: Flow<Map<String, ImpressionData?>>
    val adEvents: Flow<AdError2>

    suspend fun start(): ImpressionIdResult

    fun showAd(activity: Activity, placement: String): ImpressionDataResult

    fun updateConfig(config: Config)

    fun isCached(): Boolean

    fun isLoading(): Boolean

    fun isMediatorLoading(): Boolean

    fun cancelScheduledCache()

    fun stop()

    suspend fun destroyAd(force: Boolean)

    suspend fun destroy()
}
