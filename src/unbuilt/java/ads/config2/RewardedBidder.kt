package ads.config2

import io.bidmachine.u1_2

/**
 * Bidder for rewarded ads, constructed with argument 0.
 */
internal class RewardedBidder : u1_2(0)
