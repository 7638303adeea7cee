package app.ads.config2

import app.value.DoubleBox

/**
 * The bidding settings when none apply: bidding off in the custom floors mode, no ad units or
 * floors, and one zero retry delay (as the floors parser gives for no delays).
 */
class CustomFloorsConfigImpl : BiddingConfig {
    override val isEnabled: Boolean = false
    override val mode: BiddingConfig.BiddingMode = BiddingConfig.BiddingMode.CustomFloors
    override val biddingAdUnitId: String = ""
    override val floors: List<DoubleBox> = emptyList()
    override val fixFloorAdUnits: List<String> = emptyList()
    override val isWaitBidding: Boolean = false
    override val delayTimeBidding: List<Long> = listOf(0L)
    override val isMultiAdUnitsEnabled: Boolean = false
    override val floorsSteps: List<Double> = emptyList()
    override val mainFloors: List<DoubleBox> = emptyList()
    override val isMainFallback: Boolean = false
}
