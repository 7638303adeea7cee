/*
 * Adds a check that bidding is on and uses custom floors.
 */
package app.ads.config2

val BiddingConfig.isMainFloorsEnabled: Boolean
    get() = isEnabled && mode == BiddingConfig.BiddingMode.CustomFloors
