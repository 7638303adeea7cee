/*
 * Decides if adaptive sizing applies to one network: base networks follow pre-bid, extension
 * networks post-bid or fixed, others never.
 */
package app.banner

import com.lorrafen.ads.AdNetwork

internal class AdaptiveEnabledCheck(private val controller: BannerHeightController, val adNetwork: AdNetwork) : () -> Boolean {

    override fun invoke(): Boolean = when (adNetwork) {
        in controller.baseNetworks -> controller.preBidEnabled
        in controller.extensionNetworks -> controller.postBidEnabled || controller.fixedEnabled
        else -> false
    }
}
