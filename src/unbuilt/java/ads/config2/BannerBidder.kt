package ads.config2

import io.bidmachine.u1_2

/**
 * Bidder for banners, constructed with argument 0.
 */
internal class BannerBidder : u1_2(0)
