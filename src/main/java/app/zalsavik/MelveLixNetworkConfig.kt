/*
 * Binds the Amazon mediator loader to the banner format, reading its settings from the request's
 * banner config on every access rather than storing them.
 */
package app.zalsavik

import ads.amazon.AmazonAdTypeConfigImpl
import ads.max.interstitial.AmazonMediatorLoader
import app.ads.amazon.AdRequest2
import app.ads.amazon.AmazonAdFormat

internal class MelveLixNetworkConfig(
    wrapper: AdRequest2,
    id: String
) : AmazonMediatorLoader(wrapper, id) {
    override val amperSettings: AmazonAdTypeConfigImpl
        get() = adRequest.config.bannerConfig

    override val format: AmazonAdFormat = AmazonAdFormat.BANNER
}
