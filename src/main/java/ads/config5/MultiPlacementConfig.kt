/*
 * Maps placements to ad units, with a default unit and two flags; EMPTY turns everything off.
 */
package ads.config5

data class MultiPlacementConfig(
    val isEnabled: Boolean,
    val isDefaultEnabled: Boolean,
    val defaultAdUnit: String,
    val placementToAdUnitMap: Map<String, String>
) {
    /**
     * Computed once at construction; duplicate units stay in the list.
     */
    val adUnits = placementToAdUnitMap.values.toList()

    companion object {
        val EMPTY = MultiPlacementConfig(
            isEnabled = false,
            isDefaultEnabled = false,
            defaultAdUnit = "",
            placementToAdUnitMap = emptyMap()
        )
    }
}
