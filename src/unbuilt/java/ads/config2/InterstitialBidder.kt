package ads.config2

import io.bidmachine.u1_2

/**
 * Bidder for interstitials, constructed with argument 0.
 */
internal class InterstitialBidder : u1_2(0)
