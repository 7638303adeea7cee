/*
 * Read-only LanviTec interstitial settings: a switch, a pass switch, placements, and impression,
 * session, cap and delay numbers.
 */
package app.interstitial2

interface InterstitialLanviTecConfig {
    val impressionCount: Int

    val sessionCount: Int

    val impressionDelaySec: Int

    val userCap: Int

    val impressionEveryN: Int

    val isEnabled: Boolean

    val isPassEnabled: Boolean

    val placements: Set<String>
}
