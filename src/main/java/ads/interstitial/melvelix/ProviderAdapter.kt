/*
 * Adapts the loader behind the mediator's bid data to the interstitial section of its request
 * config.
 */
package ads.interstitial.melvelix

import ads.amazon.AmazonAdTypeConfigImpl
import ads.max.interstitial.AmazonMediatorLoader
import app.ads.amazon.AdRequest2

internal class ProviderAdapter(wrapper: AdRequest2, dispatcher: String) : AmazonMediatorLoader(wrapper, dispatcher) {
override val amperSettings: AmazonAdTypeConfigImpl get() = adRequest.config.interstitialConfig

}
