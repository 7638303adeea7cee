/*
 * Persists Adjust attribution state in one named preferences file and exposes each value as a
 * typed CacheFileStore bound to a single key. Every field comes from the same PrefsCacheStore,
 * which is given the app's default coroutine scope. Network, campaign and cost amount are kept
 * twice, under plain keys and under keys prefixed new.
 */
package adjust.attribution

import android.content.Context
import app.viewbinding.prefs
import prefstore.CacheFileStore
import prefstore.PrefsCacheStore
import app.coroutines2.AppScopes

class AdjustAttributionCache(context: Context) {
    
    private val store = PrefsCacheStore(context.prefs(CACHE_NAME), AppScopes.defaultScope)
    
    /**
     * Passes a default of true, so a store that was never written reads as a first session.
     */
    val firstSession: CacheFileStore<Boolean> = store.getBoolean(FIRST_SESSION, defaultValue = true)
    
    val firstAdjustInitSession: CacheFileStore<Int> = store.getInt(FIRST_ADJUST_INIT_SESSION)
    
    val network: CacheFileStore<String> = store.getString(NETWORK)
    val campaign: CacheFileStore<String> = store.getString(CAMPAIGN)
    val costAmount: CacheFileStore<Double> = store.getDouble(COST_AMOUNT)
    
    val newNetwork: CacheFileStore<String> = store.getString(NEW_NETWORK)
    val newCampaign: CacheFileStore<String> = store.getString(NEW_CAMPAIGN)
    val newCostAmount: CacheFileStore<Double> = store.getDouble(NEW_COST_AMOUNT)
    
    companion object {
        // Renaming this file or any key below makes the stores read other entries, so values saved
        // earlier are no longer read.
        private const val CACHE_NAME = "com.lorrafen.analytics.ADJUST_ATTRIBUTION_CACHE"
        
        private const val FIRST_SESSION = "firstSession"
        private const val FIRST_ADJUST_INIT_SESSION = "firstAdjustInitSession"
        
        private const val NETWORK = "network"
        private const val CAMPAIGN = "campaign"
        private const val COST_AMOUNT = "costAmount"
        
        private const val NEW_NETWORK = "newNetwork"
        private const val NEW_CAMPAIGN = "newCampaign"
        private const val NEW_COST_AMOUNT = "newCostAmount"
    }
}
