package app.auction

import app.mediator.config.MediatorConfig
import app.mediator.config.PriceCeilingConfigImpl
import bidding.config.BidConfig
import bidding.config.PostBidConfig

interface AdConfig2 {
    val isEnabled: Boolean
    val isTestMode: Boolean
    val isCacheEnabled: Boolean
    val preBidTimeout: Int
    val configSource: PostBidConfig
    val requestPolicy: MediatorConfig
    val settings: BidConfig
    val names: Set<String>
    val strategy: PriceCeilingConfigImpl
    val galdaLor: Int?
    val timestamps: List<Long>

    /**
     * Exact, case-sensitive match; an empty set allows no name at all.
     */
    fun isNameAllowed(name: String): Boolean {
        return names.contains(name)
    }
}
