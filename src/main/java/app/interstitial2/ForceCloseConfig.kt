/*
 * Read-only force-close settings: placement allow and exclude lists, creative ids, an on/off
 * switch and a priority.
 */
package app.interstitial2

interface ForceCloseConfig {
    val allowedPlacements: Array<String>?

    val creativeId: Array<String>?

    val excludedPlacements: Array<String>?

    val isEnabled: Boolean

    val priority: Int
}
