/*
 * Data class holding a level-attempt number and first-placement names, with generated equality,
 * hashing and toString.
 */
package app.interstitial2

public data class InterstitialGameDataConfigImpl(
    val levelAttempt: Int,
    val firstPlacements: Set<String>
)
