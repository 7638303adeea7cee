/*
 * Pairs an enabled flag with the auction settings a network uses.
 */
package ads.config4

interface AuctionConfigHolder {

    val isEnabled: Boolean

    val auctionConfig: AdNetworkAuctionConfigImpl
}
