package ads.interstitial.melvelix

import ads.amazon.AmazonAdTypeConfigImpl as AmazonAdTypeConfig
import ads.max.interstitial.AmazonMediatorLoader as AmazonBidLoader
import app.ads.amazon.AdRequest2 as AmazonWrapper

/**
 * Bid loader whose slot config comes from the interstitial section of the wrapper config.
 */
internal class ProviderAdapter(wrapper: AmazonWrapper, dispatcher: String) : AmazonBidLoader(wrapper, dispatcher) {
override val amperSettings: AmazonAdTypeConfig get() = adRequest.config.interstitialConfig

}
