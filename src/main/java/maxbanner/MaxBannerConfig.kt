/*
 * Specializes the Amazon mediator loader for banners by reading the banner section of the request
 * config and reporting the BANNER format.
 */
package maxbanner

import app.ads.amazon.AdRequest2
import app.ads.amazon.AmazonAdFormat
import ads.amazon.AmazonAdTypeConfigImpl
import ads.max.interstitial.AmazonMediatorLoader

internal class MaxBannerConfig(
    adRequest: AdRequest2,
    tag: String,
) : AmazonMediatorLoader(
    adRequest,
    tag,
) {
    override val amperSettings: AmazonAdTypeConfigImpl
        get() = adRequest.config.bannerConfig

    override val format: AmazonAdFormat = AmazonAdFormat.BANNER
}
