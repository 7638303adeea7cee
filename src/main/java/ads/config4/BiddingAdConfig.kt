/*
 * Extends an ad unit with bidding timeout, attempt limit, on/off flag and key.
 */
package ads.config4

interface BiddingAdConfig : AdUnitConfig {

    val timeoutMillis: Long

    val maxAttempts: Int

    val isBiddingEnabled: Boolean

    val bidKey: String
}
