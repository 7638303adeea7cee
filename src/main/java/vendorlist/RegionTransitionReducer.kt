/*
 * Scan step over region changes, with the accumulator as (justEntered, lastRegion). A non-EU
 * region followed by EU gives (true, EU), while EU followed by EU gives (false, EU).
 */
package vendorlist

import consent.applies.ConsentRegion

// Tracks whether the region has just switched to EU
class RegionTransitionReducer : (Any, Any) -> Any {
    override fun invoke(acc: Any, newRegion: Any): Any {
        val accumulator = acc as Pair<*, *>
        val currentRegion = newRegion as ConsentRegion
        val justEntered = accumulator.second as ConsentRegion != ConsentRegion.EU &&
                currentRegion == ConsentRegion.EU
        return Pair(justEntered, currentRegion)
    }
}
