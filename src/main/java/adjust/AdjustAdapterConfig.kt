/*
 * Holds the switch that controls forwarding real-time ad revenue to Adjust.
 */
package adjust

internal data class AdjustAdapterConfig(
    val sendAdjustRevenue: Boolean,
)
