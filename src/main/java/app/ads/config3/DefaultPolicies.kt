/*
 * Fallback floor policies, used when the DTO has no known mode code.
 */
package app.ads.config3

import app.mediator.config.FloorConfig

internal object DefaultPolicies {
    val defaultCycle = FloorConfig.CycleMode.EndCycle
    val defaultFloorPolicy: FloorConfig.PostBidMode = FloorConfig.PostBidMode.NoPostBid
}
