/*
 * Builds consent state around an attribution cache created from the given context; callers get
 * instances through getOrCreate, which delegates to Factory.
 */
package attribution2

import adjust.attribution.AdjustAttributionCache
import android.content.Context
import app.utils.SingletonHolder
import kotlinx.coroutines.CompletableDeferred

class ConsentStore (
    val context: Context
) : ConsentStoreSource {
    override val state = CompletableDeferred<Any>()
    override val storage = AdjustAttributionCache(context)
    /**
     * Read from the cache on each access, not stored at construction.
     */
    override val network: String? get() = storage.newNetwork.get()

    companion object {
        val FACTORY = Factory(::ConsentStore)

        fun getOrCreate(context: Context): ConsentState = FACTORY.getOrCreate(context)
    }

    class Factory(creator: (Context) -> ConsentState) : SingletonHolder<ConsentState, Context>(creator)
}
