/*
 * Extends the banner bid adapter so a BannerContainer2 can be attached as its listener and later
 * unregistered.
 */
package ads.events

import ads.banner.BannerBaseBidParams
import app.banner3.BannerContainer2
import app.banner3.BannerHolder
import app.data.model.BidAdapter

internal interface AdEventHandler : BidAdapter<BannerBaseBidParams, BannerHolder> {
    fun setListener(listener: BannerContainer2)
    fun unregister()
}
