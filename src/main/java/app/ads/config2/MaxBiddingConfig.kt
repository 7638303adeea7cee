/*
 * Holds one ad type's bidding settings as constructor properties and gives them value semantics.
 * Two instances are equal when all eleven properties match, and hashCode folds the same properties
 * in the same order, so equal configs hash alike. The lists are compared element by element in
 * order, so the same floors in a different order make two configs unequal.
 */
package app.ads.config2

import app.value.DoubleBox

class MaxBiddingConfig(
    override val isEnabled: Boolean,
    override val mode: BiddingConfig.BiddingMode,
    override val biddingAdUnitId: String,
    override val floors: List<DoubleBox>,
    override val fixFloorAdUnits: List<String>,
    override val isWaitBidding: Boolean,
    override val delayTimeBidding: List<Long>,
    override val isMultiAdUnitsEnabled: Boolean,
    override val floorsSteps: List<Double>,
    override val mainFloors: List<DoubleBox>,
    override val isMainFallback: Boolean
) : BiddingConfig {

    /**
     * Checks run in declaration order and return false at the first mismatch; the class is final,
     * so the is test accepts only MaxBiddingConfig itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaxBiddingConfig) return false

        if (isEnabled != other.isEnabled) return false
        if (mode != other.mode) return false
        if (biddingAdUnitId != other.biddingAdUnitId) return false
        // List equality is ordered and element-wise, so floors of [1.0, 2.0] and [2.0, 1.0]
        // differ; DoubleBox elements are compared by their own equals.
        if (floors != other.floors) return false
        if (fixFloorAdUnits != other.fixFloorAdUnits) return false
        if (isWaitBidding != other.isWaitBidding) return false
        if (delayTimeBidding != other.delayTimeBidding) return false
        if (isMultiAdUnitsEnabled != other.isMultiAdUnitsEnabled) return false
        if (floorsSteps != other.floorsSteps) return false
        if (mainFloors != other.mainFloors) return false
        if (isMainFallback != other.isMainFallback) return false

        return true
    }

    /**
     * A property added to equals must be added here too, or two equal configs could hash
     * differently.
     */
    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + biddingAdUnitId.hashCode()
        result = 31 * result + floors.hashCode()
        result = 31 * result + fixFloorAdUnits.hashCode()
        result = 31 * result + isWaitBidding.hashCode()
        result = 31 * result + delayTimeBidding.hashCode()
        result = 31 * result + isMultiAdUnitsEnabled.hashCode()
        result = 31 * result + floorsSteps.hashCode()
        result = 31 * result + mainFloors.hashCode()
        result = 31 * result + isMainFallback.hashCode()
        return result
    }

    /**
     * The printed keys waitBidding and mainFallback drop the "is" prefix of their properties.
     */
    override fun toString(): String = "MaxBiddingConfigImpl(" +
            "isEnabled=${isEnabled}, " +
            "mode=${mode}, " +
            "biddingAdUnitId=${biddingAdUnitId}, " +
            "floors=${floors}, " +
            "fixFloorAdUnits=${fixFloorAdUnits}, " +
            "waitBidding=${isWaitBidding}, " +
            "delayTimeBidding=${delayTimeBidding}, " +
            "isMultiAdUnitsEnabled=${isMultiAdUnitsEnabled}, " +
            "floorsSteps=${floorsSteps}, " +
            "mainFloors=${mainFloors}, " +
            "mainFallback=$isMainFallback" +
            ")"
}
