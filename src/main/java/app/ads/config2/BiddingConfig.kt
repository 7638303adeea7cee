package app.ads.config2

import app.value.DoubleBox

/**
 * The MAX mediator's bidding settings for one ad type (the `mediator` section of the MAX config):
 * the bidding ad unit, its floors and how the waterfall waits for bids.
 */
interface BiddingConfig {
    val isEnabled: Boolean
    val mode: BiddingMode
    val biddingAdUnitId: String
    val floors: List<DoubleBox>
    val fixFloorAdUnits: List<String>
    val isWaitBidding: Boolean
    val delayTimeBidding: List<Long>
    val isMultiAdUnitsEnabled: Boolean
    val floorsSteps: List<Double>
    val mainFloors: List<DoubleBox>
    val isMainFallback: Boolean

    /** The multi ad unit's `mode`; [value] is its number in the config. */
    enum class BiddingMode(val value: Int) {
        MultiFloors(1),
        AutoRefresh(2),
        CustomFloors2(3),
        CustomFloors(4),
    }
}
