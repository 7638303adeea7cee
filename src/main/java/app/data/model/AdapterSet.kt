package app.data.model

import app.auction.AdModel

/**
 * Holds a set of ad adapters.
 */
interface AdapterSet<AdapterT : BidAdapter<out BidParams, out AdModel>> {
    /**
     * Adapters are kept in a Set, so duplicates collapse.
     */
    val adapters: Set<AdapterT>
}
