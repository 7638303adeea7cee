/*
 * An attribution update published on the adapter's flow; campaign is null when it is empty.
 */
package adjust

internal data class AdjustAttributionData(
    val network: String,
    val campaign: String?,
    val costAmount: Double?,
) : AdjustUpdate
