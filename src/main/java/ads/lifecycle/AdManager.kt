/*
 * Contract for an ad manager: callers set a config, load, stop or destroy ads, request impression
 * ids, and show or fetch ads, while load states, impressions and ad events arrive as flows.
 */
package ads.lifecycle

import android.app.Activity
import ads.analytics.LoadStateInfo
import ads.metrics.AdError2
import app.impression.AdInfo2
import kotlinx.coroutines.flow.Flow

interface AdManager<Config> {

    val loadStates: Flow<LoadStateInfo>
    val impressions: Flow<Map<String, AdInfo2>>
    val adEvents: Flow<AdError2>

    /**
     * Setup config.
     */
    fun setConfig(config: Config)

    /**
     * Load ad.
     */
    fun load()

    /**
     * Stop load.
     */
    fun stop()

    /**
     * Destroy manager.
     */
    suspend fun destroy()

    suspend fun requestImpressionId(): ImpressionIdResult

    fun showAd(activity: Activity, placement: String): ImpressionDataResult

    suspend fun fetchAd(viewWrapperChild: Boolean)
}
