package ads.interstitial.melvelix

import amazon.AmazonWrapper
import amazon.loader.AmazonBidLoader
import ads.amazon.AmazonAdTypeConfig

/**
 * Bid loader whose slot config comes from the interstitial section of the wrapper config.
 */
internal class ProviderAdapter(wrapper: AmazonWrapper, dispatcher: String) : AmazonBidLoader(wrapper, dispatcher) {
override val config: AmazonAdTypeConfig get() = wrapper.getConfig2().getInterstitialAdTypeConfig()

}
