/*
 * Immutable FloorConfig holding floor CPMs and delay times as separate lists, plus cycle and
 * post-bid modes.
 */
package app.mediator.config

internal data class CustomFloorConfigImpl(
    override val isEnabled: Boolean,
    override val cycleMode: FloorConfig.CycleMode,
    override val postBidMode: FloorConfig.PostBidMode,
    override val floorsCpm: List<Double>,
    override val delayTimeMillis: List<Long>,
) : FloorConfig
