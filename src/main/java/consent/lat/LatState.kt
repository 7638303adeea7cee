/*
 * Holds the LAT flag and whether it still comes from the stored value.
 */
package consent.lat

data class LatState(
    val isEnable: Boolean,
    val isInitialValue: Boolean
)
