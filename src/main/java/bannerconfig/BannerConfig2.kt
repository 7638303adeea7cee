package bannerconfig

import app.mediator.config.PriceCeilingConfigImpl

/** The banner's config as the ads config holds it. */
interface BannerConfig2 {
    val isEnabled: Boolean
    val placements: Set<String>
    val shouldWaitPostBid: Boolean
    val retryStrategy: ArrayList<Long>
    val threadCountLimit: Int?
    val firstInitDelaySec: Int
    val priceCeiling: PriceCeilingConfigImpl
    val mediatorConfig: app.mediator.config.MediatorConfig
}
