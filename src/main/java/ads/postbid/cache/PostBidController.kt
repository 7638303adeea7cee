package ads.postbid.cache

import app.data.model.BidAdapter
import com.lorrafen.ads.AdType
import java.util.concurrent.atomic.AtomicInteger
import app.auction.AdModel

class PostBidController<AdapterT : BidAdapter<*, *>, AdT : AdModel>(
    val adsContext: AdType,
    postBidAdapters: Set<AdapterT>
) {

    val requestCounter = AtomicInteger(0)
    val responseCounter = AtomicInteger(0)

    /**
     * Priority of the first enabled adapter when the enabled adapters have different priorities,
     * null when they all share one priority or none is enabled.
     */
    val mixedPriority: Int?

    init {
        val priorities = postBidAdapters
            .filter { it.isEnabled }
            .map { it.priority }

        // Only enabled adapters count. For example, priorities [3, 3] give null and [3, 5] give 3;
        // an empty list gives null because firstOrNull has nothing to return.
        mixedPriority = priorities
            .firstOrNull()
            ?.takeIf { priorities.any { priority -> priority != it } }
    }
}
