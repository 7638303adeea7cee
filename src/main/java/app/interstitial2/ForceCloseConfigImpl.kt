/*
 * Constructor-backed ForceCloseConfig in which four settings are fixed at construction, while the
 * excluded-placements list always reads as null.
 */
package app.interstitial2

internal class ForceCloseConfigImpl(
    override val isEnabled: Boolean,
    override val priority: Int,
    override val allowedPlacements: Array<String>?,
    override val creativeId: Array<String>?
) : ForceCloseConfig {
    // Excluded placements are not configurable here.
    override val excludedPlacements: Array<String>?
        get() = null
}
