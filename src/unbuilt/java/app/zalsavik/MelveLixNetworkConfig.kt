package app.zalsavik

import amazon.loader.AmazonBidLoader
import amazon.wrapper.BidWrapper
import ads.amazon.AmazonAdTypeConfig

/**
 * Bid loader that always reads the banner ad type config from the wrapper.
 */
class MelveLixNetworkConfig(
    wrapper: BidWrapper,
    id: String
) : AmazonBidLoader(wrapper, id) {
    override fun getConfig(): AmazonAdTypeConfig {
        return wrapper.config.bannerAdTypeConfig
    }
}
