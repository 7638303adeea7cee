package bidding.config

import com.lorrafen.ads.AdNetwork

/** The post-bid pound of one auction, as read from the config. */
data class PostBidPoundConfigImpl(
    override val networks: Set<AdNetwork>,
    override val steps: List<Double>,
    override val type: PoundConfig.PoundType,
    override val stopOnFill: Boolean,
) : PoundConfig
