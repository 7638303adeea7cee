package adconfig

import app.ads.config2.BiddingConfig

/** Whether the mediator runs its own bidding auction for the format (bid mediation). */
fun isBidMediationActive(config: BiddingConfig): Boolean = config.isEnabled
