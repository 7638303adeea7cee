package app.mediator.config

/**
 * Custom floors of a mediator: the CPM floors tried in turn with their delays, how the load cycle
 * goes on after them ([cycleMode]) and when a post-bid auction may follow ([postBidMode]).
 */
interface FloorConfig {
    val isEnabled: Boolean
    val cycleMode: CycleMode
    val postBidMode: PostBidMode
    val floorsCpm: List<Double>
    val delayTimeMillis: List<Long>

    /** Config codes 0, 1, 2 in this order. */
    enum class CycleMode { FullCycleRepeat, EndCycle, CustomFloorsOnly }

    /** Config codes 0, 1, 2 in this order. */
    enum class PostBidMode { NoPostBid, Always, LastCustomFloorOnly }
}
