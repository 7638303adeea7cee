/*
 * Holds the three Amazon slot UUIDs; hasAnySlotUuid is true once any of them is non-empty.
 */
package amazon

data class AmazonAdmobConfig(
    val bannerSlotUuid: String,
    val interstitialSlotUuid: String,
    val rewardedSlotUuid: String
) {
    fun hasAnySlotUuid(): Boolean {
        return listOf(bannerSlotUuid, interstitialSlotUuid, rewardedSlotUuid).any { it.isNotEmpty() }
    }
}
