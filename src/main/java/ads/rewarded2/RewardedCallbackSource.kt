/*
 * Exposes the callback state flow, per-placement load and cache checks, and load and release.
 */
package ads.rewarded2

import kotlinx.coroutines.flow.Flow

interface RewardedCallbackSource {
    fun getCallbackState( ) : Flow<Int>
    fun isLoaded(pl: String) : Boolean
    fun isCached(pl: String) : Boolean
    fun load()
    fun release()
}
